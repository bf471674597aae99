/*
 * Asks the listener to start playing the given video.
 */
package com.tencent.news.sports.bbs;

import com.tencent.news.sports.bbs.pojo.VideoInfo;

public interface OnClickPlayVideoListener {
    void onStartPlayVideo(VideoInfo videoInfo);
}
