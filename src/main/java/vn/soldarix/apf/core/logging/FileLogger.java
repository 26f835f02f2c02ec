/*
 * Wraps a java.util.logging Logger that writes to size-limited, rotating files in a per-folder
 * directory. That directory is under ".apf2/log" on external storage when a path is available, and
 * under the app's data directory otherwise. The constructor resolves and creates the directory,
 * fetches the Logger named by directory plus folder, and applies the LogConfig from createConfig;
 * setFormatter and clearLogs rebuild and reapply that config later. applyConfig removes earlier
 * FileHandlers first, so reapplying it, or two instances sharing one named Logger, leaves a single
 * file handler. If the constructor returns early, logDir and logger stay null and the write
 * methods drop records silently.
 */
package vn.soldarix.apf.core.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingUtils;

/**
 * Logger that stores logs in rotating files
 */
public class FileLogger {
	public String tag;

	private String logDir = null;
	private String logName = null;

	protected Logger logger = null;
	public DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
			Locale.US);

	private static boolean applyConfig(final LogConfig config,
			final Logger logger) {
		boolean ok = false;
		try {
			final String path = config.path;
			// make sure log dir is available
			final String dirPath = path.substring(0, path.lastIndexOf("/"));
			File logDir = new File(dirPath);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}

			// remove existing file handlers before adding a new one
			final Handler[] listeners = logger.getHandlers();
			for (Handler h : listeners) {
				// The match is on the exact FileHandler class, so handlers of other types,
				// including FileHandler subclasses, stay attached.
				if (h.getClass().equals(FileHandler.class)) {
					h.close();
					logger.removeHandler(h);
				}
			}

			// add file handler
			FileHandler fh = new FileHandler(config.path, config.limit,
					config.count, config.append);
			// Without a formatter in the config, the FileHandler keeps its default formatter.
			if (config.formatter != null) {
				fh.setFormatter(config.formatter);
			}
			logger.addHandler(fh);

			// set log level
			Level level = Level.OFF;
			// Any value outside the five LogConfig constants turns logging off.
			switch (config.level) {
			case LogConfig.LVL_SEVERE:
				level = Level.SEVERE;
				break;
			case LogConfig.LVL_WARNING:
				level = Level.WARNING;
				break;
			case LogConfig.LVL_INFO:
				level = Level.INFO;
				break;
			case LogConfig.LVL_CONFIG:
				level = Level.CONFIG;
				break;
			case LogConfig.LVL_ALL:
				level = Level.ALL;
				break;
			default:
				level = Level.OFF;
				break;
			}
			logger.setLevel(level);

			// DISABLE console logging
			logger.setUseParentHandlers(false);
			ok = true;
		} catch (Exception ex) {
			Logger2.debugException(ex);
		}

		return ok;
	}

	private LogConfig createConfig() {
		LogConfig config = null;
		// Returns null unless the constructor has set both logDir and logName, which an early
		// return leaves unset.
		if (!TextUtils.isEmpty(this.logDir) && !TextUtils.isEmpty(this.logName)) {
			// The 102400 * 6 limit is 614400 bytes per file, spread over 5 rotated files.
			config = new LogConfig();
			// log path format
			config.path = this.logDir + "/" + this.logName;
			// log level
			config.level = LogConfig.LVL_CONFIG;
			// max size of one log file
			config.limit = 102400 * 6;
			// log rotation
			config.count = 5;
			// append to existing logs
			config.append = true;
			// default formatter
			config.formatter = new LogFormatter(this);
		}

		return config;
	}

	public FileLogger(Context context, String logFolder) {
		String externalPath = PrintingUtils.getExternalStoragePath();
		// For example, a storage path "/sdcard" becomes "/sdcard/.apf2/log", and a folder "print"
		// then gives a logDir of "/sdcard/.apf2/log/print".
		if (externalPath != null) {
			externalPath = String.format(Locale.US, "%s/%s/log", externalPath,
					".apf2");
		} else {
			try {
				externalPath = new File(context.getFilesDir().getParentFile(),
						"log").getAbsolutePath();
			} catch (Exception ex) {
				System.out.println("Fail to get log folder ...");
				return;
			}
		}

		this.logName = logFolder;
		// A null or empty folder name becomes the literal directory name "null".
		if (TextUtils.isEmpty(this.logName)) {
			this.logName = "null";
		}
		this.logDir = externalPath + "/" + this.logName;
		// create log folder if necessary
		File log = new File(this.logDir);
		if (!log.exists()) {
			// A failed mkdirs is only reported here; applyConfig tries to create the directory
			// again before opening the FileHandler.
			if (!log.mkdirs()) {
				System.out.println("Can not create log folder ...");
			}
		}

		// get log logger TAG instance
		this.logger = Logger.getLogger(this.logDir + this.logName);

		// setup logger
		final LogConfig config = createConfig();
		// tag stays null when no config could be built.
		if (config == null) {
			System.out.println("Can not get log settings ...");
		} else {
			applyConfig(config, this.logger);
			this.tag = getClass().getSimpleName();
		}
	}

	public final Logger getLogger() {
		return this.logger;
	}

	/**
	 * warn stores no source class, while info and severe store the tag there; LogFormatter writes
	 * only the message, so the file shows neither.
	 */
	public final void warn(final String message) {
		try {
			final LogRecord note = new LogRecord(Level.WARNING, message);
			note.setSourceClassName(null);
			this.logger.log(note);
		} catch (Exception ex) {
			// log write failure
		}
	}

	public final void info(String tag, String message) {
		try {
			final LogRecord note = new LogRecord(Level.INFO, message);
			note.setSourceClassName(tag);
			this.logger.log(note);
		} catch (Exception ex) {
			// log write failure
		}
	}

	/**
	 * Synchronized only against other setFormatter calls. Rebuilding the config replaces the
	 * current FileHandler with one that uses the given formatter.
	 */
	public final synchronized boolean setFormatter(final Formatter formatter) {
		boolean ok = false;
		final LogConfig config = createConfig();
		if (config != null) {
			config.formatter = formatter;
			ok = applyConfig(config, this.logger);
		}
		return ok;
	}

	/**
	 * Returns null when the directory is missing, empty or cannot be listed. Otherwise it returns
	 * only the non-empty files, which may be an empty list, or a partial list if reading a file's
	 * length throws.
	 */
	public final ArrayList<File> listLogFiles() {
		ArrayList<File> files = null;
		try {
			File logDir = new File(this.logDir);
			if (logDir.exists()) {
				File[] tmpArr = logDir.listFiles();
				if (tmpArr != null && tmpArr.length != 0) {
					files = new ArrayList<File>();
					try {
						for (File file : tmpArr) {
							if (file.length() != 0) {
								files.add(file);
							}
						}
					} catch (Exception ex) {
						// get log file list failure
					}
				}
			}
		} catch (Exception ex) {
			// get log folder failure
		}
		return files;
	}

	public final void severe(String tag, String message) {
		try {
			final LogRecord note = new LogRecord(Level.SEVERE, message);
			note.setSourceClassName(tag);
			this.logger.log(note);
		} catch (Exception ex) {
			// log write failure
		}
	}

	public final void clearLogs() {
		final ArrayList<File> files = listLogFiles();
		if (files != null && !files.isEmpty()) {
			for (File f : files) {
				// Delete results are ignored, so a file that cannot be removed stays without
				// notice.
				f.delete();
			}
			// re apply to remove file handler reference
			final LogConfig config = createConfig();
			if (config != null) {
				applyConfig(config, this.logger);
			}
		}
	}
}
