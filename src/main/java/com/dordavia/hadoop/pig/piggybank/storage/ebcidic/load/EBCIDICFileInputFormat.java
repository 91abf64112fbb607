/*
 * Builds the input splits for fixed-length EBCDIC record files and supplies the reader for them.
 * getSplits expands the input paths recursively through listStatus and cuts each file into byte
 * ranges sized the way a plain FileInputFormat would size them. It attaches the copybook found at
 * the configured path to every split, so each task learns the record layout without looking it up
 * again. Splits are not aligned to records here; EBCIDICRecordReader moves each split start
 * forward to the next record boundary.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.load;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookProviderFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.BlockLocation;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.JobContext;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.pig.backend.hadoop.executionengine.util.MapRedUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBCIDICFileInputFormat extends FileInputFormat<LongWritable, BytesWritable> {
	private static final Logger LOGGER = LoggerFactory.getLogger(EBCIDICFileInputFormat.class);

	/**
	 * Location of the copybook, resolved through the provider that the job configuration selects.
	 */
	private Path copyBookPath;

	public EBCIDICFileInputFormat(Path copyBookPath) {
		this.copyBookPath = copyBookPath;
	}

	@Override
	public RecordReader<LongWritable, BytesWritable> createRecordReader(InputSplit inputSplit,
			TaskAttemptContext taskAttemptContext) throws IOException, InterruptedException {
		return new EBCIDICRecordReader();
	}

	private CopyBook getCopyBook(Configuration configuration) {
		CopyBook copyBook = CopyBookProviderFactory.getInstance().getCopyBookProvider(configuration)
				.findCopyBook(copyBookPath);
		return copyBook;
	}

	@Override
	public List<InputSplit> getSplits(JobContext job) throws IOException {
		long minSize = Math.max(getFormatMinSplitSize(), getMinSplitSize(job));
		long maxSize = getMaxSplitSize(job);

		List<InputSplit> splits = new ArrayList<InputSplit>();
		List<FileStatus> files = listStatus(job);
		for (FileStatus file : files) {
			Path path = file.getPath();
			LOGGER.info("Processing path {}", path);
			FileSystem fs = path.getFileSystem(job.getConfiguration());
			long length = file.getLen();
			BlockLocation[] blkLocations = fs.getFileBlockLocations(file, 0, length);
			CopyBook copyBook = getCopyBook(job.getConfiguration());
			if (length != 0) {
				long blockSize = file.getBlockSize();
				// The block size, bounded below by minSize and above by maxSize.
				long splitSize = computeSplitSize(blockSize, minSize, maxSize);

				long bytesRemaining = length;
				// The 1.1 factor lets the last split be up to 10% larger than splitSize rather
				// than leaving a tiny tail. With a length of 250 and a splitSize of 128, 250/128
				// is about 1.95, so the split [0,128) is added; then 122/128 is below 1.1 and the
				// loop stops.
				while (((double) bytesRemaining) / splitSize > 1.1) {
					int blkIndex = getBlockIndex(blkLocations, length - bytesRemaining);
					splits.add(new EBCIDICFileInputSplit(path, length - bytesRemaining, splitSize, blkLocations[blkIndex].getHosts(), copyBook));
					bytesRemaining -= splitSize;
				}

				// The remainder, 122 at offset 128 in that example, becomes the last split and is
				// placed on the hosts of the file's last block.
				if (bytesRemaining != 0) {
					splits.add(new EBCIDICFileInputSplit(path, length - bytesRemaining, bytesRemaining, blkLocations[blkLocations.length - 1].getHosts(),
							copyBook));
				}
			} else {
				// An empty file still yields one zero-length split with no hosts, and its reader
				// returns no records.
				splits.add(new EBCIDICFileInputSplit(path, 0, length, new String[0], copyBook));
			}
		}
		// Save the number of input files
		job.getConfiguration().setLong("mapreduce.input.num.files", files.size());
		LOGGER.info("number of splits = {}", splits.size());
		return splits;
	}

	@Override
	protected List<FileStatus> listStatus(JobContext job) throws IOException {
		return MapRedUtil.getAllFileRecursively(super.listStatus(job), job.getConfiguration());
	}
}
