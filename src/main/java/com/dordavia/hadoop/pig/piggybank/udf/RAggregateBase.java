/*
 * Keeps a running aggregate for Pig's accumulator mode on top of a two-mode reduction that
 * subclasses supply, where the boolean says whether the input already carries accumulated values.
 * Each accumulate call reduces the new input with the flag false, then puts that result and the
 * current value into one reused bag and reduces again with the flag true. getValue returns the
 * result, and cleanup must run between groups to drop it.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.Accumulator;
import org.apache.pig.Algebraic;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.BagFactory;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

abstract class RAggregateBase extends REvalFuncBase implements Accumulator<Tuple>,
                                                               Algebraic {

    protected Tuple value;
    /**
     * A one-field tuple whose field 0 is always accumulateDataBag, built once on the first
     * accumulate call and reused afterwards.
     */
    protected Tuple accumulateTuple;
    private DataBag accumulateDataBag;

    public void accumulate(Tuple input) throws IOException {
        prepareAccumulateTuple();

        Tuple execTuple = accumulate(input, false);

        // The bag is shared across calls, so it is cleared before each merge; otherwise older
        // partial results would be merged again.
        accumulateDataBag.clear();
        accumulateDataBag.add(execTuple);
        accumulateDataBag.add(value);

        value = accumulate(accumulateTuple, true);
    }

    public Tuple getValue() {
	return value;
    }

    public void cleanup() {
	value = null;
    }

    private void prepareAccumulateTuple() {
        if (accumulateDataBag == null) {
            accumulateDataBag = BagFactory.getInstance().newDefaultBag();

            accumulateTuple = TupleFactory.getInstance().newTuple(1);

            try {
                accumulateTuple.set(0, accumulateDataBag);
            } catch (ExecException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public final Tuple exec(Tuple input) throws IOException {
	// A plain exec call never carries an accumulated value, so the flag is fixed to false.
	return exec(input, false);
    }

    public abstract Tuple exec(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException;

    public abstract Tuple accumulate(Tuple input, boolean inputTupleContainsAccumulatedValue) throws IOException;
}
