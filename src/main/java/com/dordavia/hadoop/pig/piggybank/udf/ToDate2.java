package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

/**
 * Description of Function : If UDF receives 1 argument then Input should be just date
 * string which needs to be returned. If UDF receives 3 argument then Input
 * should be <input_dtString:String , input_format:String, output_format:String>
 * output will return output in given output format.
 */

public class ToDate2 extends EvalFunc<String> {
	/**
	 * Method that will be invoke for every record.
	 * 
	 * Input passed to the UDF is of type tuple. Output of the UDF will be of
	 * type chararray.
	 * 
	 * @param input
	 *            Input of type pig tuple.
	 * @return Output of type chararray.
	 */
	@Override
	public String exec(Tuple input) throws IOException {
		int argsSize = input.size();

		// A null first field returns the literal "nulll value", and a parse failure returns "catch
		// block". Both cases therefore produce a non-null chararray.
		if (input.get(0) == null)
			return "nulll value";

		try {
			String strDate = input.get(0).toString();
			if (argsSize == 1)
				return new String(strDate);
			String input_format = input.get(1).toString();
			String output_format = input.get(2).toString();
			// Same conversion as ToDate: parse with input_format, then format with output_format,
			// using formatters built on each call.
			SimpleDateFormat sdfSource = new SimpleDateFormat(input_format);
			Date date = sdfSource.parse(strDate);

			SimpleDateFormat sdfDestination = new SimpleDateFormat(output_format);
			strDate = sdfDestination.format(date);
			return new String(strDate);
		} catch (ParseException pe) {
			System.out.println("Parse Exception : " + pe);
			return "catch block";
		}
	}
}
