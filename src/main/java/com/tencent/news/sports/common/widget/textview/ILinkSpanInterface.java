/*
 * Describes a link within text: the text it shows and the color resource for its characters.
 */
package com.tencent.news.sports.common.widget.textview;

/**
 * A link in the text: the characters are coloured with getForegroundResColor (0 keeps the text
 * colour). A link without a title is not shown.
 */
public interface ILinkSpanInterface extends ISpanInterface {
    String getTitle();

    int getForegroundResColor();
}
