/*
 * Maps a tuple's first field to an empty string when it is non-null, and to null otherwise.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class MakeBlank extends EvalFunc<String> {
	public String exec(Tuple input) throws IOException {

		// Any non-null value, of any type, gives the empty string.
		if (input.get(0) != null) {
			return "";
		} else {
			return null;
		}
	}
}
