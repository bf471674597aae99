/*
 * Holds the videos listed after a match. It answers whether any or any paid videos exist, and
 * steps through the list by vid in a loop.
 */
package com.tencent.news.sports.data.matchdetail;

import android.text.TextUtils;

import java.io.Serializable;

public class MatchAfterVideoInfo implements Serializable {

    private static final long serialVersionUID = 3512813758811199736L;

    public String text;
    public String vids;
    public SportsHorizontalVideoInfoPO[] list;

    public boolean hasVideos() {
        return list != null && list.length > 0;
    }

    /**
     * Stops at the first paid entry. Every entry of list must be non-null, because isPay is called
     * on each one without a check.
     */
    public boolean hasPayVideos() {
        boolean ret = false;
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isPay()) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public SportsHorizontalVideoInfoPO getFirstVideoItem() {
        return list != null && list.length > 0 ? list[0] : null;
    }

    /**
     * Finds the first entry whose vid equals the current vid and returns the entry after it. From
     * the last entry it wraps to the first: with list [a, b, c] and current c, it returns a. It
     * returns null when the list has fewer than two entries, when the current item or its vid is
     * null or empty, or when no entry matches.
     */
    public SportsHorizontalVideoInfoPO getNextVideoItem(SportsHorizontalVideoInfoPO currentVideoItem) {
        SportsHorizontalVideoInfoPO ret = null;
        if (this.list != null && this.list.length > 1 && currentVideoItem != null && !TextUtils.isEmpty(currentVideoItem.getVid())) {
            String currentVid = currentVideoItem.getVid();
            for (int i = 0; i < this.list.length; i++) {
                if (currentVid.equals(this.list[i].getVid())) {
                    // 当前为最后一个时回到第一个
                    if (i == this.list.length - 1) {
                        ret = this.list[0];
                    } else {
                        ret = this.list[i + 1];
                    }
                    break;
                }
            }
        }
        return ret;
    }
}
