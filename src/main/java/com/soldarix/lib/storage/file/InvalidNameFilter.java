/*
 * Accepts a file name only when it is non-empty and contains none of FileUtils.INVALID_CHARS; the
 * directory argument is ignored.
 */
package com.soldarix.lib.storage.file;

import java.io.File;
import java.io.FilenameFilter;

final class InvalidNameFilter implements FilenameFilter {
  @Override
  public boolean accept (File dir, String fileName) {
    if (fileName.length() != 0) {
      for (String invalidChar : FileUtils.INVALID_CHARS)
        if (fileName.contains(invalidChar))
          return false;

      return true;
    }

    return false;
  }
}
