package vn.soldarix.apf.core;

/**
 * The level is read on every log call, so changing it takes effect at once.
 */
public final class LogConfig {
    /**
     * The level apply for the log (0: console, 10: device log, others: no log)
     */
    public static int level = 10;
}
