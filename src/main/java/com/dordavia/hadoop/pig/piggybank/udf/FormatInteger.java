/*
 * Strips leading zeros from the first field's text. Null or "" gives "0", and text starting with
 * "." gets a "0" prefix.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

/**
 * UDF to remove leading zeros i.e. 0s on LHS of any integer/float passed as a argument
 *
 */
public class FormatInteger extends EvalFunc<String> {

	@Override
	public String exec(Tuple input) throws IOException {
		if (input.get(0) == null) {
			return ("0");
		}
		if (input.get(0).equals("")) {
			return ("0");
		}

		try {

			String str = input.get(0).toString();
			char[] chars = str.toCharArray();

			int index=0;

			int intplace = str.indexOf('.');
			if (intplace == 0) {
				String str1 = "0" + str;

				return new String(str1);
			}

			if (intplace>0) {

				// The loop stops one character before the dot, so one digit always stays: "007.5"
				// gives "7.5" and "00.5" gives "0.5".
				for(index =0; index<intplace-1 ; index++) {
					if(chars[index] != '0') break;
				}
				if (index == 0) return new String(str);
				else return new String(str.substring(index));
			}
			
			for(index =0; index<str.length() ; index++) {
				if(chars[index] != '0') {
					if (index == 0) return new String(str);
					else return new String(str.substring(index));
				}
				// All zeros, such as "000", collapse to "0".
				if(index == str.length()-1) return "0";
			}
			// This is reached only for empty text that is not equal to "", such as an empty byte
			// array.
			return null;
		}

		catch (NumberFormatException pe) {
			System.out.println("Parse Exception : " + pe);
			return null;
		}
	}
}
