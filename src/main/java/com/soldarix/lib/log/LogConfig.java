/*
 * Holds file-logging settings that LogFileManager builds, copies and hands to a FileHandler.
 */
package com.soldarix.lib.log;

import java.util.logging.Formatter;
import java.util.logging.Level;

public class LogConfig{
   public String directory;
   public String fileName;
   public Level level;
   public int maxFileSize;
   public int fileCount;
   public boolean append;
   public Formatter formatter;
}
