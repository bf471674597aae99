/*
 * Base activity that embeds a video player in the player_container view. initVideoPlayer builds a
 * DLVideoPlayController, adds its view at the inner height and registers this activity as play
 * listener and share handler. setCurrrentVideo then loads a video and can start it. Pause, resume
 * and destroy are forwarded to the controller, and whether playback was running is remembered so
 * resume can restart it. Status callbacks switch the player between full and inner heights, track
 * isFullScreenNow and toggle immersive mode. Key events go to the player first, and touches on an
 * active player count as horizontal.
 */
package com.tencent.news.sports.ui.base;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.news.dynamicload.bridge.DLShareHelper;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.video.DLOnPlayListener;
import com.tencent.news.dynamicload.bridge.video.DLVideoPlayController;
import com.tencent.news.dynamicload.bridge.video.DLVideoViewConfig;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.model.pojo.VideoParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

public abstract class PlayerBaseActivity extends SportBaseActivity implements DLOnPlayListener {

    private static final String TAG = "PlayerBaseActivity";

    /**
     * Null until initVideoPlayer finds player_container; setCurrrentVideo does nothing while it is
     * null.
     */
    protected ViewGroup mPlayerContainer = null;
    private DLVideoPlayController mPlayerController = null;
    private View mPlayerView;

    private String mCurrentVid = null;
    private String mCurrentCid = null;
    private String mCurrentTitle = null;

    /**
     * Captured in onPause so that onResume restarts only playback that was actually running.
     */
    private boolean isPlayingWhenPause = false;

    /**
     * Set once initVideoPlayer builds the player and never reset.
     */
    private boolean isPlayerExist = false;

