package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.EBCIDICStorageTest;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cbl2xml.Cobol2XMLCopyBookProviderTest;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store.TextFormatter;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store.TextFormatterContext;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DefaultFormatter and FixedLengthStringFormatter on the items of the customer copybook: CUST-NAME
 * X(10), BALANCE S9(5)V99 COMP-3, RATE S9(3)V99, CREDIT-DAYS S9(4) COMP and ORDERS 9(9) COMP.
 */
public class FormattersTest {
    private static List<CopyBookItem> items;

    @BeforeClass
    public static void readCopyBook() throws Exception {
        items = Cobol2XMLCopyBookProviderTest.read(EBCIDICStorageTest.CUSTOMER_COPYBOOK).getItems();
    }

    private static String format(TextFormatter formatter, int item, Object value, boolean spaceForLowValue) {
        return formatter.format(new TextFormatterContext(items.get(item), value, spaceForLowValue));
    }

    @Test
    public void fixedLengthStringFormatterFillsTheDisplayWidth() {
        FixedLengthStringFormatter formatter = new FixedLengthStringFormatter();
        assertEquals("Alice     ", format(formatter, 1, "Alice", false));
        assertEquals("-00040.10", format(formatter, 2, new BigDecimal("-40.10"), false));
        assertEquals("+00000.00", format(formatter, 2, 0, false));
        assertEquals("01235", format(formatter, 3, new BigDecimal("12.35"), false));
        assertEquals("-005", format(formatter, 4, -5, false));
        assertEquals("000000012", format(formatter, 5, 12L, false));
    }

    @Test
    public void fixedLengthStringFormatterPlaceHoldsLowAndHighValues() {
        FixedLengthStringFormatter formatter = new FixedLengthStringFormatter();
        assertEquals("A B       ", format(formatter, 1, "A\u0000B", true));
        assertEquals("AB        ", format(formatter, 1, "A\u009FB", false));
        assertEquals("          ", format(formatter, 1, null, true));
        assertNull(format(formatter, 1, null, false));
    }

    @Test(expected = IllegalArgumentException.class)
    public void fixedLengthStringFormatterRejectsAValueWiderThanItsField() {
        format(new FixedLengthStringFormatter(), 4, 123456, false);
    }

    @Test
    public void defaultFormatterWritesThePlainValue() {
        DefaultFormatter formatter = new DefaultFormatter();
        assertEquals("Alice", format(formatter, 1, "Alice", false));
        assertEquals("1000", format(formatter, 2, new BigDecimal("1E+3"), false));
        assertEquals("-5", format(formatter, 4, -5, false));
        assertEquals(" ", format(formatter, 3, null, true));
        assertNull(format(formatter, 3, null, false));
    }
}
