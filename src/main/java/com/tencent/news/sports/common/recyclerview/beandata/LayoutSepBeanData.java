/*
 * Describes a divider block by its height and one color, given as a color value or a color
 * resource resolved through the theme at read time.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.copy.CopyConfig;

/**
 * Desc: 分割组件使用的数据结构
 */

public class LayoutSepBeanData {

    private int height;//高度
    private int color;//xx颜色值
    private int colorRes;//①：xxRes中如果显式指定为0，则认为是用rgb颜色值

    private LayoutSepBeanData() {
    }

    public int getHeight() {
        return height;
    }

    public int getColor(Context context) {
        int resColorTmp = colorRes;
        // Unlike LayoutLineBeanData, any non-zero resource id, not just a positive one, switches
        // to the themed color; 0 falls back to the plain color value.
        if (resColorTmp != 0) {
            // A null context throws only under strict checking.
            if (context == null && CopyConfig.isStrictCheckEnabled()) {
                throw new IllegalArgumentException("Context must not be null!");
            }
            resColorTmp = DLThemeSettingsHelper.getInstance().getThemeColor(context, colorRes);
        } else {
            resColorTmp = this.color;
        }
        return resColorTmp;
    }

    public static class Builder {

        private LayoutSepBeanData data;

        public Builder() {
            this.data = new LayoutSepBeanData();
        }

        /**
         * 高度
         */
        public Builder height(int height) {
            data.height = height;
            return this;
        }

        /**
         * 背景色值（透明度也可以在这干）
         */
        public Builder color(@ColorInt int bgColor) {
            data.color = bgColor;
            return this;
        }

        public Builder colorRes(@ColorRes int colorRes) {
            data.colorRes = colorRes;
            return this;
        }

        public LayoutSepBeanData build() {
            return this.data;
        }

    }

}
