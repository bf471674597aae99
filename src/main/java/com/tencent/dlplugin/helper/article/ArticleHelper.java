/*
 * Records, per article id, whether the user has read it, in a private SharedPreferences file of
 * the plug-in context. The preferences are fetched anew on every call. An empty or null id is
 * never stored and always reads as unread.
 */
package com.tencent.dlplugin.helper.article;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo360.replugin.RePluginEnv;

/**
 * Remembers which articles the user has read, by article id.
 */
public class ArticleHelper {
    private static final String SP_NAME = "sp_article_read";

    private static SharedPreferences prefs() {
        return RePluginEnv.getPluginContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getHasRead(String id) {
        // An empty id short-circuits to false before the preferences are touched.
        return !TextUtils.isEmpty(id) && prefs().getBoolean(id, false);
    }

    public static void saveHadRead(String id, boolean read) {
        if (!TextUtils.isEmpty(id)) {
            // apply writes in the background. Passing read=false stores false; it does not remove
            // the key.
            prefs().edit().putBoolean(id, read).apply();
        }
    }
}
