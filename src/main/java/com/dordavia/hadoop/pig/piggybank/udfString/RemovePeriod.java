/*
 * Trims the first field's text and drops one trailing period, so " 12. " becomes "12". A null
 * field gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RemovePeriod extends EvalFunc<String>
{

 
  @Override
  public String exec(Tuple input) throws IOException
      {     
          Object firstField = input.get(0);
         	
          if(firstField == null) return null;
          
          String firstFieldString = firstField.toString();
          
          String trimmedFirstFieldString = firstFieldString.trim();
          // The regex ".$" matches whatever the last character is; the endsWith test ensures that
          // character is the period, so "a.." keeps one period.
          if (trimmedFirstFieldString.endsWith("."))
        	  return trimmedFirstFieldString.replaceAll(".$", "");
        	  
  
          return  trimmedFirstFieldString;
      }      
}
