/*
 * Describes a divider line row: a line colour resource, a background colour resource and four
 * paddings in pixels, assembled through the nested Builder. CommonBeanItem uses it for separator
 * items that carry custom padding or colour.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;

public class LayoutLineBeanData {

    /**
     * The defaults are the divider colour for the line, a transparent background and zero padding
     * on every side.
     */
    private int lineColorRes = R.color.divider;
    private int bgColorRes = R.color.transparent;
    private int paddingBottom;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;

    public static class Builder {
        /**
         * The builder writes into a single instance and build() returns that same object. Setters
         * called after build therefore still change it, and building twice yields one shared
         * object.
         */
        private LayoutLineBeanData lineBeanData;

        public Builder() {
            lineBeanData = new LayoutLineBeanData();
        }

        public Builder bgColorRes(int bgColorRes) {
            lineBeanData.bgColorRes = bgColorRes;
            return this;
        }

        public LayoutLineBeanData build() {
            return lineBeanData;
        }

        public Builder colorRes(int colorRes) {
            lineBeanData.lineColorRes = colorRes;
            return this;
        }

        /**
         * Values are taken as pixels, and a later padding call overwrites an earlier one, whether
         * plain or Res.
         */
        public Builder paddingHorizontal(int paddingLeft, int paddingRight) {
            lineBeanData.paddingLeft = paddingLeft;
            lineBeanData.paddingRight = paddingRight;
            return this;
        }

        /**
         * Resolves each dimension resource id to pixels through Application at the time of the
         * call.
         */
        public Builder paddingHorizontalRes(int leftRes, int rightRes) {
            lineBeanData.paddingLeft = Application.getDimensionPixelSize(leftRes);
            lineBeanData.paddingRight = Application.getDimensionPixelSize(rightRes);
            return this;
        }

        public Builder paddingVertical(int paddingTop, int paddingBottom) {
            lineBeanData.paddingTop = paddingTop;
            lineBeanData.paddingBottom = paddingBottom;
            return this;
        }

        public Builder paddingVerticalRes(int topRes, int bottomRes) {
            lineBeanData.paddingTop = Application.getDimensionPixelSize(topRes);
            lineBeanData.paddingBottom = Application.getDimensionPixelSize(bottomRes);
            return this;
        }
    }

    private LayoutLineBeanData() {
    }

    public int getBgColorRes() {
        return bgColorRes;
    }

    public int getLineColorRes() {
        return lineColorRes;
    }

    public int getPaddingBottom() {
        return paddingBottom;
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
}
