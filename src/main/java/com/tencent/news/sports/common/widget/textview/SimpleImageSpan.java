/*
 * Fills in the fixed answers of an image span so that a subclass supplies only the range and what
 * it changes.
 */
package com.tencent.news.sports.common.widget.textview;

import android.text.Spanned;

/**
 * An image span with the plain choices filled in: not clickable, centred, font height, the image's
 * own ratio, no url and no placeholder. Callers give the range and override what differs.
 */
public abstract class SimpleImageSpan implements IImageSpanInterface {
    @Override
    public int getFlag() {
        // Exclusive at both ends, so text typed at either edge of the range does not take the
        // span.
        return Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }

    @Override
    public boolean isEnableClick() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int getPlaceHolderRes() {
        return 0;
    }

    @Override
    public int getHeight() {
        // 0 means the font height, as IImageSpanInterface defines it.
        return 0;
    }

    @Override
    public double getWhRatio() {
        // 0 keeps the image's own width-to-height ratio.
        return 0;
    }

    @Override
    public ImageAlignment getAlignment() {
        return ImageAlignment.ALIGN_CENTER;
    }
}
