/*
 * Trims field 0 and drops a single trailing period, e.g. " end.. " gives "end."; a null field
 * gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RemovePeriod extends EvalFunc<String> {
    @Override
    public String exec(Tuple input) throws IOException {
        Object firstField = input.get(0);
        if (firstField == null) {
            return null;
        }
        String firstFieldString = firstField.toString();
        String trimmedFirstFieldString = firstFieldString.trim();
        if (trimmedFirstFieldString.endsWith(".")) {
            // ".$" removes any last character, and the endsWith check ensures that character is
            // the period.
            return trimmedFirstFieldString.replaceAll(".$", "");
        } else {
            return trimmedFirstFieldString;
        }
    }
}
