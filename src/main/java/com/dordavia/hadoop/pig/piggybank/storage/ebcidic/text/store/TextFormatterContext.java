package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;

/**
 * What a {@link TextFormatter} is handed: the field's copybook item, its value, and whether a
 * missing (low or high) value is shown as a space.
 */
public class TextFormatterContext {

    private final CopyBookItem copyBookItem;
    private final Object value;
    private final boolean useSpaceAsLowValuePlaceHolder;

    public TextFormatterContext(final CopyBookItem copyBookItem, final Object value,
            final boolean useSpaceAsLowValuePlaceHolder) {
        this.copyBookItem = copyBookItem;
        this.value = value;
        this.useSpaceAsLowValuePlaceHolder = useSpaceAsLowValuePlaceHolder;
    }

    public CopyBookItem getCopyBookItem() {
        return copyBookItem;
    }

    public Object getValue() {
        return value;
    }

    public boolean isUseSpaceAsLowValuePlaceHolder() {
        return useSpaceAsLowValuePlaceHolder;
    }
}
