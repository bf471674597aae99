/*
 * Keeps the older logging calls working. log, d, debug, i and info all write at debug level, warn
 * writes at warn, e and error write at error, and error with a Throwable goes to logException.
 */
package com.tencent.news.sports.utils;

/**
 * The older code's logger; each level goes to {@link SportLog}.
 */
public class SportsLogger {

    public static void log(String tag, String msg) {
        SportLog.logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        SportLog.logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        SportLog.logDebug(tag, msg);
    }

    /**
     * Info calls land at debug level, so they are filtered together with debug output.
     */
    public static void i(String tag, String msg) {
        SportLog.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        SportLog.logDebug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        SportLog.logWarn(tag, msg);
    }

    public static void e(String tag, String msg) {
        SportLog.logError(tag, msg);
    }

    public static void error(String tag, String msg) {
        SportLog.logError(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        SportLog.logException(tag, e);
    }
}
