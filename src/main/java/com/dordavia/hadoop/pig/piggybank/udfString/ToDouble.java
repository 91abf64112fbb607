/*
 * Parses the first field as a double and returns it as text. A second argument sets the number of
 * decimals, and null or unparsable input gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ToDouble extends EvalFunc<String>
{
@Override
  public String exec(Tuple input) throws IOException {
    int argsSize = input.size();
    if(input.get(0)==null) return null;
    try{
        String strCol = input.get(0).toString();
        double doubleCol = new Double(strCol);
        // With exactly two fields, ("3.14159", 2) builds "%.2f" and gives "3.14". With any other
        // field count, Double.toString gives "3.14159".
        if(argsSize == 2)
        {
          String pr = input.get(1).toString();
          Integer i = new Integer(pr);
          String fin = "%.";
          fin += i;
          fin += "f";
          String sr = String.format(fin, doubleCol);
          return sr;
         }
         else 
            return Double.toString(doubleCol);
   }
  catch (NumberFormatException  pe)
    {
    System.out.println("Parse exceptin : " + pe);
    return null;
    }

}
}
