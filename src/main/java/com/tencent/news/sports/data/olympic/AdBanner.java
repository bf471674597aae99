/*
 * Banner ad entry that takes its jump behaviour from JumpingItem and adds an image url and a
 * width/height ratio string.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.data.JumpingItem;

public class AdBanner extends JumpingItem {

    private static final long serialVersionUID = 8761031518670570615L;

    public String url;
    public String whRatio;


    /**
     * Returns 0 when whRatio is null or not a number, because the parse exception is swallowed, so
     * 0 means no usable ratio.
     */
    public float getWhRatio() {
        float ratio = 0;
        try {
            ratio = Float.parseFloat(whRatio);
        } catch (Exception e) {
        }

        return ratio;
    }

    @Override
    public String toString() {
        // The parent's toString is appended after the closing brace.
        return "AdBanner{" +
                "url='" + url + '\'' +
                ", whRatio='" + whRatio + '\'' +
                '}' + super.toString();
    }
}
