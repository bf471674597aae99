/*
 * Callback contract from the player to its host screen, extending the plugin controller's
 * IOnPlayListener. The player pushes events through it: status and screen-mode changes, loading,
 * progress in milliseconds, errors, ad and mute actions, and user clicks; it also pulls data from
 * the host through onComingVideo, getPlayerReportPage and onPlayerGetRelatedVideos. Four methods
 * have empty or false-returning default bodies, so implementers override them only when needed.
 */
package com.tencent.news.sports.player.interfaces;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.video.IVideoPlayController;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.RelateVideoInfoList;

import java.util.List;

public interface OnPlayListener extends IVideoPlayController.IOnPlayListener {
    void onTrySeeEnd();

    /**
     * 播放过程中，top框title点击
     */
    void onInnerBotTitleClick(IVideoInfo iVideoInfo);

    /**
     * 播放过程中，右上角X（退出）、小窗口关闭
     */
    void onPlayerFloatClose();

    /**
     * 播放过程中，截图
     */
    @Override
    void onCaptureScreen(final Bitmap bitmap);

    /**
     * 播放器划入后台
     */
    void onDetachFromWindow();

    /**
     * 关闭片头广告
     */
    void onAdReturnClicked();

    /**
     * 关闭片头广告的静音播放
     */
    void onVideoMutePlay(boolean pro);

    /**
     * 全屏
     */
    void onVideoFullScreen();

    /**
     * 内屏
     */
    void onVideoInnerScreen();

    /**
     * 小屏
     */
    void onVideoFloatScreen();

    /**
     * 重置外界控制栏位置
     */
    void onVideoReset();

    /**
     * 视频加载开始
     */
    void onVideoLoadBegin();

    /**
     * 视频加载结束
     */
    void onVideoLoadEnd();

    /**
     * 播放进度，单位毫秒
     *
     * @param curPosition
     * @param bufferPosition
     */
    void onPlayerProgress(IVideoInfo curVideoInfo, long curPosition, long bufferPosition);

    /***
     * 显隐回调
     * @param visible
     */
    void onVipMaskVisibilityChanged(boolean visible);

    void onPlayerError(String errMsg);

    void onShowController();

    void onHideController();

    IVideoInfo onComingVideo();

    default void onVideoInfoTagReceived(Object tag) {
    }

    default void onVideoTimeStampReceived(String time) {
    }

    //JS回调Match,需要做其他业务操作
    default void onSwitchMatch(String matchId) {
    }

    //播放器反馈页,pageName
    String getPlayerReportPage();

    //播放器更新视频
    void onUpdatePlayVideo(IVideoInfo videoInfo);

    //用户点击暂停
    void onUserClickPause();

    //弹出点踩操作栏
    default boolean onDislikeClick(View view, IVideoInfo videoInfo) {
        return false;
    }

    //播放器内部切换视频,是否需要继续其他业务操作
    //(需要播放器内部播放,不需要外界处理业务触发点击播放,则返回true)
    //否则为false
    boolean onSwitchRelatedVideo(IVideoInfo videoInfo);

    /**
     * The host returns groups built by RelateVideoInfoList, each holding an optional title and its
     * videos.
     */
    List<RelateVideoInfoList> onPlayerGetRelatedVideos();

    @Override
    void onStatusChanged(int status);

    @Override
    void onVideoComplete(boolean complete);

    @Override
    void onVideoPause();

    @Override
    void onVideoStart();

    @Override
    void onVideoStop(int what, int extra, String msg);

    @Override
    void onWrittingDanmu();
}
