/*
 * Turns a bag's string form into a sorted, pipe-joined, quoted list. Outer braces and each
 * element's parentheses are stripped, and the elements are sorted as strings. Joining stops before
 * an element that would bring the text to 200 characters. For example, "{(b),(a)}" gives
 * "\"a|b\"". A null field gives an empty string, and any exception is logged and gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.util.Arrays;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class totest extends EvalFunc<String>{
	@SuppressWarnings("deprecation")
	public String exec(Tuple input) throws IOException{
		if(input.get(0)==null) return "";
		try {
			String strDate1 = input.get(0).toString();
			// strip the surrounding bag braces
			String strDate = strDate1.replaceAll("^\\{|\\}$", "");
	    	StringBuffer str = new StringBuffer();
				String delimiter = ",";
				// Splitting on every comma also breaks a multi-field tuple into separate items.
				String[] temp= strDate.split(delimiter);
				for(int i=0 ; i < temp.length ; i++){
					String str1 = temp[i].trim();
					temp[i] = str1.replaceAll("^\\(|\\)$", "").trim();
				}
				Arrays.sort(temp);
		  	for(int i= 0; i <= temp.length - 1; i++) {
					String a = (temp[i]);;
					int len = a.length() + str.length();
					if(len >= 200)
					break;
					else {
					str = str.append(temp[i]);
					str = str.append("|");	
					}
		  }
		 // Drops the trailing "|". If the first element alone reaches 200 characters, nothing was
		 // appended, so this throws and the catch returns null.
		 str.deleteCharAt(str.length()-1);
		 String str2 = str.toString();
		 str2="\""+str2+"\"";
		return str2;
	}catch(Exception pe){
		System.out.println("Parse Exception : "+pe);
	}
	return null;
  
	}
}