    /**
     * Updated by onStatusChanged; read by isVideoFullScreen and isTouchDownInHorizontalArea.
     */
    private boolean isFullScreenNow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that views can be found by initView and by a later
        // initVideoPlayer.
        setContentView(getLayoutRes());
        initView();
    }

    protected void initVideoPlayer() {
        SportsLogger.debug(TAG, "-->initVideoPlayer()");

        View tmpView = findViewById(R.id.player_container);
        // If the layout has no ViewGroup with this id, nothing is built and the controller stays
        // null; the null checks elsewhere then skip the player work.
        if (tmpView != null && tmpView instanceof ViewGroup) {
            mPlayerContainer = (ViewGroup) tmpView;
            mPlayerController = new DLVideoPlayController(getHostContext());
            mPlayerView = mPlayerController.getPlayerView();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SportsUtils.innerPlayerHeight);
            mPlayerContainer.addView(mPlayerView, lp);

            DLVideoViewConfig config = new DLVideoViewConfig();
            config.useTitleBarInnerScreen = false;
            config.onShareClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share buttons carry the target id as an Integer tag; a click on an untagged
                    // view is ignored.
                    if (v != null && v.getTag() != null) {
                        int id = (int) v.getTag();
                        onSharedItemClicked(id);
                    }
                }
            };

            mPlayerController.setVideoViewConfig(config);
            mPlayerController.setOnPlayLister(this);

            isPlayerExist = true;
        }
    }

    /**
     * 视频播放器内点击分享按钮
     *
     * @param id 分享到哪个app
     */
    private void onSharedItemClicked(int id) {

        SportsLogger.debug(TAG, "-->onSharedItemClicked(), share btn in player is clicked, shareId=" + id +
                ", mContext=" + String.valueOf(mContext) +
                ", this=" + this);

        Item item = getShareItem();

        // A negative id or a missing share item skips sharing. The first thumbnail, if there is
        // one, is passed as the share image, otherwise null.
        if (id >= 0 && item != null) {
            DLShareHelper.setContext(this/*context*/, item);
            String[] shareImgs = SportsUtils.getShareImageUrls(item, (item.getThumbnails() != null && item.getThumbnails().length > 0) ? item.getThumbnails()[0] : null);
            DLShareHelper.setImageWeiBoQZoneUrls(shareImgs);
            DLShareHelper.setImageWeiXinQQUrls(shareImgs);

            DLShareHelper.shareTo(id);
        }
    }

    /**
     * 设置并切换视频，执行该方法之前，需要先执行 {@link #initVideoPlayer()}
     *
     * @param cid 栏目标签
     * @param vid 视频唯一标识
     * @param coverUrl 封面url
     * @param autoPlay 是否自动播放
     */
    protected void setCurrrentVideo(String cid, String vid, String title, String coverUrl, boolean autoPlay) {

        SportsLogger.debug(TAG, "-->setCurrrentVideo(), cid=" + cid + ", vid=" + vid + ", title=" + title + ", coverUrl=" + coverUrl);

        if (TextUtils.isEmpty(vid) || mPlayerContainer == null) {
            return;
        }

        // A request with the same vid, cid and title is ignored only while the video is playing;
        // if the same video is paused or stopped, it is loaded again and opened with open(0L).
        if (SportsUtils.isEqual(mCurrentVid, vid) && SportsUtils.isEqual(mCurrentCid, cid)
                && SportsUtils.isEqual(mCurrentTitle, title) && isVideoPlaying()) {
            SportsLogger.debug(TAG, "ignore duplicated playing request");
            return;
        }

        mCurrentVid = vid;
        mCurrentCid = cid;
        mCurrentTitle = title;

        VideoParams videoParams = new VideoParams.Builder().setVid(vid, cid, false, title).create();
        mPlayerController.setVideoParams(videoParams);
        setCoverUrl(coverUrl);
        mPlayerController.open(0L);

        // The cover is set and the video opened either way, but playback starts only when autoPlay
        // is true.
        if (autoPlay) {
            mPlayerController.start();
        }
    }

    protected void setCoverUrl(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl) && mPlayerController != null) {
            mPlayerController.setCoverImage(coverUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mPlayerController != null) {
            // The playing state is read before pause so the value stored is the state from before
            // pausing.
            isPlayingWhenPause = mPlayerController.isPlaying();
            mPlayerController.pause();
            mPlayerController.pauseView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mPlayerController != null) {
            mPlayerController.resumeView();
            if(isPlayingWhenPause) {
                mPlayerController.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPlayerController != null) {
            mPlayerController.release();
        }
    }

    protected void applyFullScreen() {
        SportsLogger.debug(TAG, "-->applyFullScreen()");

        if(mPlayerView != null) {
            ViewGroup.LayoutParams lp = mPlayerView.getLayoutParams();
            if(lp != null) {
                lp.height = SportsUtils.fullPlayerHeight;
                mPlayerView.setLayoutParams(lp);
            }
        }
    }

    protected void applyInnerScreen() {
        SportsLogger.debug(TAG, "-->applyInnerScreen()");

        if(mPlayerView != null) {
            ViewGroup.LayoutParams lp = mPlayerView.getLayoutParams();
            if(lp != null) {
                lp.height = SportsUtils.innerPlayerHeight;
                mPlayerView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape counts as full screen: FLAG_FULLSCREEN replaces FLAG_FORCE_NOT_FULLSCREEN, and
        // portrait does the reverse. The flags are set before the superclass handles the change.
        boolean fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (fullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        super.onConfigurationChanged(newConfig);
    }

    protected abstract int getLayoutRes();

    protected boolean isPlayerExist(){
        return isPlayerExist;
    }

    protected boolean isVideoPlaying() {
        return mPlayerController != null && mPlayerController.isPlaying();
    }

    @Override
    public void onVideoStart() {
        SportsLogger.debug(TAG, "-->onVideoStart()");
    }

    @Override
    public void onVideoPause() {
        SportsLogger.debug(TAG, "-->onVideoPause()");
    }

    @Override
    public void onVideoStop(int what, int code, String desc) {
        SportsLogger.debug(TAG, "-->onVideoStop(), errorWhat=" + what + ", errorCode=" + code + ", errorMsg=" + desc);
        // A toast appears only for a non-zero code with a non-empty message; otherwise the stop is
        // only logged.
        if (code != 0 && !TextUtils.isEmpty(desc)) {
            DLTipsToast.showTextTips(desc);
        }
    }

    @Override
    public void onVideoComplete(boolean b) {
        SportsLogger.debug(TAG, "-->onVideoComplete(), b=" + b);

        // Completion always asks to leave full screen, so a video that ends in full screen returns
        // to the inner view.
        requestInnerScreen();
    }

    protected void requestInnerScreen(){
        if (mPlayerController != null) {
            // 3001: 退出全屏
            mPlayerController.setViewState(3001);
        }
    }

    @Override
    public void onCaptureScreen(Bitmap bitmap) {
        SportsLogger.debug(TAG, "-->onCaptureScreen()");
    }

    /**
     * Every status other than 3002 takes the inner branch, so each such status reapplies the inner
     * height, clears isFullScreenNow and restores immersive mode.
     */
    @Override
    public void onStatusChanged(int i) {
        SportsLogger.debug(TAG, "-->onStatusChanged(), newStatus=" + i);

        // 3002: 进入全屏
        if(i == 3002) {

            applyFullScreen();

            isFullScreenNow = true;

            // 点击全屏时，直接隐藏沉浸式状态栏
            unAdaptImmersive();

        } else {

            applyInnerScreen();

            isFullScreenNow = false;

            // 全屏切换回来，恢复系统状态栏
            adaptImmersive();
        }
    }

    @Override
    public void onWrittingDanmu() {
        SportsLogger.debug(TAG, "-->onWrittingDanmu()");
    }

    public boolean isVideoFullScreen(){
        return isFullScreenNow;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The player gets the back key first; the superclass sees it only when the player reports
        // it unhandled.
        boolean handled = false;
        if(mPlayerController != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handled = mPlayerController.onBackKeyUp();
        }

        handled = handled || super.onKeyUp(keyCode, event);

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-down follows the same order: the player first, then the superclass when the player
        // returns false.
        return (mPlayerController != null ? mPlayerController.onKeyDown(keyCode, event) : false) || super.onKeyDown(keyCode, event);
    }

    // 需要子类覆盖
    protected void initView() {

    }

    /**
     * The player counts as a horizontal area only while it is playing or full screen; an idle
     * player falls through to the superclass test.
     */
    @Override
    protected boolean isTouchDownInHorizontalArea(float x, float y) {

        // 触点落在播放器上，并且正在播放或全屏时，视为横向滑动区域
        boolean isShouldUnhandled = mPlayerView != null && SportsUtils.isPointInView(downX, downY, mPlayerView)
                && (isVideoPlaying() || isFullScreenNow);

        return isShouldUnhandled || super.isTouchDownInHorizontalArea(x, y);
    }
}
