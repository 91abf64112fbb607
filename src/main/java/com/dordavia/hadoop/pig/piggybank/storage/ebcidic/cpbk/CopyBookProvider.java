/*
 * Looks up the copybook that describes a given file path, after initialize has supplied the Hadoop
 * configuration.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

public interface CopyBookProvider {
    public CopyBook findCopyBook(Path fileUri);

    public void initialize(Configuration configuration);
}
