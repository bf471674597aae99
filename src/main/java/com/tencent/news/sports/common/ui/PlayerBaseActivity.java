/*
 * Base activity for pages that embed a video player. doOnCreate sets the subclass layout and calls
 * initView. Once initVideoPlayer runs, it places the view of a PVideoPlayController into the
 * R.id.player_container group. updatePlayerVideoInfo then loads a vid/cid into that controller and
 * may start playback. Player status callbacks switch the view between the inner height and the
 * full-screen height and keep isFullScreenNow, which touch handling reads. Key events,
 * pause/resume and destroy are forwarded to the controller, and every controller call is guarded
 * because the controller stays null until the container is found.
 */
package com.tencent.news.sports.common.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.share.ShareIntent;
import com.tencent.dlplugin.helper.video.PVideoParams;
import com.tencent.dlplugin.helper.video.PVideoPlayController;
import com.tencent.dlplugin.helper.video.PVideoViewConfig;
import com.tencent.news.dlplugin.plugin_interface.video.IVideoPlayController;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.match.view.IVideoPlayerInfoListener;
import com.tencent.news.utils.view.BaseTipsToast;

/**
 * 可以播放视频的activity 基础页面, 可以播放视频(并且有横屏效果).
 */
public abstract class PlayerBaseActivity extends SportBaseActivity implements IVideoPlayController.IOnPlayListener, IVideoPlayerInfoListener {

    private static final String TAG = "PlayerBaseActivity";

    protected ViewGroup mPlayerContainer = null;  //视频播放的区域
    private PVideoPlayController mPlayerController = null;
    private View mPlayerView;

    /**
     * The vid and cid last accepted by updatePlayerVideoInfo; a repeat request for them is dropped
     * while the video is playing.
     */
    private String mCurrentVid = null;

    private String mCurrentCid = null;

    private String mCurrentTitle = null;

    /**
     * Captured in onPause so that onResume restarts playback only if it was playing before.
     */
    private boolean isPlayingWhenPause = false;

    /**
     * Becomes true only when initVideoPlayer finds a ViewGroup container and builds the
     * controller.
     */
    private boolean isPlayerExist = false;

    /**
     * Updated only by onStatusChanged, and true only after status 3002.
     */
    private boolean isFullScreenNow = false;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // The layout is set before initView so subclasses can look up their views there;
        // initVideoPlayer also needs R.id.player_container from this layout.
        setContentView(getLayoutRes());

