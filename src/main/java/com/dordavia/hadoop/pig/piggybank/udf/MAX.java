package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.pig.Algebraic;
import org.apache.pig.EvalFunc;
import org.apache.pig.PigException;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This UDF returns the maximum of a bag of strings.
 * 
 */
public class MAX extends EvalFunc<String> implements Algebraic {

	private static final Logger LOG = LoggerFactory.getLogger(MAX.class);

	/**
	 * This function returns null to emphasize produce the NULL for a group
	 * where all the elements are null.
	 */
	public static String max(Tuple input) throws ExecException {
		// The first field must be a bag; each tuple in it holds a string and, optionally, a date
		// format as its second field.
		DataBag values = (DataBag) input.get(0);

		/*
		 * Calling max() with one bag argument produces your max as a single
		 * value.
		 */
		String curMax = null;

		/*
		 * Pig passes values into initial/intermediate/final by "batches"
		 * therefore, we should initial starting curMax with the very first
		 * element from the very first batch.
		 */
		if (values.size() == 0l) {
			return null;
		}

		// Leading null values are skipped to seed curMax; if every value is null, null is
		// returned.
		Iterator<Tuple> it = values.iterator();

		// find the first element from the first batch
		while (curMax == null && it.hasNext()) {
			Tuple t = it.next();
			curMax = (String) t.get(0);
		}

		while (it.hasNext()) {
			Tuple t = it.next();

			try {
				String s = (String) t.get(0);
				// A second field switches to date comparison, using that field as the
				// SimpleDateFormat pattern.
				boolean dateMax = t.size() > 1;

				if (s == null)
					continue;

				int result = -1;
				if (dateMax) {
					// if an optional format is specified, using simple date
					// format to parse the date before compare
					result = compareDates(s, curMax, t.get(1).toString());
				} else {
					result = compareStrings(s, curMax);
				}

				// Only a strictly greater value replaces curMax, so on ties the earliest one is
				// kept.
				if (result > 0) {
					curMax = s;
				}
			} catch (RuntimeException exp) {
				// A non-string value fails the cast above and surfaces as error 2103.
				int errCode = 2103;
				String msg = "Problem while computing max of strings.";
				throw new ExecException(msg, errCode,
						PigException.BUG, exp);
			}
		}

		return curMax;
	}

	/**
	 * Plain lexicographic order, so "9" is greater than "10".
	 */
	public static int compareStrings(String first, String other) {
		return first.compareTo(other);
	}

	public static int compareDates(String first, String other, String dateFormat) {
		try {
			Date firstDate = new SimpleDateFormat(dateFormat).parse(first);
			Date otherDate = new SimpleDateFormat(dateFormat).parse(other);
			return firstDate.compareTo(otherDate);
		} catch (ParseException e) {
			LOG.error("failed to parse the date. Input is " + first + " and "
					+ other, e);
		}

		// Returns -1 when either string fails to parse, so an unparseable candidate never replaces
		// curMax.
		return -1;
	}

	/**
	 * Carries the date format, the second field of the bag's tuples, on to later stages, where it
	 * becomes the second field that makes max() compare dates.
	 */
	private static void appendDateFormat(Tuple input, Tuple newTuple) throws ExecException {
		for (Tuple t : (DataBag) input.get(0)) {
			if (t.size() > 1 && t.get(1) != null) {
				newTuple.append(t.get(1));
				return;
			}
		}
	}

	public static class Initial extends EvalFunc<Tuple> {
		private static TupleFactory tfact = TupleFactory.getInstance();

		public Tuple exec(Tuple input) throws IOException {
			Tuple newTuple = tfact.newTuple();
			try {

				// Only the first tuple of the bag is used, even when its value is null.
				DataBag bg = (DataBag) input.get(0);
				String dba = null;
				if (bg.iterator().hasNext()) {
					Tuple tp = bg.iterator().next();
					dba = (String) tp.get(0);
				}
				newTuple.append(dba);

			} catch (NumberFormatException e) {
				// invalid initial
				newTuple.append(null);
			} catch (ExecException ee) {
				// Rethrown unchanged so Pig errors are not rewrapped as 2106.
				throw ee;
			} catch (Exception e) {
				int errCode = 2106;
				String msg = "Error while computing max in "
						+ this.getClass().getSimpleName();
				throw new ExecException(msg, errCode, PigException.BUG, e);
			}

			// propagate the date format further...
			appendDateFormat(input, newTuple);

			return newTuple;
		}
	}

	public static class Intermediate extends EvalFunc<Tuple> {
		private static TupleFactory tfact = TupleFactory.getInstance();

		public Tuple exec(Tuple input) throws IOException {
			try {
				Tuple newTuple = tfact.newTuple();
				String max = max(input);
				newTuple.append(max);

				// propagate the date format further...
				appendDateFormat(input, newTuple);

				return newTuple;
			} catch (ExecException ee) {
				throw ee;
			} catch (Exception e) {
				int errCode = 2106;
				String msg = "Error while computing max in "
						+ this.getClass().getSimpleName();
				throw new ExecException(msg, errCode, PigException.BUG, e);
			}
		}

	}

	public static class Final extends EvalFunc<String> {

		public String exec(Tuple input) throws IOException {
			try {
				String max = max(input);
				return max;
			} catch (ExecException ee) {
				throw ee;
			} catch (Exception e) {
				int errCode = 2106;
				String msg = "Error while computing max in "
						+ this.getClass().getSimpleName();
				throw new ExecException(msg, errCode, PigException.BUG, e);
			}
		}

	}

	public String exec(Tuple input) throws IOException {
		try {
			String max = max(input);
			if (max == null)
				return null;
			return max.toString();
		} catch (ExecException ee) {
			throw ee;
		} catch (Exception e) {
			int errCode = 2106;
			String msg = "Error while computing max in "
					+ this.getClass().getSimpleName();
			throw new ExecException(msg, errCode, PigException.BUG, e);
		}
	}

	/**
	 * Pig loads these stages by class name.
	 */
	public String getInitial() {
		return Initial.class.getName();
	}

	public String getIntermed() {
		return Intermediate.class.getName();
	}

	public String getFinal() {
		return Final.class.getName();
	}

	@Override
	public Schema outputSchema(Schema input) {

		return new Schema(new Schema.FieldSchema(null, DataType.CHARARRAY));
	}

}
