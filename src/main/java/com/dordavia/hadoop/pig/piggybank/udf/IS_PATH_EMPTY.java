/*
 * Pig filter that is true when a path on the job's default Hadoop file system is missing, is a
 * zero-length file, or is a directory holding only zero-length files at any depth. The path comes
 * from the first field of the first non-empty tuple. The check runs once and its answer is cached,
 * so every later tuple gets the same result whatever its own first field.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.util.PiggyBankUtils;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.pig.FilterFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.util.UDFContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IS_PATH_EMPTY extends FilterFunc {

  private static final Logger LOG = LoggerFactory.getLogger(FLAG_FROM_FILE.class);

  /**
   * Null until the first check; once set, exec returns the cached flag without touching the file
   * system.
   */
  private String path = null;
  private boolean flag;

  @Override
  public Boolean exec(Tuple input) throws IOException {
    if (PiggyBankUtils.isNullOrEmptyTuple(input)) {
      String nullOrEmptyInputTupleMessage = new StringBuilder(
          "Input Tuple passed to the ").append(IFELSE.class.getName())
          .append("UDF is empty").toString();
      LOG.warn(nullOrEmptyInputTupleMessage);
      return null;
    }

    if (path == null) {
      // The first field must be a chararray; other types fail the cast.
      path = (String) input.get(0);
      try {
        flag = isPathEmpty(path);
      } catch (Exception e) {
        LOG.error("Error while checking is the file is empty " + path, e);
        throw new RuntimeException(e);
      }
    }

    return flag;
  }

  private boolean isPathEmpty(String inputPath) throws Exception {
    // The file system comes from the job configuration held by UDFContext.
    Configuration conf = UDFContext.getUDFContext().getJobConf();
    FileSystem fileSystem = FileSystem.get(conf);
    Path path = new Path(inputPath);
    boolean fileExists = fileSystem.exists(path);

    // A missing path counts as empty.
    if (!fileExists) {
      return true;
    }

    if (fileSystem.isFile(path)) {
      return isFileEmpty(fileSystem, path);
    } else {
      return isFolderEmpty(fileSystem, path);
    }
  }

  /**
   * An empty directory is empty; otherwise every entry must be empty, recursing into
   * subdirectories, and the && stops checking once a non-empty entry is found. E.g. a directory
   * holding an empty subdirectory and a 0-byte file is empty; add one 1-byte file and it is not.
   */
  private boolean isFolderEmpty(FileSystem fileSystem, Path folderPath)
      throws Exception {
    FileStatus[] listStatus = fileSystem.listStatus(folderPath);

    if (listStatus.length == 0) {
      return true;
    }

    boolean isFolderEmpty = true;
    for (int i = 0; i < listStatus.length; i++) {
      if (listStatus[i].isDir()) {
        isFolderEmpty = isFolderEmpty
            && isFolderEmpty(fileSystem, listStatus[i].getPath());
      } else {
        isFolderEmpty = isFolderEmpty
            && isFileEmpty(fileSystem, listStatus[i].getPath());
      }
    }

    return isFolderEmpty;
  }

  private boolean isFileEmpty(FileSystem fileSystem, Path filePath)
      throws Exception {
    FileStatus fileStatus = fileSystem.getFileStatus(filePath);
    if (fileStatus.getLen() == 0) {
      return true;
    }
    return false;
  }

}
