/*
 * Turns bag-like text such as "{(b),(a)}" into a sorted, pipe-joined, quoted string such as "a|b"
 * in double quotes, keeping the joined items under 200 characters. A null field gives an empty
 * string, and any failure gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;
import java.util.Arrays;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class totest extends EvalFunc<String>
{

 @Override
  public String exec(Tuple input) throws IOException {
    if(input.get(0) == null) return "";
     try {
         String strDate= input.get(0).toString();
         // Strips one brace at each end. Each comma-separated piece then loses surrounding spaces
         // and one "(" at its start and one ")" at its end, so "(a,b)" yields the two items "a"
         // and "b".
         strDate= strDate.replaceAll("^\\{|\\}$", "");
         StringBuffer str = new StringBuffer();
         String delimiter = ",";
         String[] temp = strDate.split(delimiter);

         for(int i=0;i<temp.length;i++)
            {
              temp[i] = temp[i].trim();
              temp[i] = temp[i].replaceAll("^\\(|\\)$", "").trim();
            }

         Arrays.sort(temp);
         for(int i=0;i<=temp.length-1;i++)
         {
         String a = new String();
         a += temp[i];
         // The loop stops at the first item whose length plus the text so far reaches 200.
         // Separators count toward the text so far, but the next separator does not.
         int len = a.length() + str.length();
         if(len >= 200)
         {
           break;
         }
             str = str.append(temp[i]);
             str = str.append("|");
            }

        // Drops the final "|". If the first item alone is too long, the buffer is empty,
        // deleteCharAt throws, and the catch returns null.
        str.deleteCharAt(str.length()-1);
        String result = str.toString();
        result = "\"" + result + "\"";
        return result;

    }
    catch(Exception pe)
    {
        System.out.println("Parse Exception : " + pe);
        return null;
    }
    }
}
