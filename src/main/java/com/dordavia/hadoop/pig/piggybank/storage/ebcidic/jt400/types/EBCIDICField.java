package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils.EBCIDICUtils;

/**
 * 
 * Base class for EBCIDIC fields implemented using JT400 API.
 *
 */
public abstract class EBCIDICField {
	protected CopyBookItem copyBookItem;
	/**
	 * Its byte length fixes how many bytes this field occupies in the record.
	 */
	protected AS400DataType as400DataType; //Used AS400DataType interface provided by JT400 API.
	
	public EBCIDICField(CopyBookItem copyBookItem, AS400DataType as400DataType){
		this.copyBookItem = copyBookItem;
		this.as400DataType = as400DataType;
	}

	/**
	 * Returns the length of the field in bytes
	 * @return
	 */
	public int getByteLength(){		
		return as400DataType.getByteLength();
	}
	
	/**
	 * Returns the CopyBookItem associated with this field.
	 * @return
	 */
	public CopyBookItem getCopyBookItem(){
	    return copyBookItem;
	}
	/**
	 * Converts a object to EBCIDIC byte array
	 * @param obj
	 * @return
	 */
	public byte[] toBytes(Object obj){
		byte[] bytes = null;
		// Null input, and input that converts to null such as a blank packed decimal string, both
		// become low values of the field's length.
		if(obj == null){
			bytes = EBCIDICUtils.toLowValue(getByteLength());
		} else {
			Object convertedObj = EBCIDICDataType.toObject(obj, as400DataType.getJavaType());
			if(convertedObj == null){
				bytes = EBCIDICUtils.toLowValue(getByteLength());
			} else {
				bytes = as400DataType.toBytes(convertedObj);
			}
		}
		return bytes;
	}
	
	/**
	 * Converts given bytes to Object.
	 * @param bytes
	 * @param offset
	 * @return
	 */
	public Object toObject(byte[] bytes, int offset){
		// A field whose bytes are all low or all high values reads as null.
		int byteLength = getByteLength();
		if(EBCIDICUtils.isLowValue(byteLength, bytes, offset) || EBCIDICUtils.isHighValue(byteLength, bytes, offset)){
			return null;
		} else {
			return as400DataType.toObject(bytes, offset);	
		}		
	}
}
