package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;

/**
 * 
 * Base Binary data type for EBCIDIC fields implemented using 
 * JT400 API.
 *
 */
public abstract class EBCIDICBin extends EBCIDICField{
    public EBCIDICBin(CopyBookItem copyBookItem, AS400DataType as400DataType){
        super(copyBookItem, as400DataType);
    }
    
    /**
     * Skips the low and high value checks of the base class, so all-zero or all-high bytes decode
     * as numbers and never as null. A Byte or Short, which Pig has no type for, comes back as an
     * Integer.
     */
    @Override
    public Object toObject(byte[] bytes, int offset){        
        Object value = as400DataType.toObject(bytes, offset);
        return (value instanceof Byte || value instanceof Short) ? ((Number) value).intValue() : value;
    }
}
