package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types.EBCIDICField;
import com.ibm.as400.access.AS400Text;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringUtils;

/**
 * Static helpers for EBCDIC records: low and high value bytes, and fixed-width text of field
 * values. A value wider than the width asked for is never cut: the padding helpers throw an
 * IllegalArgumentException instead.
 */
public final class EBCIDICUtils {

    private static final byte LOW_VALUE = (byte) 0x00;
    private static final byte HIGH_VALUE = (byte) 0xFF;

    /** The characters that AS400Text with CCSID 37 decodes from the low and the high value byte. */
    private static final char LOW_VALUE_CHAR = decode(LOW_VALUE);
    private static final char HIGH_VALUE_CHAR = decode(HIGH_VALUE);

    private EBCIDICUtils() {
    }

    private static char decode(byte b) {
        return ((String) new AS400Text(1, 37).toObject(new byte[] { b })).charAt(0);
    }

    public static byte[] toLowValue(int length) {
        return new byte[length];
    }

    public static boolean isLowValue(int byteLength, byte[] bytes, int offset) {
        return ifAllBytesAre(byteLength, LOW_VALUE, bytes, offset);
    }

    public static boolean isHighValue(int byteLength, byte[] bytes, int offset) {
        return ifAllBytesAre(byteLength, HIGH_VALUE, bytes, offset);
    }

    /**
     * True when each of the byteLength bytes from offset equals the low eight bits of value, so
     * 64 and (byte) 0x40 both test for the EBCDIC space.
     */
    public static boolean ifAllBytesAre(int byteLength, int value, byte[] bytes, int offset) {
        for (int i = offset; i < offset + byteLength; i++) {
            if (bytes[i] != (byte) value) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints one line a field: its copybook name, offset, length and bytes in hex.
     */
    public static void printRecord(EBCIDICField[] fields, byte[] bytes, PrintStream out) {
        int offset = 0;
        for (EBCIDICField field : fields) {
            int length = field.getByteLength();
            StringBuilder hex = new StringBuilder();
            for (int i = offset; i < offset + length && i < bytes.length; i++) {
                hex.append(String.format("%02X ", bytes[i] & 0xFF));
            }
            out.println(field.getCopyBookItem().getName() + " offset=" + offset + " length=" + length + " bytes="
                    + hex.toString().trim());
            offset += length;
        }
        out.flush();
    }

    public static String padStringRight(String text, int length) {
        checkWidth(text, length);
        return StringUtils.rightPad(text, length);
    }

    /**
     * '-' or '+', then the absolute value with scale decimals after a '.', zero-filled on the
     * left: -123.45, 9, 2 gives "-00123.45".
     */
    public static String padNumberWithSign(Object number, int length, int scale) {
        BigDecimal decimal = toBigDecimal(number).setScale(scale, RoundingMode.HALF_UP);
        String sign = decimal.signum() < 0 ? "-" : "+";
        return sign + padZerosLeft(decimal.abs().toPlainString(), length - 1);
    }

    public static String padNumberWithSign(Object number, int length) {
        return padNumberWithSign(number, length, 0);
    }

    /**
     * The digits of the absolute value with scale implied decimals: 12.5, 5, 2 gives "01250".
     */
    public static String padNumberWithoutSign(Object number, int length, int scale) {
        BigDecimal decimal = toBigDecimal(number).setScale(scale, RoundingMode.HALF_UP);
        return padZerosLeft(decimal.unscaledValue().abs().toString(), length);
    }

    /**
     * The digits of the unscaled absolute value: 12.35, 5 gives "01235".
     */
    public static String padDecimalNumberWithoutSignAndScale(Object bigDecimal, int length) {
        return padZerosLeft(((BigDecimal) bigDecimal).unscaledValue().abs().toString(), length);
    }

    /**
     * The characters decoded from low and high value bytes become a space, or are removed.
     */
    public static String processLowAndHighValues(String text, boolean useSpaceAsLowValuePlaceHolder) {
        String replacement = useSpaceAsLowValuePlaceHolder ? " " : "";
        return text.replace(String.valueOf(LOW_VALUE_CHAR), replacement).replace(String.valueOf(HIGH_VALUE_CHAR),
                replacement);
    }

    private static BigDecimal toBigDecimal(Object number) {
        if (number instanceof BigDecimal) {
            return (BigDecimal) number;
        }
        return new BigDecimal(number.toString());
    }

    private static String padZerosLeft(String digits, int length) {
        checkWidth(digits, length);
        return StringUtils.leftPad(digits, length, '0');
    }

    private static void checkWidth(String text, int length) {
        if (text.length() > length) {
            throw new IllegalArgumentException("[" + text + "] is wider than " + length + " characters");
        }
    }
}
