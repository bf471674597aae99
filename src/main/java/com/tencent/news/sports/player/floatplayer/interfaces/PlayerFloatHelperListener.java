/*
 * Extends OnPlayListener with what a floating-player host supplies: the next video to play,
 * playback options such as auto-play, mute, gesture blocking, volume handling and full-screen
 * support, and notices when playback starts, is triggered, switches automatically or is reset.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import android.view.View;

import com.tencent.news.sports.player.interfaces.OnPlayListener;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.NxtPosVideoInfo;

public interface PlayerFloatHelperListener extends OnPlayListener {
    NxtPosVideoInfo getNextPlayVideo(String vid, boolean isAdVideo, boolean isFromUser);
    boolean hasDownBackBtn();
    void onDownBackBtnClick(View view);

    int getPlayerFloatContentMode();
    void onInnerBotTitleClick(int jumpPos, IVideoInfo videoInfo);

    boolean onCompleteToPlayNext();
    boolean isAutoPlayVideo();
    boolean isMutePlay();

    boolean isBlockGesture();
    boolean isHandleSysVolume();
    void onAutoSwitchToNextVideo(IVideoInfo videoPlayInfo, int nextIndex, int reason);

    boolean isSupportFullScreen();
    void onPlayerViewReset(int reason, IVideoInfo videoInfo);
    void onStartPlayVideo(int reason, IVideoInfo videoInfo, int startPos);
    void onTriggerPlayClick(int reason, IVideoInfo videoInfo, View anchorView, View playerView);
    int getVideoNewFlatPosFromData();
    boolean isDisableFloatMinWin();
    boolean isNeedExtraMuteBtn();

    boolean isHScrollEnable();
    View getFixedAnchorView();

    /**
     * Defaults to false, so orientation support is opt-in; every other method declared here has no
     * default.
     */
    default boolean isSupportOrientation() {
        return false;
    }
}
