package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

public class RemoveJunk extends EvalFunc<String> 
{
    @Override
    public String exec(Tuple input) throws IOException {
        if(input.get(0) == null)
            return null;
        try{
        	String str=input.get(0).toString();
        	String doubleQuotes="\"\"";
        	String singleQuotes="\"";
        	String carriageReturn="\r";
        	String newLine="\n";
        	String removeDoubleQuotes=str.replaceAll(doubleQuotes, singleQuotes);
        	String removeNewLine=removeDoubleQuotes.replaceAll(newLine, " ");
        	String removeCarriageReturn=removeNewLine.replaceAll(carriageReturn, " ");
        	String removeControlA = removeCarriageReturn.replaceAll("[\u0001]", " ");
        	return removeControlA;
        	
            
        }catch(Exception pe){
            System.out.println("Parse Exception : " + pe);
        }
        return null;
    }
}
