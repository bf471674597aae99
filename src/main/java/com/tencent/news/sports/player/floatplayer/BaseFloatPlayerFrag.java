/*
 * Connects a scrolling video list to a FloatPlayerHelper that owns the player view. It picks the
 * most visible video item to auto-play, and it runs the transfer animations when a nested
 * immersive fragment is pushed onto it or popped from it. In onViewCreated it either takes the
 * helper of an enclosing ISptFloatPlayer or builds its own, and it owns the helper only when it
 * built it. Settings and the list scroll listener reach the helper through attachCallbackControl
 * and onUiResume, and are removed through detachCallbackControl and onUiPause, all gated by
 * isVideoActivated. Scroll idle, resume, data ready and network changes each post one shared
 * auto-play check runnable.
 */
package com.tencent.news.sports.player.floatplayer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.network.status.TnNetStatusInfo;
import com.tencent.dlplugin.helper.network.status.TnNetStatusManager;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.common.manager.SystemUiManager;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerViewExCompat;
import com.tencent.news.sports.player.PlayerVideoViewContainer;
import com.tencent.news.sports.player.VideoUtils;
import com.tencent.news.sports.player.floatplayer.interfaces.IEmbeddedPlayerViewWrapper;
import com.tencent.news.sports.player.floatplayer.interfaces.ISptFloatPlayer;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoItemViewBase;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoWrapperPlayListener;
import com.tencent.news.sports.player.floatplayer.interfaces.PlayerFloatHelperListener;
import com.tencent.news.sports.player.interfaces.IPlayerAutoPlayListener;
import com.tencent.news.sports.player.interfaces.IPlayerVideoListener;
import com.tencent.news.sports.player.interfaces.IVideoInfoUtils;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.NxtPosVideoInfo;
import com.tencent.news.sports.player.pojo.RelateVideoInfoList;

import java.util.List;

/**
 * Base for list fragments that play videos through a FloatPlayerHelper; it acts as the helper's
 * listener, the player's event listener and the network-status listener at once.
 */
