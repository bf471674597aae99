/*
 * Keeps a per-article read flag as a boolean in a private SharedPreferences file, keyed by article
 * id; the getter and the setter share one preferences object that a holder class builds lazily.
 */
package com.tencent.news.sports.match.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SharedPreferencesUtils;

public class BbsReadSharedPreferences {

    private static final String NEWS_VERTICAL_BBS_READ_SHARED_PREFERENCES_NAME = "sp_sports_news_vertical_bbs_read";

    private static SharedPreferences getSharedPreferences() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean getIsRead(String articleId, boolean defaultValue) {
        return SharedPreferencesUtils.getBoolean(getSharedPreferences(), articleId, defaultValue);
    }

    public static void putIsRead(String articleId, boolean isRead) {
        SharedPreferencesUtils.putBoolean(getSharedPreferences(), articleId, isRead);
    }

    /**
     * INSTANCE is built only when this nested class is first touched, that is on the first get or
     * put, so Application.getInstance() must already return the running application by then.
     */
    private static class InstanceHolder {
        private static final SharedPreferences INSTANCE =
                Application.getInstance().getSharedPreferences(NEWS_VERTICAL_BBS_READ_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
