package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;

/**
 * 
 * Binary data type for EBCIDIC fields implemented using 
 * JT400 API.
 *
 */
public class EBCIDICBin2 extends EBCIDICBin{
    /**
     * Two-byte binary wrapper. Signedness comes from the JT400 type chosen by the converter.
     */
    public EBCIDICBin2(CopyBookItem copyBookItem, AS400DataType as400DataType){
        super(copyBookItem, as400DataType);
    }    
}
