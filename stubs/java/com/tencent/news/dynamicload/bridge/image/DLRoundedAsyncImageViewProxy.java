// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): DLAsyncImageViewProxy that shows the
// image with rounded corners or as an oval, with an optional border. The program's newer copy is
// com.tencent.news.p_imageloader.AsyncImageViewWrapper with RoundingParams.
package com.tencent.news.dynamicload.bridge.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class DLRoundedAsyncImageViewProxy extends DLAsyncImageViewProxy {

    private float mCornerRadius;
    private boolean mOval;
    private float mBorderWidth;
    private int mBorderColor = Color.TRANSPARENT;

    public DLRoundedAsyncImageViewProxy(Context context, DLImageView imageView, ImageView.ScaleType defaultScaleType) {
        super(context, imageView, defaultScaleType);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
    }

    public void setOval(boolean oval) {
        mOval = oval;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    @Override
    protected Drawable toDrawable(Bitmap bitmap) {
        RoundedBitmapDrawable image = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
        if (mOval) {
            image.setCircular(true);
        } else {
            image.setCornerRadius(mCornerRadius);
        }
        if (mBorderWidth <= 0) {
            return image;
        }
        GradientDrawable border = new GradientDrawable();
        border.setShape(mOval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        border.setCornerRadius(mCornerRadius);
        border.setStroke(Math.round(mBorderWidth), mBorderColor);
        return new LayerDrawable(new Drawable[] {image, border});
    }
}
