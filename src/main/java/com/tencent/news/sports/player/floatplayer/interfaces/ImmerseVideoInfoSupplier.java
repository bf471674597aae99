/*
 * Supplies the selected video's description and opens its comment panel; as an IVideoLikeListener,
 * it also receives like clicks.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import com.tencent.news.sports.player.interfaces.IVideoDescInfo;
import com.tencent.news.sports.player.pojo.IVideoInfo;

public interface ImmerseVideoInfoSupplier extends IVideoLikeListener {
    IVideoDescInfo getCurrentSelectedVideoInfo();
    void showCommentPanel(String extraInfo, IVideoInfo videoInfo, int reason);
}
