package com.dordavia.hadoop.pig.piggybank;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.pig.ExecType;
import org.apache.pig.PigServer;
import org.apache.pig.data.Tuple;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Runs Pig Latin in local mode for the tests, on files that they write to a temporary folder. A
 * test class that extends it gets one PigServer for all its tests.
 */
public abstract class PigTests {

    public static final String UDF = "com.dordavia.hadoop.pig.piggybank.udf.";
    public static final String UDF_STRING = "com.dordavia.hadoop.pig.piggybank.udfString.";

    protected static PigServer pig;

    @BeforeClass
    public static void startPig() throws IOException {
        pig = new PigServer(ExecType.LOCAL);
    }

    @AfterClass
    public static void stopPig() {
        pig.shutdown();
    }

    public static File newFolder() throws IOException {
        File folder = Files.createTempDirectory("piggybank").toFile();
        folder.deleteOnExit();
        return folder;
    }

    /** Writes the file and returns its absolute path. */
    public static String write(File folder, String name, String content) throws IOException {
        return write(folder, name, content.getBytes(StandardCharsets.UTF_8));
    }

    public static String write(File folder, String name, byte[] content) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file.getAbsolutePath();
    }

    /**
     * Registers the statements and returns the tuples of the alias as text: "(a,b)", where a null
     * field shows as "null" and an empty string as nothing.
     */
    public static List<String> rows(PigServer pig, String statements, String alias) throws IOException {
        List<String> rows = new ArrayList<String>();
        for (Tuple tuple : tuples(pig, statements, alias)) {
            StringBuilder row = new StringBuilder("(");
            for (int i = 0; i < tuple.size(); i++) {
                row.append(i == 0 ? "" : ",").append(String.valueOf(tuple.get(i)));
            }
            rows.add(row.append(")").toString());
        }
        return rows;
    }

    /** Loads the lines as one chararray column v and returns the rows of FOREACH ... GENERATE. */
    public static List<String> generate(PigServer pig, String generate, String... lines) throws IOException {
        String input = write(newFolder(), "in.txt", String.join("\n", lines) + "\n");
        return rows(pig, "V = LOAD '" + input + "' AS (v:chararray); R = FOREACH V GENERATE " + generate + ";", "R");
    }

    /**
     * Registers the statements, whose job must fail, and returns the warnings and errors logged
     * meanwhile, with their stack traces: a task's own exception is found only there.
     */
    public static String failure(PigServer pig, String statements, String alias) throws IOException {
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
        appender.setThreshold(Level.WARN);
        Logger.getRootLogger().addAppender(appender);
        try {
            tuples(pig, statements, alias);
        } catch (IOException expected) {
            return log.toString();
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        throw new AssertionError("the job did not fail");
    }

    public static List<Tuple> tuples(PigServer pig, String statements, String alias) throws IOException {
        pig.registerQuery(statements);
        List<Tuple> tuples = new ArrayList<Tuple>();
        for (Iterator<Tuple> it = pig.openIterator(alias); it.hasNext();) {
            tuples.add(it.next());
        }
        return tuples;
    }
}
