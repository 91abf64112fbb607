/*
 * Reads copybook text through the provider that CopyBookProviderFactory returns and checks the
 * layout it builds. read() writes the text to test.cpy in a new temporary folder and asks the
 * provider for it under a new Configuration. describe() flattens an item into one string, so that
 * each assertion compares position, lengths, picture, flags and usage together. FormattersTest
 * also uses read() to get its items.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cbl2xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dordavia.hadoop.pig.piggybank.PigTests;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.EBCIDICStorageTest;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookProviderFactory;

import java.io.File;
import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.junit.Test;

/**
 * Copybooks read by the provider that EBCIDICStorage gets from CopyBookProviderFactory.
 */
public class Cobol2XMLCopyBookProviderTest {

    /** Reads the copybook text as EBCIDICStorage does. */
    public static CopyBook read(String copyBookText) throws IOException {
        // The file name becomes the copybook name, asserted as test.cpy below.
        String path = PigTests.write(PigTests.newFolder(), "test.cpy", copyBookText);
        Configuration configuration = new Configuration();
        // A new Configuration with no key set by this code, so the factory chooses the provider on
        // its own.
        return CopyBookProviderFactory.getInstance().getCopyBookProvider(configuration).findCopyBook(new Path(path));
    }

    /**
     * Format is name, 1-based position, display length/storage length, picture, flags and usage;
     * usage is empty for display items.
     */
    private static String describe(CopyBookItem item) {
        return item.getName() + " " + item.getPosition() + " " + item.getDisplayLength() + "/"
                + item.getStorageLength() + " " + item.getPicture() + " numeric=" + item.isNumeric() + " signed="
                + item.isSigned() + " scale=" + item.getScale() + " usage=" + item.getUsage();
    }

    @Test
    public void readsNamesPositionsLengthsAndFlags() throws Exception {
        CopyBook copyBook = read(EBCIDICStorageTest.CUSTOMER_COPYBOOK);
        assertEquals("test.cpy", copyBook.getName());
        // Positions add up from 1: 1, 6, 16, 20, 25, 27, 31. FILLER ends at 31 + 3 - 1 = 33.
        // COMP-3 packs 7 digits into 4 bytes, COMP stores 4 digits in 2 bytes, and COMP stores 9
        // digits in 4 bytes.
        assertEquals(33, copyBook.getRecordSize());
        String[] expected = {
                "CUST-ID 1 5/5 9(5) numeric=true signed=false scale=0 usage=",
                "CUST-NAME 6 10/10 X(10) numeric=false signed=false scale=0 usage=",
                "BALANCE 16 7/4 S9(5)V99 numeric=true signed=true scale=2 usage=computational-3",
                "RATE 20 5/5 S9(3)V99 numeric=true signed=true scale=2 usage=",
                "CREDIT-DAYS 25 4/2 S9(4) numeric=true signed=true scale=0 usage=computational",
                "ORDERS 27 9/4 9(9) numeric=true signed=false scale=0 usage=computational",
                "FILLER 31 3/3 X(3) numeric=false signed=false scale=0 usage=" };
        // Comparing the count first makes an extra or a missing item fail, not only a wrong one.
        assertEquals(expected.length, copyBook.getItems().size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], describe(copyBook.getItems().get(i)));
        }
    }

    @Test
    public void readsRepeatedSymbolsUsageWordsAndValueClauses() throws Exception {
        // PICTURE IS and PACKED-DECIMAL must read like PIC and COMP-3. The * line must be skipped.
        // The period and space inside 'A B.' must not end C's entry. Sizes are 3 (5 packed digits)
        // + 8 (10-digit COMP-5) + 2 = 13.
        CopyBook copyBook = read("01 R.\n* a comment line\n 05 A PICTURE IS 999V99 PACKED-DECIMAL VALUE ZERO.\n"
                + " 05 B PIC S9(10) COMPUTATIONAL-5.\n 05 C PIC XX VALUE 'A B.'.\n");
        assertEquals("A 1 5/3 999V99 numeric=true signed=false scale=2 usage=computational-3",
                describe(copyBook.getItems().get(0)));
        assertEquals("B 4 10/8 S9(10) numeric=true signed=true scale=0 usage=computational-5",
                describe(copyBook.getItems().get(1)));
        assertEquals("C 12 2/2 XX numeric=false signed=false scale=0 usage=", describe(copyBook.getItems().get(2)));
        assertEquals(13, copyBook.getRecordSize());
    }

    @Test
    public void rejectsWhatItCannotLayOutFlat() throws Exception {
        // In order: a REDEFINES, an OCCURS, a level under an elementary item, a second 01 record,
        // SYNC, and an entry without its closing period.
        String[] rejected = { "01 R.\n 05 A PIC X.\n 05 B REDEFINES A PIC 9.\n",
                "01 R.\n 05 A PIC X OCCURS 3.\n", "01 R.\n 05 A PIC X.\n 07 B PIC X.\n",
                "01 R.\n 05 A PIC X.\n01 S.\n 05 B PIC X.\n", "01 R.\n 05 A PIC X SYNC.\n", "01 R.\n 05 A PIC X\n" };
        for (String copyBook : rejected) {
            // Any RuntimeException counts as a rejection; only a successful read fails the test.
            try {
                read(copyBook);
                fail("accepted " + copyBook);
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void cutsTheColumnsThatCb2xmlPropertiesName() throws Exception {
        // The provider indents the lines after 01 by ten spaces, so "CHANGED" starts at index 30.
        String copyBook = "01 R.\n05 A PIC X(4).      CHANGED\n";
        // A relative file, so it lands in the working directory, where the provider is expected to
        // find it.
        File properties = new File("cb2xml.properties");
        PigTests.write(properties.getAbsoluteFile().getParentFile(), properties.getName(), "column.end=30\n");
        try {
            // "05 A PIC X(4)." is 14 characters; with 6 spaces and the 10-space indent, CHANGED
            // starts at index 30, so column.end=30 drops it and leaves one 4-byte item.
            assertEquals(4, read(copyBook).getRecordSize());
        } finally {
            // Deleted in finally so the next read sees the default columns even if the assertion
            // fails.
            properties.delete();
        }
        try {
            read(copyBook);
            fail("the default columns keep CHANGED, which is no data entry");
        } catch (RuntimeException expected) {
        }
    }
}
