package com.dordavia.hadoop.pig.piggybank.udf;

import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF;
import static com.dordavia.hadoop.pig.piggybank.PigTests.generate;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordavia.hadoop.pig.piggybank.PigTests;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The functions that read a file named in their arguments, called from Pig Latin.
 */
public class FileFunctionsTest extends PigTests {
    private static File folder;

    @BeforeClass
    public static void writeInput() throws Exception {
        folder = PigTests.newFolder();
    }

    @Test
    public void flagFromFileReadsTheOnlyFileOfTheFolder() throws Exception {
        String flag = new File(PigTests.write(folder, "flag/part-00000", "  Y \nN\n")).getParent();
        assertEquals(asList("(Y)"), generate(pig, UDF + "FLAG_FROM_FILE('" + flag + "')", "x"));
        String empty = new File(PigTests.write(folder, "noflag/part-00000", "")).getParent();
        assertEquals(asList("(null)"), generate(pig, UDF + "FLAG_FROM_FILE('" + empty + "')", "x"));
    }

    @Test
    public void flagFromFileFailsOnAFolderWithTwoFiles() throws Exception {
        String flags = new File(PigTests.write(folder, "flags/part-00000", "Y\n")).getParent();
        PigTests.write(folder, "flags/part-00001", "N\n");
        String input = PigTests.write(folder, "x.txt", "x\n");
        assertTrue(PigTests.failure(pig, "V = LOAD '" + input + "' AS (v:chararray); R = FOREACH V GENERATE " + UDF
                + "FLAG_FROM_FILE('" + flags + "');", "R").contains("More than 1 files found in folder " + flags));
    }

    @Test
    public void isPathEmptyFiltersOnEmptyFilesFoldersAndMissingPaths() throws Exception {
        String empty = new File(PigTests.write(folder, "empty/a/part", "")).getParentFile().getParent();
        new File(empty, "b").mkdirs();
        String full = PigTests.write(folder, "full/part", "x\n");
        String input = PigTests.write(folder, "kept.txt", "kept\n");
        assertEquals(asList("(kept)"), PigTests.rows(pig, "V = LOAD '" + input + "' AS (v:chararray);"
                + "R = FILTER V BY " + UDF + "IS_PATH_EMPTY('" + empty + "') AND " + UDF + "IS_PATH_EMPTY('"
                + folder + "/missing') AND NOT " + UDF + "IS_PATH_EMPTY('" + full + "');", "R"));
    }

    /** SIMPLE_REFERENCE_JOIN leaves the reference file's keys untrimmed, by default: "  k3 " is missed. */
    @Test
    public void referenceJoinTrimsBothKeysAsItsFlagsSay() throws Exception {
        String reference = PigTests.write(folder, "ref.txt", "k1\u0001Alice\u0001NY\n  k3 \u0001Carl\u0001SF\n");
        String arguments = "v, '" + reference + "', 'id,name,city', 'id', '', 'city', '%s', 'true'";
        assertEquals(asList("((SF),(),null)", "((NY),(NY),Alice)"),
                generate(pig, UDF + "REFERENCE_JOIN(" + String.format(arguments, "true") + ") AS trimmed, " + UDF
                        + "REFERENCE_JOIN(" + String.format(arguments, "false") + ") AS untrimmed, " + UDF
                        + "SIMPLE_REFERENCE_JOIN(v, '" + reference + "', 'id,name,city', 'id', '', 'name')",
                        " k3", "k1"));
    }

    @Test
    public void nmap2bagFlattensANestedMapBySchema() throws Exception {
        String schema = PigTests.write(folder, "schema.xml", "<schema id=\"s\">"
                + "<field sequenceNumber=\"0\" id=\"a\" type=\"chararray\"/>"
                + "<field sequenceNumber=\"1\" id=\"b.c\" type=\"chararray\"/></schema>");
        assertEquals(asList("(1,x)", "(1,y)"), generate(pig, "FLATTEN(" + UDF + "NMAP2BAG(TOMAP('a', v, 'b',"
                + " TOBAG(TOMAP('c', 'x'), TOMAP('c', 'y')), 'ignored', 'z'), '" + schema + "'))", "1"));
        assertEquals(asList("(null,x)"), generate(pig, "FLATTEN(" + UDF + "NMAP2BAG(TOMAP('a', (chararray) null, 'b',"
                + " TOBAG(TOMAP('c', 'x'))), '" + schema + "'))", "1"));
        assertEquals(asList("(null)"), generate(pig, UDF + "NMAP2BAG((map[]) null, '" + schema + "')", "1"));
    }
}
