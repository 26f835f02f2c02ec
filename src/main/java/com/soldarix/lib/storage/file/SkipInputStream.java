/*
 * Input stream wrapper whose skip keeps calling the wrapped stream's skip until the full count is
 * skipped, reading one byte whenever skip makes no progress, so only end of stream stops it early.
 */
package com.soldarix.lib.storage.file;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipInputStream extends FilterInputStream {
  public SkipInputStream(InputStream in) {
    super(in);
  }

  @Override
  public long skip (long skipCount) throws IOException {
    long result = 0;

    while (result < skipCount) {
      long count = in.skip(skipCount - result);
      if (count == 0) {
        if (read() < 0)
          break;
        else
          count = 1;
      }

      result += count;
    }

    return result;
  }
}
