/*
 * Counts the values whose string form fully matches a regular expression, producing a Long
 * whatever the column type. The pattern is read from field 1 and passed to the listener as args[0]
 * only for raw input; accumulated input holds partial counts that are summed without a pattern.
 * The initial stage reads the pattern and passes false, while the intermediate and final stages
 * pass true with no args. A null value adds nothing to the count.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

public class RREGEX extends RAggregateBase {
	public static class DPRegExInitial extends DPRegExCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			// The pattern in field 1 becomes args[0], the only extra argument the listener reads.
			Object[] args = new Object[]{DataType.toString(input.get(1))};
			return process(input, false, args);
		}
	}
	
	public static class DPRegExIntermed extends DPRegExCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input, true);
		}
	}
	
	public static class DPRegExFinal extends DPRegExCommon {
		@Override
		public Tuple exec(Tuple input) throws IOException {
			return process(input, true);
		}
	}
	
	public static abstract class DPRegExCommon extends REvalFuncBase {
		@Override
		protected TwoTupleIterator.Listener getListener() {
			return new DPRegExTupleIteratorListener();
		}
		
		@Override
		protected Class<? extends REvalFuncBase> getParentUDFClass() {
			return RREGEX.class;
		}
	}
	
	private static class DPRegExTupleIteratorListener implements TwoTupleIterator.Listener {
		@Override
		public Object bothFieldValuesAreNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object... args) {
			// Two nulls give a count of 0, not null, so later sums start from a number.
			return 0L;
		}
		
		@Override
		public Object firstFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object secondFieldValue, Object... args) {
			try {
				if (inputTupleContainsAccumulatedValue) {
					// A partial count is only converted to Long.
					return DataType.toLong(secondFieldValue);
				} else {
					String stringValue = DataType.toString(secondFieldValue);
					// String.matches must match the whole string: pattern "a.c" matches "abc" but
					// not "abcd".
					if (stringValue.matches(args[0].toString())) {
						return 1L;
					} else {
						return 0L;
					}
				}
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
		}
		
		@Override
		public Object secondFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object... args) {
			// A null raw value or count leaves the running count unchanged.
			return firstFieldValue;
		}
		
		@Override
		public Object bothFieldValuesAreNotNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object secondFieldValue, Object... args) {
			// The first value is the running count and must be a Long for this cast.
			Long firstFieldValueLong = (Long) firstFieldValue;					
			if (inputTupleContainsAccumulatedValue) {
				Long secondFieldValueLong = (Long) secondFieldValue;
				// Two partial counts are added, e.g. 3 and 2 give 5.
				return firstFieldValueLong + secondFieldValueLong;
			}
			try {
				String stringValue = DataType.toString(secondFieldValue);
				if (stringValue.matches(args[0].toString())) {
					return firstFieldValueLong + 1L;
				} else {
					return firstFieldValueLong;
				}
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	protected byte mapOutputDataType(byte inputDataType) {
		// The output is a Long count, not the input's type.
		return DataType.LONG;
	}

	public Tuple accumulate(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
		Object[] args = null;
		// Accumulated input needs no pattern, so args stays null; the listener reads args[0] only
		// for raw values.
		if (!inputTupleContainsAccumulatedValue) {
			args = new Object[]{DataType.toString(input.get(1))};
		}
		return process(input, inputTupleContainsAccumulatedValue, args);
	}
	
	public String getInitial() {
		return DPRegExInitial.class.getName();
	}
	
	public String getIntermed() {
		return DPRegExIntermed.class.getName();
	}
	
	public String getFinal() {
		return DPRegExFinal.class.getName();
	}
	
	public Tuple exec(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
		Object[] args = null;
		if (!inputTupleContainsAccumulatedValue) {
			args = new Object[]{DataType.toString(input.get(1))};
		}
		return process(input, inputTupleContainsAccumulatedValue, args);
	}
	
	@Override
	protected Class<? extends REvalFuncBase> getParentUDFClass() {
		return RREGEX.class;
	}
	
	@Override
	protected TwoTupleIterator.Listener getListener() {
		return new DPRegExTupleIteratorListener();
	}
}
