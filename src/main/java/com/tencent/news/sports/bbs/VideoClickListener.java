/*
 * One method that receives the VideoInfo of a clicked video.
 */
package com.tencent.news.sports.bbs;

import com.tencent.news.sports.bbs.pojo.VideoInfo;

/**
 * 圈子视频点击事件
 */
public interface VideoClickListener {
  void onVideoClick(VideoInfo videoData);
}
