/*
 * Wraps an array of post-match videos, plus text and vids strings, and answers lookups over it by
 * video id: membership, index, the next item in wrap-around order, the first item, the size, and
 * whether any entry is paid. Every method treats a null list as empty. Only containsVideo and
 * getIdxByVid skip null entries inside the array.
 */
package com.tencent.news.sports.match.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;

public class MatchAfterVideoInfo implements Serializable {
  private static final long serialVersionUID = 3512813758811199736L;

  public SportsHorizontalVideoInfoPO[] list;
  public String text;
  public String vids;

  public boolean containsVideo(String videoId) {
    if (TextUtils.isEmpty(videoId)
        || CollectionUtils.isEmpty(list)
    ) {
      return false;
    }
    for (SportsHorizontalVideoInfoPO videoInfo : list) {
      if (videoInfo != null && TextUtils.equals(videoId, videoInfo.getVid())) {
        return true;
      }
    }
    return false;
  }

  public SportsHorizontalVideoInfoPO getFirstVideoItem() {
    return (list != null && list.length > 0) ? list[0] : null;
  }


  /**
   * Returns the position of the first entry with the given vid, or -1 when vid is empty, the list
   * is empty or no entry matches.
   */
  public int getIdxByVid(String vid) {
    if (!TextUtils.isEmpty(vid)
      && null != list && list.length > 0) {
      for (int i = 0; i < getVideoListSize(); i++) {
        final SportsHorizontalVideoInfoPO videoItem = list[i];
        if (null != videoItem && TextUtils.equals(vid, videoItem.getVid())) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * For the list [a, b, c], vid b gives c and vid c wraps round to a; an unknown or empty vid
   * gives null.
   */
  public SportsHorizontalVideoInfoPO getNextVideoItem(String vid) {
    if (null != list && list.length > 0
        && !TextUtils.isEmpty(vid)) {
      for (int i = 0; i < list.length; i++) {
        if (TextUtils.equals(vid, list[i].getVid())) {
          if (i == list.length - 1) {
            //最后一个视频，此时播放的是第一个
            return list[0];
          } else {
            return list[i + 1];
          }
        }
      }
    }
    return null;
  }

  public int getVideoListSize() {
    return list == null ? 0 : list.length;
  }

  /**
   * Returns true at the first entry that reports isPay; a null list gives false.
   */
  public boolean hasPayVideos() {
    if (null != list) {
      for (int i = 0; i < list.length; i++) {
        if (list[i].isPay()) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean hasVideos() {
    return (null != list && list.length > 0);
  }
}
