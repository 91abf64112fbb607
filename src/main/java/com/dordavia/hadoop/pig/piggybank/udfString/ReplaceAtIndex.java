package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class ReplaceAtIndex extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException {  

   if(input.get(0)==null) return null;
   try{
      String str = input.get(0).toString();
      int index = Integer.parseInt(input.get(1).toString());
      String replace = input.get(2).toString();
      
      //Allow Only 3 Character String conversion and Not accepted anyother string format, nor an
      //empty replacement
      if (index < 0 || index >= str.length() || str.length() != 3 || replace.isEmpty())  return null;
      char[] chars = str.toCharArray();
      // Only the first character of the third argument is used, so ("ABC", 1, "XY") gives "AXC".
      chars[index] = replace.charAt(0);
 
      return String.valueOf(chars);
     }
   catch(NumberFormatException pe)
     {
       // Only a non-numeric index is handled here, and it gives null.
       System.out.println("Parse Exception : " + pe);
       return null; 
     } 

  }

}
