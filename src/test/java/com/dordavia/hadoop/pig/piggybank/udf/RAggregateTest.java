/*
 * Runs every per-column aggregate once over columns (n, s, d) grouped by k, under four execution
 * setups, and stores each result tuple by setup and group. Each test then checks one function's
 * column for groups a, b and c under every setup. The schema of the last run is used to check the
 * declared types of the columns.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF;
import static org.junit.Assert.assertEquals;

import com.dordavia.hadoop.pig.piggybank.PigTests;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The per-column aggregates over rows with nulls (a null first in group b, every column null in
 * group c), each run in the four ways Pig runs them; every way must give the same answers.
 */
public class RAggregateTest extends PigTests {
    /**
     * Order matters: a function's output field is its index here plus one, because field 0 is the
     * group.
     */
    private static final String[] FUNCTIONS = { "RCOUNT", "RCOUNT_NULL", "RCOUNT_STAR", "RMAX", "RMIN",
            "RMAX_LENGTH", "RMIN_LENGTH", "RREGEX" };

    /** mode -> group -> (group, RCOUNT(...), RCOUNT_NULL(...), ...) */
    private static final Map<String, Map<String, Tuple>> RESULTS = new LinkedHashMap<String, Map<String, Tuple>>();
    private static Schema schema;

    @BeforeClass
    public static void runEveryMode() throws Exception {
        // Group a has one null in n and one in s. Group b's first row is null in every column.
        // Group c has a single all-null row.
        String input = PigTests.write(PigTests.newFolder(), "g.txt",
                "a\t1\txyz\t1.5\na\t\tab\t2.5\na\t3\t\t0.5\nb\t\t\t\nb\t7\tqq\t9.0\nc\t\t\t\n");
        StringBuilder generate = new StringBuilder("C = FOREACH G GENERATE group");
        for (String function : FUNCTIONS) {
            // This appends, for example, ", RCOUNT(A.(n, s, d)) AS RCOUNT" with the UDF prefix.
            // Only RREGEX gets the extra pattern argument.
            generate.append(", ").append(UDF).append(function).append("(A.(n, s, d)")
                    .append(function.equals("RREGEX") ? ", 'x.*|[0-9]')" : ")").append(" AS ").append(function);
        }
        String script = "A = LOAD '" + input + "' AS (k:chararray, n:int, s:chararray, d:double);"
                + "G = GROUP A BY k;" + generate + ";";

        Properties properties = pig.getPigContext().getProperties();
        // Each later setup adds to the properties left by the one before, so this order defines
        // what each run means. The exec run still has the combiner off.
        run("combiner", script);
        properties.setProperty("pig.exec.nocombiner", "true");
        run("accumulator", script);
        properties.setProperty("pig.accumulative.batchsize", "1");
        run("accumulator in batches of one", script);
        properties.remove("pig.accumulative.batchsize");
        // With the combiner and the accumulator both off, the last run is labelled exec.
        properties.setProperty("opt.accumulator", "false");
        run("exec", script);
        // The schema is read after the final run, with every property change still in force.
        schema = pig.dumpSchema("C");
    }

    private static void run(String mode, String script) throws Exception {
        Map<String, Tuple> byGroup = new LinkedHashMap<String, Tuple>();
        for (Tuple tuple : PigTests.tuples(pig, script, "C")) {
            // Keyed by the group value in field 0. The LinkedHashMap keeps the runs in the order
            // they happened, so failure messages name the setups in that order.
            byGroup.put((String) tuple.get(0), tuple);
        }
        RESULTS.put(mode, byGroup);
    }

    private static void assertColumns(String function, String a, String b, String c) throws Exception {
        int field = java.util.Arrays.asList(FUNCTIONS).indexOf(function) + 1;
        for (Map.Entry<String, Map<String, Tuple>> mode : RESULTS.entrySet()) {
            Map<String, Tuple> byGroup = mode.getValue();
            // The comparison uses the tuple's text form, where a null field prints as nothing, as
            // in "(3,,2.5)".
            assertEquals(function + " a, " + mode.getKey(), a, byGroup.get("a").get(field).toString());
            assertEquals(function + " b, " + mode.getKey(), b, byGroup.get("b").get(field).toString());
            assertEquals(function + " c, " + mode.getKey(), c, byGroup.get("c").get(field).toString());
        }
    }

    @Test
    public void rcountCountsNonNullValues() throws Exception {
        // Group a has two non-null values in n, 1 and 3, two in s, and all three in d, which gives
        // (2,2,3).
        assertColumns("RCOUNT", "(2,2,3)", "(1,1,1)", "(0,0,0)");
        assertEquals(DataType.LONG, schema.getField("RCOUNT").schema.getField("RCOUNT_n").type);
    }

    @Test
    public void rcountNullCountsNulls() throws Exception {
        assertColumns("RCOUNT_NULL", "(1,1,0)", "(1,1,1)", "(1,1,1)");
    }

    @Test
    public void rcountStarCountsEveryRow() throws Exception {
        assertColumns("RCOUNT_STAR", "(3,3,3)", "(2,2,2)", "(1,1,1)");
    }

    @Test
    public void rmaxKeepsTheColumnType() throws Exception {
        // In s the expected maximum is empty. In d, group a's 2.5 comes from 1.5, 2.5 and 0.5.
        assertColumns("RMAX", "(3,,2.5)", "(7,,9.0)", "(,,)");
        assertEquals(DataType.DOUBLE, schema.getField("RMAX").schema.getField("RMAX_d").type);
    }

    @Test
    public void rminKeepsTheColumnType() throws Exception {
        assertColumns("RMIN", "(1,,0.5)", "(7,,9.0)", "(,,)");
    }

    @Test
    public void rmaxLengthIsAnIntWithNullAsZero() throws Exception {
        // Lengths are taken from text, so d's "2.5" counts 3. Group b's s, "qq", gives 2, and the
        // all-null group c gives 0.
        assertColumns("RMAX_LENGTH", "(1,3,3)", "(1,2,3)", "(0,0,0)");
        assertEquals(DataType.INTEGER, schema.getField("RMAX_LENGTH").schema.getField("RMAX_LENGTH_s").type);
    }

    @Test
    public void rminLengthCountsANullAsZeroWhereverItStands() throws Exception {
        // Every column of group b starts with a null row, so each minimum is 0. In group a only d,
        // with no null, reaches 3.
        assertColumns("RMIN_LENGTH", "(0,0,3)", "(0,0,0)", "(0,0,0)");
    }

    @Test
    public void rregexCountsFullMatches() throws Exception {
        // Only full matches count. In group a, n's "1" and "3" match [0-9], s's "xyz" matches x.*,
        // and no value of d, such as "1.5", matches.
        assertColumns("RREGEX", "(2,1,0)", "(1,0,0)", "(0,0,0)");
    }
}
