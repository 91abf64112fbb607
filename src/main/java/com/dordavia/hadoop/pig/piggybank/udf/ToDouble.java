/*
 * Parses the field as a double and returns it as text, rounded to a given number of decimals when
 * a second argument is present. Text that is not a number is logged and gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ToDouble extends EvalFunc<String>{
	public String exec(Tuple input) throws IOException{
		int argsSize=input.size();
		
		if(input.get(0)==null)
		return null;
		try{
			String strCol =(input.get(0)).toString();
			double doubleCol = new Double(strCol);
			 
			if(argsSize==2)
			{
			String pr = (input.get(1)).toString();
			Integer i = new Integer(pr);
			// Builds "%.<n>f", so with n = 2 the value "3.14159" becomes "3.14".
			String fin = "%.";
			fin = fin + i;
			fin = fin + "f";
			String sr =String.format(fin, doubleCol);
			
			return new String(sr);
			}else
			{
				// Without a precision, Double.toString is used, so "5" becomes "5.0".
				return new String(Double.toString(doubleCol));
			}
		}catch(NumberFormatException pe){
			System.out.println("Parse exceptin : " +pe);
		}
		return null;
	}
}
