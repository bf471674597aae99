/*
 * Null-tolerant wrappers around SharedPreferences reads and writes. Each getter returns the
 * caller's default when the SharedPreferences is null, and each writer returns without effect.
 * Every writer opens its own Editor, makes one change and finishes it through commit. A series of
 * put calls is therefore stored as separate writes, not one batch.
 */
package com.tencent.news.sports.common.utils;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences工具类
 */
public class SharedPreferencesUtils {
    private SharedPreferencesUtils() {

    }

    /**
     * A null SharedPreferences counts as not containing the key.
     */
    public static boolean contains(SharedPreferences sp, String key) {
        if (sp == null) {
            return false;
        }

        return sp.contains(key);
    }

    public static void commit(SharedPreferences.Editor editor) {
        // commit()同步写入磁盘并返回结果，apply()异步写入且不返回结果
        if (VersionUtils.hasGingerbread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        if (sp == null) {
            return defaultValue;
        }

        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // Goes through the version-dependent commit above, so on the apply branch this returns
        // before the value reaches disk.
        commit(editor);
    }

    public static void clear(SharedPreferences sp) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this preferences file in one edit, not only keys written through
        // this class.
        editor.clear();
        commit(editor);
    }

    public static float getFloat(SharedPreferences sp, String key, float defaultValue) {
        if (sp == null) {
            return defaultValue;
        }

        return sp.getFloat(key, defaultValue);
    }

    public static void putFloat(SharedPreferences sp, String key, float value) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        commit(editor);
    }

    public static int getInt(SharedPreferences sp, String key, int defaultValue) {
        if (sp == null) {
            return defaultValue;
        }

        return sp.getInt(key, defaultValue);
    }

    public static void putInt(SharedPreferences sp, String key, int value) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        commit(editor);
    }

    public static long getLong(SharedPreferences sp, String key, long defaultValue) {
        if (sp == null) {
            return defaultValue;
        }

        return sp.getLong(key, defaultValue);
    }

    public static void putLong(SharedPreferences sp, String key, long value) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        commit(editor);
    }

    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        if (sp == null) {
            return defaultValue;
        }

        return sp.getString(key, defaultValue);
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        commit(editor);
    }

    public static Set<String> getStringSet(SharedPreferences sp, String key, Set<String> defaultValues) {
        if (sp == null) {
            return defaultValues;
        }

        return sp.getStringSet(key, defaultValues);
    }

    public static void putStringSet(SharedPreferences sp, String key, Set<String> values) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, values);
        commit(editor);
    }

    public static void remove(SharedPreferences sp, String key) {
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        // Removing an absent key still opens an editor and runs commit.
        editor.remove(key);
        commit(editor);
    }

}