        initView();
    }

    protected abstract int getLayoutRes();

    protected void initView() {
    }

    @Override
    public String getPlayerCurrentVid() {
        return mCurrentVid;
    }

    /**
     * An empty vid returns at once and changes nothing. The same vid and cid while playing is
     * ignored, but a paused or stopped copy is opened again. Otherwise the stored ids and title
     * are replaced before the params are built, even if the controller is null or the network
     * check later fails, so the next duplicate check compares against them.
     */
    protected void updatePlayerVideoInfo(String cid, String vid, String title, String coverUrl, boolean startImmediately) {

        if (TextUtils.isEmpty(vid)) {
            return;  //vid为空，无法播放
        } else if (TextUtils.equals(mCurrentVid, vid) && TextUtils.equals(mCurrentCid, cid) && isVideoPlaying()) {
            Loger.d(TAG, "ignore duplicated playing request");
            return;  //已经于播放状态了，则不要再去播放了
        }

        //重置当前
        mCurrentVid = vid;
        mCurrentCid = cid;
        mCurrentTitle = title;

        PVideoParams videoParams = new PVideoParams.Builder()
                .vid(mCurrentVid)
                .cid(mCurrentCid)
                .isLive(false)
                .title(mCurrentTitle)
                .isAdOn(isAddOn())  //增加可配置项
                .build();

        if (mPlayerController != null) {
            mPlayerController.setVideoParams(videoParams);
        }

        setCoverUrl(coverUrl);

        // Playback opens only when the network check passes; otherwise only the params and cover
        // are set. start is called only when startImmediately is true.
        if (SystemUtil.checkAndTipNetwork()) {
            if (mPlayerController != null) {
                mPlayerController.open(0L);
                if (startImmediately) {
                    mPlayerController.start();
                }
            }
        }
    }

    protected void initVideoPlayer() {
        Loger.d(TAG, "-->initVideoPlayer()");

        View playerContainerView = findViewById(R.id.player_container);

        // If the layout has no ViewGroup with this id, the controller stays null and isPlayerExist
        // stays false, so every player method here does nothing.
        if (playerContainerView instanceof ViewGroup) {
            mPlayerContainer = (ViewGroup)playerContainerView;
            mPlayerController = new PVideoPlayController(this);
            mPlayerView = mPlayerController.getPlayerView();

            // The player starts at the list video height; applyFullScreen, applyInnerScreen and
            // applyPortraitInnerScreen later change only the height in these LayoutParams.
            mPlayerContainer.addView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.LIST_VIDEO_HEIGHT));

            // These hooks are read once here, so changing what they return after initVideoPlayer
            // has no effect on this config.
            boolean titleBarInnerScreen = useTitleBarInnerScreen();
            boolean showShare = showVideoShareBtn();
            boolean isFullOnly = isFullOnly();

            // 初始化播放view相关参数
            PVideoViewConfig config = PVideoViewConfig.Builder.aPVideoViewConfig()
                    .useTitleBarInnerScreen(titleBarInnerScreen)
                    .needShowShare(showShare) // 是否需要分享bar
                    .isFullOnly(isFullOnly)
                    .needShowShareInner(needShowShareInner()) // 内屏是否需要显示分享按钮
                    .showFullScreenInnerScreen(showFullScreenInnerScreen())  // 内屏是否需要显示全屏按钮
                    .innerGestureAudioEnable(true) // 是否可以手势控制亮度声音
                    .supportDoupleTapFullScreen(false) // 是否支持双击全屏
                    .supportDoupleTapInnerScreen(false)  // 是否支持双击内屏
                    .canHandleTouchEvent(true)
                    .onShareClickListener(v -> onShareViewClicked(v))
                    .build();
            mPlayerController.setVideoViewConfig(config);//全局配置播放view
            // Registers this activity for the status, video and ad callbacks implemented below.
            mPlayerController.setOnPlayListener(this);
            isPlayerExist = true;
        }
    }

    protected boolean isVideoPlaying() {
        return mPlayerController != null && mPlayerController.isPlaying();
    }

    protected boolean isPlayerExist() {
        return isPlayerExist;
    }

    /**
     * Claims the touch when the video is playing or full screen and the down point lies inside the
     * player view. Otherwise the base class decides. x and y are used only for the base check.
     */
    @Override
    protected boolean isTouchDownInHorizontalArea(float x, float y) {
        // 使用父类记录的按下坐标判断是否落在播放器区域内
        return (mPlayerView != null && ViewUtils.isRawPointWithinViewRect(downX, downY, mPlayerView)
                && (isVideoPlaying() || isFullScreenNow)) || super.isTouchDownInHorizontalArea(x, y);
    }

    /**
     * Defaults for the config hooks read in initVideoPlayer. Subclasses override them to change
     * the share buttons, the inner title bar, full-screen-only mode and the value passed to
     * isAdOn.
     */
    protected boolean needShowShareInner() {
        return false;
    }

    protected boolean showFullScreenInnerScreen() {
        return true;
    }

    protected boolean showVideoShareBtn() {
        return true;
    }

    protected boolean useTitleBarInnerScreen() {
        return false;
    }

    protected boolean isFullOnly() {
        return false;
    }

    protected boolean isAddOn() {
        return true;
    }

    //分享按钮的点击事件
    private void onShareViewClicked(View view) {
        // The share id comes from the clicked view's Integer tag; a null view or any other tag is
        // ignored.
        if (view != null && view.getTag() instanceof Integer) {
            int shareId = (int) view.getTag();
            onSharedItemClicked(shareId);
        }
    }

    public boolean isVideoFullScreen() {
        return isFullScreenNow;
    }

    private void onSharedItemClicked(int shareId) {
        Loger.d(TAG, "-->onSharedItemClicked(), share btn in player is clicked,"
                + " shareId=" + shareId + ", mContext=" + this + ", this=" + this);

        Item shareItem = getShareItem();

        // A negative share id, or a null item from getShareItem, cancels the share.
        if (shareId >= 0 && shareItem != null) {
            new ShareIntent(1)
                    .item(shareItem)
                    .shareId(shareId)
                    .commit(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // The player sees the key first; the activity's default handling runs only if the player
        // does not consume it.
        if (mPlayerController != null) {
            result = mPlayerController.onKeyDown(keyCode, event);
        }

        return result || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the up event of the back key is offered to the player; other keys go straight to
        // the base class.
        if (mPlayerController != null
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            result = mPlayerController.onBackKeyUp();
        }

        return result || super.onKeyUp(keyCode, event);
    }

    protected void applyFullScreen() {
        Loger.d(TAG, "-->applyFullScreen()");

        // Sets the height to LIST_VIDEO_WIDTH and leaves the width unchanged; a view with no
        // LayoutParams is not resized.
        if (mPlayerView != null) {
            ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = SystemUtil.LIST_VIDEO_WIDTH;
                mPlayerView.setLayoutParams(layoutParams);
            }
        }

    }

    protected void applyInnerScreen() {
        Loger.d(TAG, "-->applyInnerScreen()");

        if (mPlayerView != null) {
            ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = SystemUtil.LIST_VIDEO_HEIGHT;
                mPlayerView.setLayoutParams(layoutParams);
            }
        }
    }

    protected void applyPortraitInnerScreen() {
        Loger.d(TAG, "-->applyPortraitInnerScreen()");

        // Fills the parent's height instead of using a fixed list height.
        if (mPlayerView != null) {
            ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mPlayerView.setLayoutParams(layoutParams);
            }
        }
    }

    protected void requestInnerScreen() {
        // isFullScreenNow is not changed here; it changes only through onStatusChanged.
        if (mPlayerController != null) {
            //先切换到为小屏的状态
            mPlayerController.setViewState(3001);
        }
    }

    protected void saveWatchRecord(boolean bFinish) {
        if (mPlayerController != null) {
            mPlayerController.saveWatchRecord(bFinish);
        }
    }

    protected void setCoverUrl(String coverImgUrl) {
        // An empty URL makes no call to the controller.
        if (!TextUtils.isEmpty(coverImgUrl) && mPlayerController != null) {
            mPlayerController.setCoverImage(coverImgUrl);
        }
    }

    protected void setCoverImage(Bitmap bitmap) {
        if (mPlayerController != null) {
            mPlayerController.setCoverImage(bitmap);
        }
    }

    @Override
    public void onStatusChanged(int newStatus) {
        Loger.d(TAG, "-->onStatusChanged(), newStatus=" + newStatus);

        // 3002: 全屏状态
        if (newStatus == 3002) {
            applyFullScreen();
            isFullScreenNow = true;
        } else {
            applyInnerScreen();
            isFullScreenNow = false;
        }
    }

    @Override
    public void onCaptureScreen(Bitmap bitmap) {
        Loger.d(TAG, "-->onCaptureScreen()");
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdStop() {
    }

    @Override
    public void onVideoComplete(boolean toError) {
        Loger.d(TAG, "-->onVideoComplete(), b=" + toError);

        // Runs both on normal completion and on error; either way the record is saved as finished
        // before inner screen is requested.
        saveWatchRecord(true);
        //关闭全屏模式
        requestInnerScreen();
    }

    @Override
    public void onVideoPause() {
        Loger.d(TAG, "-->onVideoPause()");
    }

    @Override
    public void onVideoStart() {
        Loger.d(TAG, "-->onVideoStart()");
    }

    @Override
    public void onVideoStop(int errorWhat, int errorCode, String errorMsg) {
        Loger.d(TAG, "-->onVideoStop(), errorWhat=" + errorWhat + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg);

        // A toast appears only when there is a non-zero error code and a message. It uses the
        // application instance as its Context, not this activity.
        if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
            new BaseTipsToast().showTips(Application.getInstance(), errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onWrittingDanmu() {
        Loger.d(TAG, "-->onWrittingDanmu()");
    }

    @Override
    public void onRawResponse(String s) {

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the controller is released.
        super.onDestroy();
        if (mPlayerController != null) {
            mPlayerController.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // In landscape, FORCE_NOT_FULLSCREEN is swapped for FULLSCREEN to hide the status bar;
            // portrait reverses the swap. Any exception, including one from super, is caught and
            // only logged.
            boolean isLandscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            if (isLandscape) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            Loger.d(TAG, "onConfigurationChanged e = " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPlayerController != null) {
            // The playing state is recorded before pause, because after pause isPlaying no longer
            // shows whether playback was running.
            isPlayingWhenPause = mPlayerController.isPlaying();
            mPlayerController.pause();
            mPlayerController.pauseView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPlayerController != null) {
            // resumeView always runs, but start runs only if the video was playing at the last
            // onPause.
            mPlayerController.resumeView();

            if (isPlayingWhenPause) {
                mPlayerController.start();
            }
        }
    }

    @Override
    public void onBufferStateChange(boolean b) {

    }
}
