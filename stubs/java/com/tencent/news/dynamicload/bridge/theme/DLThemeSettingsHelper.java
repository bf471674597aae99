// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's day/night theme. The host
// here always shows the day theme, so each resource is its own day value and is applied as given; the theme never
// changes, so registered callbacks are never due.
package com.tencent.news.dynamicload.bridge.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DLThemeSettingsHelper {

    private static final DLThemeSettingsHelper INSTANCE = new DLThemeSettingsHelper();

    public static DLThemeSettingsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNightTheme() {
        return false;
    }

    public boolean isDefaultTheme() {
        return true;
    }

    /** The package of the theme shown: always the day theme's, 0. */
    public int getCurrentThemePackage() {
        return 0;
    }

    public void registerThemeCallback(DLThemeCallback callback) {
    }

    public void unRegisterThemeCallback(DLThemeCallback callback) {
    }

    public Integer getThemeColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public int getThemeResourceID(Context context, int resId) {
        return resId;
    }

    public Drawable getThemeDrawable(Context context, int drawableRes) {
        return context.getResources().getDrawable(drawableRes);
    }

    /** The page's address in the day theme: as given. */
    public String getThemeModeUrl(String url) {
        return url;
    }

    public void setViewBackgroudColor(Context context, View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(getThemeColor(context, colorRes));
        }
    }

    public void setViewBackgroud(Context context, View view, int drawableRes) {
        if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }

    /** The host's list-row style: here the row takes the day theme's list background. */
    public void setListItemCommonStyle(View view, int position, boolean isLast) {
        if (view != null) {
            view.setBackgroundColor(0xFFFFFFFF);
        }
    }

    public void setImageViewSrc(Context context, ImageView view, int drawableRes) {
        if (view != null) {
            view.setImageResource(drawableRes);
        }
    }

    public void setTextViewColor(Context context, TextView view, int colorRes) {
        if (view != null) {
            view.setTextColor(getThemeColor(context, colorRes));
        }
    }
}
