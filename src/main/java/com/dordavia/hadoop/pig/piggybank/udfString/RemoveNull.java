/*
 * Maps the literal text "null" in the first field to an empty string and passes any other value
 * through as its toString text. A real null field still gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RemoveNull extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException { 
    if(input.get(0)==null) return null;
    try{
       String strDate= input.get(0).toString();
       if(!(strDate.equals("null")))
           return strDate ;
       else
          return "";
      }
    catch(NumberFormatException pe)
      {
        System.out.println("Parse Exception : " + pe);
        return null;
      }
  }
 

}
