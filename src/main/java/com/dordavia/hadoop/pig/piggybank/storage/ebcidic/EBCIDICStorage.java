/*
 * Reads and writes EBCDIC records through Pig, keeping the loading behaviour of EBCIDICLoad and
 * adding Pig's storing interface. Every storing method forwards its arguments to a single
 * EBCIDICStore, which getStoreFunc builds on first use from the copybook path. The store is
 * therefore created only when Pig first makes a storing call, and load-only use never creates it.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.load.EBCIDICLoad;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.store.EBCIDICStore;

import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.OutputFormat;
import org.apache.hadoop.mapreduce.RecordWriter;
import org.apache.pig.ResourceSchema;
import org.apache.pig.StoreFunc;
import org.apache.pig.StoreFuncInterface;
import org.apache.pig.data.Tuple;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class EBCIDICStorage extends EBCIDICLoad implements StoreFuncInterface {

    // Stays null until the first storing call, and is then reused for the life of this instance.
    private StoreFunc storeFunc;

    // The copybook location string becomes a Path for the superclass, and getStoreFunc later hands
    // that same path to the store it builds.
    public EBCIDICStorage(String copyBookLocation) {
        super(new Path(copyBookLocation));
    }

    public void checkSchema(ResourceSchema s) throws IOException {
        getStoreFunc().checkSchema(s);
    }

    public void cleanupOnFailure(String location, Job job) throws IOException {
        getStoreFunc().cleanupOnFailure(location, job);
    }

    public void cleanupOnSuccess(String location, Job job) throws IOException {
        getStoreFunc().cleanupOnSuccess(location, job);
    }

    public OutputFormat<NullWritable, BytesWritable> getOutputFormat() throws IOException {
        return getStoreFunc().getOutputFormat();
    }

    /**
     * Lazily creates the store function that all storing calls are delegated to.
     */
    public StoreFunc getStoreFunc() {
        // Every delegating method goes through this check instead of reading the field, so the
        // store exists whichever storing method Pig happens to call first.
        if (storeFunc == null) {
            storeFunc = new EBCIDICStore(getCopyBookPath());
        }
        return storeFunc;
    }

    public void prepareToWrite(RecordWriter writer) throws IOException {
        getStoreFunc().prepareToWrite(writer);
    }

    public void putNext(Tuple t) throws IOException {
        getStoreFunc().putNext(t);
    }

    public String relToAbsPathForStoreLocation(String location, Path curDir) throws IOException {
        return getStoreFunc().relToAbsPathForStoreLocation(location, curDir);
    }

    public void setStoreFuncUDFContextSignature(String signature) {
        getStoreFunc().setStoreFuncUDFContextSignature(signature);
    }

    public void setStoreLocation(String location, Job job) throws IOException {
        getStoreFunc().setStoreLocation(location, job);
    }

}
