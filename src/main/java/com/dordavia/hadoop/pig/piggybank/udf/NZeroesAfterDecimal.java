package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class NZeroesAfterDecimal extends EvalFunc<String>{

	@Override
	public String exec(Tuple input) throws IOException {
		if(input.get(0) == null){
			return null;
		}
		else{
			String ts = (String) input.get(0);
			char[] tsChar = ts.toCharArray();
			int i;
			// Drops trailing zeros after the decimal point but keeps one digit after it: "12.3400"
			// gives "12.34", "5.000" gives "5.0". A whole number such as "120", or "12.", is kept.
			if(ts.indexOf('.') == -1){
				return ts;
			}
			for(i=ts.length()-1; i>0; --i){
				if(tsChar[i] == '.'){
					ts = ts.substring(0, Math.min(i+2, ts.length()));
					return ts;
				}
				else if(tsChar[i] != '0'){
					ts = ts.substring(0, i+1);
					return ts;
				}
			}
			return ts;
		}
	}
}
