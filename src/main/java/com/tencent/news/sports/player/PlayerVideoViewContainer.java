/*
 * Wraps a plugin video controller in a FrameLayout. It configures the controller once in init,
 * forwards playback commands to it, and receives its callbacks as IOnPlayListener, relaying each
 * one to an optional OnPlayListener. Callbacks update a player-state code. onStatusChanged drives
 * the switch between full-screen and inner layout through applyFullScreen and applyInnerScreen,
 * which also toggle full screen on a SportBaseActivity host. onUiPause and onUiResume work as a
 * pair: the pause records whether video was playing, so the resume restarts only in that case.
 */
package com.tencent.news.sports.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.dlplugin.helper.video.PVideoParams;
import com.tencent.dlplugin.helper.video.PVideoPlayController;
import com.tencent.dlplugin.helper.video.PVideoViewConfig;
import com.tencent.news.dlplugin.plugin_interface.video.IVideoPlayController;
import com.tencent.news.sports.common.ui.IBackPressedListener;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.player.interfaces.OnPlayListener;
import com.tencent.news.sports.player.pojo.IVideoInfo;

/**
 * 视频播放器包装类
 * <br>
 * 可调用 {@link #resetVideoPlayer()}，进行重置播放器
 */
public class PlayerVideoViewContainer extends FrameLayout implements IVideoPlayController.IOnPlayListener, IBackPressedListener {
    private static final String TAG = "PlayerVideoViewContainer";

    /**
     * 底层播放器内嵌大小
     */
    public static final int PLAYER_INNERSCREEN = 1;
    /**
     * 底层播放器播放全屏
     */
    public static final int PLAYER_FULLSCREEN = 2;
    /**
     * 底层播放器播放悬浮窗
     */
    public static final int PLAYER_FLOATSCREEN = 3;

    /**
     * 底层播放器 视图 参数 内部状态
     */
    private int mInnerWidthLp;
    /**
     * applyInnerScreen restores this height and mInnerWidthLp. Each constructor sets the width to
     * MATCH_PARENT and the height to VideoUtils.LIST_VIDEO_HEIGHT before init runs.
     */
    private int mInnerHeightLp;

    private PVideoPlayController mVideoController;
    private IVideoInfo mPlayingVideoInfo;
    /**
     * Only onStatusChanged sets this, after the layout switch, so a direct call to applyFullScreen
     * leaves it false; isInnerScreen and isFullScreen read this flag, not mViewState.
     */
    private boolean isFullScreenNow = false;
    /**
     * Records which of the three PLAYER_*SCREEN modes was applied last; it starts as inner.
     */
    private int mViewState = PLAYER_INNERSCREEN;
    /**
     * A code from IPlayerManager; it starts at PLAYER_RESET, which lets resetVideoPlayer skip a
     * second reset.
     */
    private int mPlayerState = IPlayerManager.PLAYER_RESET;
    /**
     * onUiPause sets this and onUiResume clears it after restarting, so a resume restarts only a
     * video that was playing at the pause.
     */
    private boolean isPlayingWhenUiPause = false;

    private OnPlayListener mPlayListener;

    public PlayerVideoViewContainer(Context context) {
        super(context);
        mInnerHeightLp = VideoUtils.LIST_VIDEO_HEIGHT;
        mInnerWidthLp = FrameLayout.LayoutParams.MATCH_PARENT;
        init();
    }

