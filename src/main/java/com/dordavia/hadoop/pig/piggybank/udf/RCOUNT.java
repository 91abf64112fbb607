/*
 * Counts values in a group, as a long, for Pig through direct exec, through the accumulator
 * inherited from RAggregateBase, or through the Initial, Intermed and Final stages of Pig's
 * algebraic plan. Every path except Initial ends in process with the private listener. The
 * listener chooses each result from which of two fields is null and from whether the second field
 * is already a count. Nulls add nothing and each non-null value adds one.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

public class RCOUNT extends RAggregateBase {
    private static class DPCountTupleIteratorListener implements TwoTupleIterator.Listener {
    		/**
    		 * Both fields null gives 0, so a null value by itself is not counted.
    		 */
    		public Object bothFieldValuesAreNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object... args) {
    			return Long.valueOf(0l);
    		}

    		public Object firstFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object secondFieldValue, Object... args) {
          try {
    				//the input tuple always contains the accumulated value (possibly null) if it's not the Initial pass
    				if (inputTupleContainsAccumulatedValue) {
    					// In a merge the second field is a partial count, so it is converted to
    					// long and becomes the total, e.g. null and 5 give 5.
    					return Long.valueOf(DataType.toLong(secondFieldValue));
    				}

    				// Outside a merge the second field is one non-null value, so the count starts
    				// at 1.
    				return Long.valueOf(1l);
          } catch (ExecException e) {
          	throw new RuntimeException(e);
          }
    		}

    		public Object secondFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object... args) {
    			// A null second field leaves the first field's count unchanged, so nulls are
    			// skipped.
    			return firstFieldValue;
    		}

    		public Object bothFieldValuesAreNotNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object secondFieldValue, Object... args) {
    				//value that was already counted (could be 0 or count accumulated from previous iterations)
    				final Long firstFieldValueLong = (Long) firstFieldValue;

    				//if the input tuple contains the accumulated value
    				if (inputTupleContainsAccumulatedValue) {
    					//add the new count to the accumulated count
    					final Long secondFieldValueLong = (Long) secondFieldValue;
    					// Merging partial counts sums them, e.g. 3 and 4 give 7; both fields must
    					// already be Long objects here, unlike the null branches that convert with
    					// DataType.toLong, or the cast fails.
    					return firstFieldValueLong + secondFieldValueLong;
    				//the count is a new value, increment the accumulated count
    				} else {
    					// A raw non-null value adds one, e.g. 3 becomes 4.
    					return firstFieldValueLong + 1l;
    				}
    		}

    }

    public static class DPCountInitial extends DPCountCommon {
        @Override
        public Tuple exec(Tuple input) throws IOException {
            DataBag values;

            try {
                values = (DataBag) input.get(0);
            } catch (ExecException e) {
                throw new RuntimeException(e);
            }

            // Returns the first tuple of the bag in field 0 unchanged, so this stage does no
            // counting and needs a non-empty bag.
            return values.iterator().next();
        }
    }

    public static class DPCountIntermed extends DPCountCommon {
        @Override
        public Tuple exec(Tuple input) throws IOException {
            // Intermed passes false to process and Final passes true, so only the Final stage
            // reaches the listener's merge branches.
            return process(input, false);
        }
    }

    public static class DPCountFinal extends DPCountCommon {
        @Override
        public Tuple exec(Tuple input) throws IOException {
            return process(input, true);
        }
    }

    /**
     * Shared by the three stage classes so each names RCOUNT as its parent UDF and builds its own
     * listener.
     */
    public abstract static class DPCountCommon extends REvalFuncBase {
        protected Class<? extends REvalFuncBase> getParentUDFClass() {
	    return RCOUNT.class;
        }

        protected TwoTupleIterator.Listener getListener() {
	    return new DPCountTupleIteratorListener();
        }
    }

    protected byte mapOutputDataType(byte inputDataType) {
	// The count is a long whatever the input column's type.
	return DataType.LONG;
    }

    public String getInitial(){
        // Pig's Algebraic contract uses these class names to load the Initial, Intermed and Final
        // stages.
        return DPCountInitial.class.getName();
    }

    public String getIntermed(){
        return DPCountIntermed.class.getName();
    }

    public String getFinal(){
        return DPCountFinal.class.getName();
    }

    @Override
    public Tuple exec(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
	// Direct exec and both accumulator steps go straight to process; the caller's flag picks
	// between raw values and partial counts.
	return process(input, inputTupleContainsAccumulatedValue);
    }

    @Override
    public Tuple accumulate(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
	return process(input, inputTupleContainsAccumulatedValue);
    }

    @Override
    protected TwoTupleIterator.Listener getListener() {
	return new DPCountTupleIteratorListener();
    }

    @Override
    protected Class<? extends REvalFuncBase> getParentUDFClass() {
	return RCOUNT.class;
    }
}
