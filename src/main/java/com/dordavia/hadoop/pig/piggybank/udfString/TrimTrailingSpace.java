/*
 * Returns the first field's text with trailing spaces cut off and leading spaces left in place. A
 * null field gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class TrimTrailingSpace extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException {  

   if(input.get(0)==null) return null;

     try {
        String str = input.get(0).toString();
        char c;
        int i = str.length()-1;
        while (i >= 0) {
        c = str.charAt(i);
        if(c != ' ')   //Remove only space and not other whitespace chars
        break;
        i--;
        }
        // i ends at the last non-space index, or at -1 when the text is all spaces, so "ab  "
        // gives "ab" and "   " gives "".
        String trimmed = str.substring(0,i+1);
        return trimmed;
       }
     catch(NumberFormatException pe)
       {
        System.out.println("Parse Exception : " + pe);
         return null; 
       } 
   }
}
