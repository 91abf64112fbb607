/*
 * Returns the tuple found at a given position in a bag, where the bag is the first argument and
 * the position is the second. exec rejects an empty input, converts the position to a long, checks
 * it against the bag size, then walks the bag's iterator until the count matches. outputSchema
 * checks the argument types when the script is planned and declares a single tuple as the result.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.util.PiggyBankUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UDF to emit the tuple at a given index of a data bag. The input contains dataBag and index.
 * 
 */
public class TUPLEAT extends EvalFunc<Tuple> {

  /**
   * Enumeration representing warning used by the UDF
   * 
   */
  private enum Warning {
    TUPLEAT_EMPTY_INPUT
  }

  private static final Logger LOG = LoggerFactory.getLogger(TUPLEAT.class);

  /**
   * Method that will be invoke for every record.
   * 
   * Input passed to the UDF is of type tuple. Output of the UDF will be of type tuple.
   * 
   * @param input
   *            Input of type pig tuple.
   * @return Output of type pig tuple.
   */
  @Override
  public Tuple exec(Tuple input) throws IOException {
    // A null or empty input tuple is reported both to Pig's warning counters and to the log, and
    // the record yields null instead of failing the job.
    if (PiggyBankUtils.isNullOrEmptyTuple(input)) {
      String message =
        String.format("input tuple passed to the %s UDF is empty", TUPLEAT.class.getName());
      getPigLogger()
      .warn(this, message, TUPLEAT.Warning.TUPLEAT_EMPTY_INPUT);
      LOG.warn(message);
      return null;
    }

    Object firstObject = input.get(0);

    if (PiggyBankUtils.isNull(firstObject)) {
      return null;
    }

    if (PiggyBankUtils.isDataBag((firstObject))) {
      DataBag dataBag = (DataBag) firstObject;

      Object secondObject = input.get(1);
      // The index may be an int, long, bytearray or chararray, the same types outputSchema
      // accepts; any other type yields null instead of an error.
      if ((!PiggyBankUtils.isInteger(secondObject))
        && (!PiggyBankUtils.isLong(secondObject)) && (!PiggyBankUtils.isDataByteArray(secondObject))
        && (!PiggyBankUtils.isString(secondObject))) {
        return null;
      }

      long index = PiggyBankUtils.toLong(secondObject);

      // The bounds check comes before the walk. For a bag of size 3, indexes 0 to 2 are looked up,
      // while 3 or -1 fall through to the logged error and null.
      if (index < dataBag.size() && index >= 0) {

        // Bags have no positional access, so tuples are counted as the iterator yields them; index
        // 2 returns the third tuple read.
        Iterator<Tuple> iterator = dataBag.iterator();

        int counter = 0;

        while (iterator.hasNext()) {
          Tuple tupleAtGivenIndex = iterator.next();

          if (counter == index) {
            return tupleAtGivenIndex;
          }
          ++counter;
        }

        return null;
      }

      String message =
        String.format("index in the data bag is [%d]. DataBag size [%d]", index, dataBag.size());

      LOG.error(message);

      return null;

    }

    // A first field that is non-null but not a bag is treated as a usage error and fails the task.
    String message =
      String.format("first field passes as a input to the UDF is [ %s ], but UDF expects a data bag",
        firstObject.getClass());

    LOG.warn(message);
    throw new RuntimeException(message);
  }

  /**
   * Returns the output schema.
   */
  public Schema outputSchema(Schema input) {

    List<Schema.FieldSchema> fields = input.getFields();

    if (fields.size() < 2) {
      String message =
        new StringBuilder().append("Invalid Usage. ").append(TUPLEAT.class.getName()).append(
        		" UDF requires 2 parameters. "
          + "First parameter is data bag and second parameter is index of the tuple in the data bag.")
          .toString();
      throw new RuntimeException(message);

    }

    Schema.FieldSchema dataBagFieldSchema = fields.get(0);
    if (dataBagFieldSchema.type != DataType.BAG) {
      String message =
        String.format("Expected data type for argument at index 1 is databag but found %s",
          DataType.findTypeName(dataBagFieldSchema.type));
      throw new RuntimeException(message);

    }

    Schema.FieldSchema indexFieldSchema = fields.get(1);

    // Bytearray and chararray are accepted here because exec converts them to a long at run time.
    if (indexFieldSchema.type != DataType.INTEGER && indexFieldSchema.type != DataType.LONG
      && indexFieldSchema.type != DataType.BYTEARRAY && indexFieldSchema.type != DataType.CHARARRAY) {
      String message =
        String.format("Expected data type for argument at index 1 is integer but found %s",
          DataType.findTypeName(indexFieldSchema.type));
      throw new RuntimeException(message);

    }
    return new Schema(new Schema.FieldSchema(null, DataType.TUPLE));

  }
}
