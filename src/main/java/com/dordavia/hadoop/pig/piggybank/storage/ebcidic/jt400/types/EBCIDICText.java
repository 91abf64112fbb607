/*
 * Decodes alphanumeric fields through their JT400 text type and returns null when the field's
 * bytes are all low or all high values; encoding is inherited from EBCIDICField.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils.EBCIDICUtils;

/**
 * 
 * Alphanumeric data type for EBCIDIC data fields implemented using 
 * JT400 API.
 *
 */
public class EBCIDICText extends EBCIDICField{
    public EBCIDICText(CopyBookItem copyBookItem, AS400DataType as400DataType){
        super(copyBookItem, as400DataType);
    }
    
    /**
     * For example, a 5-byte field of all zero bytes decodes to null rather than to a 5-character
     * string.
     */
    @Override
    public Object toObject(byte[] bytes, int offset){
        int byteLength = getByteLength();
        if(EBCIDICUtils.isLowValue(byteLength, bytes, offset) || EBCIDICUtils.isHighValue(byteLength, bytes, offset)){
            return null;
        } else {
            return as400DataType.toObject(bytes, offset);                
        }
    }
}
