/*
 * Returns field 0's string form as a DataByteArray, turning the literal text "null" into an empty
 * byte array; a null field gives null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;

public class RemoveNull extends EvalFunc<DataByteArray> 
{
    @Override
    public DataByteArray exec(Tuple input) throws IOException {
        if(input.get(0) == null)
           return null;
        try{
            String strDate = input.get(0).toString();
            // The check is case-sensitive, so "NULL" is kept as it is.
            if(strDate.equals("null"))
            	return new DataByteArray("");
            else 
            	return new DataByteArray(strDate);
           
            
        }catch(NumberFormatException pe){
            System.out.println("Parse Exception : " + pe);
        }
        return null;
    }
}
