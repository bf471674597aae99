/*
 * Base activity that couples the player header to a collapsible scroll container. Once the player
 * is built, the root_layout container receives the player container and content list, and asks
 * isVideoAreaScrollable whether the video area may scroll. Starting playback in the inner view
 * fully expands the header. Each switch between full and inner size re-checks scrolling, stops the
 * auto-expand animation and resets the player container to wrap content. onResume also calls
 * syncDataFromPool.
 */
package com.tencent.news.sports.ui.base;

import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.PlayerBaseActivity;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.base.ScrollVideoHeaderPagerContainer;

/**
 * 带头部可滑动播放器的activity
 *
 */
public abstract class PlayerScrollHeaderBaseActivity extends PlayerBaseActivity implements ScrollVideoHeaderPagerContainer.VideoAreaMonitor, DLHttpDataResponse,
        ILifeCycleCallbackEntry {

    private static final String TAG = "PlayerScrollHeaderBaseActivity";

    protected ScrollVideoHeaderPagerContainer mScrollableVideoHeaderContainer=null;

    /**
     * 当前的滑动状态决定返回栏是否有背景
     */
    protected boolean isTitleBarNeedBg =false;

    public abstract void getDataFromNet();

    @Override
    protected void onResume() {
        super.onResume();
        syncDataFromPool();
    }

    @Override
    protected void initVideoPlayer() {
        super.initVideoPlayer();
        // Setup needs both the content list and the player container; otherwise
        // mScrollableVideoHeaderContainer stays null and the later methods skip it.
        if (mContentListView !=null && mPlayerContainer !=null) {
            mScrollableVideoHeaderContainer = (ScrollVideoHeaderPagerContainer)findViewById(R.id.root_layout);
            mScrollableVideoHeaderContainer.setVideoAreaScrollableMonitor(this);//监听状态
            mPlayerContainer.setClickable(true);//playerView只有一个view,不能同时响应允许滑动以及点击.
            mScrollableVideoHeaderContainer.init2(mPlayerContainer, mContentListView);//收缩背景布局和内容列表初始化
        }
    }

    @Override
    public boolean isVideoAreaScrollable() {//只要不全屏也不处于播放状态,监听事件就能回调
        // Scrolling is allowed only when the video is neither playing nor full screen, e.g. a
        // paused inner player can collapse.
        return !isVideoPlaying() && !isVideoFullScreen();
    }

    @Override
    public void setTitleBackgroundVisible(boolean isVisible) {
        SportsLogger.debug(TAG,"setBackToVideoTipsBarVisiblity: "+isVisible);
        this.isTitleBarNeedBg = isVisible;
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();
        if(!isVideoFullScreen()){
            // Only in the inner view: the header is fully shown and the title bar background flag
            // is cleared.
            showFullPlayerHeader();
            setTitleBackgroundVisible(false);
        }
    }

    @Override
    protected void applyFullScreen() {
        super.applyFullScreen();

        //禁止上下滚动
        updateFullInnerScreenState(true);
    }

    @Override
    protected void applyInnerScreen() {
        super.applyInnerScreen();

        updateFullInnerScreenState(false);
    }

    /**
     *  进入全屏时,禁止上下滚动，否则影响播放器的滑动。
     * @param fullEnable true 全屏
     */
    private void updateFullInnerScreenState(boolean fullEnable){
        SportsLogger.debug(TAG, "updateFullInnerScreeen state ....");
        if(mScrollableVideoHeaderContainer !=null){
            // Entering full screen always turns scrolling off; leaving it turns scrolling back on
            // only if the video is also not playing.
            mScrollableVideoHeaderContainer.setVideoAreaSrollable(isVideoAreaScrollable()&&!fullEnable);
            mScrollableVideoHeaderContainer.stopAutoExpandAnimation2();//停止自动滚动

        }

        if(mPlayerContainer !=null){
            ViewGroup.LayoutParams lp = mPlayerContainer.getLayoutParams();
            // The container goes back to wrap content, so it takes the height of the player view
            // inside it.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mPlayerContainer.setLayoutParams(lp);
        }
    }

    /**
     * 完整展示头部播放器,并禁止视频区域滑动
     */
    protected void showFullPlayerHeader(){
        if(mScrollableVideoHeaderContainer !=null){
            mScrollableVideoHeaderContainer.setVideoAreaSrollable(false);
            mScrollableVideoHeaderContainer.showFullHeader2();
        }
    }
}
