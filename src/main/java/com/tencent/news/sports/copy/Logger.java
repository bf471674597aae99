/*
 * Writes to Android's Log at debug, warn and error levels only when the shared enabled flag is
 * set.
 */
package com.tencent.news.sports.copy;

import android.util.Log;

import com.tencent.dlplugin.helper.system.SystemProperty;

/**
 * Logger of the older sports code (utils.SportLog writes through it). It is on when the host runs
 * in debug mode, as common.utils.Loger is.
 */
public class Logger {
    /**
     * Read once when the class loads; it is public and not final, so code may switch logging on or
     * off at run time.
     */
    public static boolean enabled = SystemProperty.isDebug();

    /**
     * Every method checks the flag first, so nothing is written while it is off.
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Unlike error, this also logs the throwable's stack trace.
     */
    public static void exception(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(tag, msg, e);
        }
    }
}
