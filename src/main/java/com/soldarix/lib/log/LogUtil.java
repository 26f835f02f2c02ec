package com.soldarix.lib.log;

import android.content.Context;
import android.util.Log;

import com.soldarix.lib.util.ZipSource;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class LogUtil. This class presents utility methods for log.
 */
public class LogUtil {
    private static final String SEPARATOR = " - ";

    private static Level level = Level.FINEST;
    private static LogFileManager handler = null;

    /**
     * Drops the file target and restores FINEST, which also switches logcat output off again.
     */
    public static final synchronized void resetLogger() {
        if (handler != null) {
            try {
                synchronized (handler) {
                    handler = null;
                    level = Level.FINEST;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Logs the objects as an error.
     * 
     * @param tag the tag
     * @param msgs the objects to be logged
     */
    public static final void logError(String tag, Object... msgs) {
        logInternal(Level.SEVERE, tag, msgs);
    }

    /**
     * Logs the objects to logcat only; nothing is written to the log file.
     * 
     * @param tag the tag
     * @param msgs the objects to be logged
     */
    public static final void logDebug(String tag, Object... msgs) {
        // Passing a null level skips the file write; logcat output still needs LogUtil.level at
        // FINE or above.
        logInternal(null, tag, msgs);
    }

    public static final void logInfo(String tag, Object... msgs) {
        logInternal(Level.INFO, tag, msgs);
    }

    public static void logException(Throwable e) {
        // Uses a null tag; the text is the exception's message, or its simple class name when the
        // message is null or empty.
        logInternal(Level.SEVERE, null, e);
    }

    /**
     * Internal method used for logging grouping method that handles the logging.
     * 
     * @param level the level for the file log, or null to skip the file log
     * @param tag the tag
     * @param msgs
     */
    static void logInternal(Level level, String tag, Object... msgs) {
        if (msgs != null) {
            String message = null;
            if (msgs.length != 0) {
                StringBuilder builder = new StringBuilder(2048);
                for (Object multiple : msgs) {
                    // Null entries are skipped entirely, not printed as "null".
                    if (multiple != null) {
                        if (multiple instanceof Throwable) {
                            String msg = ((Throwable) multiple).getMessage();
                            if (msg == null || msg.length() == 0) {
                                msg = multiple.getClass().getSimpleName();
                            }
                            builder.append(msg).append(SEPARATOR);
                        } else {
                            builder.append(multiple).append(SEPARATOR);
                        }
                    }
                }
                try {
                    String msg = builder.toString();
                    // Trims the trailing " - ". If every entry was null the builder is empty,
                    // substring throws, and message stays null so nothing is logged.
                    message = msg.substring(0, msg.length() - SEPARATOR.length());
                } catch (Exception ignored) {}
            }

            if (message != null) {
                // Compares the static level, not the parameter. FINE is 500 and the default FINEST
                // is 300, so logcat output appears only once debug mode has set FINE.
                if (LogUtil.level != null && LogUtil.level.intValue() >= Level.FINE.intValue()) {
                    Log.i(tag, message);
                }

                // Here level is the parameter, so only logError, logInfo and logException reach
                // the file.
                LogFileManager current = handler;
                if (current != null && level != null) {
                    try {
                        synchronized (current) {
                            current.writeRecord(level, tag, message);
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * Sets up the file logging. Defines the file handler for the logger case of logging last N of pre-defined M files (N - files count, M - file size). File
     * handler setup accordingly to input parameters. If forceReplace
     * flag is set logging settings will be overridden with new values.
     * 
     * @param forceReplace
     * @param context
     * @param logDirPath
     * @param logFileName
     * @param debugModeOn must be set to true of debug is on on application.
     * @return the boolean - false in case no resource was found or all logging setup has been performed before
     */
    public static final synchronized boolean setupFileLogging(boolean forceReplace,
            Context context, String logDirPath, String logFileName, boolean debugModeOn) {
        boolean rslt = false;
        // Without forceReplace an existing handler is kept, an error is logged and false is
        // returned.
        if (forceReplace || handler == null) {
            Logger log;
            try {
                handler = new LogFileManager(context, logDirPath, logFileName);
                log = Logger.getLogger(context.getPackageName());
            } catch (Exception ex) {
                return false;
            }

            // Without debug mode the current level stays, FINEST unless changed, so the file
            // logger accepts every record.
            if (debugModeOn) {
                level = Level.FINE;
            }
            handler.setLogLevel(level);
            rslt = handler.setupFileHandler(log);
        } else {
            logError(null, "Log had been setup. Ignore this call ...");
        }
        return rslt;

    }

    /**
     * Used in case developer want to reuse already existing configurations for logger.
     * 
     * @param forceReplace replace log manager or not
     * @param log - correctly configured Logger instance
     * @return true in case of proper manager instance has been changed
     */
    public static final synchronized boolean setupLogger(boolean forceReplace, Logger log,
            boolean debugModeOn) {
        boolean rslt = true;
        if (forceReplace || handler == null) {
            if (log != null) {
                handler = new LogFileManager(log);
                // Returns true also when nothing was replaced. A manager built this way has no
                // config, so getLogFiles returns null for it.
                level = debugModeOn ? Level.FINE : level;
            } else {
                rslt = false;
            }
        }
        return rslt;
    }

    /**
     * Gets the log files. Returns recent log files as streams.
     * 
     * @return the log files
     */
    public static ArrayList<ZipSource> getLogFiles() {
        ArrayList<ZipSource> rslt = null;
        if (handler != null) {
            try {
                synchronized (handler) {
                    rslt = handler.getRecentLogFiles();
                }
            } catch (Exception ignored) {}
        }
        return rslt;
    }
}
