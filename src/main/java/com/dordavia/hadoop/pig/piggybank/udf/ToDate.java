package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

/**
 * Description of Fuction : If UDF receives 1 argument then Input should be just date string which needs to be returned. If UDF
 * receives 3 argument then Input should be <input_dtString:String , input_format:String, output_format:String>
 * output will return output in given output format.
 */

public class ToDate extends EvalFunc<DataByteArray> {
	/**
	 * Method that will be invoke for every record.
	 * 
	 * Input passed to the UDF is of type tuple. Output of the UDF will be of type bytearray.
	 * 
	 * @param input
	 *            Input of type pig tuple.
	 * @return Output of type pig bytearray.
	 */
	@Override
	public DataByteArray exec(Tuple input) throws IOException {
		int argsSize = input.size();

		// A null first field gives null. With one argument the text is returned unchanged, and
		// with three it is reparsed and reformatted.
		if (input.get(0) == null)
			return null;

		try {
			String strDate = input.get(0).toString();
			if (argsSize == 1)
				return new DataByteArray(strDate);
			String input_format = input.get(1).toString();
			String output_format = input.get(2).toString();
			// Formatters are built on each call, so none are shared between calls. parse reads
			// from the start of the text, and text it cannot read yields null.
			SimpleDateFormat sdfSource = new SimpleDateFormat(input_format);
			Date date = sdfSource.parse(strDate);

			SimpleDateFormat sdfDestination = new SimpleDateFormat(output_format);
			strDate = sdfDestination.format(date);
			return new DataByteArray(strDate);
		} catch (ParseException pe) {
			System.out.println("Parse Exception : " + pe);
			return null;
		}
	}
}