public abstract class BaseFloatPlayerFrag extends SportBaseFragment
        implements PlayerFloatHelperListener,
                IVideoWrapperPlayListener,
                ISptFloatPlayer,
                IPlayerVideoListener,
                TnNetStatusManager.NetStatusChangeListener,
                IPlayerAutoPlayListener {

    private static final String TAG = "BaseFloatPlayerFrag";
    /**
     * Child index of the player view, saved only when an immersive child is added into the
     * player's own parent container; runAfterFloatBack restores it and then resets the field to
     * NO_USE_VIEW_ID.
     */
    private int mPlayerViewIdx = ViewUtils.NO_USE_VIEW_ID;

    /**
     * While true, onViewCreated throws if the list is still null; disableMustHaveLstView clears it
     * for fragments without a list.
     */
    private boolean isMustHasLstView = true;
    private FloatPlayerHelper mFloatPlayerHelper;
    /**
     * Starts true and is toggled by attach/detachCallbackControl; when false, pause and resume
     * handling, auto-play checks and the player reset in onDestroyView all skip this fragment.
     */
    private boolean  isVideoActivated = true;
    /**
     * Set by delayStartPlay; removeDelayStartPlay cancels it and nulls the field when the list
     * moves or the UI pauses.
     */
    private Runnable mStartPlayRunnable;
    /**
     * True only when this fragment built the helper itself, in which case onDestroyView destroys
     * it instead of just resetting the player.
     */
    private boolean  isOwnPlayerHelper;
    /**
     * Created once and reused; every delayCheckAutoPlay removes the pending post before reposting,
     * so at most one check is queued.
     */
    private Runnable mAutoPlayRunnable;
    /**
     * Set true by onAutoFocusPlay and onAutoSwitchToNextVideo, and set false by onTriggerPlayClick
     * when the user starts a video.
     */
    private boolean  isVideoAutoPlayed;
    /**
     * The top value has already been adjusted for the status bar by setTransferTopPadding; both
     * paddings go to the helper via setTBPadding and to the transfer animations.
     */
    private int      mTransferTopPadding;
    private int      mTransferBotPadding;
    /**
     * Callback given to startImmersePlayFrag; runAfterFloatBack runs it once when the immersive
     * child returns and then drops it.
     */
    private Runnable mFloatBackRun;
    /**
     * Given by the parent fragment before this one is added; when non-null it drives the forward
     * animation in onViewCreated and enables backImmersePlayFrag, and it is cleared once the back
     * animation ends.
     */
    private FloatPlayerHelper.StartUpPageRecord mTransferRecord;

    /**
     * Auto-play is checked only after the list settles: an idle state schedules a check 300 ms
     * later, and any movement before that cancels the pending check and any delayed start.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Loger.i(TAG, "onScrollStateChanged, now check if need auto play ....");
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                delayCheckAutoPlay(300L);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Any nonzero delta on either axis counts as movement, so even a one-pixel scroll
            // cancels the queued runnables.
            if (Math.abs(dy) > 0 || Math.abs(dx) > 0) {
                removeAutoPlayRunnable();
                removeDelayStartPlay();
            }
        }
    };

    /*************************
     ** view create / destroy
     *************************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses must set the list before calling super.onViewCreated, unless they called
        // disableMustHaveLstView first.
        if (mPullToRefreshRecyclerView == null && isMustHasLstView) {
            throw new IllegalArgumentException("must call setLstRecyclerView to before super.onViewCreated() ...");
        }

        // The helper is resolved before the transfer animation starts, so everything triggered
        // from here already sees it.
        obtainPlayerFloatHelper(view);

        triggerTransferAnimate();
    }

    @Override
    public void onDestroyView() {
        Loger.d(TAG, "-->onDestroyView(), isOwnPlayerHelper: " + isOwnPlayerHelper + ", isVideoActivated=" + isVideoActivated
                + ", this: " + this);

        // An owned helper is torn down fully. A shared helper only has its player reset, and only
        // while this fragment is active and the helper's listener is this fragment or none, so a
        // player another fragment is driving is left alone.
        if (mFloatPlayerHelper != null) {
            if (isOwnPlayerHelper) {
                mFloatPlayerHelper.resetPlayerView();
                mFloatPlayerHelper.onDestroy();
                mFloatPlayerHelper = null;
                isOwnPlayerHelper = false;
            } else if (isVideoActivated) {
                PlayerFloatHelperListener listener = getHelperListener();
                boolean canResetPlayerView = (listener == this)
                        || (listener == null);
                if (canResetPlayerView) {
                    mFloatPlayerHelper.resetPlayerView();
                }
            }
        }

        super.onDestroyView();
    }

    private void obtainPlayerFloatHelper(View view) {
        // Runs only once per fragment. If no outer helper is found and the view is not a
        // ViewGroup, the field stays null and every helper-backed method below returns its
        // default.
        if (mFloatPlayerHelper == null) {
            mFloatPlayerHelper = getPlayerFloatHelper();
            if (mFloatPlayerHelper == null && view instanceof ViewGroup) {
                mFloatPlayerHelper = createFloatPlayerHelper((ViewGroup) view);
                isOwnPlayerHelper = true;
            }

            Loger.i(TAG, "obtainPlayerFloatHelper, isOwnPlayerHelper: " + isOwnPlayerHelper
                    + ", mFloatPlayerHelper: " + mFloatPlayerHelper + ", this: " + this);
        }
    }

    /**
     * 创建浮窗管理类
     */
    protected FloatPlayerHelper createFloatPlayerHelper(ViewGroup layoutView) {
        // Overridable factory; the index from getPlayerViewIdx (default -1) is passed through to
        // the new helper.
        return new FloatPlayerHelper(getActivity(), layoutView, getPlayerViewIdx());
    }

    @Override
    public void onTriggerPlayClick(int position, IVideoInfo videoInfo, View presentView,
                                   View anchorView) {
        // A user-triggered play means the current video was not chosen by auto-play.
        isVideoAutoPlayed = false;
    }

    @Override
    public void onStartPlayVideo(int position, IVideoInfo videoInfo, int source) {
        // not implement
    }

    /*************************
     ** attach / detach logic
     *************************/
    public void attachCallbackControl() {
        // The flag is set before attaching so that checks made during the attach already see the
        // fragment as active.
        Loger.d(TAG, "-->attachCallbackControl()");
        isVideoActivated = true;
        attachListener();
    }

    /**
     * 将callback引用传递给FloatPlayerHelper
     */
    protected void attachListener() {
        Loger.d(TAG, "-->attachListener(), this=" + this
                + ", isVideoActivated=" + isVideoActivated + " this: " + this);
        // Playback options are pushed before attachListView, so the helper is configured by the
        // time the list is bound to it.
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.setTBPadding(getTransferTopPadding(), getTransferBotPadding());
            mFloatPlayerHelper.setShouldResetPlayerWhenShowVip(shouldResetPlayerWhenShowVip());
            mFloatPlayerHelper.setShouldPlayNextWhenShowVip(shouldPlayNextWhenShowVip());
            mFloatPlayerHelper.setFixedPlayer(isFixedPlayer());
            mFloatPlayerHelper.setSupportOrientation(isSupportOrientation());
            mFloatPlayerHelper.setHScrollEnable(isHScrollEnable());
            mFloatPlayerHelper.attachListView(mPullToRefreshRecyclerView, this);
            if (mPullToRefreshRecyclerView != null) {
                // The same listener instance is removed in detachListener, which keeps the add and
                // remove calls matched.
                mPullToRefreshRecyclerView.addOnScrollListener(mOnScrollListener);
            }
        }
    }

    protected boolean shouldResetPlayerWhenShowVip() {
        return false;
    }

    protected boolean shouldPlayNextWhenShowVip() {
        return true;
    }

    /**
     * The flag is cleared before detaching, so auto-play checks posted earlier are skipped by the
     * isVideoActivated test in delayCheckAutoPlay.
     */
    public void detachCallbackControl() {
        Loger.d(TAG, "-->detachCallbackControl()");
        isVideoActivated = false;
        detachListener();
    }

    /**
     * 移除列表滚动监听，并将列表与FloatPlayerHelper解绑
     */
    protected void detachListener() {
        Loger.d(TAG, "-->detachListener(), this=" + this + ", isVideoActivated=" + isVideoActivated);
        if (mFloatPlayerHelper != null) {
            if (mPullToRefreshRecyclerView != null) {
                mPullToRefreshRecyclerView.removeOnScrollListener(mOnScrollListener);
            }
            mFloatPlayerHelper.detachListView(mPullToRefreshRecyclerView);
        }
    }

    /*************************
     ** lifecycle
     *************************/
    @Override
    protected void onUiPause() {
        super.onUiPause();
        Loger.i(TAG, "onUiPause, isContentEmpty: " + isContentEmpty() + ", isOwnPlayerHelper: " + isOwnPlayerHelper
                + ", isVideoActivated=" + isVideoActivated + ", this: " + this);

        // Stopping a fling moves the list to the idle state, and the scroll listener then posts a
        // check; removing the auto-play runnable afterwards cancels that post along with any
        // earlier one.
        if (mFloatPlayerHelper != null && isVideoActivated) {
            stopScrolling();

            mFloatPlayerHelper.onUiPause();
            removeAutoPlayRunnable();

            removeDelayStartPlay();

            detachListener();
        }
    }

    @Override
    protected void onUiResume() {
        super.onUiResume();

        Loger.i(TAG, "onUiResume, isContentEmpty: " + isContentEmpty() + ", isOwnPlayerHelper: " + isOwnPlayerHelper
                + ", isVideoActivated=" + isVideoActivated + ", this: " + this);

        // The listener is re-attached first so the helper resumes with this fragment's settings.
        // Auto-play is rechecked only when the player is missing or neither paused nor playing; a
        // visible, playing player is instead re-anchored to its item.
        if (mFloatPlayerHelper != null && isVideoActivated) {
            attachListener();

            mFloatPlayerHelper.onUiResume();
            // Sampled after the helper's own onUiResume so that it reflects the resumed player
            // state.
            boolean isPausedOrPlaying = mFloatPlayerHelper.isPaused() || mFloatPlayerHelper.isPlaying();

            Loger.d(TAG, "after onUiResume, isPausedOrPlaying: " + isPausedOrPlaying);
            if (mPullToRefreshRecyclerView != null && !isContentEmpty()) {
                if (isAutoPlayEnabled()
                        && (mFloatPlayerHelper.getPlayerView() == null || !isPausedOrPlaying)) {
                    delayCheckAutoPlay(360L);
                } else if (mFloatPlayerHelper.isPlayerVisible() && mFloatPlayerHelper.isPlaying()) {
                    mFloatPlayerHelper.anchorPlayerView();
                }
            }
        }
    }

    /**
     * 延迟检测是否需要自动播放
     */
    protected final void delayCheckAutoPlay(long delayMills) {
        Loger.d(TAG, "delayCheckAutoPlay, isUiVisible: " + isUiVisible());
        // Nothing is posted unless the UI is visible, auto-play is enabled and the fragment is
        // active. Example: a scroll-idle check posted for 300 ms followed at once by a resume
        // check for 360 ms leaves only the 360 ms one queued.
        if (isUiVisible() && isAutoPlayEnabled() && isVideoActivated) {
            if (mAutoPlayRunnable == null) {
                mAutoPlayRunnable = () -> checkIfVideoNeedAutoPlay();
            } else {
                UiThreadUtil.removeRunnable(mAutoPlayRunnable);
            }

            UiThreadUtil.postDelay(mAutoPlayRunnable, delayMills);
        }
    }

    /**
     * Unlike removeDelayStartPlay, this keeps the runnable instance for reuse by
     * delayCheckAutoPlay.
     */
    private void removeAutoPlayRunnable() {
        if (mAutoPlayRunnable != null) {
            UiThreadUtil.removeRunnable(mAutoPlayRunnable);
        }
    }

    private void removeDelayStartPlay() {
        if (mStartPlayRunnable != null) {
            UiThreadUtil.removeRunnable(mStartPlayRunnable);
            mStartPlayRunnable = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Network changes are observed from onCreate to onDestroy, which covers every view the
        // fragment creates.
        TnNetStatusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TnNetStatusManager.getInstance().unregister(this);
    }

    /*************************
     ** 自动播放逻辑
     *************************/
    /**
     * 数据就绪后延迟检测自动播放
     */
    protected void checkAutoPlayWhenDataReady() {
        Loger.d(TAG, "-->checkAutoPlayWhenDataReady(), isPlaying()=" + isPlaying() + ", isPaused()=" + isPaused());
        // A 200 ms delay lets the new items lay out before their visible percentages are measured.
        delayCheckAutoPlay(200L);
    }

    /*************************
     *  视频播放相关方法
     *************************/

    @Override
    public boolean isAutoPlayEnabled() {
        // Both switches are required: the fragment's own opt-in (false by default) and the global
        // VideoHelper setting.
        return isAutoPlayVideo() && VideoHelper.isAutoStartPlay();
    }

    @Override
    public boolean isAutoPlayVideo() {
        return false;  // 默认列表页非自动播放
    }

    // 倍率 (倍数越大，正在播放的item就越优先)
    protected float getPlayingItemVisiblePercentWeight() {
        return 1.33f;
    }

    /**
     * 仅当满足以下条件时才触发自动播放：
     * 1. 页面可见且支持自动播放
     * 2. 播放器不可见或处于内嵌播放状态
     * 3. 可见比例最大的视频item达到最小可见比例，且该视频不在播放器中
     */
    protected final void checkIfVideoNeedAutoPlay() {
        Loger.d(TAG, "checkIfVideoNeedAutoPlay() -> is ui visible : " + isUiVisible() + ", this: " + this);
        // A floating or fullscreen player blocks auto-play; it proceeds only when the player is
        // hidden or embedded in the list.
        if (isUiVisible() && isAutoPlayEnabled() && (!isPlayerVisible() || isPlayerInnerScreen())) {
            IVideoItemViewBase maxVisibleWrapper = getMaxVisibleWrapper();
            // The threshold is compared with the raw visible percent, not the weighted one. With
            // the default weight of 1.33 the threshold is (int)(100 / 1.33) = 75, so the chosen
            // item must show at least 75 percent.
            if (mPullToRefreshRecyclerView != null && maxVisibleWrapper instanceof ListViewBaseWrapper
                    && maxVisibleWrapper.getPlayerVisiblePercent() >= getCanAutoPlayMinVisiblePercent()) {

                ListViewBaseWrapper listViewBaseWrapper = (ListViewBaseWrapper) maxVisibleWrapper;

                IVideoInfo videoInfo = maxVisibleWrapper.getPlayVideoInfo();
                boolean isVideoAlreadyInPlayer = isAlreadyInVideoPlayer(videoInfo);
                Loger.d(TAG, "onScrollIdleAutoPlay, videoInfo: " + videoInfo
                        + ", isVideoAlreadyInPlayer: " + isVideoAlreadyInPlayer);

                if (!isVideoAlreadyInPlayer) {
                    // The flat position is the adapter position of the wrapper's convert view, the
                    // same position the helper uses to track the current item.
                    int vFlatPos = mPullToRefreshRecyclerView.getChildAdapterPosition(listViewBaseWrapper.getConvertView());
                    startPlayVideo(videoInfo, vFlatPos, maxVisibleWrapper.getPlayerFloatContentMode(), getPlayerViewParent(listViewBaseWrapper));
                    // onAutoFocusPlay runs whatever startPlayVideo returned.
                    onAutoFocusPlay(videoInfo, vFlatPos);
                }
            }
        }
    }

    /**
     * Returns false when there is no list, no layout manager, or the wrapper is not a video item;
     * otherwise it delegates to the five-argument overload.
     */
    public boolean startPlayVideo(ListViewBaseWrapper viewWrapper, View convertView) {
        boolean ret = false;
        RecyclerView.LayoutManager layoutManager = mPullToRefreshRecyclerView != null ? mPullToRefreshRecyclerView.getLayoutManager() : null;

        if (viewWrapper instanceof IVideoItemViewBase && layoutManager != null) {
            IVideoItemViewBase videoItemViewBase = (IVideoItemViewBase) viewWrapper;
            IVideoInfo videoInfo = videoItemViewBase.getPlayVideoInfo();
            // The containing item view goes in as convertView and the original view as clickView,
            // so a successful start also fires onTriggerPlayClick.
            ret = startPlayVideo(videoInfo, layoutManager.findContainingItemView(convertView),
                                                convertView, videoItemViewBase.getPlayerFloatContentMode(), getPlayerViewParent(viewWrapper));
        }

        return ret;
    }

    /**
     * listview中item触发播放的方法
     * 直接使用FloatPlayerHelper播放视频
     */
    @Override
    public boolean startPlayVideo(IVideoInfo videoInfo, View convertView,
                                  View clickView, int playerContentMode) {
        return startPlayVideo(videoInfo, convertView, clickView, playerContentMode, null);
    }

    /**
     * Maps any view inside a list item to that item's adapter position and then plays through the
     * position-based overload.
     */
    public boolean startPlayVideo(IVideoInfo videoInfo, View convertView, View clickView, int playerContentMode, ViewGroup playAnchorParent) {
        boolean ret = false;
        RecyclerView.LayoutManager layoutManager = mPullToRefreshRecyclerView != null ? mPullToRefreshRecyclerView.getLayoutManager() : null;

        if (mPullToRefreshRecyclerView != null && convertView != null && layoutManager != null) {
            Loger.d(TAG, "original convertview: " + convertView);
            View holderView = layoutManager.findContainingItemView(convertView);
            int vFlatPos = mPullToRefreshRecyclerView.getChildAdapterPosition(holderView);
            ret = startPlayVideo(videoInfo, vFlatPos, playerContentMode, playAnchorParent);
            Loger.d(TAG, "converted convertview: " + holderView +  ", vFlatPos: " + vFlatPos + ", isSuccess: " + ret);
            // The click callback fires only for a successful start that had a click view;
            // auto-play passes none.
            if (clickView != null && ret) {
                /** trigger 一下这个回调，告诉外部点击播放的item **/
                onTriggerPlayClick(vFlatPos, videoInfo, holderView, clickView);
            }
        }

        return ret;
    }

    // 真正起作用的播放
    protected boolean startPlayVideo(IVideoInfo videoInfo, int vflatPos, int playerContentMode) {
        return startPlayVideo(videoInfo, vflatPos, playerContentMode, null);
    }

    // 真正起作用的播放
    protected boolean startPlayVideo(IVideoInfo videoInfo, int vflatPos, int playerContentMode, ViewGroup playAnchorParent) {
        // All play overloads end here; without a helper nothing plays and the result is false.
        return mFloatPlayerHelper != null && mFloatPlayerHelper.startPlayVideo(videoInfo, vflatPos, playerContentMode, playAnchorParent);
    }

    /**
     * listview外部触发播放方法
     */
    private void startDelayedPlayVideo(final ListViewBaseWrapper viewWrapper, final View convertView) {
        // Body of the runnable posted by delayStartPlay.
        startPlayVideo(viewWrapper, convertView);
    }

    protected final void stopScrolling() {
        Loger.d(TAG, "stopScrolling  ");
        // Only a list that is moving is stopped; this avoids calling stopScroll on an idle list.
        if (mPullToRefreshRecyclerView != null && mPullToRefreshRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            mPullToRefreshRecyclerView.stopScroll();
        }
    }

    protected void updateCurrentPlayItemPos(int flatPos) {
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.setCurrentVideoItemPos(flatPos);
            Loger.i(TAG, "updateCurrentPlayItemPos, nFlatPos: " + flatPos);
        }
    }

    protected void onAutoFocusPlay(IVideoInfo videoInfo, int vFlatPos) {
        isVideoAutoPlayed = true;
    }

    @Override
    public void onAutoSwitchToNextVideo(IVideoInfo videoInfo, int vFlatPos, int source) {
        isVideoAutoPlayed = true;
    }

    /**
     * 返回可见视频区域比例最大的视频item
     */
    protected IVideoItemViewBase getMaxVisibleWrapper() {
        IVideoItemViewBase maxPerWrapper = null;
        AbsPullRefreshRecyclerView lstView = mPullToRefreshRecyclerView;
        if (lstView != null) {
            // Starting at 0 with a strict greater-than test means an item at 0 percent can win
            // only through the laterItemFirst tie rule.
            int maxPer = 0;
            int selcItemIdx = -1;
            int fstVisiblePos = lstView.getFirstVisiblePosition();
            int lastVisiblePos = lstView.getLastVisiblePosition();
            boolean isVideoPlayingOrPausing = isPlaying() || isPaused();
            boolean laterItemFirst = false;   // 可见比例相同时，后面的item优先
            int curPlayingIdx = mFloatPlayerHelper != null ? mFloatPlayerHelper.getCurrentVideoItemPos() : -1;
            // When the playing item sits at or past the last visible position, ties go to later
            // items, which are nearer to it.
            if (isVideoPlayingOrPausing && curPlayingIdx >= lastVisiblePos) {
                laterItemFirst = true;
            }
            IVideoInfo playingVideoInfo = getPlayingVideoInfo();
            Loger.i(TAG, "getMaxVisibleWrapper, fstVisiblePos: " + fstVisiblePos +
                    ", lastVisiblPos: " + lastVisiblePos + ", curPlayingIdx: " + curPlayingIdx +
                    ", isVideoPlayingOrPausing: " + isVideoPlayingOrPausing + ", laterItemFirst: " + laterItemFirst
                    + ", playingVideoInfo=" + playingVideoInfo +
                    ", this: " + this);
            for (int i = fstVisiblePos; i <= lastVisiblePos; i++) {
                ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(lstView, i);
                if (!(wrapper instanceof IVideoItemViewBase)) {
                    continue;
                }
                IVideoItemViewBase per = ((IVideoItemViewBase) wrapper);
                IVideoInfo videoInfo = per.getPlayVideoInfo();
                if (!IVideoInfoUtils.isVideoValid(videoInfo) || !canPlayVideo(videoInfo)) {
                    continue;
                }
                int visiblePercent = per.getPlayerVisiblePercent();
                Loger.d(TAG, "-->getMaxVisibleWrapper(), item:" + i
                        + ", visiblePercent=" + visiblePercent + ", laterItemFirst=" + laterItemFirst);

                // While a video is playing or paused, the weight applies to the item already in
                // the player and also to the first item after the headers when the list holds more
                // than two data items.
                if (isVideoPlayingOrPausing
                        && (isAlreadyInVideoPlayer(videoInfo)
                        || (i == lstView.getHeaderViewsCount() && RecyclerViewExCompat.getDataCount(lstView) > 2))) {
                    /**
                     * 设置正在播放的一条数据的权重稍大一点点
                     */
                    visiblePercent *= getPlayingItemVisiblePercentWeight();
                    // The compound assignment truncates to int: 60 * 1.33 gives 79, which beats
                    // another item at 75 percent. Once a weighted item is seen, later items no
                    // longer win ties.
                    laterItemFirst = false;
                }
                // Example without weighting: items at 50, 80 and 80 percent with laterItemFirst
                // false select the first 80; with it true, the second 80.
                if (visiblePercent > maxPer || (laterItemFirst && visiblePercent == maxPer)) {
                    selcItemIdx = i;
                    maxPer = visiblePercent;
                    maxPerWrapper = per;
                }
            }
            Loger.d(TAG, "-->getMaxVisibleWrapper(), selectedItemIndex=" + selcItemIdx +
                    ", currentPlayingVideoItemIndex=" + curPlayingIdx);
        }

        return maxPerWrapper;
    }

    private ViewGroup getPlayerViewParent(ListViewBaseWrapper viewWrapper) {
        // Only embedded-player wrappers supply a parent; otherwise null is passed on to the
        // helper.
        return viewWrapper instanceof IEmbeddedPlayerViewWrapper ? ((IEmbeddedPlayerViewWrapper) viewWrapper).getPlayerViewParent() : null;
    }

    /**
     * 返回ListView自动播放时视频item需要达到的最小可见百分比
     */
    private int getCanAutoPlayMinVisiblePercent() {
        // A weight at or below about zero keeps the threshold at 100, so there is no division by
        // zero and no negative threshold.
        int canAutoPlayMinVisPercent = 100;
        float weight = getPlayingItemVisiblePercentWeight();
        if (weight > 0.000001) {
            canAutoPlayMinVisPercent = (int) (100 / weight);
        }

        return canAutoPlayMinVisPercent;
    }

    /**
     * 自动播放挑选视频时，判断该视频是否可以播放
     *
     * @param videoInfo 视频数据
     * @return true 可以播放
     */
    protected boolean canPlayVideo(IVideoInfo videoInfo) {
        // Filter hook for auto-play selection only; clicked items bypass it.
        return true;
    }

    /*************************
     * 浮窗恢复逻辑
     *************************/
    /**
     * 延迟启动播放
     */
    protected final void delayStartPlay(ListViewBaseWrapper viewWrapper, View convertView) {
        Loger.d(TAG, "delay startplay video .....");
        // The 400 ms delay is cancelled by any scroll movement or by onUiPause, both through
        // removeDelayStartPlay.
        mStartPlayRunnable = () -> startDelayedPlayVideo(viewWrapper, convertView);

        UiThreadUtil.postDelay(mStartPlayRunnable, 400);
    }

    /*************************
     ** 播放状态监听接口
     *************************/
    @Override
    public void onVideoStart() {
        Loger.d(TAG, "onVideoStart: ");
    }

    @Override
    public void onVideoStop(int what, int from, String reason) {
        // Logs only the auto-play flag and the current video; this base class takes no action when
        // a video stops.
        Loger.d(TAG, "onVideoStop, isVideoAutoPlayed: " + isVideoAutoPlayed() + ", videoInfo: " + getPlayingVideoInfo());
    }

    @Override
    public void onVideoComplete(boolean isContinuous) {
        Loger.d(TAG, "onVideoComplete, isVideoAutoPlayed: " + isVideoAutoPlayed() + ", videoInfo: " + getPlayingVideoInfo());
    }

    /**
     * 播放暂停监听
     */
    @Override
    public void onVideoPause() {
        Loger.d(TAG, "onVideoPause: ");
    }

    @Override
    public void onVideoFullScreen() {
        // not implement
    }

    @Override
    public void onVideoFloatScreen() {
        // not implement
    }

    @Override
    public void onVideoInnerScreen() {
        // Returning to the embedded state re-applies the horizontal-scroll setting, which the
        // other screen modes may have changed.
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.setHScrollEnable(isHScrollEnable());
        }
    }

    @Override
    public void onPlayerError(String message) {
        // not implement
    }

    @Override
    public void onPlayerProgress(IVideoInfo videoInfo, long time, long duration) {
        // not implement
    }

    @Override
    public void onPlayerFloatClose() {
        // not implement
    }

    @Override
    public void onPlayerViewReset(int statusCode, IVideoInfo videoInfo) {
        // not implement
    }

    @Override
    public NxtPosVideoInfo getNextPlayVideo(String pid, boolean isNext, boolean isAuto) {
        // By default the list supplies no next video; subclasses return one to let the player
        // continue.
        return null;
    }

    @Override
    public View getFixedAnchorView() {
        return null;
    }

    @Override
    public boolean isBlockGesture() {
        return false;
    }

    /*************************
     ** 一些Player原有的属性，传给FloatPlayerHelper
     *************************/
    protected boolean isFixedPlayer() {
        return false;
    }

    @Override
    public boolean isSupportOrientation() {
        return true;
    }

    @Override
    public boolean isHScrollEnable() {
        return false;
    }

    @Override
    public void onUpdatePlayVideo(IVideoInfo videoInfo) {
        // not implement
    }

    @Override
    public boolean onSwitchRelatedVideo(IVideoInfo videoInfo) {
        return false;
    }
    /*************************
     ** 默认实现
     *************************/
    /**
     * 是否需要额外的静音按钮
     */
    @Override
    public boolean isNeedExtraMuteBtn() {
        return true;
    }

    @Override
    public int getPlayerFloatContentMode() {
        // Yields 0 when there is no current item, no list, or the current item is not a bound
        // video wrapper.
        int ret = 0;
        int playerIdx = getCurrentVideoItemPos();
        if (playerIdx >= 0 && mPullToRefreshRecyclerView != null) {
            ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, playerIdx);
            if (wrapper instanceof IVideoItemViewBase) {
                ret = ((IVideoItemViewBase) wrapper).getPlayerFloatContentMode();
            }
        }

        return ret;
    }

    protected int getPlayerInnerWidth() {
        // Falls back to -1 when there is no helper or anchor view.
        View anchorView = mFloatPlayerHelper != null ? mFloatPlayerHelper.getPlayingCellAnchorView() : null;
        int width = anchorView != null ? anchorView.getWidth() : -1;
        Loger.d(TAG, "playerWidth: " + width + ", anchoView: " + anchorView);
        return width;
    }

    protected int getPlayerInnerHeight() {
        View anchorView = mFloatPlayerHelper != null ? mFloatPlayerHelper.getPlayingCellAnchorView() : null;
        // Unlike the width, the height falls back to VideoUtils.LIST_VIDEO_HEIGHT when there is no
        // anchor view.
        int height = anchorView != null ? anchorView.getHeight() : VideoUtils.LIST_VIDEO_HEIGHT;
        Loger.d(TAG, "playerHeight: " + height + ", anchoView: " + anchorView);
        return height;
    }

    @Override
    public int getVideoNewFlatPosFromData() {
        return getCurrentVideoItemPos();
    }

    @Override
    public String getPlayingVid() {
        return mFloatPlayerHelper != null ? mFloatPlayerHelper.getPlayingVid() : null;
    }

    @Override
    public String getPlayerReportPage() {
        return null;
    }

    @Override
    public boolean isDisableFloatMinWin() {
        return true;
    }

    @Override
    public boolean isMutePlay() {
        return false;
    }

    @Override
    public boolean isSupportFullScreen() {
        return true;
    }

    @Override
    public void onAdStart() {
        // not implement
    }

    @Override
    public void onAdStop() {
        // not implement
    }

    @Override
    public void onAdReturnClicked() {
        // not implement
    }

    @Override
    public void onBufferStateChange(boolean isBuffering) {
        // not implement
    }

    @Override
    public final IVideoInfo onComingVideo() {
        // Final and null, so subclasses cannot offer a coming video through this callback.
        return null;
    }

    @Override
    public void onHideController() {
        // not implement
    }

    @Override
    public void onShowController() {
        // not implement
    }

    @Override
    public void onInnerBotTitleClick(int position, IVideoInfo videoInfo) {
        // not implement
    }

    @Override
    public void onInnerBotTitleClick(IVideoInfo videoInfo) {
        // not implement
    }

    @Override
    public List<RelateVideoInfoList> onPlayerGetRelatedVideos() {
        return null;
    }

    @Override
    public void onTrySeeEnd() {
        // not implement
    }

    @Override
    public void onUserClickPause() {
        // not implement
    }

    @Override
    public void onVideoLoadBegin() {
        // not implement
    }

    @Override
    public void onVideoLoadEnd() {
        // not implement
    }

    @Override
    public void onVideoMutePlay(boolean isMute) {
        // not implement
    }

    @Override
    public void onVideoReset() {
        // not implement
    }

    @Override
    public void onVipMaskVisibilityChanged(boolean isVisible) {
        // not implement
    }

    @Override
    public void onDetachFromWindow() {

    }

    @Override
    public void onCaptureScreen(Bitmap bitmap) {

    }

    @Override
    public boolean isHandleSysVolume() {
        return true;
    }

    /*************************
     ** Transfer过渡动画逻辑
     *************************/
    protected final boolean hasTransferRecord() {
        return mTransferRecord != null;
    }

    protected final int getTransferTopPadding() {
        return mTransferTopPadding;
    }

    public final void setTransferTopPadding(int topPadding) {
        // The top padding is adjusted for the status bar by SystemUiManager; the bottom padding is
        // stored as given.
        mTransferTopPadding = SystemUiManager.adjustHeightForStatusBar(getActivity(), topPadding);
    }

    protected final int getTransferBotPadding() {
        return mTransferBotPadding;
    }

    public final void setTransferBotPadding(int botPadding) {
        mTransferBotPadding = botPadding;
    }

    protected void setTBPadding() {
        // Pushes the same pair that attachListener sends, for subclasses that change padding
        // later; resetTBPadding below does the same but cannot be overridden.
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.setTBPadding(getTransferTopPadding(), getTransferBotPadding());
        }
    }

    protected final void resetTBPadding() {
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.setTBPadding(getTransferTopPadding(), getTransferBotPadding());
        }
    }

    protected Rect getTransferToRect() {
        return null;
    }

    private void triggerTransferAnimate() {
        // Runs only for a fragment created with a transfer record. It animates the player from the
        // recorded start toward getTransferToRect (null by default) and reports each step to
        // onForwardTransferUpdate.
        if (hasTransferRecord()) {
            Rect targetRect = getTransferToRect();
            boolean withDownBtn = hasDownBackBtn();
            FloatPlayerHelper.FloatTransferUpdateListener updateListener = (formerFrag, animator, progress, startRect, endRect) -> onForwardTransferUpdate(formerFrag, animator, progress, startRect, endRect);
            mTransferRecord.transferForwardWithAnim(getTransferTopPadding(), getTransferBotPadding(), targetRect,
                                                    withDownBtn, updateListener);
        }
    }


    public FloatPlayerHelper.StartUpPageRecord getTransferRecord() {
        return mTransferRecord;
    }

    public void setTransferRecord(FloatPlayerHelper.StartUpPageRecord startUpPageRecord) {
        mTransferRecord = startUpPageRecord;
    }


    /**
     * Progress is relayed to the subclass listener first; at progress 1 or above the helper is
     * then set up with this fragment's player options.
     */
    private void onForwardTransferUpdate(BaseFloatPlayerFrag formerFrag, ValueAnimator animator, float progress,
                                         Rect startRect, Rect endRect) {
        FloatPlayerHelper.FloatTransferUpdateListener transferUpdateListener = getTransferListener();

        if (transferUpdateListener != null) {
            transferUpdateListener.onFloatTransferUpdate(formerFrag, animator, progress, startRect, endRect);
        }

        if (progress >= 1) {
            runAfterFloatForward();
        }
    }

    protected FloatPlayerHelper.FloatTransferUpdateListener getTransferListener() {
        return null;
    }

    protected final boolean startImmersePlayFrag(FragmentManager fragmentManager, BaseFloatPlayerFrag immerseFloatPlayerFrag,
                                           final int layoutResId, String flagName, IVideoInfo playVideoInfo,
                                           int vFlatPos, Runnable runnable) {
        // A one-element array only holds the result; the lambda-free body could equally use a
        // plain boolean.
        final boolean[] isConsumed = {false};
        // Touch is blocked for 360 ms, the video is played in this list at vFlatPos with content
        // mode 0, and the child gets a transfer record from the helper before it is added, so its
        // onViewCreated can start the forward animation. Returns true only when the child was
        // added.
        if (immerseFloatPlayerFrag != null && fragmentManager != null && canStartImmersePlay(playVideoInfo, vFlatPos)) {
            int resLayoutId = layoutResId;
            disableGlobalTouchTemp(360);
            startPlayVideo(playVideoInfo, vFlatPos, 0);
            // With no layout given, the child is placed in the player's own parent container, and
            // the player's child index is remembered so runAfterFloatBack can put it back.
            if (layoutResId == ViewUtils.NO_USE_VIEW_ID) {
                mPlayerViewIdx = mFloatPlayerHelper.curIndexOfChild();
                resLayoutId = mFloatPlayerHelper.getParentViewId();
            } else {
                mPlayerViewIdx = ViewUtils.NO_USE_VIEW_ID;
            }
            /** 准备好过渡需要的数据, 提供给下一级容器进行过渡动画 **/
            immerseFloatPlayerFrag.setTransferRecord(mFloatPlayerHelper.prepareTransferRecord(this, hasDownBackBtn()));
            mFloatBackRun = runnable;
            FragmentHelper.addWithoutAnim(fragmentManager, resLayoutId, immerseFloatPlayerFrag, flagName);
            isConsumed[0] = true;
        }

        Loger.i(TAG, "startImmersePlayFrag, isConsumed: " + isConsumed[0] + ", mPlayerViewIdx: " + mPlayerViewIdx);

        return isConsumed[0];
    }

    private boolean canStartImmersePlay(IVideoInfo videoInfo, int vFlatPos) {
        // Needs a valid video, a non-negative position, a helper and no running animation, so
        // repeated taps during a transfer start nothing.
        return IVideoInfoUtils.isVideoValid(videoInfo) && vFlatPos >= 0 && mFloatPlayerHelper != null && !isAnimationRunning();
    }

    final protected boolean backImmerseContainerFrag() {
        // Default back transition: fade out and slide this fragment's view down.
        return backImmersePlayFrag((formerFrag, animator, progress, startRect, endRect) -> applyBackTransferProgress(formerFrag, animator, progress, startRect, endRect));
    }

    private void applyBackTransferProgress(BaseFloatPlayerFrag formerFrag, ValueAnimator animator, float progress,
                                           Rect startRect, Rect endRect) {
        // Alpha follows FloatPlayerHelper.convertBackwardAlphaProgress. The view slides toward
        // parentHeight - LIST_VIDEO_HEIGHT - topPadding; for a 1920 parent and a 60 top padding,
        // progress 0.5 moves it by (1860 - LIST_VIDEO_HEIGHT) / 2. Nothing moves when endRect is
        // null.
        View view = getView();
        if (view != null) {
            if (endRect != null) {
                int transferTopPadding = getTransferTopPadding();
                int targetY = 0;
                view.setAlpha(FloatPlayerHelper.convertBackwardAlphaProgress(progress));
                if (view.getParent() instanceof ViewGroup) {
                    targetY = ((ViewGroup) view.getParent()).getHeight() - VideoUtils.LIST_VIDEO_HEIGHT - transferTopPadding;
                }
                view.setTranslationY(targetY * progress);
            }
        }
    }

    final protected boolean backImmersePlayFrag(FloatPlayerHelper.FloatTransferUpdateListener updateListener) {
        boolean isConsumed = false;
        boolean isAnimationRunning = isAnimationRunning();
        Loger.d(TAG, "backImmersePlayFrag: isAnimationRunning " + isAnimationRunning
                + " hasTransferRecord " + hasTransferRecord());
        // Starts only with a helper, no running animation and a transfer record, which a fragment
        // opened through startImmersePlayFrag has; returns whether the back transfer was started.
        if (mFloatPlayerHelper != null && !isAnimationRunning && hasTransferRecord()) {
            isConsumed = true;
            mFloatPlayerHelper.transferBackToRect(this, hasDownBackBtn(), (formerFrag, animator, progress, startRect, endRect) ->
                    onBackTransferUpdate(updateListener, formerFrag, animator, progress, startRect, endRect));
        }

        return isConsumed;
    }

    private void onBackTransferUpdate(FloatPlayerHelper.FloatTransferUpdateListener transferUpdateListener, BaseFloatPlayerFrag formerFrag, ValueAnimator animator,
                                        float progress, Rect startRect, Rect endRect) {
        // Without a caller listener the view is only faded, so it still disappears.
        if (transferUpdateListener != null) {
            transferUpdateListener.onFloatTransferUpdate(formerFrag, animator, progress, startRect, endRect);
        } else {    //兜底处理
            View view = getView();
            if (view != null) {
                view.setAlpha(FloatPlayerHelper.convertBackwardAlphaProgress(progress));
            }
        }
        // Finishing at progress 1 or above removes this fragment and restores the previous
        // fragment's player state.
        if (progress >= 1) {
            onFinishBackImmersePlay(formerFrag);
        }

        Loger.v(TAG, "onTransferUpdate, progress: " + progress);
    }

    /**
     * @param formerFrag 过渡动画执行完毕之后回调
     */
    private void onFinishBackImmersePlay(BaseFloatPlayerFrag formerFrag) {
        Loger.d(TAG, "onFinishBackImmersePlay, formerFrag: " + formerFrag);
        // The record is cleared only while the fragment is still added, so a second finish on a
        // removed fragment changes nothing.
        if (isAdded()) {
            mTransferRecord = null;
            FragmentHelper.removeWithoutAnim(getFragmentManager(), this);
        }

        /** 通知上一级容器浮窗已返回 **/
        if (formerFrag != null) {
            formerFrag.runAfterFloatBack();
        }

        /** 特殊情况下结束播放、重置浮窗或者将浮窗挂回原位 **/
        boolean isLegalVideo = isPlayerVisible();
        boolean isCompletedVideo = isCompleteVideo();

        // Passing false to onVideoComplete marks the completion as not continuous; the return
        // skips the re-anchor logic.
        if (!isPlaying() && isCompletedVideo && mFloatPlayerHelper != null) {
            mFloatPlayerHelper.onVideoComplete(false);
            return;
        }

        IVideoInfo anchorVideoInfo = getAnchorVideoInfo();
        IVideoInfo playingVideoInfo = getPlayingVideoInfo();

        Loger.i(TAG, "anchorVideoInfo: " + anchorVideoInfo + ", playingVideoInfo: " + playingVideoInfo);
        if (isLegalVideo &&
                ((playingVideoInfo != null && !IVideoInfoUtils.isTheSameVideo(anchorVideoInfo, playingVideoInfo))
                || (!isPaused() && !isPlaying() && !isVipMaskShow()))) {
            if(formerFrag == null || !formerFrag.tryReplayJumpPosVideo()) {
                resetPlayerView();
            }
        } else {
            anchorPlayerView();
            // 上一级容器屏蔽手势且视频处于暂停时, 恢复播放
            if (formerFrag != null && formerFrag.isBlockGesture()) {
                if (isPaused()) {
                    resumePlay();
                }
            }
        }
    }

    protected void resetPlayerView() {
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.resetPlayerView();
        }
    }

    protected void anchorPlayerView() {
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.anchorPlayerView();
        }
    }

    private void resumePlay() {
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.resumePlay();
        }
    }

    protected boolean canUseOuterFloatPlayer() {
        return true;
    }

    /**
     * Returns only this fragment's field, never an outer helper, unlike getPlayerFloatHelper.
     */
    public FloatPlayerHelper getmPlayerFloatHelper() {
        return mFloatPlayerHelper;
    }

    @Override
    public FloatPlayerHelper getPlayerFloatHelper() {

        // Without its own helper, and when canUseOuterFloatPlayer allows, the fragment borrows the
        // helper of an enclosing ISptFloatPlayer found by FragmentHelper. When the outer lookup is
        // disabled this returns null, and obtainPlayerFloatHelper then builds a private helper.
        if (mFloatPlayerHelper == null && canUseOuterFloatPlayer()) {
            ISptFloatPlayer playerFloatHelper = FragmentHelper.findInterfaceByClass(this, ISptFloatPlayer.class);
            return playerFloatHelper != null ? playerFloatHelper.getPlayerFloatHelper() : null;
        }
        return mFloatPlayerHelper;
    }

    @Override
    public PlayerVideoViewContainer getPlayerView() {
        return mFloatPlayerHelper != null ? mFloatPlayerHelper.getPlayerView() : null;
    }

    protected PlayerFloatHelperListener getHelperListener() {
        // onDestroyView compares this value with this fragment to decide whether it may reset a
        // shared player.
        return mFloatPlayerHelper != null ? mFloatPlayerHelper.getHelperListener() : null;
    }

    protected void setHelperListener(PlayerFloatHelperListener listener) {
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.setHelperListener(listener);
        }
    }

    protected boolean isVideoFullScreen() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isVideoFullScreen();
    }

    protected boolean isVideoInnerScreen() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isVideoInnerScreen();
    }

    protected final boolean isAllowPlayWithoutMute() {
        // False when there is no player view.
        PlayerVideoViewContainer playerView = getPlayerView();
        return playerView != null && playerView.isAllowPlayWithoutMute();
    }

    protected boolean isPaused() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isPaused();
    }

    protected boolean isPlaying() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isPlaying();
    }

    protected final boolean playNextPosVideo(IVideoInfo videoInfo, int nFlatPosFromData) {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.playNextPosVideo(videoInfo, nFlatPosFromData);
    }

    /**
     * Runs the callback from startImmersePlayFrag once, then pushes this fragment's status bar
     * state, content mode, mute button and inner size back to the helper. Finally it returns the
     * player view to its saved child index.
     */
    private void runAfterFloatBack() {
        if (mFloatBackRun != null) {
            mFloatBackRun.run();
            mFloatBackRun = null;
        }
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.applyStatusBarState(getStatusBarState());
            mFloatPlayerHelper.setFloatContentMode(getPlayerFloatContentMode());
            mFloatPlayerHelper.setNeedExtraMuteBtn(isNeedExtraMuteBtn());
            mFloatPlayerHelper.setPlayerInnerWidth(getPlayerInnerWidth());
            mFloatPlayerHelper.setPlayerInnerHeight(getPlayerInnerHeight());
            Loger.d(TAG, "adjust the player view idx to: " + mPlayerViewIdx);
            // Indexes below 0 mean nothing was saved; after restoring, the reset makes the restore
            // happen once.
            if (mPlayerViewIdx >= 0) {
                mFloatPlayerHelper.adjustViewToIdx(mPlayerViewIdx);
                mPlayerViewIdx = ViewUtils.NO_USE_VIEW_ID;
            }
        }
    }

    private void runAfterFloatForward() {
        // Same settings as runAfterFloatBack, applied once the forward animation finishes, but
        // with no callback and no index restore.
        if (mFloatPlayerHelper != null) {
            mFloatPlayerHelper.applyStatusBarState(getStatusBarState());
            mFloatPlayerHelper.setFloatContentMode(getPlayerFloatContentMode());
            mFloatPlayerHelper.setNeedExtraMuteBtn(isNeedExtraMuteBtn());
            mFloatPlayerHelper.setPlayerInnerWidth(getPlayerInnerWidth());
            mFloatPlayerHelper.setPlayerInnerHeight(getPlayerInnerHeight());
        }
    }

    protected final boolean isAnimationRunning() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isAnimationRunning();
    }

    protected boolean updatePlayVideo(IVideoInfo videoInfo, boolean keepPlaySoundEnable) {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.updatePlayVideo(videoInfo, keepPlaySoundEnable);
    }

    protected final void disableGlobalTouchTemp(long duration) {
        // Only a SportBaseActivity can block touch; other activities are left untouched.
        FragmentActivity activity = getActivity();
        if (activity instanceof SportBaseActivity) {
            ((SportBaseActivity) activity).disableGlobalTouch(duration);
        }
    }

    protected final void disableMustHaveLstView() {
        isMustHasLstView = false;
    }

    protected boolean isVideoActivated() {
        return isVideoActivated;
    }

    protected final boolean isVideoAutoPlayed() {
        return isVideoAutoPlayed;
    }

    protected boolean isDownBackBtnShown() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isDownBackBtnShown();
    }

    protected boolean isPlayerVisible() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isPlayerVisible();
    }

    private boolean isPlayerInnerScreen() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isPlayerInnerScreen();
    }

    protected boolean tryReplayJumpPosVideo() {
        return false;
    }

    protected boolean isCompleteVideo() {
        return false;
    }

    public void scrollToVideo() {
        // Puts the current item at the top, 10 px past the list edge, and then posts stopScrolling
        // to the next UI-thread turn to halt any scroll that is still running.
        if (mPullToRefreshRecyclerView != null && mPullToRefreshRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int pos = getCurrentVideoItemPos();
            ((LinearLayoutManager) mPullToRefreshRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, -10);
            Loger.i(TAG, "scrollToVideo, mCurrentVideoItemPos: " + pos);
            UiThreadUtil.postRunnable(() -> stopScrolling());
        }
    }

    public boolean isPlayerRest() {
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isPlayerResetState();
    }

    /**
     * 判断播放器是否已经在播放指定视频
     *
     * @param videoInfo 视频信息
     */
    private boolean isAlreadyInVideoPlayer(IVideoInfo videoInfo) {
        // False without a helper, which makes auto-play treat every video as not yet playing.
        return mFloatPlayerHelper != null && mFloatPlayerHelper.isAlreadyInVideoPlayer(videoInfo);
    }

    protected final IVideoInfo getPlayingVideoInfo() {
        return mFloatPlayerHelper != null ? mFloatPlayerHelper.getPlayingVideoInfo() : null;
    }

    protected IVideoInfo getAnchorVideoInfo() {
        return mFloatPlayerHelper != null ? mFloatPlayerHelper.getAnchorVideoInfo() : null;
    }

    /**
     * 指定分组状态栏背景表现形式
     */
    protected int getStatusBarState() {
        return 0;
    }

    protected int getPlayerViewIdx() {
        // Default index passed to the helper created by createFloatPlayerHelper.
        return -1;
    }

    protected int getCurrentVideoItemPos() {
        // -1 when there is no helper, which the callers treat as no current item.
        return mFloatPlayerHelper != null ? mFloatPlayerHelper.getCurrentVideoItemPos() : -1;
    }

    protected final IVideoItemViewBase getCurVideoItemBase() {
        // Null when there is no current item, no list, or the item at that position is not a bound
        // video wrapper.
        IVideoItemViewBase itemViewBase = null;
        int playerIdx = getCurrentVideoItemPos();
        if (playerIdx >= 0 && mPullToRefreshRecyclerView != null) {
            ListViewBaseWrapper wrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mPullToRefreshRecyclerView, playerIdx);
            if (wrapper instanceof IVideoItemViewBase) {
                itemViewBase = (IVideoItemViewBase) wrapper;
            }
        }

        return itemViewBase;
    }


    @Override
    public boolean hasDownBackBtn() {
        return false;
    }

    @Override
    public void onDownBackBtnClick(View view) {
        Loger.v(TAG, "onDownBackBtnClick, view: " + view);
        // The result is ignored; when a transfer is already running or there is no record, the
        // click does nothing.
        backImmerseContainerFrag();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Landscape swaps the force-not-fullscreen flag for the fullscreen flag, and portrait
            // does the reverse. Any exception, including one from the super call, is logged and
            // swallowed.
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            Activity activity = getActivity();
            if (activity != null) {
                if (isLandscape) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            Loger.d(TAG, "onConfigurationChanged e = " + e);
        }
    }


    @Override
    public void onChanged(TnNetStatusInfo oldInfo, TnNetStatusInfo newInfo) {
        // A network change rechecks auto-play after 80 ms, but only when the fragment is visible,
        // the player is embedded and idle, and no VIP mask is shown.
        if (isUiVisible() && isVideoInnerScreen() && !isPlaying() && !isPaused() && !isVipMaskShow()) {
            delayCheckAutoPlay(80);
        }
    }

    protected boolean isVipMaskShow() {
        // Default no-mask state, used by onFinishBackImmersePlay and onChanged to decide whether
        // an idle player may be reset or auto-played.
        return false;
    }
}
