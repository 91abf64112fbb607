/*
 * Hands the input to REFERENCE_JOINHelper and returns the first field of its result tuple as a
 * string, declaring a single chararray output.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.FrontendException;
import org.apache.pig.impl.logicalLayer.schema.Schema;

public class SIMPLE_REFERENCE_JOIN extends EvalFunc<String> {
    private static final String CHARARRAY_PREFIX = "chararray_";

    private REFERENCE_JOINHelper helper = new REFERENCE_JOINHelper();

    @Override
    public String exec(Tuple input) throws IOException {
        Tuple tuple = helper.exec(input);
        // A null result tuple or a null first field gives null.
        return tuple == null || tuple.get(0) == null ? null : tuple.get(0).toString();
    }

    @Override
    public Schema outputSchema(Schema input) {
        // The helper's returned schema is not used.
        helper.outputSchema(input);
        try {
            // The output field is named from the input's first alias, e.g. "code" gives
            // "chararray_code".
            return new Schema(new Schema.FieldSchema(CHARARRAY_PREFIX + input.getField(0).alias, DataType.CHARARRAY));
        } catch (FrontendException e) {
            throw new RuntimeException(e);
        }
    }
}
