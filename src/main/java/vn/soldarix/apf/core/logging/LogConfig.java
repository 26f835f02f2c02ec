package vn.soldarix.apf.core.logging;

import java.util.logging.Formatter;

/**
 * Log settings: log path, log level, file size limit, rotation, append mode
 * and formatter
 */
public final class LogConfig {
	/** Error logging */
	public final static int LVL_SEVERE = 1;
	/** Warning logging */
	public final static int LVL_WARNING = 2;
	/** Informative logging */
	public final static int LVL_INFO = 3;
	/** Configuration logging */
	public final static int LVL_CONFIG = 4;
	/** Verbose logging */
	public final static int LVL_ALL = 5;

	/** Log file path */
	public String path;
	/** Log level instance */
	public int level;
	/** Single log file max limit size (in bytes) */
	public int limit;
	/** Number of log files will be marked for rotating */
	public int count;
	/**
	 * TRUE: append new data to old log files.<br>
	 * FALSE: rewrite log file.
	 */
	public boolean append;
	/** Customized log formatter */
	public Formatter formatter;
}
