package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.text.store;

import org.apache.hadoop.conf.Configuration;

/**
 * Renders one field value of a copybook record as text.
 */
public interface TextFormatter {

    public String format(TextFormatterContext context);

    public void initialize(Configuration configuration);
}
