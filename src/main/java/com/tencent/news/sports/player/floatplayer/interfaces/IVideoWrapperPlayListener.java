/*
 * Requests playback of a video in a player view tied to an anchor view.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import android.view.View;

import com.tencent.news.sports.player.pojo.IVideoInfo;

public interface IVideoWrapperPlayListener {
    boolean startPlayVideo(IVideoInfo videoInfo, View anchorView, View playerView, int reason);
}
