/*
 * Strips leading zeros from the first field's text but keeps one digit before a decimal point.
 * Text that starts with the point gets a "0" prefix. Null input gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class TrimLeadingZeros extends EvalFunc<String>
{
 @Override
  public String exec(Tuple input) throws IOException {  

   if(input.get(0)==null) return null;
      try {
         String str = input.get(0).toString();
         char [] chars = str.toCharArray();
         int intplace,i=0;

         intplace = str.indexOf('.');
         // With the point first, nothing is stripped and ".5" becomes "0.5".
         if (intplace==0){
           String prefixed="0"+str;
           return prefixed;
         }
         else if (intplace > 0)
                 {
                   i = 0;
                   // Stopping one place before the point keeps a digit, so "00.5" gives "0.5" and
                   // "0012.3" gives "12.3".
                   while (i < intplace-1 && chars[i] == '0')  //last zero b4 decimal (00.0) should be retained
                     {
                       i++; 
                     }
                    return (i==0)?str:str.substring(i); 
                  }
         else {
              i = 0;
              // Without a point every leading zero goes, so "0070" becomes "70" and "000" becomes
              // an empty string.
              while (i < str.length() && chars[i] == '0') {        
                  i++;           
                }  
                    return (i==0)?str:str.substring(i); 
              }
      }
     catch(NumberFormatException pe)
       {
        System.out.println("Parse Exception : " + pe);
         return null; 
       } 
     
  }

}
