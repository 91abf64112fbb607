/*
 * Pig first calls setStoreLocation, which keeps the job configuration and sets the output
 * directory. prepareToWrite then reads that configuration to find the copybook and build the
 * converter, so it relies on setStoreLocation having already run on the same instance. Each
 * putNext turns one tuple into bytes. It hands them to the writer from getOutputFormat, which
 * appends every record to a single task file.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.store;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert.EBCIDICConverter;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert.EBCIDICConverterFactory;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookProviderFactory;

import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.NullWritable;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.OutputFormat;
import org.apache.hadoop.mapreduce.RecordWriter;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.pig.StoreFunc;
import org.apache.pig.data.Tuple;

/**
 * Stores tuples as fixed-length EBCDIC records laid out by a copybook, written back to back with
 * no separator, as EBCIDICRecordReader reads them.
 */
public class EBCIDICStore extends StoreFunc {
	/**
	 * Copybook location given at construction; it is resolved to a CopyBook only in
	 * prepareToWrite.
	 */
	private Path copyBookPath;
	private Configuration configuration;
	private EBCIDICConverter converter;
	private RecordWriter<NullWritable, BytesWritable> writer;

	public EBCIDICStore(Path copyBookPath) {
		this.copyBookPath = copyBookPath;
	}

	@Override
	public OutputFormat<NullWritable, BytesWritable> getOutputFormat() throws IOException {
		return new FileOutputFormat<NullWritable, BytesWritable>() {
			@Override
			public RecordWriter<NullWritable, BytesWritable> getRecordWriter(TaskAttemptContext context)
					throws IOException, InterruptedException {
				// The empty extension leaves FileOutputFormat's default work file name as is,
				// inside the task attempt's work directory.
				Path file = getDefaultWorkFile(context, "");
				// Passing false makes create fail rather than overwrite if the file already
				// exists.
				final DataOutputStream out = file.getFileSystem(context.getConfiguration()).create(file, false);
				return new RecordWriter<NullWritable, BytesWritable>() {
					@Override
					public void write(NullWritable key, BytesWritable value) throws IOException {
						// Only getLength bytes are written, because the array from getBytes can be
						// longer than the valid data; the key is ignored.
						out.write(value.getBytes(), 0, value.getLength());
					}

					@Override
					public void close(TaskAttemptContext context) throws IOException {
						out.close();
					}
				};
			}
		};
	}

	@Override
	public void setStoreLocation(String location, Job job) throws IOException {
		configuration = job.getConfiguration();
		FileOutputFormat.setOutputPath(job, new Path(location));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void prepareToWrite(RecordWriter writer) throws IOException {
		this.writer = writer;
		CopyBook copyBook = CopyBookProviderFactory.getInstance().getCopyBookProvider(configuration)
				.findCopyBook(copyBookPath);
		converter = EBCIDICConverterFactory.getInstance().getEBCIDICConverter(configuration);
		converter.initialize(configuration, copyBook);
	}

	@Override
	public void putNext(Tuple t) throws IOException {
		// The tuple's fields are handed over as an array in tuple order, and the converter's
		// single byte array becomes one record.
		byte[] bytes = converter.convertToEBCIDIC(t.getAll().toArray());
		try {
			writer.write(NullWritable.get(), new BytesWritable(bytes));
		} catch (InterruptedException e) {
			// putNext may only throw IOException, so an interrupt is wrapped.
			throw new IOException(e);
		}
	}
}
