/*
 * Entry point for the medal table, holding a title, description, an optional title ad and the
 * medal rows. Its helpers guard against a null ad or list so callers get defaults instead of
 * exceptions. A missing ad gives a 2.0 ratio and a null picture. A null or empty list gives zero
 * counts and a null first row.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.data.JumpingItem;

import java.io.Serializable;
import java.util.List;

public class MedalEntranceInfo extends JumpingItem implements Serializable {

    private static final long serialVersionUID = -5271634552622686397L;
    public String title;
    public String desc;
    public TitleAdItem ad;
    public List<MedalListItem> list;




    public String getAdPicUrl() {
        return ad == null ? null : ad.picUrl;
    }

    public float getAdWhRatio() {
        // 2f matches TitleAdItem's own fallback ratio when the ad exists but its ratio cannot be
        // parsed.
        return ad == null ? 2f : ad.getWhRatio();
    }

    public int getMedalItemCnt() {
        return list != null ? list.size() : 0;
    }

    /**
     * Reads gold from the first row only; a first row with gold 38 returns 38, while an empty list
     * or a null first row returns 0.
     */
    public int getGoldCnt() {
        int cnt = 0;
        if (getMedalItemCnt() > 0) {
            MedalListItem item = list.get(0);
            if (item != null) {
                cnt = item.gold;
            }
        }
        return cnt;
    }

    public MedalListItem getFirstMedalItem() {
         return getMedalItemCnt() > 0 ? list.get(0) : null;
    }

    @Override
    public String toString() {
        // Labels itself MedalListInfo and leaves out desc.
        return "MedalListInfo{" +
                "list=" + list +
                ", title='" + title + '\'' +
                ", ad=" + ad +
                '}';
    }

}
