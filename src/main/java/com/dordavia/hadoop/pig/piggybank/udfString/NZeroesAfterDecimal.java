package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class NZeroesAfterDecimal extends EvalFunc<String>
{
  @Override
  public String exec(Tuple input) throws IOException {

   if(input.get(0)==null) return null;

    // The first field must be a chararray. Other types fail this cast.
    String  ts = (String)input.get(0);
    char [] tsChar = ts.toCharArray();

    // Scans from the end and drops trailing zeros. One digit after the point is always kept, so
    // "12.500" gives "12.5" and "12.000" gives "12.0". A whole number such as "1200", or "12.",
    // is kept.
    if(ts.indexOf('.') == -1) return ts;
    for(int i = ts.length() - 1; i > 0 ; i--)
     {
       if(tsChar[i] == '.')
        {
          ts = ts.substring(0, Math.min(i + 2, ts.length()));
          return ts;
        }
        else if(tsChar[i] != '0') 
         {
           ts = ts.substring(0,i+1);
           return ts;
          } 
     } 

    return ts;            
       

    }



}
