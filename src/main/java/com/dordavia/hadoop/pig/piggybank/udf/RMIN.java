/*
 * Computes the minimum of a numeric column through a shared aggregate base, supplying only a
 * listener that picks which of two field values to keep and a parent UDF class. The listener
 * receives the column type and the two values and returns the survivor; for any non-numeric column
 * it returns null. getInitial, getIntermed and getFinal name the nested stage classes, which share
 * that listener through DPMinCommon.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

public class RMIN extends RAggregateBase {
	public static class DPMinInitial extends DPMinCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			DataBag values;
			try {
				values = (DataBag) input.get(0);
			} catch (ExecException e) {
				// An ExecException from reading field 0 is rethrown unchecked.
				throw new RuntimeException(e);
			}
			// The initial stage passes on the bag's first tuple as it is, so the bag must hold at
			// least one tuple.
			return values.iterator().next();
		}
	}
	
	public static class DPMinIntermed extends DPMinCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input, false);
		}
	}
	
	public static class DPMinFinal extends DPMinCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input, false);
		}
	}
	
	public static abstract class DPMinCommon extends REvalFuncBase {
		@Override
		protected TwoTupleIterator.Listener getListener() {
			return new DPMinTupleIteratorListener();
		}
		
		@Override
		protected Class<? extends REvalFuncBase> getParentUDFClass() {
			return RMIN.class;
		}
	}
	
	private static class DPMinTupleIteratorListener implements TwoTupleIterator.Listener {
		@Override
		public Object bothFieldValuesAreNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object... args) {
			// Two nulls stay null rather than becoming a number.
			return null;
		}
		
		@Override
		public Object firstFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object secondFieldValue, Object... args) {
			// A raw or an accumulated value keeps its column's type, and is kept only when the
			// column type is numeric.
			if (!DataType.isNumberType(dataType)) {
				return null;
			}
			// A null on one side is skipped, so null and 4 in an int column give 4.
			return secondFieldValue;
		}
		
		@Override
		public Object secondFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object... args) {
			if (DataType.isNumberType(dataType)) {
				return firstFieldValue;
			} else {
				return null;
			}
		}
		
		@Override
		public Object bothFieldValuesAreNotNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object secondFieldValue, Object... args) {
			if (DataType.isNumberType(dataType)) {
				// Ties keep the first value, so 5 and 5 give the first 5, and 3 and 7 give 3.
				int compareResult = DataType.compare(firstFieldValue, secondFieldValue);
				if (compareResult <= 0) {
					return firstFieldValue;
				} else {
					return secondFieldValue;
				}				
			} else {
				return null;
			}
		}
	}
	
	public Tuple accumulate(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
		// Delegates to exec, which hands the flag straight to process.
		return exec(input, inputTupleContainsAccumulatedValue);
	}
	
	public String getInitial() {
		return DPMinInitial.class.getName();
	}
	
	public String getIntermed() {
		return DPMinIntermed.class.getName();
	}
	
	public String getFinal() {
		return DPMinFinal.class.getName();
	}

	public Tuple exec(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
		return process(input, inputTupleContainsAccumulatedValue);
	}
	
	@Override
	protected Class<? extends REvalFuncBase> getParentUDFClass() {
		return RMIN.class;
	}
	
	@Override
	protected TwoTupleIterator.Listener getListener() {
		return new DPMinTupleIteratorListener();
	}
}
