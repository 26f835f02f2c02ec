/*
 * Configures java.util.logging to write rotating log files, and reads the most recent ones back as
 * zip sources. The first constructor stores a directory and base file name in a LogConfig.
 * setupFileHandler copies that config with fixed size and count limits, and attachFileHandler puts
 * a fresh FileHandler on the given Logger; after that, writeRecord logs through it. The second
 * constructor only wraps an existing Logger and leaves config null, so getRecentLogFiles returns
 * null for it.
 */
package com.soldarix.lib.log;

import android.content.Context;
import android.text.TextUtils;

import com.soldarix.lib.util.ZipSource;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

class LogFileManager {
    /**
     * Caps getRecentLogFiles at two entries, the same as the file count that setupFileHandler
     * gives the FileHandler.
     */
    private static final int MAX_LOG_FILES = 2;

    protected LogConfig config = null; // for file handler, or any other handler
	   protected Logger logger = null; // used when inherit loger from another 
	   
	   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

	   /**
	    * Throws when the context is null. A null or empty fileDir falls back to a "log" folder in
	    * the parent of getFilesDir.
	    */
	   public LogFileManager(Context context, String fileDir, String fileName) throws Exception{
	      if(context == null)
	         throw new Exception("Context is null!");
	      
	      config = new LogConfig();
	      config.formatter = new LogFormatter(this);
	      
	          
	      // If user provided directory empty, use a "log" folder next to the files dir
	       fileDir = TextUtils.isEmpty(fileDir)?
	             context.getFilesDir().getParent()+File.separator+"log":fileDir;

	      config.directory = fileDir;
	      config.fileName = fileName;

	   }

	   public LogFileManager(Logger log){
	      logger = log;
	   }	   
	   
	   public ArrayList<ZipSource> getRecentLogFiles(){
	      ArrayList<ZipSource> rslt = null;		      
	      if(config != null){
	         File files[] = new File(config.directory).listFiles(new LogFileFilter(this));
	         if(files != null && files.length != 0){
	            
	            try{
	               // With a count of 2 and no %g in the name, FileHandler writes name.0 as the
	               // current file and name.1 as the older one, so ascending name order lists the
	               // current file first.
	               Arrays.sort(files, new LogFileComparator(this));
	            }catch (Exception ex) {
	               return rslt;
	            }
	            
	            rslt = new ArrayList<ZipSource>();
	            // Only the first MAX_LOG_FILES sorted files are tried. A file that cannot be
	            // opened is skipped, and no later file takes its place.
	            for(int i = 0; i < MAX_LOG_FILES && i < files.length; ++i){
	               ZipSource zf = new ZipSource();
	               zf.path = files[i].getName();
	            
	               // The stream is left open, so whoever consumes the list must close it.
	               try{ zf.stream = new FileInputStream(files[i]); } catch (Exception ex) { continue; }
	            
	               rslt.add(zf);
	            }
	         
	            if(rslt.isEmpty()){
	               rslt = null;
	            }
	         }
	      }
	      
	      return rslt;
	   }
	   
	   
	   /**
	    * Does nothing until a Logger is set or when the level is null. The tag becomes the source
	    * class name that LogFormatter prints in brackets.
	    */
	   public void writeRecord(Level level, String tag, String msg){
	      if(logger != null && level != null){
	         LogRecord record = new LogRecord(level, msg);
	         record.setSourceClassName(tag);
	         logger.log(record);
	      }
	   }
	   
	   public boolean setLogLevel(Level log){
	      boolean rslt = false;
	      if(config != null){
	         config.level = log;
	         rslt = true;
	      }
	      return rslt; 
	   }    
	   
	   public boolean setupFileHandler( Logger log){
	      boolean rslt = false;
	      if(log != null && !TextUtils.isEmpty(config.fileName) && !TextUtils.isEmpty(config.directory)){
	         
	         // With no level set it defaults to OFF, and the Logger then drops every record.
	         if(config.level == null){
	            setLogLevel(Level.OFF);
	         }
	         
	         // Works on a copy so that the rotation settings below are fixed here: 600 KB per
	         // file, two files, and appending across restarts.
	         LogConfig cf = new LogConfig();
	         
	         cf.directory = config.directory;
	         cf.fileName = config.fileName;
	         cf.level = config.level;
	         cf.formatter = config.formatter;
	         
	         cf.maxFileSize = 600*1024; // 600 KB
	         cf.fileCount = 2;
	         cf.append = true;        
	         
	         rslt = attachFileHandler(log, cf);
	      }
	      return rslt;
	   }
	      

	   protected boolean attachFileHandler(Logger log, LogConfig cf)
	   {
	      boolean rslt = false;
	      
	      if (log != null && cf != null)  {
	         
	         logger = log;
	         config = cf;
	         
	         // Ensure that there is somewhere to put the files
	         File dir = new File(cf.directory);
	         if (!dir.exists()) {
	            dir.mkdirs();
	         }

	         // Remove any old file handlers
	         Handler[] handlers = logger.getHandlers();
	         for (Handler it: handlers) {
	            Class<?> handlerClass = FileHandler.class;
	            // Exact class match, so subclasses of FileHandler stay attached; closing them
	            // releases their lock files.
	            if (handlerClass.equals(it.getClass())) {
	               it.close();
	               logger.removeHandler(it);
	            }
	         }

	         // Build the log pattern
	         try {
	            String pattern = cf.directory + File.separator + cf.fileName;
	            FileHandler fh = new FileHandler(pattern, cf.maxFileSize, cf.fileCount, cf.append);
	            if (cf.formatter != null) {
	               fh.setFormatter(cf.formatter);
	            }
	            logger.addHandler(fh);
	            logger.setLevel(cf.level);
	            logger.setUseParentHandlers(false);
	            
	            rslt = true;
	         } catch (Exception ex) {
	            // Failure is only printed. The old file handlers were already removed above, so
	            // the logger is left without any file handler.
	            System.out.println("Failed to initial log: " + ex.getMessage());
	         }
	        
	      }
	      
	      return rslt;
	   }	

	}
