package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reparses a date-time string with a source pattern and writes it out with a target pattern.
 */
public class FORMAT_DATETIME extends EvalFunc<DataByteArray>{

	private static final char MICROSECOND_SEPERATOR = '.';

	/**
	 * One separator character plus six digits, counted from the last period to the end of the
	 * input.
	 */
	private static final int SIZE_OF_MICROSECONDS_FORMAT = 7;
	private static final String MICROSECONDS_FORMAT = ".SSSSSS";
	private enum FORMAT_DATETIMEWarning{TRIMX_EMPTY_INPUT};
	private static final Logger LOG = LoggerFactory.getLogger(FORMAT_DATETIME.class);
	private static final String DEFAULT_SOURCE_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final String DEFAULT_TARGET_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	private SimpleDateFormat sourceDateTimeFormat;
	private SimpleDateFormat targetDateTimeFormat;
	private String sourceDateTimeFormatString;
	private String targetDateTimeFormatString;
	private boolean sourceFormatContainsMicroSeconds;

	public FORMAT_DATETIME(){
		this(DEFAULT_SOURCE_DATETIME_FORMAT);
	}
	
	public FORMAT_DATETIME(String sourceDateTimeFormat){
		this(sourceDateTimeFormat, DEFAULT_TARGET_DATETIME_FORMAT);
	}
	
	/**
	 * Constructor that takes formats to be applied while parsing and formatting time stamp
	 * @param sourceDateTimeFormat - DateTime format to be used to parse DateTime
	 * @param targetDateTimeFormat - DateTime format to be used to format DateTime
	 */
	public FORMAT_DATETIME(String sourceDateTimeFormat, String targetDateTimeFormat){
		this.sourceDateTimeFormatString = sourceDateTimeFormat;
		// Microsecond handling applies only when the source pattern ends in ".SSSSSS".
		if(sourceDateTimeFormat.endsWith(MICROSECONDS_FORMAT)){
			sourceFormatContainsMicroSeconds = true;
		}
		this.targetDateTimeFormatString = targetDateTimeFormat;
		// SimpleDateFormat is not thread-safe, so these instances must not be shared across
		// threads.
		this.sourceDateTimeFormat = new SimpleDateFormat(sourceDateTimeFormat);
		this.targetDateTimeFormat = new SimpleDateFormat(targetDateTimeFormat);
	}
	
	@Override
	public DataByteArray exec(Tuple input) throws IOException {
		if(input.size() == 0){
			getPigLogger().warn(this, "input tuple passed to the UDF is empty", FORMAT_DATETIMEWarning.TRIMX_EMPTY_INPUT );
			LOG.warn("input tuple passed to the UDF is empty");
			return null;
		}
		
		Object object = input.get(0);
		if(object == null){
			return null;
		}
		if(object instanceof DataByteArray){
			//convert in to string
			object = object.toString();
		}
		String inputDateField = (String)object;
		try{
			if(sourceFormatContainsMicroSeconds){
				//check for micro seconds format i.e. SSSSSS
				String trimmedInputDateField = inputDateField.trim();
				// The input is cut to three fraction digits so SimpleDateFormat reads them as
				// milliseconds, e.g. ".123456" becomes ".123".
				int lastIndexOfPeriod = trimmedInputDateField.lastIndexOf(MICROSECOND_SEPERATOR);
				if(trimmedInputDateField.length() - lastIndexOfPeriod != SIZE_OF_MICROSECONDS_FORMAT){
					//input field does not have micro second format i.e. SSSSSS after MICROSECOND_SEPERATOR
					throw new RuntimeException(String.format("input field %s does not have source data format %s",trimmedInputDateField, sourceDateTimeFormatString));
				}
				//we have valid micro second format. Keep only the first three digits after the period
				inputDateField = trimmedInputDateField.substring(0, lastIndexOfPeriod+4);
			}
			// The input is trimmed first, so surrounding spaces are accepted.
			Date date = sourceDateTimeFormat.parse(inputDateField.trim());
			String result = targetDateTimeFormat.format(date);
			return new DataByteArray(result);
		}catch (ParseException pe) {
			String message = String.format("Error while parsing input date %s with source data format as %s and target date format as %s",inputDateField,sourceDateTimeFormatString,targetDateTimeFormatString);					
			LOG.warn(message, pe);
		}catch (RuntimeException pe) {
			//we need to catch run time exceptions as well to avoid pig failure
			String message = String.format("Error while parsing input date %s with source data format as %s and target date format as %s",inputDateField,sourceDateTimeFormatString,targetDateTimeFormatString);					
			LOG.warn(message, pe);
		}
		// On a parse failure the input is returned as text rather than null, so bad rows pass
		// through unchanged.
		if(object instanceof DataByteArray){
			return (DataByteArray)object;
		}
		return new DataByteArray(object.toString());
	}
	
	@Override
	public Schema outputSchema(Schema input){
		List<Schema.FieldSchema> fields = input.getFields();
		if(fields.size() == 0){
			String message = "Invalid Usage No arguments are passed to UDF.";
			throw new RuntimeException(message);
		}
		//At max first three inputs need to be validated
		int size = fields.size() > 3 ? 3 : fields.size();
		for(int i=0;i<size;i++){
			final Schema.FieldSchema fieldSchema = fields.get(i);
			if(fieldSchema.type != DataType.CHARARRAY && fieldSchema.type != DataType.BYTEARRAY){
				String message = String.format("Expected data type for argument at index 1 is chararray or bytearray but found %s",DataType.findTypeName(fieldSchema.type));
				throw new RuntimeException(message);
			}
		}
		//output has the alias of the first argument and is a bytearray, as exec returns
		return new Schema(new Schema.FieldSchema(fields.get(0).alias, DataType.BYTEARRAY));
	}
}
