/*
 * Maps resource ids to their night-theme versions by name at run time. getThemeResourceID does the
 * lookup, and the color, drawable and background helpers load through it, so each one follows the
 * current theme. In the day theme, or when no night version exists, the id passes through
 * unchanged.
 */
package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.dlplugin.helper.theme.PThemeService;

/**
 * Picks the night twin of a resource: in the night theme a resource "x" is replaced by "night_x"
 * of the same type when the package has one, and is kept otherwise.
 */
public class ThemeUtils {
    private static final String NIGHT_PREFIX = "night_";

    public static int getThemeResourceID(Context context, int resId) {
        // A null context, the 0 id or the day theme return the id as given, before any resource
        // lookup.
        if (context == null || resId == 0 || !PThemeService.getInstance().isNightTheme()) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            String name = res.getResourceEntryName(resId);
            // An id that is already a night resource is returned as is, so no "night_night_" name
            // is searched.
            if (name.startsWith(NIGHT_PREFIX)) {
                return resId;
            }
            // For a color named text_main this searches for a color named night_text_main in the
            // same package; getIdentifier gives 0 when there is none.
            int nightId = res.getIdentifier(NIGHT_PREFIX + name, res.getResourceTypeName(resId),
                    res.getResourcePackageName(resId));
            return nightId != 0 ? nightId : resId;
        } catch (Resources.NotFoundException e) {
            // An id the resources do not know is returned unchanged rather than failing.
            return resId;
        }
    }

    /**
     * The context must not be null here, since its resources are read directly.
     */
    public static int getThemeColor(Context context, int colorResId) {
        return context.getResources().getColor(getThemeResourceID(context, colorResId));
    }

    public static Drawable getThemeDrawable(Context context, int drawableResId) {
        return context.getResources().getDrawable(getThemeResourceID(context, drawableResId));
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's, so the
     * padding is put back afterwards.
     */
    public static void setViewBackgroudKeepPadding(Context context, View view, int drawableResId) {
        if (view == null) {
            return;
        }
        // The four paddings are read before the background changes, since setting it may overwrite
        // them.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(getThemeResourceID(context, drawableResId));
        view.setPadding(left, top, right, bottom);
    }
}
