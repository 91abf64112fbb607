package com.dordavia.hadoop.pig.piggybank.udfString;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RemoveQuotes extends EvalFunc<String>
{

 
  @Override
  public String exec(Tuple input) throws IOException
      {     
          Object firstField = input.get(0);
         	
          if(firstField == null) return null;
          
          String firstFieldString = firstField.toString();
          
          String trimmedFirstFieldString = firstFieldString.trim();
          // The quote test and the quote removal use the trimmed text. Text with no leading quote
          // keeps any trailing quote, so abc" is returned unchanged.
          if (trimmedFirstFieldString.startsWith("\""))
        	  return trimmedFirstFieldString.replaceAll("^\"|\"$", "");

          return  firstFieldString;
      }      
}
