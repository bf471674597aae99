/*
 * Stores and reads boolean flags by key in its own private SharedPreferences file. Unlike
 * saveOrRemove in AttendPrefs, false values are passed on for storage rather than removed.
 */
package com.tencent.news.sports.match.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SharedPreferencesUtils;

/**
 * 记录Bbs已读状态
 */

public class BbsReadPrefs {

    /**
     * Java initializes this holder on the first getPrefs call, which opens the file once; every
     * later read and write shares that instance.
     */
    private static class PrefsHolder {
        private static final SharedPreferences prefs;
        static {
            prefs = Application.getInstance().getSharedPreferences("sp_sports_news_vertical_bbs_read", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences getPrefs() {
        return PrefsHolder.prefs;
    }

    /**
     * 保存Boolean类型的值
     * @param key 想要存储的key值
     * @param value 存储的值
     */
    public static void saveBoolean(String key, boolean value) {
        // Both true and false go to storage, and this class never removes keys.
        SharedPreferencesUtils.putBoolean(getPrefs(), key, value);
    }

    /**
     * 得到保存的Boolean类型的值
     * @param key 想要获得的值的key
     * @param defValue 默认值
     * @return 保存的Boolean类型的值，or 默认值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPreferencesUtils.getBoolean(getPrefs(), key, defValue);
    }
}
