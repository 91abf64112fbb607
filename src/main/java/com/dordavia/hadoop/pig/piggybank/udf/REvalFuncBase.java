package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.TwoTupleIterator.Listener;
import com.dordavia.hadoop.pig.piggybank.udf.util.PiggyBankUtils;
import com.dordavia.hadoop.pig.piggybank.udf.util.SchemaSerDe;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.pig.EvalFunc;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;
import org.apache.pig.impl.logicalLayer.FrontendException;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.apache.pig.impl.logicalLayer.schema.Schema.FieldSchema;
import org.apache.pig.impl.util.UDFContext;

@SuppressWarnings("rawtypes")
abstract class REvalFuncBase extends EvalFunc<Tuple> {
	protected Schema outputSchema ; 

	public REvalFuncBase(){
		initialize();
	}
	
	/*
	 * Initializing of output schema takes place in 2 ways
	 * for UDFS which are directly used in the GroupBy operator
	 * outputSchema is initialized when the 'outputSchema' is called by the pig framework
	 * for UDFs which are used with combine optimizer , Aggregate Interface, 
	 * outputSchema is called multiple times and those calls happens 
	 * in different JVMs. Take care of this part . Had to leverage hadoop jobConf to pass Serialized Schema around
	 * 
	 */
	private void initialize() {
		if(outputSchema == null){
			Properties udfProperties = UDFContext.getUDFContext().getUDFProperties(getParentUDFClass());
			String serializedSchema = udfProperties.getProperty(SchemaSerDe.CONF_DP_OUTPUT_SCHEMA);
			if(serializedSchema!= null){
				outputSchema=	new SchemaSerDe().deserialize(serializedSchema);	
			}
		}
	}

	protected byte mapOutputDataType(byte inputDataType) {
		return inputDataType;
	}

	/**
	 * Uses the fields of argument 0, the bag, which Pig 0.17 gives as one tuple holding them. Each
	 * output alias is the simple class name plus "_" plus the field alias, e.g. RMAX over price
	 * gives "RMAX_price".
	 */
	protected Schema generateOutputSchema(Schema inputSchema) {
		Schema outputSchema = new Schema();
		List<FieldSchema> inputSchemaFields;
		try {
			inputSchemaFields = inputSchema.getField(0).schema.getField(0).schema.getFields();
		} catch (FrontendException e) {
			throw new RuntimeException(e);
		}
		SchemaSerDe serializer = new SchemaSerDe();
		int inputSchemaFieldsSize= inputSchemaFields.size();
		for (int i = 0; i < inputSchemaFieldsSize ; i++) {
			FieldSchema fieldSchema = inputSchemaFields.get(i);
			byte resultType = mapOutputDataType(fieldSchema.type);
			String outputAliasName = this.getClass().getSimpleName()+"_"+fieldSchema.alias;
			boolean isLastField = (i == inputSchemaFieldsSize - 1);
			serializer.add(outputAliasName, DataType.findTypeName(resultType),isLastField);
			outputSchema.add(new FieldSchema(outputAliasName, resultType));
		}
		
		//Setting up serializedSchema in UDF context at the time of client side initialization 
		Properties udfProperties = UDFContext.getUDFContext().getUDFProperties(getClass());
		udfProperties.setProperty(SchemaSerDe.CONF_DP_OUTPUT_SCHEMA, serializer.serialize());
		
		return outputSchema;
	}

	protected abstract Listener getListener();

	protected abstract Class<? extends REvalFuncBase> getParentUDFClass();

	
	/**
	 * Null tuples and tuples without fields are skipped; null fields go to the listener. If every
	 * tuple is skipped, the result is null.
	 */
	public Tuple process(Tuple input ,boolean inputTupleContainsAccumulatedValue,Object...args) throws ExecException, FrontendException {
		DataBag values;
		try {
			values = (DataBag) input.get(0);
		} catch (ExecException e) {
			throw new RuntimeException(e);
		}
		Tuple currentCountTuple = null;
		
		TwoTupleIterator iterator = new TwoTupleIterator(this.outputSchema, getListener(),inputTupleContainsAccumulatedValue,args);
		boolean sawNonNull = false;
		for (Iterator iterator2 = values.iterator(); iterator2.hasNext();) {
			Tuple newTuple = (Tuple) iterator2.next();
			
			if(newTuple == null || PiggyBankUtils.isEmptyTuple(newTuple)){
				continue;
			}
			
			sawNonNull = true;
			if(currentCountTuple == null){
				// Input that is already accumulated uses the first non-empty tuple as the starting
				// value. Raw input instead starts from an all-null tuple of the output width, so
				// outputSchema must be set.
				if(inputTupleContainsAccumulatedValue){
					currentCountTuple = newTuple;
					continue;
				}
				currentCountTuple =TupleFactory.getInstance().newTuple(this.outputSchema.size());
				
			}
			
			iterator.initialize(currentCountTuple,newTuple);
			iterator.iterate();
			currentCountTuple =  iterator.getResultTuple();	
		}
		
		if(sawNonNull){
			return currentCountTuple;
		}  
		
		
		return null;
	}

	/**
	 * Computed on the first call and cached after that. Later calls ignore their input schema.
	 * Pig takes one field from it: a tuple holding the output columns.
	 */
	public Schema outputSchema(Schema input) {
		if(this.outputSchema == null){
			this.outputSchema = generateOutputSchema(input);	
		}
		try {
			return new Schema(new FieldSchema(getClass().getSimpleName(), this.outputSchema, DataType.TUPLE));
		} catch (FrontendException e) {
			throw new RuntimeException(e);
		}
	}

}
