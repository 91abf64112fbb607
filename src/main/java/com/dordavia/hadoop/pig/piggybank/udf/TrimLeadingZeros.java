/*
 * Strips leading zeros from a numeric string but keeps one digit before any decimal point. A value
 * that starts with "." gets a "0" prepended, so ".5" becomes "0.5". Otherwise zeros are counted
 * from the left and cut off with substring, and an input with no leading zero is returned as is.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class TrimLeadingZeros extends EvalFunc<DataByteArray> {
	public DataByteArray exec(Tuple input) throws IOException{
		if(input.get(0)==null)
		return null;
		try{
			String str = input.get(0).toString();
			int i;
			char[] chars = str.toCharArray();
			int index=0;
			int intplace = str.indexOf('.');
			if(intplace==0){
				String str1 = "0" + str;
				return new DataByteArray(str1);
			}else if(intplace > 0 ){
				// keep at least one digit before the decimal point
				for(i=0; i < intplace - 1; i++)
				{
					// The loop stops one short of the point, so "000.5" counts two zeros and
					// yields "0.5".
					if(chars[i] == '0')
					 { index++; continue; }
					break;
				}
				
				if(index == 0)
				return new DataByteArray(str);
			
				else
				{
					String a = str.substring(index);
					return new DataByteArray(a);
				}
		
			}else{				
				// With no decimal point every character may be skipped, so "0070" gives "70" and
				// "000" gives the empty string.
				for(i=0; i < str.length(); i++)
				{
					if(chars[i] == '0')
					 { index++; continue; }
					break;
				}
				
				if(index == 0)
				return new DataByteArray(str);
			
				else
				{
					String a = str.substring(index);
					return new DataByteArray(a);
				}
		
		}
	}catch(NumberFormatException pe){
		System.out.println("Parse Exception : " +pe);
		}
		return null;
	}
}
