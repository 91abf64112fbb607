package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;

/**
 * 
 * Binary data type for EBCIDIC fields implemented using 
 * JT400 API.
 *
 */
public class EBCIDICBin4 extends EBCIDICBin{
    
    /**
     * Four-byte integer wrapper, chosen only when the copybook scale is zero.
     */
    public EBCIDICBin4(CopyBookItem copyBookItem, AS400DataType as400DataType){
        super(copyBookItem, as400DataType);
    }
}
