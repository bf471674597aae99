/*
 * Keeps the swipe-to-exit settings in one private SharedPreferences file. Each key has a getter
 * and a setter, and most have a remover. Every method reaches the file through Sliding.context(),
 * so that context must be ready before any call. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background. A get right after a set therefore sees the
 * new value. Removing a key makes its getter fall back to its default again.
 */
package com.tencent.news.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.Sliding;
import com.tencent.news.ui.slidingout.SlidingConfig;

//滑动退出配置
public class SpSlidingOut {

    /**
     * This is the preferences file name. Changing it leaves the values already stored under the
     * old name unreachable.
     */
    private static final String SP_SLIDING_CONFIG = "sp_sliding_config";
    private static final String SLIDE_TAN = "slide_tan";
    private static final String DISABLE_SLIDING = "disable_sliding";

    /**
     * Each key must keep one type across put and get, because SharedPreferences getters throw
     * ClassCastException when a key holds a value of another type.
     */
    private static final String MIN_VELOCITY = "min_velocity";
    private static final String SHADOW_WIDTH = "shadow_width";
    private static final String OFFSET_PERCENT = "offset_percent";
    /**
     * The stored key is "mask_alpha", not the constant's name. Editing this string orphans values
     * saved earlier.
     */
    private static final String MASK_START_ALPHA = "mask_alpha";
    private static final String SHOW_VELOCITY = "show_velocity";

    public static float getSlideTan() {
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // Returns 0.6 when nothing is stored or after delSlideTan.
        return preferences.getFloat(SLIDE_TAN, 0.6f);
    }

    public static void setSlideTan(float value) {
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putFloat(SLIDE_TAN, value).apply();
    }

    public static void delSlideTan() {
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().remove(SLIDE_TAN).apply();
    }

    /**
     * The parameter is the stored value itself: true disables sliding, false enables it.
     */
    public static void disableSliding(boolean key){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(DISABLE_SLIDING,key).apply();
    }

    public static boolean isSlidingDisabled() {
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so sliding counts as enabled until disableSliding(true) is called.
        return preferences.getBoolean(DISABLE_SLIDING, false);
    }

    /**
     * After removal, isSlidingDisabled reports false again.
     */
    public static void delSlidingOutSwitch() {
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().remove(DISABLE_SLIDING).apply();
    }

    public static void setMinVelocity(int min){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putInt(MIN_VELOCITY, min).apply();
    }

    public static int getMinVelocity(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // The fallback comes from SlidingConfig, so delMinVelocity restores that constant rather
        // than any last-set value.
        return preferences.getInt(MIN_VELOCITY, SlidingConfig.DEFAULT_MIN_VELOCITY);
    }

    public static void delMinVelocity(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().remove(MIN_VELOCITY).apply();
    }

    public static void setShadowWidth(int width){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putInt(SHADOW_WIDTH, width).apply();
    }

    public static int getShadowWidth(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // Falls back to SlidingConfig's default shadow width when unset.
        return preferences.getInt(SHADOW_WIDTH, SlidingConfig.DEFAULT_SLIDING_SHADOW_WIDTH);
    }

    public static void delShadowWidth(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().remove(SHADOW_WIDTH).apply();
    }

    public static void setOffsetPercent(float offsetPercent){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putFloat(OFFSET_PERCENT, offsetPercent).apply();
    }

    public static float getOffsetPercent(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // Falls back to SlidingConfig's default drag offset percent when unset or removed.
        return preferences.getFloat(OFFSET_PERCENT, SlidingConfig.DEFAULT_DRAG_OFFSET_PERCENT);
    }

    public static void delOffsetPercent(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().remove(OFFSET_PERCENT).apply();
    }

    public static void setMaskAlpha(float alpha){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putFloat(MASK_START_ALPHA, alpha).apply();
    }

    public static float getMaskAlpha(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // Returns 0.3 when unset or after delMaskAlpha.
        return preferences.getFloat(MASK_START_ALPHA, 0.3f);
    }

    public static void delMaskAlpha(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().remove(MASK_START_ALPHA).apply();
    }

    public static void setShowVelocity(boolean isShow){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(SHOW_VELOCITY, isShow).apply();
    }

    public static boolean isShowVelocity(){
        SharedPreferences preferences = Sliding.context().getSharedPreferences(SP_SLIDING_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false. No remover exists for this key, so setShowVelocity(false) is the way
        // to reset it.
        return preferences.getBoolean(SHOW_VELOCITY, false);
    }

}
