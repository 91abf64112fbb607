package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.TwoTupleIterator.Listener;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

/*
Computes the maximum of the numeric values in a bag. This class implements algebraic function interface,so in pig script you can use combine optimizer.
It automatically outputs the schema.In Pig, inputs to functions and return types from functions are described in terms of schemas.
For non-numeric fields the result is null.
*/
@SuppressWarnings("rawtypes")
public class RMAX extends RAggregateBase {
	/**
	 * Passes on the first tuple of the bag unchanged. An empty bag makes iterator().next() throw
	 * NoSuchElementException.
	 */
	public static class DPMaxInitial extends DPMaxCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			DataBag values;
			try {
				values =(DataBag) input.get(0);
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}	
			return values.iterator().next();
		}
		
	}
	/**
	 * Passes false: the Initial stage hands on raw tuples.
	 */
	public static class DPMaxIntermed extends DPMaxCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input,false);
		}
	}
	
	public static class DPMaxFinal extends DPMaxCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input,false);
		}
	}
	
	public abstract static class DPMaxCommon extends REvalFuncBase {

		@Override
		protected Listener getListener() {
			return new DPMaxTupleIteratorListener();
		}

		@Override
		protected Class<? extends REvalFuncBase> getParentUDFClass() {
			return RMAX.class;
		}
		
	}

	private static class DPMaxTupleIteratorListener implements Listener {
		
		@Override
		public Object bothFieldValuesAreNull(byte dataType ,boolean inputTupleContainsAccumulatedValue,Object...args){
			return null;
		}
		
		@Override
		public Object firstFieldValueIsNull(byte dataType,boolean inputTupleContainsAccumulatedValue,Object secondFieldValue,Object...args) {
			// A raw or an accumulated value keeps its column's type. Non-numeric fields always
			// produce null.
			if(!DataType.isNumberType(dataType)){
				return null;
			}
			return secondFieldValue;

		}

		@Override
		public Object secondFieldValueIsNull(byte dataType ,boolean inputTupleContainsAccumulatedValue,Object firstFieldValue,Object...args) {
			if(DataType.isNumberType(dataType)){
				return firstFieldValue;
			}
			return null;
		}

		@Override
		public Object bothFieldValuesAreNotNull(byte dataType,boolean inputTupleContainsAccumulatedValue,Object firstFieldValue,Object secondFieldValue,Object...args){
			// Only numeric types are compared; others yield null
			if(DataType.isNumberType(dataType)){
				int compareResult = DataType.compare(firstFieldValue, secondFieldValue);
				// On a tie the first value, the accumulator, is kept.
				if(compareResult>=0){
					return firstFieldValue;
				}
				return secondFieldValue;
			}
			return null;
		}
	}


	@Override
	public Tuple accumulate(Tuple input,boolean inputTupleContainsAccumulatedValue)throws IOException {
		return process(input,inputTupleContainsAccumulatedValue);
	}

	public String getInitial() {
		return DPMaxInitial.class.getName();
	}

	public String getIntermed() {
		return DPMaxIntermed.class.getName();
	}

	public String getFinal() {
		return DPMaxFinal.class.getName();
	}

	@Override
	public Tuple exec(Tuple input,boolean inputTupleContainsAccumulatedValue) throws IOException {
		return process(input,inputTupleContainsAccumulatedValue);
	}

	@Override
	protected Listener getListener() {
		return new DPMaxTupleIteratorListener();
	}

	@Override
	protected Class<? extends REvalFuncBase> getParentUDFClass() {
		return RMAX.class;
	}
	
	
	
}
