/*
 * Gives static access to one private SharedPreferences file that holds app-wide boolean flags,
 * such as whether the AI dog guide has been shown. The preferences are opened once, on first use,
 * through the nested holder class. Every get and put passes that one instance to
 * SharedPreferencesUtils.
 */
package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.sports.common.Application;

/**
 * 通用的存在SharedPreferences中的配置项.
 * <p>
 * 此类提供了访问配置项的get和set方法.
 * </p>
 *
 */
public class CommonSharedPreferences {

    private static final String NEWS_VERTICAL_COMMON_SHARED_PREFERENCES_NAME =
            "sp_sports_news_vertical_common";

    /**
     * Public key for callers elsewhere, which read and write it through getBoolean and putBoolean.
     */
    public static final String SP_KEY_GUESS_CAT_IS_NEED_SHOW_DISCLAIMER =
            "GuessCatArticlesItem_SP_KEY_GUESS_CAT_IS_NEED_SHOW_DISCLAIMER";

    public static final String SP_KEY_AI_DOG_GUIDE_SHOWN = "ai_dog_guide_already_shown";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private CommonSharedPreferences() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SharedPreferencesUtils.getBoolean(getSharedPreferences(), key, defaultValue);
    }

    private static SharedPreferences getSharedPreferences() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads false until setAIDogGuideAlreadyShown has stored true; nothing in this class clears
     * the flag again.
     */
    public static boolean isAIDogGuideAlreadyShown() {
        return getBoolean(SP_KEY_AI_DOG_GUIDE_SHOWN, false);
    }

    public static void putBoolean(final String key, final boolean value) {
        SharedPreferencesUtils.putBoolean(getSharedPreferences(), key, value);
    }

    public static void setAIDogGuideAlreadyShown() {
        putBoolean(SP_KEY_AI_DOG_GUIDE_SHOWN, true);
    }

    /**
     * 懒加载方式获取SharedPreferences对象.
     * <p>
     *     只有在需要时才会初始化SharedPreferences对象.
     * </p>
     *
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initializes this class on the first access to INSTANCE, so
         * Application.getInstance() must already return the app by the first get or put.
         */
        private static SharedPreferences INSTANCE = Application.getInstance()
                .getSharedPreferences(NEWS_VERTICAL_COMMON_SHARED_PREFERENCES_NAME,
                        Context.MODE_PRIVATE);
    }

}
