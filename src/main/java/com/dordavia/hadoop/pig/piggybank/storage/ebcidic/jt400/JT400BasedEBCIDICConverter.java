/*
 * Builds one JT400-backed field converter per copybook item and keeps them, in copybook order, as
 * a structure that turns fixed-size EBCIDIC records into object arrays and back. initialize must
 * run before either convert method, because both delegate to the structure it sets.
 * getEBCIDICField picks the field class from the item's usage, storage length, scale and numeric
 * flag. For binary items, getBinDataType picks the matching JT400 data type, so the two switches
 * must stay in step.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400;

import com.ibm.as400.access.AS400Bin1;
import com.ibm.as400.access.AS400Bin2;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Bin8;
import com.ibm.as400.access.AS400DataType;
import com.ibm.as400.access.AS400Float4;
import com.ibm.as400.access.AS400Float8;
import com.ibm.as400.access.AS400PackedDecimal;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.AS400UnsignedBin1;
import com.ibm.as400.access.AS400UnsignedBin2;
import com.ibm.as400.access.AS400UnsignedBin4;
import com.ibm.as400.access.AS400UnsignedBin8;
import com.ibm.as400.access.AS400ZonedDecimal;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert.EBCIDICConverter;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICBin1;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICBin2;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICBin4;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICBin8;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICDouble;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICField;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICFloat;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICPackedDecimal;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICStructure;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICText;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICZonedDecimal;

import java.util.List;

import org.apache.hadoop.conf.Configuration;

/**
 * 
 * This class provides convert methods to convert between ebcidic and column object array.
 * This class depends on the EBCIDIC types implemented in com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types package. 
 * A new data type can be implemented by inheriting {@link EBCIDICField} class.
 *
 */
public class JT400BasedEBCIDICConverter implements EBCIDICConverter {
    /**
     * Storage lengths in bytes that select a binary width; any other length of a binary item falls
     * back to text.
     */
    private static final int BYTE_8 = 8;
    private static final int BYTE_4 = 4;
    private static final int BYTE_2 = 2;
    private static final int BYTE = 1;
    
    /**
     * Set only by initialize; until then it is null and both convert methods throw
     * NullPointerException.
     */
    private EBCIDICStructure ebcidicStructure;
    
    //Converts EBCIDIC to column objects.
    @Override
    public Object[] convertToObjects(byte[] data){
        // Returns one object per copybook field, in copybook order; the structure throws
        // IllegalArgumentException when the data length differs from the copybook record size.
        Object[] fields = ebcidicStructure.toObjects(data);
        return fields;
    }
    //Converts column objects to EBCIDIC.
    @Override
    public byte[] convertToEBCIDIC(Object[] data){                
        // The structure needs at least as many objects as fields; a null object becomes a run of
        // zero bytes.
        byte[] convertedBytes = ebcidicStructure.toBytes(data);
        return convertedBytes;
    }
    
