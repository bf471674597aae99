/*
 * Static logging helpers over android.util.Log, with every tag prefixed by PREFIX; the private
 * constructor prevents instances.
 */
package com.tencent.dlplugin.log;

import android.content.Context;
import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The plug-in's log. Messages are printf-style formats over args and go to the Android log.
 */
public class UploadLog {
    /**
     * A tag "Feed" is logged as "dlplugin.Feed".
     */
    private static final String PREFIX = "dlplugin.";

    private UploadLog() {
    }

    /**
     * Nothing to set up: the Android log needs no context.
     */
    public static void init(Context context) {
    }

    public static void log(int priority, String tag, String msg, Object... args) {
        String text = msg;
        // Without args the message is printed as is, so a literal % needs no escaping; with args,
        // a bad format falls back to the raw message instead of throwing.
        if (args != null && args.length > 0) {
            try {
                text = String.format(msg, args);
            } catch (IllegalFormatException e) {
                text = msg;
            }
        }
        Log.println(priority, PREFIX + tag, text);
    }

    public static void trace(String tag, Throwable throwable) {
        Log.println(Log.ERROR, PREFIX + tag, getStackTraceString(throwable));
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
