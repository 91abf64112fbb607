/*
 * Round-trips customer records through EBCIDICStorage in Pig local mode. store() loads
 * tab-separated text with six typed fields, adds a null seventh field for FILLER, and stores it
 * with the copybook. load() reads the output back with CUSTOMER_SCHEMA and can run further
 * statements on it. The temporary folder and the copybook are written once per class. The
 * PigServer from PigTests is shared by all tests, so clearKeys removes any property a test sets
 * before the next test runs.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordavia.hadoop.pig.piggybank.PigTests;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.JT400BasedEBCIDICConverter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.apache.pig.data.Tuple;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * EBCIDICStorage as a Pig user runs it: STORE and LOAD of customer records.
 */
public class EBCIDICStorageTest extends PigTests {
    /** 33 bytes: 5 + 10 + 4 (COMP-3) + 5 (zoned) + 2 (COMP) + 4 (COMP) + 3. */
    public static final String CUSTOMER_COPYBOOK = "      * customer record\n"
            + "       01  CUSTOMER-RECORD.\n"
            + "           05  CUST-ID         PIC 9(5).\n"
            + "           05  CUST-NAME       PIC X(10).\n"
            + "           05  BALANCE         PIC S9(5)V99 COMP-3.\n"
            + "           05  RATE            PIC S9(3)V99.\n"
            + "           05  CREDIT-DAYS     PIC S9(4) COMP.\n"
            + "           05  ORDERS          PIC 9(9) USAGE IS COMP.\n"
            + "           05  FILLER          PIC X(3).\n";
    private static final String STORAGE = "com.dordavia.hadoop.pig.piggybank.storage.ebcidic.EBCIDICStorage";
    /**
     * Seven fields in copybook order, FILLER included: days is an int for the 2-byte COMP item and
     * orders a long for the 4-byte one.
     */
    private static final String CUSTOMER_SCHEMA = " AS (id:chararray, name:chararray, balance:bigdecimal,"
            + " rate:bigdecimal, days:int, orders:long, filler:chararray)";

    private static File folder;
    private static String copyBook;

    /**
     * Runs once before all tests; copyBook keeps the absolute path that every USING clause passes
     * to the storage.
     */
    @BeforeClass
    public static void writeInput() throws Exception {
        folder = PigTests.newFolder();
        copyBook = PigTests.write(folder, "cust.cpy", CUSTOMER_COPYBOOK);
    }

    /**
     * The PigServer outlives each test, so a key left set here would change how every later test
     * loads or splits its data.
     */
    @After
    public void clearKeys() {
        Properties properties = pig.getPigContext().getProperties();
        for (String key : asList("sears.ebcidic.converter", "sears.copybook.provider",
                "mapreduce.input.fileinputformat.split.maxsize", "pig.splitCombination")) {
            properties.remove(key);
        }
    }

    /** Stores the customer lines as EBCDIC records and returns the folder written. */
    private static String store(String name, String lines) throws Exception {
        // Input goes to folder/name.txt and output to folder/name, so each caller passes its own
        // name to keep its files apart in the shared folder.
        String input = PigTests.write(folder, name + ".txt", lines);
        String output = new File(folder, name).getAbsolutePath();
        // The plain LOAD splits on tabs; the null chararray gives the tuple one field for each of
        // the seven copybook items.
        pig.registerQuery("C = LOAD '" + input + "' AS (id:chararray, name:chararray, balance:bigdecimal,"
                + " rate:bigdecimal, days:int, orders:long);"
                + "R = FOREACH C GENERATE id, name, balance, rate, days, orders, (chararray) null;");
        pig.store("R", output, STORAGE + "('" + copyBook + "')");
        return output;
    }

    /**
     * The query's alias is L when then is empty, otherwise M, so a non-empty then must define M.
     */
    private static List<String> load(String location, String then) throws Exception {
        return PigTests.rows(pig, "L = LOAD '" + location + "' USING " + STORAGE + "('" + copyBook + "')"
                + CUSTOMER_SCHEMA + ";" + then, then.isEmpty() ? "L" : "M");
    }

    @Test
    public void storesRecordsOfTheCopyBookSizeAndLoadsTheSameValues() throws Exception {
        String output = store("customers", "10001\tAlice\t1520.75\t12.35\t30\t12\n"
                + "10002\tBob\t-40.10\t-1.50\t-5\t0\n" + "10003\tCarol\t0.00\t0\t-300\t123456789\n");
        byte[] bytes = Files.readAllBytes(new File(output, "part-m-00000").toPath());
        // 33 bytes per record times three records. RATE starts at byte offset 5 + 10 + 4 = 19 and
        // takes five zoned bytes, up to offset 24.
        assertEquals(3 * 33, bytes.length);
        // RATE 12.35 in PIC S9(3)V99: the sign is the high nibble of the last byte
        assertArrayEquals(new byte[] { (byte) 0xF0, (byte) 0xF1, (byte) 0xF2, (byte) 0xF3, (byte) 0xC5 },
                Arrays.copyOfRange(bytes, 19, 24));
        // Names come back padded to the 10-byte X(10) width, rate 0 comes back as 0.00 at scale 2,
        // and days + 1 turns 30, -5 and -300 into 31, -4 and -299.
        assertEquals(asList("(10001,Alice     ,1520.75,12.35,31,12,null)",
                "(10002,Bob       ,-40.10,-1.50,-4,0,null)",
                "(10003,Carol     ,0.00,0.00,-299,123456789,null)"),
                load(output, "M = FOREACH L GENERATE id, name, balance, rate, days + 1, orders, filler;"));
    }

