/*
 * Describes one field of a copybook record: its level, name, picture, position, storage length,
 * display length, scale, sign, numeric flag and usage such as computational-3. Items sort by
 * position, and the Writable methods carry them inside CopyBook's serialized form, so write and
 * readFields must handle the ten fields in one shared order.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.commons.lang.Validate;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.io.WritableUtils;

public class CopyBookItem implements Comparable<CopyBookItem>, Writable {
    private int displayLength;
    private int level;
    private String name;
    private boolean numeric;
    private String picture;
    private int position;
    private int scale;
    private boolean signed;
    private int storageLength;
    private String usage;

    public CopyBookItem() {
        super();
    }

    @Override
    public int compareTo(final CopyBookItem otherCopyBookItem) {
        // Orders by position alone, so two items at the same position compare as equal; positions
        // 4 and 10 give a negative result.
        return Integer.valueOf(position).compareTo(Integer.valueOf(otherCopyBookItem.position));
    }

    public int getDisplayLength() {
        return displayLength;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getPosition() {
        return position;
    }

    public int getScale() {
        return scale;
    }

    public int getStorageLength() {
        return storageLength;
    }

    public String getUsage() {
        return usage;
    }

    public boolean isNumeric() {
        return numeric;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Reads fields in exactly the order write emits them and assigns them directly, so the
     * setters' range checks are not applied to deserialized values.
     */
    @Override
    public void readFields(final DataInput dataInput) throws IOException {
        /* deserialize */
        displayLength = dataInput.readInt();
        level = dataInput.readInt();
        name = WritableUtils.readString(dataInput);
        numeric = dataInput.readBoolean();
        picture = WritableUtils.readString(dataInput);
        position = dataInput.readInt();
        scale = dataInput.readInt();
        signed = dataInput.readBoolean();
        storageLength = dataInput.readInt();
        usage = WritableUtils.readString(dataInput);
    }

    public void setDisplayLength(final int displayLength) {
        // The text formatters pad to this width, so it must be at least 1.
        Validate.isTrue(displayLength > 0,
                "display length must be greater than 0. current value is " + displayLength);

        this.displayLength = displayLength;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void setName(final String name) {
        // Rejects a null or empty name; the picture and usage setters have no such check.
        Validate.notEmpty(name);

        this.name = name;
    }

    public void setNumeric(final boolean numeric) {
        this.numeric = numeric;
    }

    public void setPicture(final String picture) {
        this.picture = picture;
    }

    public void setPosition(final int position) {
        // Zero is accepted and negatives are rejected, with the offending value in the message.
        Validate.isTrue(position >= 0, "position must be greater than or equal to 0. current value is " + position);

        this.position = position;
    }

    public void setScale(final int scale) {
        this.scale = scale;
    }

    public void setSigned(final boolean signed) {
        this.signed = signed;
    }

    public void setStorageLength(final int storageLength) {
        // Storage length must be positive, so zero-width fields are rejected.
        Validate.isTrue(storageLength > 0,
                "storageLength must be greater than 0. current value is " + storageLength);

        this.storageLength = storageLength;
    }

    public void setUsage(final String usage) {
        this.usage = usage;
    }

    @Override
    public String toString() {
        final String TAB = "    ";

        return new StringBuilder("CopyBookItem ( ").append("displayLength = ").append(this.displayLength)
                .append(TAB).append("level = ").append(this.level).append(TAB).append("name = ").append(this.name)
                .append(TAB).append("numeric = ").append(this.numeric).append(TAB).append("picture = ")
                .append(this.picture).append(TAB).append("position = ").append(this.position).append(TAB)
                .append("scale = ").append(this.scale).append(TAB).append("signed = ").append(this.signed).append(TAB)
                .append("storageLength = ").append(this.storageLength).append(TAB).append("usage = ")
                .append(this.usage).append(TAB).append(" )").toString();
    }

    /**
     * Changing the order or types here breaks reading data written with the old order, and
     * CopyBook.readFields depends on each item consuming exactly its own bytes.
     */
    @Override
    public void write(final DataOutput dataOutput) throws IOException {
        /* serialize */
        dataOutput.writeInt(displayLength);
        dataOutput.writeInt(level);
        WritableUtils.writeString(dataOutput, name);
        dataOutput.writeBoolean(numeric);
        WritableUtils.writeString(dataOutput, picture);
        dataOutput.writeInt(position);
        dataOutput.writeInt(scale);
        dataOutput.writeBoolean(signed);
        dataOutput.writeInt(storageLength);
        WritableUtils.writeString(dataOutput, usage);
    }
}
