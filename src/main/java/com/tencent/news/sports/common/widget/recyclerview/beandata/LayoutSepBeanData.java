/*
 * Describes a group separator block: a colour resource, a height and left and right margins. These
 * are set through the nested Builder and read back through getters.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;

public class LayoutSepBeanData {

    /**
     * Defaults to transparent, with zero height and zero margins.
     */
    private int colorRes = R.color.transparent;
    private int height;
    private int marginLeft;
    private int marginRight;

    public static class Builder {

        /**
         * As with the line data, build() returns this same instance each time, so the result is
         * not a copy and stays writable through the builder.
         */
        private LayoutSepBeanData sepBeanData;

        public Builder() {
            sepBeanData = new LayoutSepBeanData();
        }

        public LayoutSepBeanData build() {
            return sepBeanData;
        }

        public Builder colorRes(int colorRes) {
            sepBeanData.colorRes = colorRes;
            return this;
        }

        /**
         * Stored as given with no unit conversion, unlike the Res margin setters, which turn a
         * dimension resource into pixels.
         */
        public Builder height(int viewHeight) {
            sepBeanData.height = viewHeight;
            return this;
        }

        public Builder marginLeft(int viewLeftMargin) {
            sepBeanData.marginLeft = viewLeftMargin;
            return this;
        }

        public Builder marginLeftRes(int viewLeftMarginRes) {
            sepBeanData.marginLeft = Application.getDimensionPixelSize(viewLeftMarginRes);
            return this;
        }

        public Builder marginRight(int viewRightMargin) {
            sepBeanData.marginRight = viewRightMargin;
            return this;
        }

        public Builder marginRightRes(int viewRightMarginRes) {
            sepBeanData.marginRight = Application.getDimensionPixelSize(viewRightMarginRes);
            return this;
        }
    }

    private LayoutSepBeanData() {
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }
}
