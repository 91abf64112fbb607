/*
 * Returns the last N characters of the first field's text, where N is the second field parsed as
 * an int. Shorter text is returned whole, and a null first field gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ExtractRightMost extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException {  

   if(input.get(0)==null) return null; 
   try{
      String str = input.get(0).toString();
      int no_of_chars = Integer.parseInt(input.get(1).toString()); 

      // if string length is less than required then whole string is returned.
      if( str.length() <= no_of_chars) return str;
      String rightMost = str.substring(str.length()-no_of_chars,str.length());

      return rightMost;
     }
   catch(Exception pe)
     {
       // A missing, non-numeric or negative count throws inside the try and yields null.
       System.out.println("Parse Exception : " + pe);
       return null; 
     } 

  }

}
