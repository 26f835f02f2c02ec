/*
 * Holds a file's path, name, extension, size and formatted size text. setPath fills the other
 * fields from the file on disk, and setSize keeps sizeText in step through FileUtils.formatSize.
 */
package com.soldarix.lib.storage.file;

import com.soldarix.lib.log.LogUtil;

import java.io.File;

public class FileInfo {
  protected String sizeText, path, name, extension;
  protected long size;

  public FileInfo () {}

  public FileInfo (String path) {
    setPath(path);
  }

  public void setExtension (String extension) {
    this.extension = extension;
  }

  public void setSize (long size) {
    this.size = size;
    this.sizeText = FileUtils.formatSize(size);
  }

  public void setName (String name) {
    this.name = name;
  }

  public void setSizeText (String sizeText) {
    this.sizeText = sizeText;
  }

  public void setPath (String path) {
    this.path = path;

    if (path != null) {
      File file = new File(path);
      String fileName = file.getName();

      if (fileName != null) {
        // A name set earlier is kept, so calling setName before setPath overrides the file's own
        // name.
        if (name == null)
          setName(fileName);

        // Takes the text after the last dot; a name with no dot gives the whole name, e.g.
        // "readme" yields extension "readme".
        setExtension(
            fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length()));
        setSize(file.length());
      }
    }
  }

  public String getName () {
    return name;
  }

  public String getSizeText () {
    // When no text is set but a path exists, the text is filled from the file's current length.
    if (sizeText == null && path != null)
      try {
        setSize(new File(path).length());
      } catch (Exception e) {
        LogUtil.logException(e);
      }

    return sizeText;
  }

  public long getSize () {
    return size;
  }

  public String getExtension () {
    return extension;
  }

  public String getPath () {
    return path;
  }
}
