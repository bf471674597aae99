/*
 * Serializable group of videos: a title, its video list and an optional ad with an icon and a URL.
 * Reading videos by index through getVideoItem stamps each item with its position in the group.
 * The list model relies on this when it splits videos into single and paired rows.
 */
package com.tencent.news.sports.worldcup.pojo;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class VideoGroupItemInfo implements Serializable {
    private static final long serialVersionUID = -4493820450207860175L;

    private String title;
    private List<WorldCupVideoItemInfo> videoList;
    private AdInfo adInfo;

    public String getTitle() {
        return title;
    }

    public boolean isVideoListEmpty() {
        return CollectionUtils.isEmpty(videoList);
    }

    /**
     * Writes the index into the item every time it is read, which changes the shared item. An
     * out-of-range index or a null list yields null, and then nothing is written.
     */
    public WorldCupVideoItemInfo getVideoItem(int index) {
        WorldCupVideoItemInfo videoItem = CollectionUtils.get(videoList, index, null);
        if (videoItem != null) {
            videoItem.setOriginalIndex(index);
        }
        return videoItem;
    }

    /**
     * Used by the list model to size the paired rows; a null list counts as 0.
     */
    public int getVideoListSize() {
        return CollectionUtils.sizeOf(videoList);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class AdInfo implements Serializable {
        private static final long serialVersionUID = -2197619875947076533L;

        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