    /**
     * Both usages are handled as native binary; the constant is on the left of equals, so a null
     * usage yields false instead of throwing.
     */
    private boolean isComputationalOrComputational5Field(String usage) {
        if (CopyBook.COMPUTATIONAL_5.equals(usage) || CopyBook.COMPUTATIONAL.equals(usage)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds COMPUTATIONAL_3 to the binary usages; only isZonedDecimal uses this, to keep packed and
     * binary items out of the zoned branch.
     */
    private boolean isComputational(String usage) {
        if (CopyBook.COMPUTATIONAL_3.equals(usage) || isComputationalOrComputational5Field(usage)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Checks run in a fixed order: packed decimal, then binary by storage length, then zoned
     * decimal, and text for everything else. The usage is trimmed first, so a null usage throws
     * NullPointerException here.
     */
    private EBCIDICField getEBCIDICField(CopyBookItem item) {
        String usage = item.getUsage();
        EBCIDICField ebcidicField = null;
        usage = usage.trim();
        if (CopyBook.COMPUTATIONAL_3.equals(usage)) {
            // Precision comes from the display length, not the storage length; for example,
            // display length 7 and scale 2 give a 7-digit packed value of 4 bytes (7 / 2 + 1).
            ebcidicField = new EBCIDICPackedDecimal(item, new AS400PackedDecimal(item.getDisplayLength(),
                    item.getScale()));
        } else if (this.isComputationalOrComputational5Field(usage)) {
            // Lengths 4 and 8 with a nonzero scale become float or double fields; any other length
            // becomes text of that many bytes. getBinDataType applies the same tests, so the field
            // class and its data type agree.
            switch (item.getStorageLength()) {
                case BYTE:
                    ebcidicField = new EBCIDICBin1(item, getBinDataType(item));
                    break;
                case BYTE_2:
                    ebcidicField = new EBCIDICBin2(item, getBinDataType(item));
                    break;
                case BYTE_4:
                    if (item.getScale() == 0) {
                        ebcidicField = new EBCIDICBin4(item, getBinDataType(item));
                    } else {
                        ebcidicField = new EBCIDICFloat(item, getBinDataType(item));
                    }
                    break;
                case BYTE_8:
                    if (item.getScale() == 0) {
                        ebcidicField = new EBCIDICBin8(item, getBinDataType(item));
                    } else {
                        ebcidicField = new EBCIDICDouble(item, getBinDataType(item));
                    }
                    break;
                default:
                    ebcidicField = new EBCIDICText(item, new AS400Text(item.getStorageLength()));
                    break;
            }
        } else if (this.isZonedDecimal(item)) {                    
            ebcidicField = new EBCIDICZonedDecimal(item, new AS400ZonedDecimal(item.getDisplayLength(),
                    item.getScale()));
        } else if(item.isNumeric()){
            ebcidicField = new EBCIDICText(item, new AS400Text(item.getStorageLength()));
        } else {
        	ebcidicField = new EBCIDICText(item, new AS400Text(item.getStorageLength()));
        }
        return ebcidicField;
    }

    /**
     * True for a numeric item with scale above zero whose usage is not one of the computational
     * kinds.
     */
    private boolean isZonedDecimal(CopyBookItem item) {
        if(item.isNumeric() && (item.getScale() > 0) && !this.isComputational(item.getUsage())){
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Signedness picks the signed or unsigned JT400 type for lengths 1, 2, 4 and 8. For example,
     * an unsigned item of length 2 gets AS400UnsignedBin2. A scaled 4- or 8-byte item becomes
     * Float4 or Float8 whatever its sign.
     */
    private AS400DataType getBinDataType(CopyBookItem item) {
        int storageLength = item.getStorageLength();
        int scale = item.getScale();
        boolean signed = item.isSigned();
        AS400DataType binDataType = null;
        
        switch (storageLength) {
            case BYTE:
                if (signed) {
                    binDataType = new AS400Bin1();
                } else {
                    binDataType = new AS400UnsignedBin1();
                }
                break;
            case BYTE_2:
                if (signed) {
                    binDataType = new AS400Bin2();
                } else {
                    binDataType = new AS400UnsignedBin2();
                }
                break;
            case BYTE_4:
                if (scale == 0) {
                    if (signed) {
                        binDataType = new AS400Bin4();
                    } else {
                        binDataType = new AS400UnsignedBin4();
                    }
                } else {
                    binDataType = new AS400Float4();
                }
                break;
            case BYTE_8:
                if (scale == 0) {
                    if (signed) {
                        binDataType = new AS400Bin8();
                    } else {
                        binDataType = new AS400UnsignedBin8();
                    }
                } else {
                    binDataType = new AS400Float8();
                }
                break;
            default:
                binDataType = new AS400Text(item.getStorageLength());
                break;
        }
        return binDataType;
    }
    
    /**
     * Configuration is not read; only the copybook shapes the structure.
     */
    @Override
    public void initialize(Configuration configuration, CopyBook copyBook){
        ebcidicStructure = prepareEBCIDICStructure(copyBook);          
    }
    
    /**
     * Field i is built from copybook item i, and the structure depends on that order to compute
     * byte offsets.
     */
    public EBCIDICStructure prepareEBCIDICStructure(CopyBook copyBook) {

        List<CopyBookItem> items = copyBook.getItems();
        int size = items.size();
        EBCIDICField[] fields = new EBCIDICField[size];

        for (int i = 0; i < size; i++) {
            CopyBookItem item = items.get(i);            
            fields[i] = this.getEBCIDICField(item);
        }
        
        return new EBCIDICStructure(copyBook, fields);
    }
}
