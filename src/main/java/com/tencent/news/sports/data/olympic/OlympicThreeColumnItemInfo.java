/*
 * Holds the data for one three-column entry: a title, an optional logo and an optional ad.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.data.JumpingItem;

import java.io.Serializable;

public class OlympicThreeColumnItemInfo extends JumpingItem implements Serializable{
    public String title;
    public OlympicThreeColumnItemLogo logo;
    public TitleAdItem ad;

    /**
     * Returns an empty string rather than null when no logo is set.
     */
    public String getLogoUrl() {
        return logo == null ? "" : logo.picUrl;
    }

    public static class OlympicThreeColumnItemLogo implements Serializable {
        public String picUrl;
        public String whRatio;
    }
}
