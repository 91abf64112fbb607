/*
 * Computes, for each column, the greatest string length over the tuples in a bag, as a Pig
 * aggregate with separate initial, intermediate and final stage classes. Each stage runs
 * REvalFuncBase.process with a listener that merges two values of one column. The Initial stage
 * passes false, so incoming values are measured with toString().length(). Intermed and Final pass
 * true, so their values are already lengths, read with toInteger, and the first tuple is taken as
 * the running result.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.TwoTupleIterator.Listener;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

@SuppressWarnings("rawtypes")
public class RMAX_LENGTH extends RAggregateBase {

	public static class DPMaxLengthIntermed extends DPMaxLengthCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input,true);
		}
	}
	
	public static class DPMaxLengthFinal extends DPMaxLengthCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input,true);
		}
	}
	
	public static class DPMaxLengthInitial extends DPMaxLengthCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			try {
				return process(input,false);
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
		}
		
	}
	
	public abstract static class DPMaxLengthCommon extends REvalFuncBase {

		@Override
		protected Listener getListener() {
			return new DPMaxLengthTupleIteratorListener();
		}

		@Override
		protected Class<? extends REvalFuncBase> getParentUDFClass() {
			// Stage instances created in other JVMs read the serialized output schema from this
			// class's UDF properties, where the RMAX_LENGTH instance stored it when building the
			// schema.
			return RMAX_LENGTH.class;
		}
		
	}
	
	private static class DPMaxLengthTupleIteratorListener implements Listener {
		@Override
		public Object bothFieldValuesAreNull(byte dataType ,boolean inputTupleContainsAccumulatedValue,Object...args){
			// A null counts as length 0, so a column that is all null yields 0, not null.
			return 0;
		}
		
		@Override
		public Object firstFieldValueIsNull(byte dataType,boolean inputTupleContainsAccumulatedValue,Object secondFieldValue,Object...args) {
			try {
				if(inputTupleContainsAccumulatedValue){
					// An accumulated value is already a length, so it is only converted.
					return DataType.toInteger(secondFieldValue);
				}
				// Example: a raw "abc" gives 3.
				return DataType.toString(secondFieldValue).length();
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
			
		}

		@Override
		public Object secondFieldValueIsNull(byte dataType ,boolean inputTupleContainsAccumulatedValue,Object firstFieldValue,Object...args) {
			// A missing second value keeps the first one unchanged.
			return firstFieldValue;
		}

		@Override
		public Object bothFieldValuesAreNotNull(byte dataType,boolean inputTupleContainsAccumulatedValue,Object firstFieldValue,Object secondFieldValue,Object...args){
			try {
				int compareResult=0 ,secondFieldValueLength=0;
				
				if(inputTupleContainsAccumulatedValue){
					secondFieldValueLength = DataType.toInteger(secondFieldValue);
				} else {
					secondFieldValueLength = DataType.toString(secondFieldValue).length();
				}
				// Example: a first value of 5 against the raw "hello world" (length 11) returns
				// 11; on a tie the first value is kept.
				compareResult = DataType.compare(firstFieldValue, secondFieldValueLength);
				
				if(compareResult>=0){
					return firstFieldValue;
				}
				
				
				return secondFieldValueLength;
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The result is an int length whatever the input type.
	 */
	@Override
	protected byte mapOutputDataType(byte inputDataType) {
		return DataType.INTEGER;
	}

	@Override
	public Tuple accumulate(Tuple input,boolean inputTupleContainsAccumulatedValue)throws IOException {
		return process(input,inputTupleContainsAccumulatedValue);
	}

	public String getInitial() {
		return DPMaxLengthInitial.class.getName();
	}

	public String getIntermed() {
		return DPMaxLengthIntermed.class.getName();
	}

	public String getFinal() {
		return DPMaxLengthFinal.class.getName();
	}

	@Override
	public Tuple exec(Tuple input,boolean inputTupleContainsAccumulatedValue) throws IOException {
		return process(input,inputTupleContainsAccumulatedValue);
	}

	@Override
	protected Listener getListener() {
		return new DPMaxLengthTupleIteratorListener();
	}

	@Override
	protected Class<? extends REvalFuncBase> getParentUDFClass() {
		return RMAX_LENGTH.class;
	}
	
	
	
}
