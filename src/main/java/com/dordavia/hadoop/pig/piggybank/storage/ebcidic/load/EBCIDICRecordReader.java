/*
 * Reads one split as a run of fixed-size records and decodes each record into field objects.
 * initialize takes the record size and the copybook from the split, sets up the converter, opens
 * the file and seeks to the first record boundary at or after the split start. Each nextKeyValue
 * call then reads one whole record, keys it by its byte offset and stores the decoded fields that
 * getRecordFields returns. A record that begins before the split end is read in full even if it
 * runs past that end, and the next split rounds its start up past that record, so each record is
 * read once.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.load;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert.EBCIDICConverter;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert.EBCIDICConverterFactory;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.log4j.Logger;

public class EBCIDICRecordReader extends RecordReader<LongWritable, BytesWritable> {
	private static final Logger LOGGER = Logger.getLogger(EBCIDICRecordReader.class);

	/**
	 * Stays -1 until initialize runs.
	 */
	private int recordLength = -1;
	private FSDataInputStream inputStream;
	private LongWritable key;
	private BytesWritable value;
	private long pos = -1L;
	private long start = -1L;
	private long end = -1L;
	private EBCIDICConverter converter;
	private Object[] fields;

	@Override
	public void close() throws IOException {
		if (inputStream != null) {
			inputStream.close();
		}
	}

	@Override
	public LongWritable getCurrentKey() throws IOException, InterruptedException {
		return key;
	}

	@Override
	public BytesWritable getCurrentValue() throws IOException, InterruptedException {
		return value;
	}

	@Override
	public float getProgress() throws IOException, InterruptedException {
		if (start == end) {
			return 0.0f;
		} else {
			// pos can pass end because the last record may run beyond the split, so the ratio is
			// clamped to 1.
			return Math.min(1.0f, (float) (pos - start) / (end - start));
		}
	}

	public Object[] getRecordFields() {
		return fields;
	}

	@Override
	public void initialize(InputSplit inputSplit, TaskAttemptContext taskAttemptContext) throws IOException, InterruptedException {
		LOGGER.info("initializing");
		EBCIDICFileInputSplit ebcidicInputSplit = (EBCIDICFileInputSplit) inputSplit;
		Path inputSplitPath = ebcidicInputSplit.getPath();
		Configuration configuration = taskAttemptContext.getConfiguration();
		CopyBook copyBook = ebcidicInputSplit.getCopyBook();
		recordLength = copyBook.getRecordSize();

		converter = EBCIDICConverterFactory.getInstance().getEBCIDICConverter(configuration);
		converter.initialize(configuration, copyBook);
		start = ebcidicInputSplit.getStart();
		end = start + ebcidicInputSplit.getLength();
		FileSystem fileSystem = inputSplitPath.getFileSystem(configuration);
		inputStream = fileSystem.open(inputSplitPath);

		// Move the start forward to the next record boundary
		if (start != 0) {
			// With 100-byte records and a split starting at 250, fallShort is 50 and start becomes
			// 300. The record at 200 belongs to the previous split, which reads it in full because
			// 200 is below that split's end of 250.
			int fallShort = (int) (start % recordLength);
			if (fallShort != 0) {
				start += (recordLength - fallShort);
			}
		}

		pos = start;
		inputStream.seek(start);

		if (recordLength <= 0) {
			throw new RuntimeException("EBCIDIC record lenght can not be -1");
		}
	}

	@Override
	public boolean nextKeyValue() throws IOException, InterruptedException {
		// Only the start of a record is checked against end.
		if (pos >= end) {
			return false;
		}
		if (key == null) {
			key = new LongWritable();
		}
		key.set(pos);
		if (value == null) {
			// The buffer is created once and reused for every record, so the contents of value
			// change on each call.
			value = new BytesWritable(new byte[recordLength]);
		}
		int newSize = read(inputStream, value.getBytes(), 0, recordLength);
		// Reaching end of file before any byte of this record ends the split early and releases
		// the per-record state.
		if (newSize == -1) {
			key = null;
			value = null;
			converter = null;
			fields = null;
			return false;
		} else {
			LOGGER.info("newSize=" + newSize + " recordLength=" + recordLength + " pos=" + pos + " end=" + end);
			// A record cut short by end of file gives a negative count from read and fails here.
			if (newSize != recordLength) {
				throw new RuntimeException("Unable to read completed record");
			}
			pos += newSize;
			fields = converter.convertToObjects(value.getBytes());
		}
		return true;
	}

	/**
	 * Keeps reading until len bytes have arrived, since one InputStream.read call may return
	 * fewer. It returns len on success, -1 when nothing was read, or minus the number of bytes
	 * still missing.
	 */
	private int read(InputStream in, byte[] buffer, int off, int len) throws IOException {
		int toRead = len;
		boolean firstRead = true;
		while (toRead > 0) {
			int ret = in.read(buffer, off, toRead);
			if (ret < 0) {
				if (firstRead) {
					return -1; /* Nothing read at all, must have been EOF */
				}
				return -toRead; /* Return negative of how many bytes were still missing */
			}

			firstRead = false;

			toRead -= ret;
			off += ret;

		}
		return len;
	}

}
