/*
 * Computes the shortest string length in a column through the shared aggregate base, with the
 * result always typed as an int. Raw values are measured as the length of their string form, while
 * values flagged as accumulated are already lengths and are only converted to Integer. The initial
 * stage passes false because it sees raw values; the intermediate and final stages pass true
 * because their input holds lengths from earlier stages. A null counts as length 0, so any null
 * makes the minimum 0.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

public class RMIN_LENGTH extends RAggregateBase {
	public static class DPMinLengthInitial extends DPMinLengthCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input, false);
		}
	}
	
	public static class DPMinLengthIntermed extends DPMinLengthCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			// Input here holds lengths made by an earlier stage, not raw strings.
			return process(input, true);
		}
	}
	
	public static class DPMinLengthFinal extends DPMinLengthCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input, true);
		}
	}
	
	public static abstract class DPMinLengthCommon extends REvalFuncBase {
		@Override
		protected TwoTupleIterator.Listener getListener() {
			return new DPMinLengthTupleIteratorListener();
		}
		
		@Override
		protected Class<? extends REvalFuncBase> getParentUDFClass() {
			return RMIN_LENGTH.class;
		}
	}
	
	private static class DPMinLengthTupleIteratorListener implements TwoTupleIterator.Listener {
		@Override
		public Object bothFieldValuesAreNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object... args) {
			// A null counts as length 0.
			return 0;
		}
		
		@Override
		public Object firstFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object secondFieldValue, Object... args) {
			try {
				// An accumulated value is already a length, so it is only converted to Integer; a
				// raw value is replaced by the length of its string form, e.g. "abcd" gives 4.
				if (inputTupleContainsAccumulatedValue) {
					return DataType.toInteger(secondFieldValue);
				} else {
					return DataType.toString(secondFieldValue).length();
				}
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
		}
		
		@Override
		public Object secondFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object... args) {
			// A null counts as length 0 wherever it stands, so it is the minimum.
			return 0;
		}
		
		@Override
		public Object bothFieldValuesAreNotNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object secondFieldValue, Object... args) {
			// The first value is compared as it stands, so it must already be a length; only the
			// second value is measured.
			int secondFieldValueLength = 0;
			try {
				if (inputTupleContainsAccumulatedValue) {
					secondFieldValueLength = DataType.toInteger(secondFieldValue);
				} else {
					secondFieldValueLength = DataType.toString(secondFieldValue).length();
				}
				// For example, a running 3 against raw "hello" compares 3 with 5 and keeps 3; a
				// tie also keeps the first.
				int compareResult = DataType.compare(firstFieldValue, secondFieldValueLength);
				if (compareResult <= 0) {
					return firstFieldValue;
				} else {
					return secondFieldValueLength;
				}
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

	public Tuple accumulate(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
		// Same path as exec: both pass the flag to process unchanged.
		return process(input, inputTupleContainsAccumulatedValue);
	}
	
	public String getInitial() {
		return DPMinLengthInitial.class.getName();
	}
	
	public String getIntermed() {
		return DPMinLengthIntermed.class.getName();
	}
	
	public String getFinal() {
		return DPMinLengthFinal.class.getName();
	}
	
	public Tuple exec(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
		return process(input, inputTupleContainsAccumulatedValue);
	}
	
	@Override
	protected Class<? extends REvalFuncBase> getParentUDFClass() {
		return RMIN_LENGTH.class;
	}
	
	@Override
	protected TwoTupleIterator.Listener getListener() {
		return new DPMinLengthTupleIteratorListener();
	}
}
