/*
 * Accepts files whose names start with the configured base name and skips the .lck lock files that
 * FileHandler keeps beside them.
 */
package com.soldarix.lib.log;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter{
   final LogFileManager manager;
   
   LogFileFilter(LogFileManager optr){manager = optr;}
   
   @Override
   public boolean accept(File dir, String name) {
      return name.startsWith(manager.config.fileName) && !name.endsWith(".lck")?true:false;
   }

}
