/*
 * Inserts a decimal point before the last two characters of a string that has none, so "12345"
 * becomes "123.45". Strings shorter than three characters, or that already contain ".", are
 * returned unchanged.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class uAddingDecimal extends EvalFunc<String> {
	public String exec(Tuple input) throws IOException {
		if (input.get(0) == null) {
			return null;
		}
		try {
			String str = (String) input.get(0);
			int i = str.length();
			int intplace = str.indexOf('.');
			if (intplace == -1) {
				if (i < 3)
					return str;
				else {
					String s = str.substring(0, (i -2)) + "." + str.substring(i - 2);
					return s;
				}
			}else{
				return str;
			}
		} catch (NumberFormatException pe) {
			System.out.println("Parse Exception : " + pe);
		}
		return null;
	}

}
