package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RemoveQuotes extends EvalFunc<String> {
    @Override
    public String exec(Tuple input) throws IOException {
        Object firstField = input.get(0);
        if (firstField == null) {
            return null;
        }
        String firstFieldString = firstField.toString();
        String trimmedFirstFieldString = firstFieldString.trim();
        // Only a value that starts with a quote, after surrounding whitespace, is changed. Then it
        // is trimmed and one leading and one trailing quote are removed, e.g. " \"abc\" " gives
        // abc. A value like abc" keeps its quote.
        if (trimmedFirstFieldString.startsWith("\"")) {
            return trimmedFirstFieldString.replaceAll("^\"|\"$", "");
        } else {
            return firstFieldString;
        }
    }
}
