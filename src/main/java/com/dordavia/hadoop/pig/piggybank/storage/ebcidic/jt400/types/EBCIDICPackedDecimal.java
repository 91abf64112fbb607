package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils.EBCIDICUtils;

import java.math.BigDecimal;

/**
 * 
 * Packed Decimal data type for EBCIDIC data fields implemented using 
 * JT400 API.
 *
 */
public class EBCIDICPackedDecimal extends EBCIDICField{
    
    public EBCIDICPackedDecimal(CopyBookItem copyBookItem, AS400DataType as400DataType){
        super(copyBookItem, as400DataType);
    }
    
    @Override
    public byte[] toBytes(Object obj){
        // The base call already turns null into low values. The value is converted again below
        // only to learn its sign.
        byte[] bytes = super.toBytes(obj);
        
        //For signed fields, adjusts the sign nibble in the last byte of non-negative values.
        BigDecimal bigDecimal = (BigDecimal)EBCIDICDataType.toObject(obj, as400DataType.getJavaType());
        // Applies only to signed items with a non-null, non-negative value, zero included.
        // Negative values and unsigned items keep the JT400 bytes.
        if(copyBookItem.isSigned()){
            if(bigDecimal != null){
                if(!isNegative(bigDecimal)){                    
                    bytes[bytes.length-1] = (byte)(bytes[bytes.length-1] - 3);
                }
            }
        }
        return bytes;
    }
    
    private boolean isNegative(BigDecimal bigDecimal) {
        //the sign of the number as follows: -1 if this BigDecimal is negative, 0 if this BigDecimal is zero, 1 if this BigDecimal is positive
        if(bigDecimal.signum() == -1){
            return true;
        } else {
            return false;
        }
    }
    @Override
    public Object toObject(byte[] bytes, int offset){
        int byteLength = getByteLength();
        // Besides low and high values, an all-space field also reads as null, so blank packed
        // fields never reach the decoder.
        if(EBCIDICUtils.isLowValue(byteLength, bytes, offset) ||
                EBCIDICUtils.isHighValue(byteLength, bytes, offset) || 
                isAllSpace(byteLength, bytes, offset)){
            return null;
        } else {
            return as400DataType.toObject(bytes, offset);    
        }        
    }
    
    public static boolean isAllSpace(int byteLength, byte[] bytes, int offset){
        //64 (0x40) is the EBCDIC space character.
        return EBCIDICUtils.ifAllBytesAre(byteLength, 64, bytes, offset);
    }
}
