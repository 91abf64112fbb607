/*
 * Walks two tuples field by field in step and lets a Listener compute each output field from the
 * pair of values. The caller builds it with a schema that sets the result width, calls initialize
 * with the two tuples, then iterate, and reads getResultTuple. For each index, iterate picks one
 * of four callbacks by which of the two values is null. It passes the schema field type, the
 * accumulated-value flag and the constructor's extra args unchanged. Indexes past the end of the
 * shorter tuple count as null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;
import org.apache.pig.impl.logicalLayer.FrontendException;
import org.apache.pig.impl.logicalLayer.schema.Schema;

@SuppressWarnings("unchecked")
class TwoTupleIterator {
	private Schema schema;
	private Tuple firstTuple;
	private Tuple secondTuple;
	/**
	 * Starts at -1 so the first next() lands on index 0.
	 */
	private int currentIndex = -1;
	private int firstTupleSize;
	private int secondTupleSize;
	private Object firstTupleCurrentFieldValue;
	private Object secondTupleCurrentFieldValue;
	private Listener listener;
	private Tuple resultTuple;
	private boolean inputTupleContainsAccumulatedValue;
	private Object[] args;

	public TwoTupleIterator(Schema schema, Listener listener,
			boolean inputTupleContainsAccumulatedValue, Object... args) {
		this.schema = schema;
		this.listener = listener;
		this.inputTupleContainsAccumulatedValue = inputTupleContainsAccumulatedValue;
		// Created once with schema.size() fields and reused, so each iterate pass overwrites
		// fields of the same tuple object.
		resultTuple = TupleFactory.getInstance().newTuple(schema.size());
		this.args = args;
	}

	/**
	 * After invoking this method {@link #currentIndex} is moved to current
	 * field index
	 */
	public boolean next() throws ExecException {
		boolean hasNext = false;
		currentIndex++;
		// Runs to the longer tuple. With sizes 3 and 5, indexes 0 to 4 are visited and the first
		// value is null at 3 and 4.
		if (currentIndex < firstTupleSize || currentIndex < secondTupleSize) {
			hasNext = true;
		}

		if (!(hasNext)) {
			return false;
		}

		if (currentIndex < firstTupleSize) {
			firstTupleCurrentFieldValue = firstTuple.get(currentIndex);
		} else {
			firstTupleCurrentFieldValue = null;
		}

		if (currentIndex < secondTupleSize) {
			secondTupleCurrentFieldValue = secondTuple.get(currentIndex);
		} else {
			secondTupleCurrentFieldValue = null;
		}

		return hasNext;
	}

	public void iterate() throws FrontendException, ExecException {
		while (next()) {
			// The schema and result tuple need a field for every index the longer tuple reaches.
			byte dataType = schema.getField(currentIndex).type;
			Object result = null;

			// A field that exists but holds null is handled the same as one past the end of its
			// tuple.
			if (firstTupleCurrentFieldValue == null
					&& secondTupleCurrentFieldValue == null) {
				result = listener.bothFieldValuesAreNull(dataType,
						inputTupleContainsAccumulatedValue, args);
			} else if (firstTupleCurrentFieldValue == null
					&& secondTupleCurrentFieldValue != null) {
				result = listener.firstFieldValueIsNull(dataType,
						inputTupleContainsAccumulatedValue,
						secondTupleCurrentFieldValue, args);
			} else if (firstTupleCurrentFieldValue != null
					&& secondTupleCurrentFieldValue == null) {
				result = listener.secondFieldValueIsNull(dataType,
						inputTupleContainsAccumulatedValue,
						firstTupleCurrentFieldValue, args);
			} else {
				result = listener.bothFieldValuesAreNotNull(dataType,
						inputTupleContainsAccumulatedValue,
						firstTupleCurrentFieldValue,
						secondTupleCurrentFieldValue, args);
			}

			getResultTuple().set(currentIndex, result);
		}
	}

	/**
	 * Must run before iterate. Resetting the cursor and cached values lets one instance be reused
	 * for another pair.
	 */
	public void initialize(Tuple firstTuple, Tuple secondTuple) {
		this.firstTuple = firstTuple;
		this.firstTupleSize = this.firstTuple.size();

		this.secondTuple = secondTuple;
		this.secondTupleSize = this.secondTuple.size();

		this.currentIndex = -1;
		this.firstTupleCurrentFieldValue = null;
		this.secondTupleCurrentFieldValue = null;
	}

	public Tuple getResultTuple() {
		return resultTuple;
	}

	/**
	 * Each callback returns the value stored at the current index of the result tuple.
	 */
	public interface Listener {
		public Object bothFieldValuesAreNull(byte dataType,
				boolean inputTupleContainsAccumulatedValue, Object... args);

		public Object firstFieldValueIsNull(byte dataType,
				boolean inputTupleContainsAccumulatedValue,
				Object secondFieldValue, Object... args);

		public Object secondFieldValueIsNull(byte dataType,
				boolean inputTupleContainsAccumulatedValue,
				Object firstFieldValue, Object... args);

		public Object bothFieldValuesAreNotNull(byte dataType,
				boolean inputTupleContainsAccumulatedValue,
				Object firstFieldValue, Object secondFieldValue,
				Object... args);
	}
}
