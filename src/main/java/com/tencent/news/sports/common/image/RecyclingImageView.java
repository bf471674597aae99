/*
 * An AppCompatImageView that reads placeholder, rounding and border settings from its XML
 * attributes at construction and exposes them through getters. ImageFetcher.loadImage hands
 * getRoundingParams to the AsyncImageViewWrapper it creates for the view.
 */
package com.tencent.news.sports.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;

/**
 * 支持默认图片和圆角、边框参数的ImageView。
 *
 */
public class RecyclingImageView extends AppCompatImageView {

    private static final String TAG = "RecyclingImageView";
    /**
     * Marker meaning no placeholder was chosen; ImageFetcher maps it to transparent_pic.
     */
    public static final int NONE_DEFAULT_RES = -1;

    /**
     * Stays null unless at least one of the four rounding or border attributes is set in XML.
     */
    private RoundingParams mRoundingParams;
    private int mDefaultImgResId;

    public int getDefaultRes() {
        return mDefaultImgResId;
    }

    public RoundingParams getRoundingParams() {
        return mRoundingParams;
    }

    public RecyclingImageView(Context context) {
        this(context, null);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before init, so a view built in code with no attributes reports NONE_DEFAULT_RES.
        mDefaultImgResId = NONE_DEFAULT_RES;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecyclingImageView);

        // When inflated from XML without defaultImg, the view falls back to transparent_pic rather
        // than NONE_DEFAULT_RES.
        mDefaultImgResId = typedArray.getResourceId(R.styleable.RecyclingImageView_defaultImg, R.drawable.transparent_pic);
        boolean isRoundMode = typedArray.getBoolean(R.styleable.RecyclingImageView_roundMode, false);
        // -1f marks a radius or border width that was not given; the builder receives it
        // unchanged.
        float radius = typedArray.getDimension(R.styleable.RecyclingImageView_roundRadius, -1f);
        int borderColor = typedArray.getColor(R.styleable.RecyclingImageView_borderColor, 0);
        float borderWidth = typedArray.getDimension(R.styleable.RecyclingImageView_borderWidth, -1f);

        // Any one attribute is enough to build params. For example, if only borderColor is set,
        // the result is round false, radius -1f and width -1f with that colour.
        if (typedArray.hasValue(R.styleable.RecyclingImageView_roundMode)
                || typedArray.hasValue(R.styleable.RecyclingImageView_roundRadius)
                || typedArray.hasValue(R.styleable.RecyclingImageView_borderColor)
                || typedArray.hasValue(R.styleable.RecyclingImageView_borderWidth)) {
            mRoundingParams = new RoundingParams.Builder()
                    .setRound(isRoundMode)
                    .setCornerRadius(radius)
                    .setBorderColor(borderColor)
                    .setBorderWidth(borderWidth)
                    .build();
        }
        // A TypedArray must be recycled after reading.
        typedArray.recycle();
    }
}
