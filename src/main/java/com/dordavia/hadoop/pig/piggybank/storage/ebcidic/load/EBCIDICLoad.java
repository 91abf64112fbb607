/*
 * Pig load function that turns each fixed-length EBCDIC record into a tuple. Pig calls
 * getInputFormat to build the splits, then prepareToRead to hand over the reader it created, then
 * getNext repeatedly. Each tuple holds the field values already decoded by the reader's converter,
 * in the order the converter returns them.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.load;

import java.io.IOException;
import java.util.Arrays;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.mapreduce.InputFormat;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.pig.LoadFunc;
import org.apache.pig.backend.hadoop.executionengine.mapReduceLayer.PigSplit;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

public class EBCIDICLoad extends LoadFunc {
	private EBCIDICRecordReader recordReader;
	private TupleFactory tupleFactory;
	private Path copyBookPath;

	public EBCIDICLoad(Path copyBookPath) {
		this.copyBookPath = copyBookPath;
		tupleFactory = TupleFactory.getInstance();
	}

	public Path getCopyBookPath() {
		return copyBookPath;
	}

	@Override
	public InputFormat<LongWritable, BytesWritable> getInputFormat() throws IOException {
		return new EBCIDICFileInputFormat(copyBookPath);
	}

	@Override
	public Tuple getNext() throws IOException {
		if (recordReader == null) {
			// getNext depends on prepareToRead having run first.
			throw new IllegalStateException("Record Reader is not set");
		}
		boolean notDone = false;
		try {
			notDone = recordReader.nextKeyValue();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (!notDone) {
			// Null tells Pig that the split has no more records.
			return null;
		}
		Object[] fields = recordReader.getRecordFields();
		Tuple t = tupleFactory.newTuple(Arrays.asList(fields));
		return t;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void prepareToRead(RecordReader recordReader, PigSplit pigSplit) throws IOException {
		// The cast holds because getInputFormat returns an EBCIDICFileInputFormat, and its
		// createRecordReader returns an EBCIDICRecordReader.
		this.recordReader = (EBCIDICRecordReader) recordReader;
	}

	@Override
	public void setLocation(String location, Job job) throws IOException {
		FileInputFormat.setInputPaths(job, location);
	}
}
