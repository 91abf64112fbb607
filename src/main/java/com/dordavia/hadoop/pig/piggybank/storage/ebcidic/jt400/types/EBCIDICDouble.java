package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;

/**
 * 
 * Floating Point data type for EBCIDIC fields implemented using 
 * JT400 API.
 *
 */
public class EBCIDICDouble extends EBCIDICFloat{
    /**
     * Eight-byte float wrapper, chosen for scaled eight-byte binary items. Inherits all behaviour
     * from EBCIDICFloat.
     */
    public EBCIDICDouble(CopyBookItem copyBookItem, AS400DataType as400DataType){
        super(copyBookItem, as400DataType);
    }
}
