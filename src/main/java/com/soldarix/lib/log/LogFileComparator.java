/*
 * Sorts log files by file name in ascending string order, so that LogFileManager can take the
 * first entries.
 */
package com.soldarix.lib.log;

import java.io.File;
import java.util.Comparator;

class LogFileComparator implements Comparator{
   final LogFileManager manager;
   
   LogFileComparator(LogFileManager optr){manager = optr;}
   
   public int compareByName(File f1, File f2) {
      return f1.getName().compareTo(f2.getName());
   }

   @Override
   public int compare(Object object1, Object object2) {
      return compareByName((File) object1,(File) object2);
   }
   
}
