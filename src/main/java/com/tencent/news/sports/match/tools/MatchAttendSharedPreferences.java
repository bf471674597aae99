/*
 * Records which matches the user attends as boolean flags keyed by article id in a private
 * preferences file that a holder class opens lazily. Only true is ever written; clearing
 * attendance deletes the key, so a later read falls back to the caller's default.
 */
package com.tencent.news.sports.match.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SharedPreferencesUtils;

public class MatchAttendSharedPreferences {

    private static final String NEWS_VERTICAL_MATCH_ATTEND_SHARED_PREFERENCES_NAME = "sp_sports_news_vertical_match_attend";

    private static SharedPreferences getSharedPreferences() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean getIsAttended(String articleId, boolean defaultValue) {
        return SharedPreferencesUtils.getBoolean(getSharedPreferences(), articleId, defaultValue);
    }

    public static void putIsAttended(String articleId, boolean isAttended) {
        // A false value deletes the key instead of storing false; for example, putIsAttended("a",
        // false) followed by getIsAttended("a", true) yields true.
        if (isAttended) {
            SharedPreferencesUtils.putBoolean(getSharedPreferences(), articleId, isAttended);
        } else {
            remove(articleId);
        }
    }

    public static void remove(String articleId) {
        SharedPreferencesUtils.remove(getSharedPreferences(), articleId);
    }

    /**
     * Opened on first use of the get, put or remove methods, so the application instance must
     * exist by then.
     */
    private static class InstanceHolder {
        private static SharedPreferences INSTANCE =
                Application.getInstance().getSharedPreferences(NEWS_VERTICAL_MATCH_ATTEND_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
