/*
 * Turns each record into one line: the manager's timestamp, the source class name in brackets, an
 * ERROR marker for severe records, and then the message.
 */
package com.soldarix.lib.log;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

class LogFormatter extends Formatter{
   final LogFileManager manager;
   
   LogFormatter(LogFileManager optr){
      super();
      manager = optr;
   }
   
   @Override
   public String format(LogRecord record) {

      StringBuilder sb = new StringBuilder(2048);
      sb.append(manager.dateFormat.format(record.getMillis())).
         append(' ').
         append('[').append(record.getSourceClassName()).append("]:");
      // Among the standard levels, only SEVERE reaches this threshold.
      if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
          sb.append(" ERROR:");
      }
      sb.append(' ').
         append(record.getMessage()).append('\n');

      return(sb.toString());

   }

}
