package com.dordavia.hadoop.pig.piggybank.udf;

import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF;
import static com.dordavia.hadoop.pig.piggybank.PigTests.generate;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dordavia.hadoop.pig.piggybank.PigTests;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The functions that pick from or put together tuples, bags and delimited strings, called from
 * Pig Latin.
 */
public class RowFunctionsTest extends PigTests {
    private static String letters;

    @BeforeClass
    public static void writeInput() throws Exception {
        letters = PigTests.write(PigTests.newFolder(), "l.txt", "a\tx\t1\nb\ty\t2\n");
    }

    @Test
    public void fieldAtPicksAFieldAndGivesNullPastTheEnd() throws Exception {
        assertEquals(asList("(y,null)"), generate(pig, UDF + "FIELDAT(TOTUPLE(v, 'y'), 1), " + UDF
                + "FIELDAT(TOTUPLE(v, 'y'), 5)", "x"));
    }

    @Test
    public void tupleAtPicksATupleOfTheBag() throws Exception {
        assertEquals(asList("((b,y,2),null)"), PigTests.rows(pig, "L = LOAD '" + letters
                + "' AS (p:chararray, q:chararray, r:chararray); G = GROUP L ALL;"
                + "R = FOREACH G { S = ORDER L BY p; GENERATE " + UDF + "TUPLEAT(S, 1), " + UDF + "TUPLEAT(S, 2); }",
                "R"));
    }

    @Test
    public void trimxTrimsByTypeAndLocation() throws Exception {
        pig.registerQuery("DEFINE TRIM_DECIMAL " + UDF + "TRIMX('DECIMAL', 'BOTH', 'TRUE', '0', '2');");
        pig.registerQuery("DEFINE TRIM_INTEGER " + UDF + "TRIMX('INTEGER');");
        pig.registerQuery("DEFINE TRIM_LEADING " + UDF + "TRIMX('STRING', 'LEADING', 'FALSE', '*');");
        assertEquals(asList("(12.50,0012.500,0012.500,0012.500)", "(,,null,)", "(7,7, 007 ,007)",
                "(**ab*,**ab*,ab*,**ab*)", "(100,100,100,100)", "(0,0,0,0)"),
                generate(pig, "TRIM_DECIMAL(v) AS a, TRIM_INTEGER(v) AS b, TRIM_LEADING(v) AS c, " + UDF
                        + "TRIMX(v) AS d", "0012.500", "null", " 007 ", "**ab*", "100", "0"));
        // the result is used as the type that TRIMX declares
        assertEquals(asList("(2,ab)"), generate(pig, "SIZE(" + UDF + "TRIMX(v)), CONCAT(" + UDF + "TRIMX(v), '')",
                " ab "));
    }

    @Test
    public void trimxWithAnUnknownLocationFailsAtDefine() throws Exception {
        try {
            pig.registerQuery("DEFINE TRIM_MIDDLE " + UDF + "TRIMX('STRING', 'MIDDLE');"
                    + "R = FOREACH (LOAD '" + letters + "') GENERATE TRIM_MIDDLE($0);");
            fail("TRIMX accepted the location MIDDLE");
        } catch (Exception expected) {
            assertTrue(String.valueOf(expected.getMessage()), expected.getMessage().contains("TRIMX"));
        }
    }

    @Test
    public void arrayGroupJoinsParallelBags() throws Exception {
        assertEquals(asList("(\"a.x.1|b.y.2\",\"ax|by\",\"a|b\")"), PigTests.rows(pig, "L = LOAD '" + letters
                + "' AS (p:chararray, q:chararray, r:chararray); G = GROUP L ALL; R = FOREACH G { S = ORDER L BY p;"
                + " GENERATE " + UDF + "Array_group(S.p, S.q, S.r), " + UDF + "Array_group(S.p, S.q), " + UDF
                + "Array_group(S.p); }", "R"));
    }

    @Test
    public void tenderSumAddsTheStoredValueTenders() throws Exception {
        assertEquals(asList("((30.25))"), generate(pig, UDF + "TenderSum(v)",
                "SV\u000326.00\u0002CC\u000310.00\u0002SV\u00034.25"));
    }

    @Test
    public void preDiscountSumAddsItemAndDivisionAmounts() throws Exception {
        String items = "x\u000310.00\u00035\u0003x\u0003111\u0003x\u0003x\u000312.00\u000310.00\u0002"
                + "x\u00035.00\u00039\u0003x\u0003222\u0003x\u0003x\u00036.00\u00035.00";
        String input = PigTests.write(PigTests.newFolder(), "p.txt", items + "\t1.50\t,5,7,\n");
        assertEquals(asList("((15.0,10.0,18.0,12.0,222,15.0,19.5))"), PigTests.rows(pig, "P = LOAD '" + input
                + "' AS (items:chararray, tax:chararray, divisions:chararray);"
                + "R = FOREACH P GENERATE " + UDF + "PreDiscountSum(items, tax, divisions);", "R"));
    }
}
