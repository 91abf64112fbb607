/*
 * Reformats a date-time string from one SimpleDateFormat pattern to another, also passing through
 * or blanking values by their shape. With one argument the value is returned unchanged. With three
 * arguments (value, input pattern, output pattern) the value is parsed and reformatted. A fourth
 * argument of "ts" swaps which shape is kept and which becomes null. A value that does not match
 * the input pattern is logged and gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ToDateTs extends EvalFunc<String>{
	@SuppressWarnings("deprecation")
	public String exec(Tuple input) throws IOException{
		int argsSize = input.size();
		if(input.get(0)==null) return null;
		try {

			String strDate = input.get(0).toString();

			if(argsSize == 1) {
				return new String(strDate);
			} else {
				String input_format = input.get(1).toString();
				String output_format = input.get(2).toString();
				SimpleDateFormat sdfSource = new SimpleDateFormat(input_format);
				// With four arguments only "ts" is accepted, and any other fourth value yields
				// null.
				if(argsSize == 4){
					String param = input.get(3).toString();
					if(param.equals("ts")){
						// A date-only value shaped dddd-dd-dd gives null here, while a time-only
						// dd:dd:dd value is passed through without parsing.
						if (strDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
							return null;
						}else if(strDate.matches("\\d{2}:\\d{2}:\\d{2}")) {
							return strDate;
						}else {
							// For example, "1230" with input "HHmm" and output "HH:mm" becomes
							// "12:30".
							Date date = sdfSource.parse(strDate);
							SimpleDateFormat sdfDestination = new SimpleDateFormat(output_format);
							String str = sdfDestination.format(date);
							return new String(str);
						}
					}else{
						return null;
					}
				}
				else{
					// In the three-argument form the opposite holds: date-only values pass through
					// unchanged and time-only values become null.
					if (strDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
						return strDate;
					}else if(strDate.matches("\\d{2}:\\d{2}:\\d{2}")) {
						return null;
					}else {
						Date date = sdfSource.parse(strDate);
						SimpleDateFormat sdfDestination = new SimpleDateFormat(output_format);
						String str = sdfDestination.format(date);
						return new String(str);
					}
				}
			}
		}catch(ParseException pe){
			System.out.println("Parse Exception : " +pe);
		}
		return null;
	}
}
