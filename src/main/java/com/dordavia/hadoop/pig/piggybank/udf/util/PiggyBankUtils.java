/*
 * Static helpers for Pig UDFs: type tests on field values, tuple emptiness checks, and conversions
 * of String, DataByteArray or boxed numbers into Float, Double, Long, Integer or String. Each toX
 * method returns null for null input. Text input is trimmed and checked by validateNumberString
 * and then parsed. A matching boxed type is widened or passed through, and any other type throws
 * IllegalArgumentException.
 */
package com.dordavia.hadoop.pig.piggybank.udf.util;

import java.util.Iterator;

import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

/**
 * Collection of common operations performed by a typical UDF's.
 * 
 */
public final class PiggyBankUtils {
	/**
	 * Returns true if the tuple is null, has no fields, or contains a null field.
	 */
	public static boolean isNullOrEmptyTuple(Tuple tuple) {
		if (tuple == null)
			return true;
		if (tuple.size() == 0)
			return true;
		// The first null field ends the scan, so the tuple (1, null, 3) returns true after two
		// fields are read.
		Iterator<Object> tupleItr = tuple.getAll().iterator();
		if (tupleItr != null) {
			while (tupleItr.hasNext()) {
				if (tupleItr.next() == null)
					return true;
			}
			return false;
		}
		return false;
	}

	public static boolean isEmptyTuple(Tuple tuple) {
		// Unlike isNullOrEmptyTuple, a null tuple throws NullPointerException from size() here,
		// and null fields do not count as empty.
		if (tuple.size() == 0)
			return true;
		return false;
	}

	public static boolean isDataByteArray(Object object) {
		return object instanceof DataByteArray;
	}

	public static String dataByteArrayToString(Object object) {
		// Returns whatever toString gives. No type check is made, so any non-null object is
		// accepted and a null one throws NullPointerException.
		return object.toString();
	}

	public static boolean isNull(Object object) {
		if (object == null)
			return true;
		return false;
	}

	public static boolean isDataBag(Object object) {
		return object instanceof DataBag;
	}

	public static boolean isTuple(Object object) {
		return object instanceof Tuple;
	}

	private static String validateNumberString(Object object) {
		// Trimming lets " 42 " parse. Whitespace-only input becomes empty and is rejected here
		// with an IllegalArgumentException, before any parse call is reached.
		String numberString = object.toString().trim();
		if (numberString.isEmpty())
			throw new IllegalArgumentException("Can't convert empty string ");
		return numberString;
	}

	public static boolean isFloat(Object object) {
		return object instanceof Float;
	}

	public static Float toFloat(Object object) {
		if (isNull(object)) {
			return null;
		} else if (isString(object) || isDataByteArray(object)) {
			// Text that is not a number, such as "abc", throws NumberFormatException from
			// Float.parseFloat. A Double input is not accepted and falls through to the exception
			// branch.
			String floatString = validateNumberString(object);
			return Float.parseFloat(floatString);
		} else if (isFloat(object)) {
			return (Float) object;
		} else {
			throw new IllegalArgumentException(
					"input with unexpected data type " + object.getClass());
		}
	}

	public static boolean isDouble(Object object) {
		return object instanceof Double;
	}

	public static Double toDouble(Object object) {
		if (isNull(object)) {
			return null;
		} else if (isString(object) || isDataByteArray(object)) {
			String doubleString = validateNumberString(object);
			return Double.parseDouble(doubleString);
		} else if (isFloat(object)) {
			// The Float is widened to double, so 0.1f becomes about 0.10000000149 rather than 0.1.
			return ((Float) object).doubleValue();
		} else if (isDouble(object)) {
			return (Double) object;
		} else {
			throw new IllegalArgumentException(
					"input with unexpected data type " + object.getClass());
		}
	}

	public static boolean isLong(Object object) {
		return object instanceof Long;
	}

	public static Long toLong(Object object) {
		if (isNull(object)) {
			return null;
		} else if (isString(object) || isDataByteArray(object)) {
			String longString = validateNumberString(object);
			// Long.parseLong rejects decimals, so "3.0" throws NumberFormatException.
			return Long.parseLong(longString);
		} else if (isInteger(object)) {
			// An Integer widens without loss. Short and Double inputs reach the exception branch.
			return ((Integer) object).longValue();
		} else if (isLong(object)) {
			return (Long) object;
		} else {
			throw new IllegalArgumentException(
					"input with unexpected data type " + object.getClass());
		}
	}

	public static boolean isInteger(Object object) {
		return object instanceof Integer;
	}

	public static Integer toInteger(Object object) {
		if (isNull(object)) {
			return null;
		} else if (isString(object) || isDataByteArray(object)) {
			String integerString = validateNumberString(object);
			// A value outside int range, such as "3000000000", throws NumberFormatException. A
			// Long input is rejected by the type branches.
			return Integer.parseInt(integerString);
		} else if (isInteger(object)) {
			return (Integer) object;
		} else {
			throw new IllegalArgumentException(
					"input with unexpected data type " + object.getClass());
		}
	}

	public static boolean isString(Object object) {
		return object instanceof String;
	}

	public static String toString(Object object) {
		if (isNull(object)) {
			return null;
		} else if (isString(object)) {
			// Only real String instances pass. A DataByteArray or a number throws here, although
			// the numeric converters accept DataByteArray.
			return (String) object;
		} else {
			throw new IllegalArgumentException(
					"input with unexpected data type " + object.getClass());
		}
	}
}
