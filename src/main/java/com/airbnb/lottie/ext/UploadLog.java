/*
 * Forwards log lines with a priority, tag, message and optional throwable to the IConfig set by
 * Lottie.init. Until setConfig is called every method does nothing, so early messages are dropped
 * rather than buffered.
 */
package com.airbnb.lottie.ext;

import android.util.Log;

public class UploadLog {

    /**
     * Written by Lottie.init through setConfig, inside that method's lock.
     */
    private static Lottie.IConfig config;

    public static void logVerbose(String tag, String message) {
        if (config != null) {
            config.uploadLog(Log.VERBOSE, tag, message, null);
        }
    }

    public static void logInfo(String tag, String message) {
        if (config != null) {
            config.uploadLog(Log.INFO, tag, message, null);
        }
    }

    public static void logInfoWithThrowable(String tag, String message, Throwable tr) {
        if (config != null) {
            config.uploadLog(Log.INFO, tag, message, tr);
        }
    }

    public static void logDebug(String tag, String message) {
        if (config != null) {
            config.uploadLog(1, tag, message, null);
        }
    }

    public static void setConfig(Lottie.IConfig config) {
        UploadLog.config = config;
    }

    public static void logWarn(String tag, String message) {
        if (config != null) {
            config.uploadLog(3, tag, message, null);
        }
    }

}
