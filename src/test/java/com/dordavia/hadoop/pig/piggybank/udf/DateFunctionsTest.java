/*
 * Feeds literal lines or a small tab-separated file through the date functions in Pig Latin and
 * compares the printed rows that generate or rows return. All tests share the pig server from
 * PigTests, so the one property a test changes is removed again before it ends.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF;
import static com.dordavia.hadoop.pig.piggybank.PigTests.generate;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.dordavia.hadoop.pig.piggybank.PigTests;

import org.junit.Test;

/**
 * The date functions and MAX, called from Pig Latin.
 */
public class DateFunctionsTest extends PigTests {

    @Test
    public void formatDateTimeCutsMicrosecondsAndPassesBadValuesThrough() throws Exception {
        // The input pattern has six fraction digits, so only values with exactly six digits get
        // reformatted.
        pig.registerQuery("DEFINE FMT " + UDF + "FORMAT_DATETIME('yyyy-MM-dd HH:mm:ss.SSSSSS', 'dd/MM/yyyy HH:mm');");
        assertEquals(asList("(05/03/2024 10:20)", "(2024-03-05 10:20:30.123)"),
                generate(pig, "FMT(v)", "2024-03-05 10:20:30.123456", "2024-03-05 10:20:30.123"));
        // With no pattern arguments, the expected output cuts the value to seconds, and "x", which
        // cannot be parsed, comes back as it was.
        assertEquals(asList("(2024-03-05 10:20:30)", "(x)"),
                generate(pig, UDF + "FORMAT_DATETIME(v)", "2024-03-05 10:20:30.123", "x"));
        // A null input gives null, and 19 is the length of "2024-03-05 10:20:30", the result of
        // the default format.
        assertEquals(asList("(null,19)"), generate(pig, "FMT((chararray) null), SIZE(" + UDF + "FORMAT_DATETIME(v))",
                "2024-03-05 10:20:30.123"));
    }

    @Test
    public void toDateAndToDate2Reformat() throws Exception {
        String args = "(v, 'yyyyMMdd', 'dd-MM-yyyy')";
        // For "bad" and the empty line, ToDate gives null where ToDate2 gives the strings "catch
        // block" and "nulll value". The one-argument ToDate leaves its input as it is.
        assertEquals(asList("(05-03-2024,05-03-2024,20240305)", "(null,catch block,bad)", "(null,nulll value,null)"),
                generate(pig, UDF + "ToDate" + args + ", " + UDF + "ToDate2" + args + ", " + UDF + "ToDate(v)",
                        "20240305", "bad", ""));
    }

    @Test
    public void toDateTsTellsDatesFromTimes() throws Exception {
        String args = "v, 'yyyy-MM-dd HH:mm:ss', 'HH:mm'";
        // Without 'ts', a date-only value is kept and a time-only value gives null. With 'ts', the
        // outcome is reversed, and a full timestamp gives 10:20 both ways.
        assertEquals(asList("(10:20,10:20)", "(2024-03-05,null)", "(null,10:20:30)"),
                generate(pig, UDF + "ToDateTs(" + args + "), " + UDF + "ToDateTs(" + args + ", 'ts')",
                        "2024-03-05 10:20:30", "2024-03-05", "10:20:30"));
    }

    @Test
    public void maxComparesDatesWithAFormatInBothModes() throws Exception {
        String input = PigTests.write(PigTests.newFolder(), "md.txt",
                "a\t05/03/2024\tdd/MM/yyyy\na\t12/01/2024\tdd/MM/yyyy\nb\t\tdd/MM/yyyy\nb\t01/02/2023\tdd/MM/yyyy\n");
        String script = "A = LOAD '" + input + "' AS (k:chararray, d:chararray, f:chararray); G = GROUP A BY k;"
                + "C = FOREACH G GENERATE group, " + UDF + "MAX(A.(d, f)), " + UDF + "MAX(A.d);";
        // With the dd/MM/yyyy format, group a's maximum is 05/03/2024, the later date. Plain
        // MAX(A.d) expects 12/01/2024, the larger as text. Group b's empty date is never chosen.
        assertEquals(asList("(a,05/03/2024,12/01/2024)", "(b,01/02/2023,01/02/2023)"), PigTests.rows(pig, script, "C"));
        // The second run turns the combiner off, so MAX is checked in both modes and must give the
        // same rows.
        pig.getPigContext().getProperties().setProperty("pig.exec.nocombiner", "true");
        try {
            assertEquals(asList("(a,05/03/2024,12/01/2024)", "(b,01/02/2023,01/02/2023)"),
                    PigTests.rows(pig, script, "C"));
        } finally {
            // Removed in finally so that later tests on the same server run with the combiner
            // again, even if the assertion fails.
            pig.getPigContext().getProperties().remove("pig.exec.nocombiner");
        }
    }
}
