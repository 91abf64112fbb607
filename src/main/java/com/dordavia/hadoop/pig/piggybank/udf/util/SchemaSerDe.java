package com.dordavia.hadoop.pig.piggybank.udf.util;

import java.io.StringWriter;
import java.util.Map;

import org.apache.pig.data.DataType;
import org.apache.pig.impl.logicalLayer.schema.Schema;

/**
 * Builds a schema as text of the form alias:type,alias:type and reads such text back into a Pig
 * Schema.
 */
public class SchemaSerDe {
	public static final String CONF_DP_OUTPUT_SCHEMA = "serialized.output.schema";
	private static final String FIELD_SEPERATOR =",";
	private static final String ALIAS_TYPE_SEPERATOR = ":";

	/** Holds the serialized schema string */
	private StringWriter serializedSchema;

	/** Holds data typename-to-type mapping */
	private Map<String, Byte> dataTypeNameToTypeMap;

	public SchemaSerDe() {
		serializedSchema = new StringWriter();
		dataTypeNameToTypeMap = DataType.genNameToTypeMap();
		// Adds INT as another name for the INTEGER type code, so both spellings are found.
		dataTypeNameToTypeMap.put("INT", dataTypeNameToTypeMap.get("INTEGER"));
	}

	/**
	 * Adds a field to the natural serialized schema.
	 * 
	 * @param fieldAlias
	 * @param fieldType
	 * @param lastField
	 */
	public void add(String fieldAlias, String fieldType, boolean lastField) {
		// Only the final field may pass lastField as true. For example, add("a","int",false) and
		// then add("b","chararray",true) give a:int,b:chararray.
		serializedSchema.append(fieldAlias).append(ALIAS_TYPE_SEPERATOR)
				.append(fieldType).append((lastField)?"":FIELD_SEPERATOR);
	}

	/**
	 * Returns the serialized schema String.
	 * 
	 * @return
	 */
	public String serialize() {
		return serializedSchema.toString();
	}

	/**
	 * Returns the equivalent {@link Schema} representation for the given
	 * serialized schema string.
	 * 
	 * @param serializedSchema
	 * @return
	 */
	public Schema deserialize(String serializedSchema) {
		Schema schema = new Schema();
		String[] fields =  serializedSchema.split(FIELD_SEPERATOR);
		for(int i=0;i< fields.length;i++){
			String [] aliasAndType= fields[i].split(ALIAS_TYPE_SEPERATOR);
			// Type names are upper-cased before lookup, so int and INT match. Aliases and types
			// must not contain a comma or colon.
			schema.add(new Schema.FieldSchema(aliasAndType[0],dataTypeNameToTypeMap.get(aliasAndType[1].toUpperCase()).byteValue()));
		}

		return schema;
	}

		
}
