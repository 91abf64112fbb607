/*
 * Turns a field value into plain text with no padding or width handling.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.format;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store.TextFormatter;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store.TextFormatterContext;

import java.math.BigDecimal;

import org.apache.hadoop.conf.Configuration;

public class DefaultFormatter implements TextFormatter {

    private final static String SINGLE_SPACE = " ";

    @Override
    public String format(final TextFormatterContext context) {
        final Object value = context.getValue();

        // A missing value becomes a single space when the context asks for a low-value
        // placeholder, and null otherwise.
        if (value == null) {
            if (context.isUseSpaceAsLowValuePlaceHolder()) {
                return SINGLE_SPACE;
            } else {
                return null;
            }
        }

        String formattedString = null;
        // This is an exact class check, so BigDecimal subclasses take the toString path;
        // toPlainString avoids exponents, so 1E+3 prints as 1000.
        boolean isBigDecimal = BigDecimal.class.equals(value.getClass());

        if (isBigDecimal) {
            formattedString = ((BigDecimal) value).toPlainString();
        } else {
            formattedString = value.toString();
        }

        return formattedString;
    }

    @Override
    public void initialize(final Configuration configuration) {

    }

}
