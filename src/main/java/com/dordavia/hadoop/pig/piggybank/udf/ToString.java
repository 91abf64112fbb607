/*
 * Returns the field's string form as a byte array, with whitespace trimmed from both ends. A null
 * field gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class ToString extends EvalFunc<DataByteArray>{
	public DataByteArray exec (Tuple input) throws IOException{
		if(input.get(0)==null)
		return null;
		try{
			String strDate = input.get(0).toString();
                        // trim() removes every character at or below a space, so " ab\t" becomes
                        // "ab".
                        strDate = strDate.trim();
                        return new DataByteArray(strDate);

		}catch(NumberFormatException pe){
                        System.out.println("Parse Exception : " +pe);
                }
		return null;
        }

}
