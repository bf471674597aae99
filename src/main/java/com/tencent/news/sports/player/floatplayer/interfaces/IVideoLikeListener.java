/*
 * Callback fired when the like control for a video is clicked.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import com.tencent.news.sports.player.pojo.IVideoInfo;

public interface IVideoLikeListener {
    void onVideoLikeClick(IVideoInfo videoInfo);
}
