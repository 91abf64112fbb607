/*
 * Returns the last N characters of the first field's text as a byte array, with N parsed from the
 * second field. For example, "abcdef" with 3 gives "def", and text no longer than N comes back
 * whole.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class ExtractRightMost extends EvalFunc<DataByteArray> {

	@Override
	public DataByteArray exec(Tuple input) throws IOException {
		if (input.get(0) == null) {
			return null;
		}
		try {
			String str = input.get(0).toString();

			// A missing or non-numeric count, or a negative count on non-empty text, throws, and
			// the catch returns null.
			int no_of_chars = Integer.parseInt(input.get(1).toString());
			if (str.length() > no_of_chars) {
				String str1 = str.substring(str.length() - no_of_chars, str.length());
				return new DataByteArray(str1);
			} else {
				return new DataByteArray(str);
			}

		} catch (Exception pe) {
			System.out.println("Parse Exception : " + pe);
			return null;
		}
	}
}
