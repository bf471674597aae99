/*
 * Serializable ad entry of type "logo" or "banner", with an icon, a link and a width/height ratio
 * given as strings. WorldCupAdHelper picks entries by type from the ad lists of the schedule and
 * bracket data.
 */
package com.tencent.news.sports.worldcup.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

public class WorldCupAdInfo implements Serializable {
    private static final long serialVersionUID = -72462228262678931L;
    private static final String TYPE_AD_LOGO = "logo";
    private static final String TYPE_AD_BANNER = "banner";
    private String type;
    private String adIcon;
    private String adUrl;
    private String widthRatio;
    private String heightRatio;

    public String getType() {
        return type;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public boolean isAdLogo() {
        return TextUtils.equals(TYPE_AD_LOGO, type);
    }

    public boolean isAdBanner() {
        return TextUtils.equals(TYPE_AD_BANNER, type);
    }

    public boolean isAdIconEmpty() {
        return TextUtils.isEmpty(adIcon);
    }

    public boolean isAdUrlEmpty() {
        return TextUtils.isEmpty(adUrl);
    }

    /**
     * Parses both parts, using 1 when a value is missing or not a number. A negative width and a
     * zero or negative height also become 1. For example, "16" and "9" give about 1.78, and "16"
     * with "0" gives 16.0. A width of "0" is kept, so the result is 0.
     */
    public float getWHRatio() {
        int width = NumberUtils.optInt(widthRatio, 1);
        if (width < 0) {
            width = 1;
        }
        int height = NumberUtils.optInt(heightRatio, 1);
        if (height <= 0) {
            height = 1;
        }
        return width * 1.0f / height;
    }
}
