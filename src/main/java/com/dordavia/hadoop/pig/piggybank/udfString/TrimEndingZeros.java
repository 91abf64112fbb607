/*
 * Parses the first field as a double. Whole values lose their fraction, so "12.000" gives "12",
 * while others use Double's text, so "1.50" gives "1.5". Null or unparsable input gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class TrimEndingZeros extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException {
    
    if(input.get(0) == null) return null;
    try{
        double val = new Double(input.get(0).toString());
        double temp = Math.ceil(val);
        
        if (val == temp){
           // The cast clamps whole values beyond long range, so 1e20 becomes 9223372036854775807.
           long longCol = (long) val;
           String lc = longCol + "";
           return lc; 
           }
        else {
        double dobCol = val;
        String dc = dobCol + "";
        return dc;
        }            
     }
    catch(NumberFormatException pe)
      {
        System.out.println("Parse Exception : " + pe);
        return null;
      }

  }
}
