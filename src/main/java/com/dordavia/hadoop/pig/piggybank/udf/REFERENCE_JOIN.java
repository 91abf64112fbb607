/*
 * Exposes a Pig UDF whose exec and outputSchema both delegate to a REFERENCE_JOINHelper.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.schema.Schema;

public class REFERENCE_JOIN extends EvalFunc<Tuple> {
    /**
     * One helper is created for each UDF instance and reused for every exec call.
     */
    private REFERENCE_JOINHelper helper = new REFERENCE_JOINHelper();

    @Override
    public Tuple exec(Tuple input) throws IOException {
        return helper.exec(input);
    }

    public Schema outputSchema(Schema input) {
        return helper.outputSchema(input);
    }
}
