package com.dordavia.hadoop.pig.piggybank.udf;

import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF;
import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF_STRING;
import static com.dordavia.hadoop.pig.piggybank.PigTests.generate;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.dordavia.hadoop.pig.piggybank.PigTests;

import java.util.List;

import org.junit.Test;

/**
 * The string and number text functions, each called from Pig Latin; where a function stands in
 * both udf and udfString, both are called on the same values.
 */
public class StringFunctionsTest extends PigTests {

    /** Calls udf.NAME and udfString.NAME with the same arguments. */
    private static List<String> both(String name, String arguments, String... lines) throws Exception {
        return generate(pig, UDF + name + "(" + arguments + "), " + UDF_STRING + name + "(" + arguments + ")", lines);
    }

    @Test
    public void extractRightMost() throws Exception {
        assertEquals(asList("(def,def)", "(ab,ab)"), both("ExtractRightMost", "v, 3", "abcdef", "ab"));
    }

    @Test
    public void nZeroesAfterDecimal() throws Exception {
        assertEquals(asList("(1.5,1.5)", "(3.0,3.0)", "(120,120)", "(1200,1200)", "(12.,12.)"),
                both("NZeroesAfterDecimal", "v", "1.500", "3.000", "120", "1200", "12."));
    }

    @Test
    public void padZerosLeft() throws Exception {
        assertEquals(asList("(00042,00042)", "(123456,123456)"), both("PadZerosLeft", "v, 5", "42", "123456"));
    }

    @Test
    public void removeNull() throws Exception {
        assertEquals(asList("(,)", "(x,x)"), both("RemoveNull", "v", "null", "x"));
    }

    @Test
    public void removePeriod() throws Exception {
        assertEquals(asList("(ab,ab)", "(a.b,a.b)"), both("RemovePeriod", "v", " ab. ", "a.b"));
    }

    @Test
    public void removeQuotes() throws Exception {
        assertEquals(asList("(q,q)", "(x\",x\")", "(q,q)"), both("RemoveQuotes", "v", "\"q\"", "x\"", " \"q\" "));
    }

    @Test
    public void replaceAtIndex() throws Exception {
        assertEquals(asList("(aXc,aXc)", "(null,null)"), both("ReplaceAtIndex", "v, 1, 'X'", "abc", "abcd"));
        assertEquals(asList("(null,null)"), both("ReplaceAtIndex", "v, 1, ''", "abc"));
    }

    @Test
    public void toDouble() throws Exception {
        assertEquals(asList("(2.5,2.5,2.50,2.50)"),
                generate(pig, UDF + "ToDouble(v), " + UDF_STRING + "ToDouble(v), " + UDF + "ToDouble(v, 2), "
                        + UDF_STRING + "ToDouble(v, 2)", "2.5"));
    }

    @Test
    public void toLong() throws Exception {
        assertEquals(asList("(42,42)", "(null,null)"), both("ToLong", "v", "42", "4x"));
    }

    @Test
    public void trimEndingZeros() throws Exception {
        assertEquals(asList("(12.5,12.5)", "(3,3)"), both("TrimEndingZeros", "v", "12.500", "3.0"));
    }

    @Test
    public void trimLeadingZeros() throws Exception {
        assertEquals(asList("(12.5,12.5)", "(7,7)", "(0.5,0.5)", "(0.5,0.5)"),
                both("TrimLeadingZeros", "v", "0012.5", "007", ".5", "00.5"));
    }

    @Test
    public void trimTrailingSpaceRemovesEverySpaceAtTheEnd() throws Exception {
        assertEquals(asList("(ab,ab)", "(,)", "( a, a)"), both("TrimTrailingSpace", "v", "ab  ", "   ", " a "));
    }

    @Test
    public void totestJoinsTheSortedBagValues() throws Exception {
        String input = PigTests.write(PigTests.newFolder(), "in.txt", "b\na\n");
        assertEquals(asList("(\"a|b\",\"a|b\")"), PigTests.rows(pig, "V = LOAD '" + input + "' AS (v:chararray);"
                + "G = GROUP V ALL; R = FOREACH G GENERATE " + UDF + "totest(V), " + UDF_STRING + "totest(V);", "R"));
    }

    @Test
    public void addingDecimal() throws Exception {
        assertEquals(asList("(12.34,12.34)", "(-12,-.12)", "(1.5,1.5)", "(12,12)"),
                generate(pig, UDF + "AddingDecimal(v), " + UDF + "uAddingDecimal(v)", "1234", "-12", "1.5", "12"));
    }

    @Test
    public void appendLeadingZero() throws Exception {
        assertEquals(asList("(00123)", "(12a)"), generate(pig, UDF + "AppendLeadingZero(v)", "123", "12a"));
    }

    @Test
    public void formatInteger() throws Exception {
        assertEquals(asList("(42)", "(7.5)", "(0.5)", "(0)"),
                generate(pig, UDF + "FormatInteger(v)", "0042", "007.5", ".5", "000"));
    }

    @Test
    public void formatNumber() throws Exception {
        assertEquals(asList("(-12.34)", "(0.03)", "(1x)"), generate(pig, UDF + "FormatNumber(v)", "-1234", "3", "1x"));
        // loaded without a schema, the field is a bytearray
        String input = PigTests.write(PigTests.newFolder(), "in.txt", "-1234\n1x\n");
        assertEquals(asList("(-12.34)", "(1x)"), PigTests.rows(pig, "V = LOAD '" + input + "';"
                + "R = FOREACH V GENERATE " + UDF + "FormatNumber($0);", "R"));
    }

    @Test
    public void makeBlank() throws Exception {
        assertEquals(asList("()"), generate(pig, UDF + "MakeBlank(v)", "x"));
    }

    @Test
    public void removeJunk() throws Exception {
        assertEquals(asList("(a\"b c)"), generate(pig, UDF + "RemoveJunk(v)", "a\"\"b\u0001c"));
    }

    @Test
    public void toStringTrims() throws Exception {
        assertEquals(asList("(42)"), generate(pig, UDF + "ToString(v)", "  42 "));
    }
}
