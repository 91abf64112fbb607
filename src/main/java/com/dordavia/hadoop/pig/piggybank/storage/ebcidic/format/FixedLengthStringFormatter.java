/*
 * Renders a field value as text padded to its copybook item's display length, choosing the padding
 * routine from the value's type and the item's usage, sign and scale. Null values become blank
 * fill or null depending on the context's low-value placeholder flag, and the same flag steers the
 * low and high value processing applied to strings and to numbers that are not computational-3.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.format;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store.TextFormatter;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store.TextFormatterContext;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.utils.EBCIDICUtils;

import java.math.BigDecimal;

import org.apache.hadoop.conf.Configuration;

public class FixedLengthStringFormatter implements TextFormatter {

    private final static String EMPTY_STRING = "";

    @Override
    public String format(final TextFormatterContext context) {
        String formattedString = null;
        final CopyBookItem copyBookItem = context.getCopyBookItem();
        int displayLength = copyBookItem.getDisplayLength();
        final Object value = context.getValue();
        final boolean useSpaceAsLowValuePlaceHolder = context.isUseSpaceAsLowValuePlaceHolder();

        // A null value with the placeholder flag yields an empty string padded to the display
        // length.
        if (value == null) {
            if (useSpaceAsLowValuePlaceHolder) {
                formattedString = EBCIDICUtils.padStringRight(EMPTY_STRING, displayLength);
            } else {
                return null;
            }
        } else if (value instanceof Number) {
            final int scale = copyBookItem.getScale();

            // Computational-3 numbers get a wider field, one more position when scale is 0 and two
            // otherwise, so display length 5 with scale 2 pads to 7. This branch skips low and
            // high value processing.
            if (CopyBook.COMPUTATIONAL_3.equals(copyBookItem.getUsage())) {
                if (scale == 0) {
                    displayLength = displayLength + 1;
                } else {
                    displayLength = displayLength + 2;
                }

                formattedString = EBCIDICUtils.padNumberWithSign(value, displayLength, scale);
            } else {
                // BigDecimals are padded ignoring sign and scale; other numbers follow the item's
                // signed flag, and only the unsigned path passes the scale.
                if (value instanceof BigDecimal) {
                    formattedString = EBCIDICUtils.padDecimalNumberWithoutSignAndScale(value, displayLength);
                } else {
                    if (copyBookItem.isSigned()) {
                        formattedString = EBCIDICUtils.padNumberWithSign(value, displayLength);
                    } else {
                        formattedString = EBCIDICUtils.padNumberWithoutSign(value, displayLength, scale);
                    }
                }

                if (useSpaceAsLowValuePlaceHolder) {
                    formattedString = EBCIDICUtils.processLowAndHighValues(formattedString, true);
                } else {
                    formattedString = EBCIDICUtils.processLowAndHighValues(formattedString, false);
                }
            }
        } else {
            // Non-numeric values are processed for low and high values before padding, so the
            // padded width applies to the processed text.
            formattedString = value.toString();

            if (useSpaceAsLowValuePlaceHolder) {
                formattedString = EBCIDICUtils.processLowAndHighValues(formattedString, true);
            } else {
                formattedString = EBCIDICUtils.processLowAndHighValues(formattedString, false);
            }

            formattedString = EBCIDICUtils.padStringRight(formattedString, displayLength);
        }

        return formattedString;
    }

    @Override
    public void initialize(final Configuration configuration) {

    }

}
