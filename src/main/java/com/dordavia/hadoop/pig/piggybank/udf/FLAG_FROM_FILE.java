package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.util.PiggyBankUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.UDFContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This UDF reads string flag from a file present in the folder passed
 * as UDF parameter.
 * Logic of the UDF:
 * 1) Folder path is received as the parameter
 * 2) Reads list 1st part file in the folder and checks number of files in the folder,should be 1
 * 3) Reads flag string from the 1st part file in that folder.
 *
 */

public class FLAG_FROM_FILE extends EvalFunc<DataByteArray> {

	private static final Logger LOG = LoggerFactory.getLogger(FLAG_FROM_FILE.class);
	private String folderPath = null;
	private DataByteArray flagValue;

	/**
	 * folder path is passed as UDF parameter - receive that
	 */
	@Override
	public DataByteArray exec(Tuple input) throws IOException {
		if(PiggyBankUtils.isNullOrEmptyTuple(input)){
			String nullOrEmptyInputTupleMessage = new StringBuilder("Input Tuple passed to the ")
			.append(FLAG_FROM_FILE.class.getName()).append("UDF is empty").toString();
			LOG.warn(nullOrEmptyInputTupleMessage);
			return null;
		}		
		//Get folder path from input; the flag is read only once and cached
		if (folderPath == null){
			// Only the first row's path is used; later rows get the cached flag even if they pass
			// another folder.
			folderPath = (String)input.get(0);
			String flag = getFlagFromFile(getFirstPartFilePath(folderPath));
			flagValue = flag == null ? null : new DataByteArray(flag);
		}
		return flagValue;
	}

	/**
	 * Returns absolute URI for first part file in the given folder 
	 * @param folderPath Absolute path to folder in HDFS
	 * @return Absolute URI of first part file in the given path
	 */
	public Path getFirstPartFilePath(String folderPath) {
		Configuration conf = UDFContext.getUDFContext().getJobConf();
		FileStatus[] fileStatus=null;
		try {
			//get content of the given HDFS directory
			fileStatus = FileSystem.get(conf).listStatus(new Path(folderPath));
			// The folder must hold exactly one entry; zero or several fail the job instead of
			// picking one. Subdirectories count as entries too.
			if(fileStatus.length == 0)
				throw new RuntimeException("No file found in folder " + folderPath + " to read the flag. "
						+ "Exactly 1 file is expected");
			
			if(fileStatus.length > 1)
				throw new RuntimeException("More than 1 files found in folder " + folderPath + " to read the flag."
						+ "Exactly 1 file is expected");

			return fileStatus[0].getPath();

		} catch (IOException e) {
			LOG.error("error while reading first file path from folder " + folderPath,e);
			// IO errors are rethrown unchecked because this method declares no IOException.
			throw new RuntimeException("error while reading first file path from folder " + folderPath,e);
		}

	}

	/**
	 * Returns the flag value present in the input file URI
	 * @param filePath absolute URI of file in HDFS
	 * @return value of flag present in the first line of the input
	 */
	public String getFlagFromFile(Path filePath) {
		Configuration conf = UDFContext.getUDFContext().getJobConf();
		FSDataInputStream inputStream = null;
		try{
			inputStream = FileSystem.get(conf).open(filePath);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			// Only the first line is read, trimmed of surrounding whitespace; an empty file gives
			// null.
			String line = reader.readLine();
			if(line == null)
				return null;			
			return line.trim();
		}catch(IOException e){
			LOG.error("error while reading flag from file "+filePath,e);
			throw new RuntimeException("error while reading flag from file "+filePath,e);
		}finally{
			// A close failure is only logged, so it does not replace the returned flag or an
			// earlier exception.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				LOG.error("error while closing input stream opened for file "+filePath,e);
			}
		}
	}
}