    public PlayerVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInnerHeightLp = VideoUtils.LIST_VIDEO_HEIGHT;
        mInnerWidthLp = FrameLayout.LayoutParams.MATCH_PARENT;
        init();
    }

    public PlayerVideoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInnerHeightLp = VideoUtils.LIST_VIDEO_HEIGHT;
        mInnerWidthLp = FrameLayout.LayoutParams.MATCH_PARENT;
        init();
    }

    /**
     * Reports the hit rectangle of the controller's player view, not of this container; init has
     * always set the controller by this point.
     */
    public void getHitRect(Rect rc) {
        mVideoController.getPlayerView().getHitRect(rc);
    }

    public boolean isVerticalVideo() {
        return false;
    }

    public void setSupportOrientation(boolean isSupport) {
        // do nothing
    }

    public final boolean isAllowPlayWithoutMute() {
        // Returns false when there is no controller.
        return mVideoController != null && mVideoController.isAllowPlayWithoutMute();
    }

    /**
     * Every constructor calls this, so after construction the controller exists, fills this
     * container, carries the fixed view config and reports its callbacks to this object.
     */
    private void init() {
        mVideoController = new PVideoPlayController(getContext());
        addView(mVideoController.getPlayerView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Turns off the title bar, share buttons, inner gesture audio, double-tap full screen and
        // touch handling, and keeps the full-screen button in inner mode.
        PVideoViewConfig mVideoViewConfig = PVideoViewConfig.Builder.aPVideoViewConfig().useTitleBarInnerScreen(false).needShowShare(false).isFullOnly(false).needShowShareInner(false)
                .showFullScreenInnerScreen(true).innerGestureAudioEnable(false).supportDoupleTapFullScreen(false).supportDoupleTapInnerScreen(false).canHandleTouchEvent(false).build();
        mVideoController.setVideoViewConfig(mVideoViewConfig);
        mVideoController.setOnPlayListener(this);
    }

    public void enableAllGest() {
    }

    public void toggle() {
        mVideoController.toggleController();
    }

    public void toggleGestOnly() {
        // do nothing
    }

    public void setFullScreenBtnExist(boolean isExist) {
        // do nothing
    }

    /**
     * 更新播放信息，needRegist 为 true 时立即加载并播放
     */
    public boolean updatePlayVideo(final IVideoInfo videoInfo, boolean needRegist) {
        Loger.d(TAG, "updatePlayVideo, info = " + videoInfo);
        boolean result = false;
        // A missing controller, null info or empty vid returns false and leaves the current
        // playback untouched.
        if (mVideoController == null || videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
            return result;
        }
        // Stops the current video before the source is switched.
        if (mVideoController != null && mVideoController.isPlaying()) {
            mVideoController.stop();
        }
        // The state is marked started even when needRegist is false and nothing loads yet.
        setPlayerState(IPlayerManager.PLAYER_STARTED);

        mPlayingVideoInfo = videoInfo;
        if (mPlayListener != null) {
            mPlayListener.onUpdatePlayVideo(videoInfo);
        }

        // Builds on-demand (not live) params with ads off from the info's vid, cid and title.
        PVideoParams vParams = new PVideoParams.Builder().vid(videoInfo.getVid()).cid(videoInfo.getCid())
                .isLive(false).title(videoInfo.getTitle()).isAdOn(false)
                .build();
        mVideoController.setVideoParams(vParams);
        mVideoController.setCoverImage(videoInfo.getCoverUrl());
        // When needRegist is false, only the params and cover are set here.
        if (needRegist) {
            mVideoController.loadAndStart();
        }
        result = true;
        return result;
    }

    public void applyFloatScreen() {
        Loger.d(TAG, "applyFloatScreen");
        // Only records the mode and notifies the listener; the layout is not changed here.
        mViewState = PLAYER_FLOATSCREEN;
        if (mPlayListener != null) {
            mPlayListener.onVideoFloatScreen();
        }
    }

    public void applyFullScreen() {
        Loger.d(TAG, "applyFullScreen");
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // isVerticalVideo always returns false, so the height becomes the screen width from
            // SystemUtil, e.g. 1080 px for a 1080 px wide screen.
            lp.height = !isVerticalVideo() ? SystemUtil.getScreenWidthIntPx() : ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
        mViewState = PLAYER_FULLSCREEN;
        // Only a SportBaseActivity host is switched to full screen; other contexts are left as
        // they are.
        applyActivityFullScreen(true);
        if (mPlayListener != null) {
            mPlayListener.onVideoFullScreen();
        }
        if (mVideoController != null) {
            // Clears the title in full screen; applyInnerScreen puts it back.
            mVideoController.setVideoTitle(null);
        }
    }

    private void applyActivityFullScreen(boolean isFullScreen) {
        Loger.d(TAG, "applyActivityFullScreen, isFullScreen = " + isFullScreen);
        Context context = getContext();
        if (context instanceof SportBaseActivity) {
            ((SportBaseActivity) context).setFullScreen(isFullScreen);
        }
    }

    public void applyInnerScreen() {
        Loger.d(TAG, "applyInnerScreen");
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Restores the stored inner size, which by default is MATCH_PARENT by
            // LIST_VIDEO_HEIGHT.
            lp.width = getmInnerWidthLp();
            lp.height = getmInnerHeightLp();
            setLayoutParams(lp);
            Loger.i(TAG, "innerWidth: " + lp.width + ", innerHeight: " + lp.height);
        }
        mViewState = PLAYER_INNERSCREEN;
        applyActivityFullScreen(false);
        if (mPlayListener != null) {
            mPlayListener.onVideoInnerScreen();
        }
        if (mVideoController != null) {
            // 3001: 播放器的内嵌视图状态
            mVideoController.setViewState(3001);
            // Restores the title that applyFullScreen cleared, or null if no video has been set.
            mVideoController.setVideoTitle(mPlayingVideoInfo == null ? null : mPlayingVideoInfo.getTitle());
        }
    }

    public boolean isInnerScreen() {
        // Derived from isFullScreenNow, so it changes only through onStatusChanged.
        return !isFullScreenNow;
    }

    public boolean isPaused() {
        // Any state that is not playing counts as paused, including stopped and not yet loaded.
        return !mVideoController.isPlaying();
    }

    public boolean isFullScreen() {
        return isFullScreenNow;
    }

    public String getPlayingVid() {
        return mPlayingVideoInfo != null ? mPlayingVideoInfo.getVid() : null;
    }

    public boolean onBackPressed() {
        // Passes the back key to the controller and returns its result unchanged.
        return mVideoController.onBackKeyUp();
    }

    @Override
    public void onVideoStart() {
        Loger.d(TAG, "onVideoStart");
        setPlayerState(IPlayerManager.PLAYER_STARTED);
        if (mPlayListener != null) {
            mPlayListener.onVideoStart();
            // While not in full screen, every start also sends onVideoInnerScreen, so listeners
            // get the inner-mode notice even without a status change.
            if (!isFullScreenNow) {
                mPlayListener.onVideoInnerScreen();
            }
        }
    }

    @Override
    public void onVideoPause() {
        Loger.d(TAG, "onVideoPause");
        setPlayerState(IPlayerManager.PLAYER_PAUSED);
        if (mPlayListener != null) {
            mPlayListener.onVideoPause();
        }
    }

    @Override
    public void onCaptureScreen(Bitmap bitmap) {
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdStop() {
    }

    @Override
    public void onVideoStop(int type, int percent, String vid) {
        Loger.d(TAG, "onVideoStop");
        // Forwards type, percent and vid unchanged after marking the player stopped.
        setPlayerState(IPlayerManager.PLAYER_STOPPED);
        if (mPlayListener != null) {
            mPlayListener.onVideoStop(type, percent, vid);
        }
    }

    @Override
    public void onVideoComplete(boolean isplaylist) {
        Loger.d(TAG, "onVideoComplete");
        setPlayerState(IPlayerManager.PLAYER_COMPLETE);
        if (mPlayListener != null) {
            mPlayListener.onVideoComplete(isplaylist);
        }
    }

    @Override
    public void onRawResponse(String raw) {
    }

    @Override
    public void onWrittingDanmu() {
    }

    @Override
    public void onStatusChanged(int status) {
        Loger.d(TAG, "onStatusChanged, status = " + status);
        // 3002: 播放器的全屏视图状态
        if (status == 3002) {
            // The layout is applied before the flag is set, so a listener that queries
            // isFullScreen inside onVideoFullScreen still gets false.
            applyFullScreen();
            isFullScreenNow = true;
        } else {
            // Every status other than 3002, not only 3001, is treated as inner mode.
            applyInnerScreen();
            isFullScreenNow = false;
        }
        if (mPlayListener != null) {
            // The raw status is forwarded only after the layout and the flag are updated.
            mPlayListener.onStatusChanged(status);
        }
    }

    @Override
    public void onBufferStateChange(boolean start) {
        Loger.d(TAG, "onBufferStateChange, buffering = " + start);
    }

    public IVideoInfo getmPlayingVideoInfo() {
        return mPlayingVideoInfo;
    }

    public int getmInnerWidthLp() {
        return mInnerWidthLp;
    }

    public void setmInnerWidthLp(int mInnerWidthLp) {
        this.mInnerWidthLp = mInnerWidthLp;
    }

    public int getmInnerHeightLp() {
        return mInnerHeightLp;
    }

    public void setmInnerHeightLp(int mInnerHeightLp) {
        this.mInnerHeightLp = mInnerHeightLp;
    }

    /**
     * 控制播放器停止播放
     */
    public void stopPlaying() {
        Loger.d(TAG, "stopPlaying");
        if (mVideoController != null) {
            mVideoController.stop();
        }
    }

    /**
     * 控制播放器暂停播放
     */
    public void pausePlaying() {
        Loger.d(TAG, "pausePlaying");
        if (mVideoController != null) {
            mVideoController.pause();
        }
    }

    /**
     * 控制播放器恢复播放
     */
    public void resumePlaying() {
        if (mVideoController != null) {
            mVideoController.start();
        }
    }

    /**
     * 设置播放器是否静音输出
     */
    public void setMutePlay(boolean isMute) {
        if (mVideoController != null) {
            mVideoController.setOutputMute(isMute);
        }
    }

    public boolean isPlaying() {
        return mVideoController != null && mVideoController.isPlaying();
    }

    public void onUiPause() {
        Loger.d(TAG, "onUiPause, isPlaying = " + (mVideoController != null && mVideoController.isPlaying()));
        if (mVideoController != null) {
            // Records the playing state before pausing; a second onUiPause in a row overwrites it
            // with false, because the player is already paused.
            isPlayingWhenUiPause = mVideoController.isPlaying();
            mVideoController.pause();
            mVideoController.pauseView();
        }
    }

    public boolean onUiResume() {
        Loger.d(TAG, "onUiResume, isPlayingWhenUiPause = " + isPlayingWhenUiPause);
        // Captured before the flag is cleared, so it tells the caller whether playback was
        // restarted.
        boolean result = isPlayingWhenUiPause;
        if (mVideoController != null) {
            // The view is resumed whatever the flag says; only the playback restart depends on it.
            mVideoController.resumeView();
            if (isPlayingWhenUiPause) {
                mVideoController.start();
                isPlayingWhenUiPause = false;
            }
        }
        return result;
    }

    public void onRelease() {
        if (mVideoController != null) {
            mVideoController.release();
        }
    }

    /**
     * 是否是重置播放器的状态
     */
    public boolean isPlayerResetState() {
        return mPlayerState == IPlayerManager.PLAYER_RESET;
    }

    /**
     * 重置播放器状态<br>
     * 进行一些必要的状态恢复
     */
    public void resetVideoPlayer() {
        Loger.d(TAG, "resetVideoPlayer");
        if (!isPlayerResetState()) {//只有不是重置状态，可以进行重置
            // isPaused counts any state that is not playing, so stop is issued here even for a
            // stopped or completed player.
            if (isPlaying() || isPaused()) {
                Loger.d(TAG, "resetVideoPlayer to stop playing or pausing player ...");
                stopPlaying();
            }
            Loger.d(TAG, "-->resetVideoPlayer()");
            setPlayerState(IPlayerManager.PLAYER_RESET);//重置播放状态
        }
    }

    public void setOnPlayListener(OnPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * Stores any int without checking it; isPlayerResetState is the only reader.
     */
    public void setPlayerState(int state) {
        Loger.d(TAG, "setPlayerState, state = " + state);
        mPlayerState = state;
    }
}
