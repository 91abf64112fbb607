/*
 * Joins one key against a delimited reference file held in memory, as the body of a Pig UDF. The
 * first exec call reads its settings from argument positions 1 to 7, checks them in position
 * order, and loads every line of the file into a sorted map keyed by the join column. Later calls
 * only look up argument 0 and build an output tuple from the matching line. The settings and the
 * map are instance state set once, so setting arguments on later calls are ignored. outputSchema
 * checks argument types at plan time and names the single tuple result.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.apache.pig.impl.logicalLayer.schema.Schema.FieldSchema;
import org.apache.pig.impl.util.UDFContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class REFERENCE_JOINHelper {
	private static final String TUPLE_PREFIX = "tuple_";
	private static final String SCHEMA_FIELDS_SEPERATOR = ",";
	private static final Logger LOG = LoggerFactory.getLogger(REFERENCE_JOINHelper.class);
	/**
	 * Used when the delimiter argument is absent or empty.
	 */
	private static final String FIELD_DELIMITER_CONTROL_A = "\001";
	
	private Path referenceFilePath;
	
	/**
	 * Column of the join key in each reference line; stays 0 when no join field is named. When no
	 * output schema is given, the same column is dropped from the result.
	 */
	private int joinFieldIndexInSchema =0 ;
	/**
	 * For each output-schema field, the reference-line column it copies; set only by
	 * validateOutputSchema.
	 */
	private int[] otherFieldIndexesInSchema;
	private String fieldDelimiter= FIELD_DELIMITER_CONTROL_A;
	private Schema inputSchema ;
	private Schema outputSchema ;
	/**
	 * Trims the lookup key taken from argument 0 before the map lookup.
	 */
	private boolean trimReferenceJoinKey =true;
	/**
	 * Trims keys read from the file. It stays false when argument 7 is absent, but an empty
	 * argument 7 turns it on, because validateTrimJoinKey defaults to true.
	 */
	private boolean trimInMemoryJoinKey=false;
	/**
	 * Maps each join key to all fields of its reference line. A later line with the same key
	 * replaces an earlier one, because put overwrites.
	 */
	private Map<String ,List<String>> inMemoryTable = new TreeMap<String , List<String>>();

	private static final int ONE = 1;
	private static final String EMPTY_STRING = "";
	
	/*
	 * Validate join key should be present in input schema.If not throw error. 
	 * input provided is an input column in which join to be performed  
	 */
	private FieldSchema validateJoinField(String joinField) {
		// A null or blank join field leaves the key in column 0. The returned field schema is not
		// used by exec.
		if(joinField == null || EMPTY_STRING.equals(joinField.trim())){
			this.joinFieldIndexInSchema =0 ;
			return null;
		}
		if(inputSchema ==null){
			String msg = String.format("Invalid input. If join Field value [ %s ] is not empty then input schema must be specified. Input schema found to be [ %s ]", joinField ,inputSchema);
			LOG.error(msg);
			throw new IllegalArgumentException(msg);
		}
		joinField = joinField.trim();
		List<FieldSchema> fields = inputSchema.getFields();
		boolean joinFieldPresentInInputSchema = false;
		int index = 0;
		// The first matching alias wins, so a duplicate name resolves to the earlier column.
		// Example: schema "id,name,city" with join field "city" gives index 2.
		for (FieldSchema fieldSchema : fields) {
			if(joinField.equals(fieldSchema.alias)){
				joinFieldPresentInInputSchema=true;
				joinFieldIndexInSchema = index;
				break;
			}
			index++;
		}
		
		if(!joinFieldPresentInInputSchema){
			String msg = String.format("Invalid input. Join Field [ %s ] is not present in input schema [ %s ]", joinField ,inputSchema);
			LOG.error(msg);
			throw new IllegalArgumentException(msg);
		}
		
		return new FieldSchema(joinField, DataType.CHARARRAY);
	}
	
	private Path validateReferenceFilePath(String referenceFilePath) {
		Configuration jobConf = UDFContext.getUDFContext().getJobConf();
		Path tempReferenceFilePath = new Path(referenceFilePath);
		boolean exists;
		try {
			// The path's own filesystem, as prepareInMemoryTable reads it.
			exists = tempReferenceFilePath.getFileSystem(jobConf).exists(tempReferenceFilePath);
		} catch (IOException e) {
			String message = String.format("Error while checking if the reference file path [ %s ] exists.",referenceFilePath);
			LOG.error(message,e);
			throw new RuntimeException(message, e);
		}  
		
		if(exists){
			return tempReferenceFilePath;
		}
		String message = String.format("Reference file path [ %s ] does not exists.",referenceFilePath);
		LOG.error(message);
		throw new IllegalArgumentException(message);
	}
	
	//Checks whether the string is a single java char like \001 \n etc 
	private boolean isSingleCharString(String str) {
		if(str.length() == ONE){
			return true;
		}
		
		return false;
	}
	
	private String validateFieldDelimiter(String fieldDelimiter) {
		if(fieldDelimiter == null || EMPTY_STRING.equals(fieldDelimiter)){
			return FIELD_DELIMITER_CONTROL_A;
		}
		// Length counts Java chars, so a real tab character passes, while the two-character text
		// backslash-t is rejected.
		if(isSingleCharString(fieldDelimiter)){
			return fieldDelimiter;
		}
		
		String message = String.format("Field delimiter has to be made of single java character. But input was [ %s ] which contains [ %d ] characters.",fieldDelimiter,fieldDelimiter.length());
		LOG.error(message);
		throw new RuntimeException(message);
	}

	/*
	 * Parses a trim flag; defaults to true when none is given
	 */
	private boolean validateTrimJoinKey(String trimJoinKey) {
		if(trimJoinKey == null || EMPTY_STRING.equals(trimJoinKey) ){
			return true;
		}
		// Boolean.valueOf is true only for "true" in any letter case, so values such as "yes" or
		// "1" turn trimming off.
		return Boolean.valueOf(trimJoinKey.trim());
	}

	/*
	 * Convert input schema to a list on Schema
	 */
	private Schema validateInputSchema(String inputSchemaString) {
		Schema inputSchema = convertToSchema(inputSchemaString);
		return inputSchema;
	}
	
	private Schema convertToSchema(String commaSeperatedFields) {
		if(commaSeperatedFields == null || EMPTY_STRING.equals(commaSeperatedFields.trim()) ){
			return null;
		}
		// String.split drops trailing empty pieces, so "a,b," gives two fields without error,
		// while "a,,b" fails below.
		String[] fields = commaSeperatedFields.split(SCHEMA_FIELDS_SEPERATOR);
		Schema schema = new Schema();
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i].trim(); 
			if(EMPTY_STRING.equals(field)){
				String msg = "Empty field name passed in the schema.";
				LOG.error(msg);
				throw new IllegalArgumentException(msg);
			}
			schema.add(new FieldSchema(field, DataType.CHARARRAY));
		}
		return schema;
	}
	
	/*
	 * Returns the output schema and records the input index of each of its fields
	 */
	private Schema validateOutputSchema(String outputSchemaString) {
		Schema outputSchema = convertToSchema(outputSchemaString);
		
		if(outputSchema == null){
			return null;
		}
		
		// Depends on the input schema set from argument 2, which the position-ordered loop in exec
		// handles before argument 5.
		List<FieldSchema> inputSchemaFields = this.inputSchema.getFields();
		List<FieldSchema> outputSchemaFields = outputSchema.getFields();
		
		otherFieldIndexesInSchema =  new int [outputSchema.size()];
		int tempIndex = 0;
		for (FieldSchema outputSchemaField : outputSchemaFields) {
			boolean outputSchemaFieldFoundInInputSchema = false;
			int tempOtherFieldIndex = 0; 
			for (FieldSchema inputSchemaField : inputSchemaFields) {
				if(outputSchemaField.alias.equals(inputSchemaField.alias)){
					outputSchemaFieldFoundInInputSchema = true;
					// Example: input "id,name,city" with output "city,id" gives [2, 0].
					otherFieldIndexesInSchema[tempIndex]= tempOtherFieldIndex;
					tempIndex++;
					break;
				}
				
				tempOtherFieldIndex++;
			}
			
			if(!outputSchemaFieldFoundInInputSchema){
				String msg = String.format("Invalid input. Output schema field [ %s ] is not present in input schema [ %s ]", outputSchemaField ,this.inputSchema);
				LOG.error(msg);
				throw new IllegalArgumentException(msg);
			}
		}
		
		return outputSchema;
	}

	/*
	 * 1. Validate the inputs provided to the UDF
	 * 2. Prepare referenceInMemory table.
	 * 3. Emit joined tuple
	 */
	public Tuple exec(Tuple input) throws IOException {
		// With no key, this returns before setup, so setup waits for the first call that has a
		// non-null key.
		if (input.size()== 0 || input.get(0) == null) {
			return null;
		}
		// Setup runs while no reference path is set. Position order matters: cases 3 and 5 read
		// the input schema set in case 2.
		if(referenceFilePath ==null){
			List<Object> fieldObjects = input.getAll();
			int index = 0;
			for (Object object : fieldObjects) {
				switch (index) {
				case 1:
					this.referenceFilePath = validateReferenceFilePath(objectToString(object));
					break;
				case 2:
					this.inputSchema = validateInputSchema(objectToString(object));
					break;
				case 3:
					validateJoinField(objectToString(object));
					break;
				case 4:
					this.fieldDelimiter = validateFieldDelimiter(objectToString(object));
					break;
				case 5:
					this.outputSchema = validateOutputSchema(objectToString(object));
					break;
					
				case 6:
					this.trimReferenceJoinKey = validateTrimJoinKey(objectToString(object));
					break;
				case 7:
					this.trimInMemoryJoinKey  = validateTrimJoinKey(objectToString(object));
					break;
				default:
					break;
				}// end switch
				index ++;
				
			}// end for loop
			// Loaded after all settings, because the load uses the delimiter, the join column and
			// the file-key trim flag.
			prepareInMemoryTable();
		}
		
		String joinFieldKey = objectToString(input.get(0));
		// This flag trims only the lookup key. With the defaults, a file key " 7" does not match
		// the input "7", because file keys stay untrimmed.
		Tuple output = referenceJoin(trimReferenceJoinKey ? joinFieldKey.trim() : joinFieldKey);
		return output;
		
	}

	/*
	 * 
	 * If reference table have the value of join field from input 
	 * then join the reference data to input
	 */
	private Tuple referenceJoin(String joinFieldKey) {
		List<String> referenceOutput = inMemoryTable.get(joinFieldKey);
		// On a miss the result is null without an output schema, or else a tuple of all nulls with
		// the output schema's width.
		if(referenceOutput== null || referenceOutput.size() == 0){
			if(outputSchema == null){
				return null;
			} else {
				return TupleFactory.getInstance().newTuple(outputSchema.size());
			}
		}
		if(outputSchema==null){
			// Copies the list so that removing the join column by position leaves the stored line
			// intact. Example: line "7,Bob,Paris" keyed on column 0 gives ("Bob", "Paris").
			List<String> output= new ArrayList<String>(referenceOutput);
			output.remove(joinFieldIndexInSchema);
			Tuple newTuple = TupleFactory.getInstance().newTuple(output);
			return newTuple;
		}
		Tuple newTuple = TupleFactory.getInstance().newTuple(outputSchema.size());
		for (int i = 0; i < this.otherFieldIndexesInSchema.length ; i++) {
			try {
				// A line can be shorter than the input schema, because split drops trailing empty
				// fields; such columns become null. Example: indexes [2, 0] on line "7\001Bob"
				// give (null, "7").
				if(otherFieldIndexesInSchema[i] >= referenceOutput.size()){
					newTuple.set(i, null);
				} else {
					newTuple.set(i, referenceOutput.get(otherFieldIndexesInSchema[i]));
				}
				
			} catch (ExecException e) {
				throw new RuntimeException(e);
			}
		}
		
		return newTuple;
	}

	private void prepareInMemoryTable() {
		FSDataInputStream inputStream = null;
		
		try {
			Configuration jobConf = UDFContext.getUDFContext().getJobConf();
			FileSystem fileSystem = referenceFilePath.getFileSystem(jobConf);
			inputStream = fileSystem.open(referenceFilePath);
			// Uses the platform default charset; readLine strips the line terminator.
			BufferedReader newLineReader = new BufferedReader(new InputStreamReader(inputStream));
			String line =newLineReader.readLine() ;
			// Quoting makes a delimiter such as "|" or "." split literally instead of acting as a
			// regex.
			String delimiter = Pattern.quote(this.fieldDelimiter);
			while(line!=null){
				String[] fields = line.split(delimiter);
				String key = fields[joinFieldIndexInSchema];
				if(trimInMemoryJoinKey){
					key = key.trim();
				} 
				List<String> otherFields = new ArrayList<String>();
				for (int i = 0; i < fields.length ; i++) {
					otherFields.add(fields[i]);
				}
				// The stored list keeps the key column as read, even when the map key was trimmed.
				inMemoryTable.put(key, otherFields);
				line = newLineReader.readLine();
			}
			
		} catch (IOException e) {
			String message = String.format("Error while reading reference file [ %s ].",referenceFilePath);
			LOG.error(message,e);
			throw new RuntimeException(message, e);
		} finally {
			// Closing the underlying stream also releases the reader. A failed close is only
			// logged, so the loaded table is kept.
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e1) {
					String msg = String.format("Error while closing input stream to reference file [ %s ].",referenceFilePath);
					LOG.error(msg,e1);
				}
			}
		}
		
	}

	private String objectToString(Object object) {
		return (object == null) ? null : object.toString();
	}

	/*
	 * Generate the output schema
	 * 
	 */
	public Schema outputSchema(Schema input) {
		List<FieldSchema> fields = input.getFields();
		// At least the key and the reference path are required.
		if(fields.size()<2){
			String message = "Invalid Usage.  Atleast 2 arguments are needed for this UDF. See the UDF document for usage.";
			throw new RuntimeException(message);
		}
		
		for(int i = 0; i< fields.size();i++){
			FieldSchema fieldSchema = fields.get(i);
			if(fieldSchema.type != DataType.CHARARRAY && fieldSchema.type != DataType.BYTEARRAY){
				String message = String.format("Expected data type for argument at index %d is chararray or bytearray but found %s", i ,DataType.findTypeName(fieldSchema.type));
				throw new RuntimeException(message);
			}
		}
		
		// Example: a first argument with alias "id" gives the field "tuple_id".
		return new Schema(new FieldSchema(TUPLE_PREFIX+ fields.get(0).alias , DataType.TUPLE));
	}

}
