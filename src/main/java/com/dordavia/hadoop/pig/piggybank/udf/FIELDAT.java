package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.util.PiggyBankUtils;

import java.io.IOException;
import java.util.List;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** takes tuple and index as input and outputs the field corresponding to the index in the tuple  
 *  Input: Tuple(bytearray), Index(integer)
 *  Output: Element in the tuple at index given by Index
 */
public class FIELDAT extends EvalFunc<DataByteArray> {
	
	private enum Warning{FIELDAT_EMPTY_INPUT};
	private static final Logger LOG = LoggerFactory.getLogger(FIELDAT.class);
	@Override
	public DataByteArray exec(Tuple input) throws IOException {
		// A null or empty tuple raises a Pig warning and a log entry and yields null rather than
		// failing.
		if(PiggyBankUtils.isNullOrEmptyTuple(input)){
			String message = String.format("input tuple passed to the %s UDF is empty", FIELDAT.class.getName());
			getPigLogger().warn(this, message, Warning.FIELDAT_EMPTY_INPUT);
			LOG.warn(message);
			return null;
		}
		Object firstObject = input.get(0);
		if(PiggyBankUtils.isNull(firstObject)){
			return null;
		}
		if(PiggyBankUtils.isTuple(firstObject)){
			Tuple tuple = (Tuple) firstObject;
			Object secondObject = input.get(1);
			// The index may be an int, long, bytearray or chararray; each is converted to long
			// below.
			if(!PiggyBankUtils.isInteger(secondObject) && !PiggyBankUtils.isLong(secondObject) && !PiggyBankUtils.isDataByteArray(secondObject) && !PiggyBankUtils.isString(secondObject)){
				//unknown type Index. Returning null is the only option
				return null;
			}
			long index = PiggyBankUtils.toLong(secondObject);
			// The bounds check runs on the long before the cast to int, so only indexes within the
			// tuple size are cast.
			if(index >= tuple.size() || index < 0){
				String message = String.format("index in the tuple is [%d]. tuple size [%d]",index,tuple.size());
				LOG.error(message);
				//error in the index.so cannot find any element at this index
				//Returning null is the option
				return null;
			}
			Object fieldAtGivenIndex = tuple.get((int)index);
			// The field is serialized to bytes whatever its type, so the caller always receives a
			// bytearray.
			byte[] bytes = DataType.toBytes(fieldAtGivenIndex);
			return new DataByteArray(bytes);
			
		}else{
			// Unlike a bad index, a first field that is not a tuple fails the job instead of
			// returning null.
			String message = String.format("first field passed as a input to the UDF is [ %s ], but UDF expects a tuple",firstObject.getClass());
			LOG.warn(message);
			//first object is not a tuple. Throw the runtime exception saying that invalid input is passed
			throw new RuntimeException(message);
		}
	}
	
	@Override
	public Schema outputSchema(Schema input){
		//validate the input here
		
		List<Schema.FieldSchema> fields = input.getFields();
		// Pig calls this while planning, so wrong argument counts or types fail before any row is
		// processed.
		if(fields.size() < 2){
			String message = new StringBuilder("Invalid Usage. ").
					append(FIELDAT.class.getName()).
					append(" UDF requires 2 parameters. ").
					append("First parameter is tuple and second parameter is index of the field in the tuple.").toString();
			throw new RuntimeException(message);
		}
		//At index 0 i.e. first field, it is expected to have tuple
		//If any other type found, throw the exception with the proper error message
		final Schema.FieldSchema tupleFieldSchema = fields.get(0);
		if(tupleFieldSchema.type != DataType.TUPLE){
			String message = String.format("Expected data type for argument at index 1 is tuple but found %s",DataType.findTypeName(tupleFieldSchema.type));
			throw new RuntimeException(message);
		}
		//At index 1 i.e. second field, it is expected to have index of the field in the tuple
		//It is expected to be of integer, long, chararray or bytearray type. i.e. with these datatypes 
		//index can be extracted
		final Schema.FieldSchema indexFieldSchema = fields.get(1);
		if(indexFieldSchema.type != DataType.INTEGER && indexFieldSchema.type != DataType.LONG && indexFieldSchema.type != DataType.CHARARRAY && indexFieldSchema.type != DataType.BYTEARRAY){
			String message = String.format("Expected data type for argument at index 1 is integer but found %s",DataType.findTypeName(indexFieldSchema.type));
			throw new RuntimeException(message);
		}
		
		//output datatype is bytearray
		return new Schema(new Schema.FieldSchema(null, DataType.BYTEARRAY));
	}
}
