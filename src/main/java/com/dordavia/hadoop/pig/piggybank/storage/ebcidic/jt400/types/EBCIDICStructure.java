/*
 * Converts whole fixed-size records using an ordered array of field converters. Each field's byte
 * length advances a running offset, so the order of the array must match the record layout.
 * toBytes fills a buffer of the copybook's record size. toObjects first checks the exact record
 * length and then decodes field by field, logging failures instead of throwing.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils.EBCIDICUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.log4j.Logger;

/**
 * 
 * This class represents EBCIDIC structure. This class will be used to
 * convert EBCIDIC to POJO using JT400 API.
 *
 */
public class EBCIDICStructure {
    
    private static final Logger LOGGER = Logger.getLogger(EBCIDICStructure.class);
    
	private CopyBook copyBook;
	/**
	 * Index i matches object i in both directions.
	 */
	private EBCIDICField[] fields;
	
	public EBCIDICStructure(CopyBook copyBook, EBCIDICField[] fields){
		this.copyBook = copyBook;
		this.fields = fields;		
	}
	
	public CopyBook getCopyBook(){
		return copyBook;
	}

	public EBCIDICField getEBCIDICField(int index){
        return fields[index];
    }
	
	public EBCIDICField[] getFields(){
	    return fields;
	}
	/**
	 * Converts Objects to EBCIDIC using JT400 API.
	 * @param objects
	 * @return
	 */
	public byte[] toBytes(Object[] objects){
		// Extra objects beyond the field count are ignored; fewer objects are rejected.
		if(objects.length < fields.length){
			throw new IllegalArgumentException("Number of objects in the record are less than number of fields defined in"
					+ "the copybook. EBCIDIC data does not match with structure. objects=" + objects.length
					+";fields=" + fields.length);
		}
		// Bytes past the last field stay zero; if the field lengths add up to more than the record
		// size, the copy throws an index exception.
		byte[] bytes = new byte[copyBook.getRecordSize()];
		int offset = 0;
		for (int i = 0; i < fields.length; i++) {
			int storageLength = fields[i].getByteLength();
			// Null is written as zeros here, and the field converter is not called.
			if(objects[i] == null){
				for(int j = offset; j < (offset+storageLength); j++){
					bytes[j] = (byte) 0; //Null is mapped to low values.
				}
			} else {				
				byte[] converted = fields[i].toBytes(objects[i]);
				// Copies exactly the field's byte length from the converted array.
				System.arraycopy(converted, 0, bytes, offset, storageLength);
			}
			offset = offset + storageLength;
		}
		return bytes;
	}
	
	/**
	 * Converts EBCIDIC to objects using JT400 API.
	 * @param bytes
	 * @return
	 */
	public Object[] toObjects(byte[] bytes){
	    int recordSize = copyBook.getRecordSize();
		// Both shorter and longer records are rejected.
		if(bytes.length != recordSize){			
			throw new IllegalArgumentException("EBCIDIC data size does not match with structure. bytes="
					+ bytes.length +";storageLength=" + recordSize);
		}
		Object[] objects = new Object[fields.length];
		int offset = 0;
		for (int i = 0; i < fields.length; i++) {
			int storageLength = fields[i].getByteLength();
			// A field that fails stays null in the result; the offset still advances, so the
			// fields after it decode at their correct positions.
			try{
			    objects[i] = fields[i].toObject(bytes, offset);
			}catch(Throwable t){
			    StringBuilder sb = new StringBuilder("Error while converting ebcidic record:\n");
			    sb.append("Failed for field :").append(fields[i].getCopyBookItem()).append("\n");
			    sb.append("Record Details:\n");
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    PrintStream out = new PrintStream(baos);			     
			    EBCIDICUtils.printRecord(fields, bytes, out);
			    sb.append(new String(baos.toByteArray())).append("\n");
			    LOGGER.fatal(sb.toString(), t);
			}			
			offset = offset + storageLength;
		}
		return objects;
	}		
}
