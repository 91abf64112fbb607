/*
 * Parses the field as a double and drops a zero fractional part, so "12.000" becomes "12" while
 * "12.50" becomes "12.5". Input that is not a number is logged and gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class TrimEndingZeros extends EvalFunc<DataByteArray>{
	public DataByteArray exec(Tuple input) throws IOException{
		if(input.get(0) == null)
			return null;
		try{
			double val = new Double(input.get(0).toString());
			double temp = Math.ceil(val);
			// ceil equals the value only for whole numbers, and the long cast then prints them
			// without the ".0" that Double's text form adds.
			if(val == temp){
				long longCol = (long)val;
				String lc =new String(longCol+"");
				return new DataByteArray(lc);
			}else{
				double dobCol = val;
				String dc = new String(dobCol+""); 
				return new DataByteArray(dc);
			}
			
		}catch(NumberFormatException pe) {
			System.out.println("Parse Exception : " +pe);
		}
		return null;
	}
}
