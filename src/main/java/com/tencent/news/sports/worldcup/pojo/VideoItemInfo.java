/*
 * Holds one video entry's display data as a Serializable value object, and a nested type pairs two
 * such entries side by side. Most fields are only readable here; only the position index can be
 * set.
 */
package com.tencent.news.sports.worldcup.pojo;

import java.io.Serializable;

public class VideoItemInfo implements Serializable {

  private static final long serialVersionUID = 1609179743379739895L;

  /**
   * Holds a left and a right entry. Either side may stay null, since the setters accept any value
   * and nothing checks it.
   */
  public static class TwoColumnVideoInfo implements Serializable {

    private static final long serialVersionUID = -6799229989570678671L;
    private VideoItemInfo leftVideoItem;
    private VideoItemInfo rightVideoItem;

    public VideoItemInfo getLeftVideoItem() {
      return leftVideoItem;
    }

    public void setLeftVideoItem(VideoItemInfo leftVideoItem) {
      this.leftVideoItem = leftVideoItem;
    }

    public VideoItemInfo getRightVideoItem() {
      return rightVideoItem;
    }

    public void setRightVideoItem(VideoItemInfo rightVideoItem) {
      this.rightVideoItem = rightVideoItem;
    }

  }

  /**
   * Counts and duration are kept as strings, so callers must parse any numbers themselves.
   */
  private String title;
  private String commentNum;
  private String pic;
  private String vid;
  private String views;
  private String duration;
  private String newsId;
  /**
   * Because this field is transient, Java serialization skips it and it reads back as 0, so
   * callers must set it again after deserializing.
   */
  private transient int originalIndex;
  private String isPay;
  private String targetId;

  public String getTitle() {
    return title;
  }

  public String getPic() {
    return pic;
  }

  public String getCommentNum() {
    return commentNum;
  }

  public String getVid() {
    return vid;
  }

  public String getViews() {
    return views;
  }

  public String getDuration() {
    return duration;
  }

  public String getNewsId() {
    return newsId;
  }

  public int getOriginalIndex() {
    return originalIndex;
  }

  public void setOriginalIndex(int originalIndex) {
    this.originalIndex = originalIndex;
  }
}
