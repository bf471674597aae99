/*
 * Forwards messages to Logger under the fixed tag "SportsVertical", prefixing the caller's tag and
 * printing a null message as "null". Verbose and debug both go to Logger.debug, and every call is
 * skipped when logging is disabled.
 */
package com.tencent.news.sports.utils;

import com.tencent.news.sports.copy.Logger;

public class SportLog {
	/**
	 * Copied once when the class initializes, so later changes to Logger.enabled do not reach
	 * these methods.
	 */
	private static boolean debugEnabled = Logger.enabled;
	
    public static void logVerbose(String tag, String msg) {
        if (debugEnabled) {
        	Logger.debug("SportsVertical", "==[" + (tag) + "]==  " + (msg != null ? msg : "null"));
        }
    }
    
    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
        	Logger.debug("SportsVertical", "==[" + (tag) + "]==  " + (msg != null ? msg : "null"));
        }
    }
    
    public static void logWarn(String tag, String msg) {
        if (debugEnabled) {
        	Logger.warn("SportsVertical", "==[" + (tag) + "]==  " + (msg != null ? msg : "null"));
        }
    }
    
    public static void logError(String tag, String msg) {
        if (debugEnabled) {
        	Logger.error("SportsVertical", "==[" + (tag) + "]==  " + (msg != null ? msg : "null"));
        }
    }
    
    public static void logException(String tag, Throwable e) {
        if (debugEnabled) {
        	Logger.exception("SportsVertical", tag, e);
        }
    }
}
