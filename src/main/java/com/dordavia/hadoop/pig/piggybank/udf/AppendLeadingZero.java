package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

//Class to append two leading zeroes to numeric values; other values are returned unchanged
public class AppendLeadingZero extends EvalFunc<String> {

	@Override
	public String exec(Tuple input) throws IOException {

		try {
			String str = (String) input.get(0);
			// The parse only checks that the text fits a long, e.g. "123" gives "00123". Text such
			// as "12a", or a null field, makes the parse throw, and the field is returned
			// unchanged.
			Long.valueOf(Long.parseLong(str));
			return ("00" + str);
		} catch (NumberFormatException e) {
			return (String) input.get(0);
		}

	}
}
