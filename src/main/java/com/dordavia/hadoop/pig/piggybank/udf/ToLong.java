/*
 * Checks that the field parses as a long and returns its canonical decimal text as bytes, so "007"
 * gives "7". Values that are not integers, such as "1.5", are logged and give null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class ToLong extends EvalFunc<DataByteArray>{
	public DataByteArray exec(Tuple input) throws IOException{
		if(input.get(0)==null)
		return null;
		try{
			Long longCol = new Long(input.get(0).toString());
			return new DataByteArray(longCol.toString());
		}catch(NumberFormatException pe){
			System.out.println("Parse Exception : " +pe);
		}
		return null;
	}
}