    @Test
    public void readsEachRecordOnceWhateverTheSplits() throws Exception {
        StringBuilder lines = new StringBuilder();
        // 100 records make 3300 bytes, and the zero-padded ids are unique, so the set below
        // catches any record loaded twice.
        for (int i = 1; i <= 100; i++) {
            lines.append(String.format("%05d\tN%d\t%d.50\t1.25\t%d\t%d\n", i, i, i, i, i));
        }
        String output = store("hundred", lines.toString());
        // 1000 is not a multiple of 33, so the first split boundary falls inside record 31 (bytes
        // 990 to 1022); the test fails if both neighbouring splits emit that record.
        pig.getPigContext().getProperties().setProperty("mapreduce.input.fileinputformat.split.maxsize", "1000");
        // Without this, Pig could merge the small splits back into one, and no boundary would be
        // crossed.
        pig.getPigContext().getProperties().setProperty("pig.splitCombination", "false");
        HashSet<String> ids = new HashSet<String>();
        for (Tuple tuple : PigTests.tuples(pig, "L = LOAD '" + output + "' USING " + STORAGE + "('" + copyBook + "')"
                + CUSTOMER_SCHEMA + ";", "L")) {
            assertTrue("loaded twice: " + tuple, ids.add((String) tuple.get(0)));
        }
        // After the duplicate check, the count of 100 shows that no record was lost at a boundary
        // either.
        assertEquals(100, ids.size());
    }

    @Test
    public void aFileThatIsNotAWholeNumberOfRecordsFails() throws Exception {
        // 40 zero bytes are one 33-byte record plus 7 left over; the file sits in its own
        // directory, and that directory is what gets loaded.
        String partial = PigTests.write(folder, "partial/part-m-00000", new byte[40]);
        assertTrue(PigTests.failure(pig, "L = LOAD '" + new File(partial).getParent() + "' USING " + STORAGE + "('"
                + copyBook + "')" + CUSTOMER_SCHEMA + ";", "L").contains("Unable to read completed record"));
    }

    /** A converter named by the key: the JT400 one, with every text field in upper case. */
    public static class UpperCaseConverter extends JT400BasedEBCIDICConverter {
        /**
         * Lets the JT400 converter decode the record, then upper-cases only the String fields and
         * leaves numbers as they are.
         */
        @Override
        public Object[] convertToObjects(byte[] data) {
            Object[] fields = super.convertToObjects(data);
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] instanceof String) {
                    fields[i] = ((String) fields[i]).toUpperCase();
                }
            }
            return fields;
        }
    }

    /**
     * A valid converter class name takes effect (ALICE). java.lang.String is neither a converter
     * nor a provider, so the second load must fall back to the defaults and return the original
     * case instead of failing.
     */
    @Test
    public void theConverterAndProviderKeysChooseTheClassesOrFallBack() throws Exception {
        String output = store("keys", "10001\tAlice\t1.00\t1.00\t1\t1\n");
        Properties properties = pig.getPigContext().getProperties();
        properties.setProperty("sears.ebcidic.converter", UpperCaseConverter.class.getName());
        assertEquals(asList("(10001,ALICE     )"), load(output, "M = FOREACH L GENERATE id, name;"));
        properties.setProperty("sears.ebcidic.converter", "java.lang.String");
        properties.setProperty("sears.copybook.provider", "java.lang.String");
        assertEquals(asList("(10001,Alice     )"), load(output, "M = FOREACH L GENERATE id, name;"));
    }

    @Test
    public void lowHighAndSpaceValuesLoadAsNull() throws Exception {
        // 3 + 3 + 2 + 2 = 10 bytes, because S9(3) COMP-3 packs three digits and a sign into 2
        // bytes; this matches the 10-byte record below.
        String layout = PigTests.write(folder, "lh.cpy", "01 LH.\n 05 A PIC X(3).\n 05 B PIC X(3).\n"
                + " 05 C PIC S9(3) COMP-3.\n 05 D PIC X(2).\n");
        // A all 0x00, B all 0xFF, C all EBCDIC spaces, D "ok"
        byte[] record = { 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x40, 0x40, (byte) 0x96, (byte) 0x92 };
        String data = PigTests.write(folder, "lh/part", record);
        // The fields have no types, and only D holds ordinary text, so A, B and C are expected to
        // come back as null.
        assertEquals(asList("(null,null,null,ok)"), PigTests.rows(pig, "L = LOAD '" + new File(data).getParent()
                + "' USING " + STORAGE + "('" + layout + "') AS (a, b, c, d);", "L"));
    }
}
