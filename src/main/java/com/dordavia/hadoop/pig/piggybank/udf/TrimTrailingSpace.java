package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class TrimTrailingSpace extends EvalFunc<DataByteArray>{
	public DataByteArray exec(Tuple input) throws IOException{
		if(input.get(0)==null)
		return null;
		try{
			String str = input.get(0).toString();
			int i;
			// The loop runs down to index 0, so "ab  " gives "ab" and "   " gives "". Only ' ' is
			// removed, not tabs.
			for( i = str.length() - 1; i >= 0; i--)
 			{
 				char c = str.charAt(i);
 				if(c == ' ')
 				continue;
 				break;
 			}	
			
			String a = str.substring(0,i+1);
			return new DataByteArray(a);

		}catch(NumberFormatException pe){
			System.out.println("Parse Exception : " +pe);
                }
        	return null;
	}
}
