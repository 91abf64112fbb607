package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.text.DecimalFormat;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

//Class to insert decimal place in a floating point number which is represented as a string,e.g. if we pass 3 we will
//get the output as 0.03 while if we pass 23 we will get 0.23
public class FormatNumber extends EvalFunc<String>{

	DecimalFormat  df = new DecimalFormat("0.00"); 
	@Override
	public String exec(Tuple input) throws IOException {
		if (input.get(0) == null) {
			return ("0.00");
		}
		if (input.get(0).equals("")) {
			return ("0.00");
		}

		try {
			// The value is divided by 100 and shown with two decimals, e.g. "3" gives "0.03" and
			// "-1234" gives "-12.34". Unparsable input is returned unchanged.
			Long inNum = Long.parseLong(input.get(0).toString());
			if (Math.abs(inNum) < 10)
				if (inNum == 0)
					return ("0.00");
				else
				    return df.format(inNum/100.0);
			else
				return df.format(inNum/100.0);
		}

		catch (Exception e) {
			System.out.println(e.getMessage());
			return input.get(0).toString();

		}
	}
}
