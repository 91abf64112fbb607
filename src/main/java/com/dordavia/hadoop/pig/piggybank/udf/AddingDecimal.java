package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

/**
 * Class to insert a decimal point before the last two digits of a value.
 * e.g 1234 becomes 12.34, i.e. 1234/100
 * 
 */

public class AddingDecimal extends EvalFunc<String> {

	@Override
	public String exec(Tuple input) throws IOException {
		if (input.get(0) == null) {
			return null;
		}
		try {
			String value = (String) input.get(0);
			int length = value.length();
			int minus_place = value.indexOf('-');
			int intplace = value.indexOf('.');
			// A three-character value starting with a minus, e.g. "-12", is returned as is rather
			// than becoming "-.12".
			if(minus_place == 0 && length == 3){ //two digit negative value
				return value;
			}
			if (intplace != -1) { //Having a decimal place
				return value;
			} else { 
				// Values shorter than three characters are returned unchanged; otherwise "1234"
				// becomes "12.34".
				if(length<3) return value;
				String result=value.substring(0, length-2)+"."+value.substring(length-2);
				return result;
			}
		} catch (NumberFormatException pe) {
			System.out.println("Parse Exception : " + pe);
			return null;

		}
	}
}
