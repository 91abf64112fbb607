package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import com.ibm.as400.access.AS400DataType;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils.EBCIDICUtils;

import java.math.BigDecimal;

public class EBCIDICZonedDecimal extends EBCIDICField {
	public EBCIDICZonedDecimal(CopyBookItem copyBookItem, AS400DataType as400DataType) {
		super(copyBookItem, as400DataType);
	}

	/**
	 * For a signed item, a non-negative value has its last byte lowered by 0x30 after the base
	 * conversion, so its sign nibble F becomes C. Negative values, nulls and unsigned items keep the
	 * base bytes.
	 */
	@Override
	public byte[] toBytes(Object obj) {
		byte[] bytes = super.toBytes(obj);
		BigDecimal bigDecimal = (BigDecimal) EBCIDICDataType.toObject(obj, as400DataType.getJavaType());
		/*
		 * The sign of a zoned number is the high nibble of its last byte: for a non-negative value of a
		 * signed item, F5 becomes C5; otherwise the bytes remain unchanged.
		 */
		if (copyBookItem.isSigned() && bigDecimal != null && !isNegative(bigDecimal)) {
			bytes[bytes.length - 1] -= 0x30;
		}
		return bytes;
	}

	private boolean isNegative(BigDecimal bigDecimal) {
		if (bigDecimal.signum() == -1) {
			return true;
		}
		return false;
	}

	@Override
	public Object toObject(byte[] bytes, int offset) {
		int byteLength = getByteLength();
		if (EBCIDICUtils.isLowValue(byteLength, bytes, offset) || EBCIDICUtils.isHighValue(byteLength, bytes, offset)
				|| isAllSpace(byteLength, bytes, offset)) {
			return null;
		} else {
			return as400DataType.toObject(bytes, offset);
		}
	}

	/**
	 * 0x40 is the EBCDIC space. The check covers byteLength bytes starting at offset.
	 */
	public static boolean isAllSpace(int byteLength, byte[] bytes, int offset) {
		return EBCIDICUtils.ifAllBytesAre(byteLength, (byte) 0x40, bytes, offset);
	}

}
