/*
 * Parses the first field as a long and returns its canonical text, so "007" gives "7". Decimals
 * such as "7.5", and null input, give null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ToLong extends EvalFunc<String>
{
  @Override
  public String exec(Tuple input) throws IOException {
    if(input.get(0)==null) return null;
    try{
        Long longCol =  new Long(input.get(0).toString());
        return longCol.toString();
       
       }
    catch(NumberFormatException pe)
      {
        System.out.println("Parse Exception : " + pe);
        return null;
      }
    }
  }
