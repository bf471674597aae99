/*
 * Describes a separator line by its padding on each side plus line and background colors, each
 * given as a color value or a color resource. Instances come only from the nested Builder, and any
 * field left unset stays 0. The color getters resolve a resource through the theme helper at read
 * time, so the result follows the current theme.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.copy.CopyConfig;

/**
 * Desc: 定义一种分割线数据结构
 */

public class LayoutLineBeanData {

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int lineColor;
    private int lineColorRes;
    private int bgColor;
    private int bgColorRes;

    private LayoutLineBeanData() {
    }


    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getLineColor(Context context) {
        int lineColorTmp = this.lineColor;
        // A resource id above 0 wins over the plain color; e.g. with colorRes set to a valid id
        // the value from color() is ignored, and with neither set the result is 0.
        if (this.lineColorRes > 0) {
            // A null context throws only when strict checking is on; otherwise it is passed on to
            // the theme helper.
            if (context == null && CopyConfig.isStrictCheckEnabled()) {
                throw new IllegalArgumentException("Context must not be null!");
            }
            lineColorTmp = DLThemeSettingsHelper.getInstance().getThemeColor(context, this.lineColorRes);
        }
        return lineColorTmp;
    }

    public int getBgColor(Context context) {
        int bgColorTmp = this.bgColor;
        // Same rule as getLineColor: a positive resource id wins over the plain background color.
        if (this.bgColorRes > 0) {
            if (context == null && CopyConfig.isStrictCheckEnabled()) {
                throw new IllegalArgumentException("Context must not be null!");
            }
            bgColorTmp = DLThemeSettingsHelper.getInstance().getThemeColor(context, this.bgColorRes);
        }
        return bgColorTmp;
    }

    public static class Builder {
        private LayoutLineBeanData data;

        public Builder() {
            this.data = new LayoutLineBeanData();
        }

        /**
         * 水平方向padding值
         */
        public Builder paddingHorizontal(int paddingLeft, int paddingRight) {
            data.paddingLeft = paddingLeft;
            data.paddingRight = paddingRight;
            return this;
        }

        /**
         * 垂直方向padding值
         */
        public Builder paddingVertical(int paddingTop, int paddingBottom) {
            data.paddingTop = paddingTop;
            data.paddingBottom = paddingBottom;
            return this;
        }

        /**
         * 分割线颜色
         */
        public Builder color(@ColorInt int color) {
            this.data.lineColor = color;
            return this;
        }

        /**
         * 分割线颜色Res
         */
        public Builder colorRes(@ColorRes int color) {
            this.data.lineColorRes = color;
            return this;
        }

        /**
         * 设置背景色
         */
        public Builder bgColor(@ColorInt int color) {
            this.data.bgColor = color;
            return this;
        }

        /**
         * 设置背景色Res
         */
        public Builder bgColorRes(@ColorRes int color) {
            this.data.bgColorRes = color;
            return this;
        }

        public LayoutLineBeanData build() {
            // Returns the builder's own instance, not a copy, so further builder calls also change
            // the built object.
            return this.data;
        }
    }
}
