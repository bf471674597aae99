/*
 * Serializable video entry with its display fields, plus a transient index that records its
 * position in its group. The nested TwoColumnVideoInfo holds the left and right videos of one
 * paired row in the list.
 */
package com.tencent.news.sports.worldcup.pojo;

import java.io.Serializable;

public class WorldCupVideoItemInfo implements Serializable {
    private static final long serialVersionUID = 1609179743379739895L;
    private String title;
    private String pic;
    private String newsId;
    private String commentNum;
    private String vid;
    private String views;
    private String duration;
    private String targetId;
    private String isPay;

    /**
     * 初始index，临时使用。
     */
    private transient int originalIndex;

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public String getPic() {
        return pic;
    }

    public String getDuration() {
        return duration;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getViews() {
        return views;
    }

    public String getCommentNum() {
        return commentNum;
    }

    /**
     * Set by VideoGroupItemInfo.getVideoItem on each read. Because the field is transient, it is
     * not kept through serialization and comes back as 0.
     */
    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    /**
     * 两列列表数据
     */
    public static class TwoColumnVideoInfo implements Serializable {
        private static final long serialVersionUID = -6799229989570678671L;
        /**
         * Always set when a pair is built; the right video can be null when the group has an odd
         * number of videos after the first.
         */
        private WorldCupVideoItemInfo leftVideoItem;
        private WorldCupVideoItemInfo rightVideoItem;

        public WorldCupVideoItemInfo getLeftVideoItem() {
            return leftVideoItem;
        }

        public WorldCupVideoItemInfo getRightVideoItem() {
            return rightVideoItem;
        }

        public void setLeftVideoItem(WorldCupVideoItemInfo leftVideoItem) {
            this.leftVideoItem = leftVideoItem;
        }

        /**
         * A null argument is stored as is, and the row then has no right video.
         */
        public void setRightVideoItem(WorldCupVideoItemInfo rightVideoItem) {
            this.rightVideoItem = rightVideoItem;
        }
    }
}
