/*
 * Holds a record layout, made of a name, a fixed record size and the list of field items, and
 * ships it between Hadoop tasks through the Writable contract. write and readFields must keep the
 * same order: name, size, item count, then each item, with -1 as the count for a null list.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.io.WritableUtils;

public class CopyBook implements Writable {

    public final static String COMPUTATIONAL = "computational";
    public final static String COMPUTATIONAL_3 = "computational-3";
    public final static String COMPUTATIONAL_5 = "computational-5";

    private String name;
    private int recordSize;
    private List<CopyBookItem> items;

    /**
     * Leaves every field unset for Writable deserialization, so readFields must run before the
     * getters return anything useful.
     */
    public CopyBook() {
        super();
    }

    public CopyBook(final String name, final int recordSize, final List<CopyBookItem> items) {
        // Rejects a null or empty name, a record size that is not positive, and a null or empty
        // item list.
        Validate.notEmpty(name);
        Validate.isTrue(recordSize > 0);
        Validate.notEmpty(items);

        this.name = name;
        this.recordSize = recordSize;
        // Callers of this constructor get a read-only view, while items rebuilt by readFields land
        // in a plain mutable ArrayList.
        this.items = Collections.unmodifiableList(items);
    }

    public List<CopyBookItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getRecordSize() {
        return recordSize;
    }

    @Override
    public void readFields(final DataInput dataInput) throws IOException {
        /* deserialize */
        name = WritableUtils.readString(dataInput);
        recordSize = dataInput.readInt();
        int size = dataInput.readInt();
        // A count of -1 marks a list that was null when written, mirroring write.
        if (size != -1) {
            items = new ArrayList<CopyBookItem>(size);
            for (int ii = 0; ii < size; ii++) {
                CopyBookItem value = new CopyBookItem();
                value.readFields(dataInput);
                items.add(value);
            }
        } else {
            items = null;
        }
    }

    @Override
    public String toString() {
        final String TAB = "    ";

        return new StringBuilder("CopyBook ( ").append(super.toString()).append(TAB).append("name = ")
                .append(this.name).append(TAB).append("recordSize = ").append(this.recordSize).append(TAB)
                .append("items = ").append(this.items).append(TAB).append(" )").toString();
    }

    @Override
    public void write(final DataOutput dataOutput) throws IOException {
        /* serialize */
        WritableUtils.writeString(dataOutput, name);
        dataOutput.writeInt(recordSize);
        if (items != null) {
            dataOutput.writeInt(items.size());
            for (CopyBookItem value : items) {
                value.write(dataOutput);
            }
        } else {
            dataOutput.writeInt(-1);
        }
    }

}
