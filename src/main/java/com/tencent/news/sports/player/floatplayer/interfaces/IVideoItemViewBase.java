/*
 * Contract for a list item that can host video playback: it supplies the video to play, an anchor
 * view and the player's visible percent, and may choose one of the float content modes below.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import android.view.View;

import com.tencent.news.sports.player.pojo.IVideoInfo;

public interface IVideoItemViewBase {
    int FLOAT_CONTENT_NONE = 0;
    int FLOAT_CONTENT_INNER_TOP_TITLE = 1;
    int FLOAT_CONTENT_INNER_BOT_TITLE = 2;//底部有更换icon的标题
    int FLOAT_CONTENT_LARGE_MATCH_PIC = 3;//比赛的大图，比如五大联赛这种大图赛事的图片
    int FLOAT_CONTENT_INNER_TOP_TITLE_TO_BOTTOM = 4;//上标题，带下载图标
    int FLOAT_CONTENT_LARGE_MATCH_PIC_ALWAYS_SHOW = 5;//比赛的大图，比如五大联赛这种大图赛事的图片
    int FLOAT_CONTENT_LARGE_MATCH_SINGLE_VIDEO = 6;//比赛的大图，比如五大联赛这种大图赛事的图片

    /**
     * Defaults to FLOAT_CONTENT_NONE, and the start and stop hooks below default to no-ops.
     */
    default int getPlayerFloatContentMode() {
        return FLOAT_CONTENT_NONE;
    }
    IVideoInfo getPlayVideoInfo();
    //锚点view
    View getAnchorView();
    int getPlayerVisiblePercent();

    //视频开始播放
    default void onVideoStart() {
    }

    default void onVideoStop() {
    }
}
