/*
 * Pig UDF that left-pads an integer with zeros to the width given in its second argument and
 * returns the result as bytes; a null first argument gives null, and a non-numeric value or width
 * prints the error and gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class PadZerosLeft extends EvalFunc<DataByteArray>{

	@Override
	public DataByteArray exec(Tuple input) throws IOException {
		if(input.get(0) == null){
			return null;
		}
		else{
		try{
		String str = input.get(0).toString();
		long unpadded_nb = Long.parseLong(input.get(0).toString());
		long unpadded_number = str.length();
		long max_length = Long.parseLong(input.get(1).toString());
		String padded_number;
		if(unpadded_number < max_length){
	        // The width goes into a format pattern: 42 with width 5 gives %05d and then 00042.
	        String lcl = new StringBuilder("%0").append(max_length).append("d").toString();
	        padded_number = String.format(lcl, unpadded_nb);
	        return new DataByteArray(padded_number);
		}
		else{
			return new DataByteArray(str);
		}
		}catch(NumberFormatException pe){
			System.out.println(new StringBuilder("Parse Exception : ").append(pe).toString());
			return null;
		}
			
		}
	}
}
