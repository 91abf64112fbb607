/*
 * Carries one byte range of an input file to a task, together with the copybook that describes its
 * records. write and readFields handle path, start, length and copybook in that order, and the two
 * must stay in step. Host names are not written, so a deserialized split reports an empty location
 * list.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.load;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.mapreduce.InputSplit;

public class EBCIDICFileInputSplit extends InputSplit implements Writable {
	private Path file;
	private long start;
	private long length;
	private String[] hosts;
	private CopyBook copyBook;

	public EBCIDICFileInputSplit() {
	}

	public EBCIDICFileInputSplit(Path file, long start, long length, String[] hosts, CopyBook copyBook) {
		this.file = file;
		this.start = start;
		this.length = length;
		this.hosts = hosts;
		this.copyBook = copyBook;
	}

	public CopyBook getCopyBook() {
		return copyBook;
	}

	@Override
	public long getLength() {
		return length;
	}

	@Override
	public String[] getLocations() throws IOException {
		if (this.hosts == null) {
			return new String[] {};
		} else {
			return this.hosts;
		}
	}

	public Path getPath() {
		return file;
	}

	public long getStart() {
		return start;
	}

	@Override
	public void readFields(DataInput dataInput) throws IOException {
		file = new Path(Text.readString(dataInput));
		start = dataInput.readLong();
		length = dataInput.readLong();
		hosts = null;
		// The copybook is rebuilt from the stream into a fresh instance, so the task side needs no
		// copybook lookup.
		copyBook = new CopyBook();
		copyBook.readFields(dataInput);
	}

	@Override
	public void write(DataOutput dataOutput) throws IOException {
		Text.writeString(dataOutput, file.toString());
		dataOutput.writeLong(start);
		dataOutput.writeLong(length);
		copyBook.write(dataOutput);
	}
}
