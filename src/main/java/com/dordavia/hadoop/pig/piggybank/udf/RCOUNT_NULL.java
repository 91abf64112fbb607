/*
 * Counts only the null values in a group, as a long, for Pig through direct exec, the accumulator
 * inherited from RAggregateBase, or the Initial, Intermed and Final algebraic stages. The stages
 * and UDF methods all route into process with a private listener, except Initial, which passes its
 * first tuple through. The listener builds each result from which of two fields is null and from
 * whether the second field is already a count. Each null value adds one and non-null values add
 * nothing.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;

public class RCOUNT_NULL extends RAggregateBase {
    private static class DPCountNullTupleIteratorListener implements TwoTupleIterator.Listener {
        public Object bothFieldValuesAreNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object... args) {
            // Both fields null means no count yet and a null value, so the count starts at 1.
            return Long.valueOf(1l);
        }

        public Object firstFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object secondFieldValue, Object... args) {
            try {
                if (inputTupleContainsAccumulatedValue) {
                    // In a merge the second field is a partial null count, converted to long and
                    // taken as the total.
                    return Long.valueOf(DataType.toLong(secondFieldValue));
                }

                // Outside a merge the second field is a non-null value, which is not counted, so
                // the result is 0.
                return Long.valueOf(0l);
            } catch(ExecException e) {
                throw new RuntimeException(e);
            }
        }

        public Object secondFieldValueIsNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object... args) {
            try {
                // A null second field adds one to the first field's count, e.g. 2 becomes 3; the
                // first field is converted with DataType.toLong whatever its numeric type.
                return Long.valueOf(DataType.toLong(firstFieldValue) + 1l);
            } catch(ExecException e) {
                throw new RuntimeException(e);
            }
        }

        public Object bothFieldValuesAreNotNull(byte dataType, boolean inputTupleContainsAccumulatedValue, Object firstFieldValue, Object secondFieldValue, Object... args) {
            //value that was already counted (could be 0 or count accumulated from previous iterations)
            final Long firstFieldValueLong = (Long) firstFieldValue;

            //if the input tuple contains the accumulated value
            if (inputTupleContainsAccumulatedValue) {
                //add the new count to the accumulated count
                final Long secondFieldValueLong = (Long) secondFieldValue;
                // Merging partial counts sums them, e.g. 2 and 5 give 7; both must already be Long
                // objects or the cast fails.
                return firstFieldValueLong + secondFieldValueLong;
            //this iteration has new non-null values anyway, don't increment the count
            } else {
                // A non-null raw value leaves the count as it is.
                return firstFieldValueLong;
            }
        }
    }

    public static class DPCountNullInitial extends DPCountNullCommon {
        @Override
        public Tuple exec(Tuple input) throws IOException {
            DataBag values;

            try {
                values = (DataBag) input.get(0);
            } catch (ExecException e) {
                throw new RuntimeException(e);
            }

            // Hands the bag's first tuple on unchanged, so this stage does no counting and needs
            // at least one tuple in field 0.
            return values.iterator().next();
        }
    }

    public static class DPCountNullIntermed extends DPCountNullCommon {
        @Override
        public Tuple exec(Tuple input) throws IOException {
            // Intermed calls process with false and Final with true, so merge branches of the
            // listener are taken only in the Final stage.
            return process(input, false);
        }
    }

    public static class DPCountNullFinal extends DPCountNullCommon {
        @Override
        public Tuple exec(Tuple input) throws IOException {
            return process(input, true);
        }
    }

    /**
     * Base of the three stage classes, tying each to RCOUNT_NULL as parent UDF and to a new
     * null-counting listener.
     */
    public abstract static class DPCountNullCommon extends REvalFuncBase {
        protected Class<? extends REvalFuncBase> getParentUDFClass() {
            return RCOUNT_NULL.class;
        }

        @Override
        protected TwoTupleIterator.Listener getListener() {
            return new DPCountNullTupleIteratorListener();
        }
    }

    protected byte mapOutputDataType(byte inputDataType) {
        // The result is always a long, whatever type the input column has.
        return DataType.LONG;
    }

    public String getInitial() {
        // These names let Pig's Algebraic support find the stage classes for the Initial, Intermed
        // and Final steps.
        return DPCountNullInitial.class.getName();
    }

    public String getIntermed() {
        return DPCountNullIntermed.class.getName();
    }

    public String getFinal() {
        return DPCountNullFinal.class.getName();
    }

    @Override
    public Tuple exec(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
        // Direct and accumulator calls both reach process unchanged; the flag says whether the
        // second field holds counts.
        return process(input, inputTupleContainsAccumulatedValue);
    }

    @Override
    public Tuple accumulate(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException {
        return process(input, inputTupleContainsAccumulatedValue);
    }

    @Override
    protected TwoTupleIterator.Listener getListener() {
        return new DPCountNullTupleIteratorListener();
    }

    @Override
    protected Class<? extends REvalFuncBase> getParentUDFClass() {
        return RCOUNT_NULL.class;
    }
}
