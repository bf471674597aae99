/*
 * Reads and writes string values in the private preferences file named by SP_NAME; putString uses
 * apply, so the value is visible in memory at once and reaches disk later.
 */
package com.tencent.news.dlplugin.report.utils;

import android.content.Context;

/**
 * The report code's own preferences.
 */
public class SpReport {
    private static final String SP_NAME = "sp_report";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
