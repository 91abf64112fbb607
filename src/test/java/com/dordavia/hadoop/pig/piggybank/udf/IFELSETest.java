/*
 * Runs IFELSE expressions over a fixed seven-row file and checks the value chosen for each row, in
 * file order. The expression arrives as a string declaring the fields, followed by the fields
 * themselves. The job fails on an undeclared name or a repeated declaration, and its error message
 * is checked.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import static com.dordavia.hadoop.pig.piggybank.PigTests.UDF;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordavia.hadoop.pig.piggybank.PigTests;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * IFELSE called from Pig Latin on rows (qty, code).
 */
public class IFELSETest extends PigTests {
    private static String input;

    @BeforeClass
    public static void writeInput() throws Exception {
        // The last two rows have an empty code and an empty qty, which are loaded as null.
        input = PigTests.write(PigTests.newFolder(), "q.txt", "20\tA\n0\tB\n2\tB\n5\tA\n5\tC\n5\t\n\tA\n");
    }

    private static List<String> ifElse(String expression) throws Exception {
        return PigTests.rows(pig, "Q = LOAD '" + input + "' AS (qty:int, code:chararray);"
                + "R = FOREACH Q GENERATE " + UDF + "IFELSE('" + expression + "', qty, code);", "R");
    }

    @Test
    public void returnsTheChosenBranchWithNullValuesCompared() throws Exception {
        // For the row (null, A), qty > [10] and qty == [0] are both false, so the else branch
        // returns code. For the row (5, null), code == [A] is false, so it gives OTHER.
        assertEquals(asList("(BULK)", "(NONE)", "(NONE)", "(A)", "(OTHER)", "(OTHER)", "(A)"),
                ifElse("declare qty:int, code:chararray;"
                        + " if (qty > [10] && code == [A]) { return [BULK]; }"
                        + " else if (qty == [0] || (code == [B] && qty < [3])) { return [NONE]; }"
                        + " else { if (code == [A]) { return code; } else { return [OTHER]; } }"));
    }

    @Test
    public void aNullValueOfAnUntypedFieldComparesAsNull() throws Exception {
        // With code untyped, a null code makes both == and != false, so only that row, the sixth,
        // reaches the else branch and gives Y.
        assertEquals(asList("(N)", "(N)", "(N)", "(N)", "(N)", "(Y)", "(N)"), ifElse("declare qty:int, code;"
                + " if (code == [A]) { return [N]; } else if (code != [A]) { return [N]; } else { return [Y]; }"));
    }

    @Test
    public void anUndeclaredNameOrADuplicateDeclarationFailsTheJob() throws Exception {
        // The first %s completes the declaration and the second is the name that is compared, so
        // one template yields both failing scripts.
        String statements = "Q = LOAD '" + input + "' AS (qty:int, code:chararray); R = FOREACH Q GENERATE " + UDF
                + "IFELSE('declare qty:int, %s; if (%s == [1]) { return [1]; } else { return [0]; }', qty, code);";
        assertTrue(PigTests.failure(pig, String.format(statements, "code", "nope"), "R")
                .contains("Field nope is not declared."));
        assertTrue(PigTests.failure(pig, String.format(statements, "qty", "qty"), "R")
                .contains("Duplicate identifier declaration qty is already declared."));
    }
}
