/*
 * Wraps android.util.Log behind one public static flag per level. A message is written only when
 * its level's flag is on and the message is non-null. Every flag starts from defaultEnabled, so
 * nothing is logged until setAllEnabled(true) is called or a flag is set directly. logThrowable
 * reports through error() unless debug is on, in which case it prints the stack trace instead.
 */
package vn.soldarix.util;

import android.util.Log;

/**
 * Wrapper class for the Android log functionality. Include level guards to reduce the
 * string concatenation.
 */

public class Logger2 {
    private static final String TAG = Logger2.class.getSimpleName();
    /**
     * The level flags copy this value once, when the class initialises, so changing it later has
     * no effect on them.
     */
    public static boolean defaultEnabled = false;

    public static boolean verboseEnabled = defaultEnabled;
    public static boolean debugEnabled = defaultEnabled;
    public static boolean infoEnabled = defaultEnabled;
    public static boolean warnEnabled = defaultEnabled;
    public static boolean errorEnabled = defaultEnabled;

    public static void logThrowable(Error err) {
        if (err != null) {
            // With debug off, only a non-empty message is logged, and only if errorEnabled is also
            // set.
            if (!debugEnabled) {
                if ((err.getMessage() != null) && (!err.getMessage().equals(""))) {
                    error(TAG, err.getMessage());
                }
            } else {
                // The stack trace goes to standard error rather than through Log, so it appears
                // regardless of errorEnabled.
                err.printStackTrace();
            }
        }
    }

    public static void logThrowable(Exception exception) {
        if (exception != null) {
            if (!debugEnabled) {
                if ((exception.getMessage() != null) && (!exception.getMessage().equals(""))) {
                    error(TAG, exception.getMessage());
                }
            } else {
                exception.printStackTrace();
            }
        }
    }

    public static void debug(String tag, String message) {
        if ((debugEnabled) && (message != null)) {
            Log.d(tag, message + "");
        }
    }

    public static void debug(String tag, String message, Exception e) {
        if ((debugEnabled) && (message != null)) {
            Log.d(tag, message + "", e);
        }
    }

    public static void setAllEnabled(boolean status) {
        // The chained assignment sets all five level flags to the same value.
        verboseEnabled = debugEnabled = infoEnabled = warnEnabled = errorEnabled = status;
    }

    public static void warn(String tag, String message) {
        if ((warnEnabled) && (message != null)) {
            Log.w(tag, message + "");
        }
    }

    public static void logError(String tag, String message, Exception e) {
        if ((errorEnabled) && (message != null)) {
            Log.e(tag, message + "", e);
        }
    }

    public static void error(String tag, String message) {
        if ((errorEnabled) && (message != null)) {
            Log.e(tag, message + "");
        }
    }

    public static void info(String tag, String message) {
        if ((infoEnabled) && (message != null)) {
            Log.i(tag, message + "");
        }
    }

    public static void verbose(String tag, String message) {
        if ((verboseEnabled) && (message != null)) {
            Log.v(tag, message + "");
        }
    }
}
