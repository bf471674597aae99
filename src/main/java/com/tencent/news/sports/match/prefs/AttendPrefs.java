/*
 * Keeps per-key boolean flags in a private SharedPreferences file. Only true values are stored;
 * passing false deletes the key, so reads of anything not set true fall back to the caller's
 * default.
 */
package com.tencent.news.sports.match.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SharedPreferencesUtils;

public class AttendPrefs {

    /**
     * Java initializes this nested holder on the first getPrefs call, which opens the file once;
     * Application.getInstance() must already be ready by then.
     */
    private static class PrefsHolder {
        private static SharedPreferences prefs;
        static {
            prefs = Application.getInstance().getSharedPreferences("sp_sports_news_vertical_match_attend", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences getPrefs() {
        return PrefsHolder.prefs;
    }

    /**
     * 根据value来判断，value为true，则保存；否则，移除key对应的值
     * @param key 想要存储的key值
     * @param value 存储的值
     */
    public static void saveOrRemove(String key, boolean value) {
        // Because false removes the key, saveOrRemove("k", false) followed by getBoolean("k",
        // true) returns true, not false.
        if (value) {
            SharedPreferencesUtils.putBoolean(getPrefs(), key, value);
        } else {
            removeBoolean(key);
        }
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

    /**
     * 移除key对应的值
     * @param key 想要移除的key值
     */
    public static void removeBoolean(String key) {
        SharedPreferencesUtils.remove(getPrefs(), key);
    }
}
