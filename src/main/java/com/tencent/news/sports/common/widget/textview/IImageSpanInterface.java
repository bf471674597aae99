/*
 * Describes an inline image for a text view: where to load it from, how big to draw it and how to
 * line it up with the text.
 */
package com.tencent.news.sports.common.widget.textview;

/**
 * An image in the text, loaded from getUrl or, failing that, from getPlaceHolderRes. A height of 0
 * means the font height, and a width/height ratio of 0 keeps the image's own ratio.
 */
public interface IImageSpanInterface extends ISpanInterface {

    /**
     * Where the image sits against the text line: its bottom, its baseline or its center.
     */
    enum ImageAlignment {
        ALIGN_BOTTOM, ALIGN_BASELINE, ALIGN_CENTER
    }

    String getUrl();

    int getPlaceHolderRes();

    int getHeight();

    double getWhRatio();

    ImageAlignment getAlignment();
}
