/*
 * Left-pads the first field, parsed as a long, with zeros to the width in the second field. Null
 * or unparsable input gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class PadZerosLeft extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException {  

   if(input.get(0)==null) return null;

   try{
      String str = input.get(0).toString();
      long unpadded_nb = Long.parseLong(input.get(0).toString());
      long unpadded_number = str.length();
      long max_length = Long.parseLong(input.get(1).toString());

      // Length is measured on the original text, so "12345" with width 3 is returned as is. A
      // negative such as "-5" with width 4 formats to "-005", with the sign taking one place.
      if( unpadded_number >= max_length) return str;

      String format = "%0" + max_length + "d" ;
      String padded_number = String.format(format,unpadded_nb);
     
      return padded_number;
     }
    catch(NumberFormatException pe)
     {
       System.out.println("Parse Exception : " + pe);
       return null; 
     } 

  }

}
