package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ReplaceAtIndex extends EvalFunc<String> {
    @Override
    public String exec(Tuple input) throws IOException {
        if (input.get(0) == null) {

            return null;
        }
        try {
            String str = input.get(0).toString();
            int index = Integer.parseInt(input.get(1).toString());
            String replace = input.get(2).toString();
            // Only strings of exactly 3 characters with an index from 0 to 2, and a replacement that
            // is not empty, are changed; anything else gives null.
            if (index < 0 || index >= str.length() || str.length() != 3 || replace.isEmpty()) {
                return null;
            }
            char[] chars = str.toCharArray();
            // Only the first character of field 2 is used, e.g. ("abc", 1, "xy") gives "axc".
            chars[index] = replace.charAt(0);
            return String.valueOf(chars);
        } catch (NumberFormatException pe) {
            System.out.println("Parse Exception : " + pe);
        }
        return null;
    }
}
