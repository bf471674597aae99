/*
 * Holds the rounding, border and scale settings for an image: callers chain setters on a Builder,
 * and build passes it to the constructor, which copies each value.
 */
package com.tencent.news.p_imageloader;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public class RoundingParams {
    /**是否是圆形*/
    public boolean mRound;
    /**边框宽度*/
    public float mBorderWidth;
    /**边框颜色*/
    public ColorStateList mBorderColor;
    /**圆角半径*/
    public float mCornerRadius;
    /**类型*/
    public ImageView.ScaleType mScaleType;
    public boolean mOval;

    /**
     * A null builder leaves every field at its Java default (false, 0, null), not at the Builder's
     * defaults such as -1 and FIT_CENTER.
     */
    public RoundingParams(Builder builder) {
        if (builder != null) {
            mCornerRadius = builder.mCornerRadius;
            mOval = builder.mOval;
            mBorderWidth = builder.mBorderWidth;
            mScaleType = builder.mScaleType;
            // Wraps the int color as a single-state list, so the same color applies in every view
            // state; the default 0 gives a fully transparent color.
            mBorderColor = ColorStateList.valueOf(builder.mBorderColor);
            mRound = builder.mRound;
        }
    }

    /**
     * Only mRound is set; radius and width stay -1 and the scale type stays FIT_CENTER.
     */
    public static RoundingParams asCircle() {
        return new Builder().setRound(true).build();
    }

    public static class Builder {
        float mCornerRadius = -1;
        float mBorderWidth = -1;
        int mBorderColor = 0;
        ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
        public boolean mRound;
        boolean mOval;
        public RoundingParams build() {
            return new RoundingParams(this);
        }

        public Builder() {
        }

        /**
         * Each setter returns this, so calls chain before build.
         */
        public Builder setCornerRadius(float cornerRadius) {
            mCornerRadius = cornerRadius;
            return this;
        }

        public Builder setOval(boolean oval) {
            mOval = oval;
            return this;
        }

        public Builder setBorderWidth(float borderWidth) {
            mBorderWidth = borderWidth;
            return this;
        }

        public Builder setBorderColor(int color) {
            mBorderColor = color;
            return this;
        }

        public Builder setRound(boolean round) {
            mRound = round;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            mScaleType = scaleType;
            return this;
        }
    }
}
