/*
 * Declares the two-way conversion between a raw record's bytes and an array of field values, set
 * up by initialize with a copybook.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;

import org.apache.hadoop.conf.Configuration;

public interface EBCIDICConverter {

    public Object[] convertToObjects(final byte[] bytes);

    public byte[] convertToEBCIDIC(final Object[] objects);

    public void initialize(Configuration configuration, CopyBook copyBook);
}
