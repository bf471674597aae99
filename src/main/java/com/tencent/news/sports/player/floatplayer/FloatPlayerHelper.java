/*
 * Keeps one video player view that moves between a list cell, a small floating window and full
 * screen as the user scrolls, taps and changes pages. The player lives inside a SlideRemoveView
 * that covers the root view, and it is placed by sizing it to a cell's anchor rectangle and
 * scrolling the SlideRemoveView so the player lands on that anchor. Scroll callbacks and adapter
 * data observers on the attached list decide whether the player stays in the list, floats or is
 * reset, while player callbacks (OnPlayListener) move the state field and are forwarded to the
 * PlayerFloatHelperListener. An attached list must be detached before another is attached, and
 * most decisions read mCurrentVideoItemPos and mCurrentState, which every path here shares.
 * StartUpPageRecord stores anchor and padding values so the player can be animated between pages
 * and back.
 */
package com.tencent.news.sports.player.floatplayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.manager.SystemUiManager;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.ObjectHelper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.ITouchEventHandler;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerViewExCompat;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecyclerView;
import com.tencent.news.sports.player.PlayerVideoViewContainer;
import com.tencent.news.sports.player.VideoUtils;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoItemViewBase;
import com.tencent.news.sports.player.floatplayer.interfaces.PlayerFloatHelperListener;
import com.tencent.news.sports.player.interfaces.IVideoInfoUtils;
import com.tencent.news.sports.player.interfaces.OnPlayListener;
import com.tencent.news.sports.player.pojo.BaseVideoInfo;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.NxtPosVideoInfo;
import com.tencent.news.sports.player.pojo.RelateVideoInfoList;
import com.tencent.news.sports.widget.SlideRemoveView;
import com.tencent.news.utils.view.BaseTipsToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 视频播放器类，主要是辅助操作悬浮视频窗口：
 * 1. 主要功能是将视频在列表单元中或者是浮动窗口中切换
 * 2. 列表滚动时，保证播放器处于列表单元中或者浮动窗口中
 * 3. 若在同一列表中切换视频，则不需要销毁此控件，因为只是单元切换，而要在其他列表的个单元之间切换，则需要反注册，并且
 * 重新注册
 */
public class FloatPlayerHelper implements OnPlayListener, SlideRemoveView.OnRemoveListener {

    /**
     * Status bar modes passed to applyStatusBarState; any other value is cached but changes no
     * colour.
     */
    public static final int STATUS_BAR_WHITE_STATE = 0;
    public static final int STATUS_BAR_BLACK_STATE = 1;
    /**
     * Player placement states held in mCurrentState; UNKNOWN means the player is reset or has just
     * been started and no placement has been applied yet.
     */
    private static final int PLAYER_VIEW_STATE_UNKNOWN = -1;
    private static final int PLAYER_VIEW_STATE_IN_LIST = 0;
    private static final int PLAYER_VIEW_STATE_FULLSCREEN = 1;
    private static final int PLAYER_VIEW_STATE_FlOATING = 2;
    /**
     * 浮动窗口中播放器的内边距
     */
    private static final int THUMB_VIDEO_PADDING = 2;
    /**
     * 沉浸式过渡的起始透明度
     */
    private static final float IMMERSE_START_ALPHA = 0.4f;
    /**
     * Read once from resources when the class loads and shared by all instances for the dark
     * status bar.
     */
    private static int BLACK_COLOR = Application.getColorFromRes(R.color.std_black1);
    /**
     * Floating window size, 150 by 84 dp converted to pixels per instance; for vertical videos the
     * width value is reused as the height.
     */
    private final int THUMB_VIDEO_WIDTH = SystemUtil.dpToPx(150);
    private final int THUMB_VIDEO_HEIGHT = SystemUtil.dpToPx(84);
    private static final String TAG = "FloatPlayerHelper";
    /**
     * Both VIP flags are only set from outside and read in onVipMaskVisibilityChanged.
     */
    private boolean shouldPlayNextWhenShowVip;
    private boolean shouldResetPlayerWhenShowVip;
    private ViewGroup mRootView;
    private FrameLayout mFragContainerView;
    /**
     * The list currently attached; null while no list is attached, in which case scroll and data
     * handling do nothing.
     */
    private AbsPullRefreshRecyclerView mLstRecylerView;
    /**
     * Full-screen container that holds the player and placeholder; scrolling it is how the player
     * is positioned over its anchor.
     */
    private SlideRemoveView mSlideRemoveView = null;
    private PlayerVideoViewContainer mPlayerView = null;
    /**
     * Changed only through setPlayerViewState and resetPlayerState, so show methods always see the
     * previous state while they run.
     */
    private int mCurrentState = PLAYER_VIEW_STATE_UNKNOWN;
    private boolean isBlockGesture;
    private Context mContext;
    /**
     * Adapter position of the cell the player belongs to, or -1 when the player is not tied to any
     * cell; handleScroll skips all work while it is negative.
     */
    private int mCurrentVideoItemPos = -1;
    private Fragment mContainerFrag;
    /**
     * Reused rectangle buffer for anchor conversions so repeated scroll callbacks avoid new
     * allocations.
     */
    private Rect mAnchorRect;
    /**
     * Set only by the StartUpPageRecord transfers; isAnimationRunning uses it to keep scroll
     * handling from fighting a running transfer.
     */
    private Animator mCurrentAnimator = null;
    /**
     * One-shot flag read and cleared by onVideoInnerScreen; true means returning to inner screen
     * must not scroll the list to the video.
     */
    private boolean isSkipLocatePlayingPos;
    /**
     * Blank view added at index 1 in the SlideRemoveView and kept in front of the player when it
     * is moved back there.
     */
    private View mPlaceHolerView;
    private RecyclerView.AdapterDataObserver mRecyclerChangeObserver;
    private boolean isFixedPlayer;
    /**
     * Latest scroll state from the listener, used by onScrollStopPlayer to tell an idle list from
     * one still moving.
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private PlayerAnimationHelper playerAnimationHelper;
    private boolean isUiVisible = false;
    private boolean mIsHScrollEnable;
    private ImageView mDownBackBtn;
    private PlayerFloatHelperListener mHelperListener;
    private int mStatusBarState = -1;
    /**
     * Top and bottom padding applied to the SlideRemoveView while the player sits in the list; the
     * top value also enters every scroll offset computed from an anchor.
     */
    private int mInnerTopPadding;
    private int mInnerBotPadding;
    /**
     * Created on first use and reused, so removeCallbacks can always cancel the pending size
     * check.
     */
    private Runnable checkLayoutCompletedTask;
    // 列表数据变化后延迟执行的同步任务
    private Runnable dataSetChangeRunnable = () -> handleDataSetChanged();
    /**
     * Keeps the player aligned with its cell on each scroll step and runs the full placement check
     * again once scrolling stops.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            mScrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 停止拖动，那么直接开始处理
                Loger.d(TAG, "onScrollStateChanged, IDLE ..., mCurrentState: " + mCurrentState
                        + ", mcurrentVideoItemPos: " + mCurrentVideoItemPos);
                handleScroll(recyclerView);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                Loger.i(TAG, "dragging to remove vip run ...");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Loger.v(TAG, "onScrolled, dx: " + dx + ", dy: " + dy);
            // 即使是拖动状态，也每次都进行处理
            handleScroll(recyclerView);
        }

    };

    /**
     * Passing -1 as the index makes the SlideRemoveView get appended after the root's existing
     * children.
     */
    public FloatPlayerHelper(Context context, ViewGroup rootView) {
        this(context, rootView, -1);
    }

    /**
     * Builds the SlideRemoveView at once; the player view itself is created only when the first
     * video starts.
     */
    public FloatPlayerHelper(Context context, ViewGroup rootView, int playerViewIdx) {
        mContext = context;
        mRootView = rootView;
        initPlayerViewEnv(rootView, playerViewIdx);
    }

    /**
     * Returns false when no player exists yet; otherwise the player's own result is passed back.
     */
    public boolean updatePlayVideo(IVideoInfo videoInfo, boolean isPlayStraight) {
        boolean isSuccess = false;
        if (mPlayerView != null) {
            isSuccess = mPlayerView.updatePlayVideo(videoInfo, isPlayStraight);
        }
        Loger.d(TAG, "-->updatePlayVideo(), videoInfo=" + videoInfo
                + ", startRightNow=" + isPlayStraight + ", isSuccess=" + isSuccess);

        return isSuccess;
    }

    /**
     * When the top padding changes, the SlideRemoveView is scrolled by the same difference so
     * content stays on screen where it was; for example going from padding 100 to 150 scrolls by
     * 50, cancelling the 50 px shift the larger padding would cause.
     */
    public void adjustPaddingForTransfer(int nTopPadding, int nBotPadding) {
        if (mSlideRemoveView != null) {
            if (mInnerTopPadding != nTopPadding) {
                mSlideRemoveView.scrollBy(0, nTopPadding - mInnerTopPadding);
            }

            setTBPadding(nTopPadding, nBotPadding);
        }
    }

    /**
     * Cancels any pending size check before releasing the player so the posted runnable never runs
     * on a released view; the SlideRemoveView stays in the root.
     */
    public void onDestroy() {
        if (mPlayerView != null) {

            if (checkLayoutCompletedTask != null) {
                mPlayerView.removeCallbacks(checkLayoutCompletedTask);
            }

            mPlayerView.onRelease();
            if (mSlideRemoveView != null) {
                mSlideRemoveView.removeView(mPlayerView);
            }
            Loger.d(TAG, "-->onDestroy()");
        }
    }

    /**
     * Marks the UI hidden even when no player exists, so later logs and checks reflect the page
     * state.
     */
    public void onUiPause() {
        if (mPlayerView != null) {
            mPlayerView.onUiPause();
        }

        isUiVisible = false;
    }

    /**
     * The player is made visible only when its own onUiResume reports that it should be shown.
     */
    public void onUiResume() {
        if (mPlayerView != null) {
            if (mPlayerView.onUiResume()) {
                ViewUtils.setVisibility(mPlayerView, View.VISIBLE);
            }
        }
        isUiVisible = true;
    }

    /**
     * A fixed player stays visible on reset; resetPlayerView and onVideoReset branch on this flag.
     */
    void setFixedPlayer(boolean isFixedPlayer) {
        this.isFixedPlayer = isFixedPlayer;
    }

    void setSupportOrientation(boolean supportOrientation) {
        if (mPlayerView != null) {
            mPlayerView.setSupportOrientation(supportOrientation);
        }
    }

    /**
     * Plays inside the SlideRemoveView over a list cell, since no external parent is given.
     */
    protected boolean startPlayVideo(IVideoInfo videoInfo, int flatPos, int playFormat) {
        return startPlayVideo(videoInfo, flatPos, playFormat, null);
    }

    /**
     * Invalid videos and negative positions are refused, with a toast only when a non-null but
     * invalid video was given; a video already visible in the player is also refused and returns
     * false. On success the player is lazily created, parented, configured from the listener and
     * started, and the position is stored before onStartPlayVideo tells the listener. When
     * playerViewParent is given the player stays embedded there and no inner-screen switch is
     * requested.
     */
    protected boolean startPlayVideo(IVideoInfo videoInfo, int flatPos, int playFormat,
            ViewGroup playerViewParent) {
        boolean isStartSuccess = false;
        if (!IVideoInfoUtils.isVideoValid(videoInfo) || flatPos < 0) {
            // 绝对不允许播放无效的视频
            if (videoInfo != null && !IVideoInfoUtils.isVideoValid(videoInfo)) {
                new BaseTipsToast()
                        .showTips(getActivity(), Application.getStringFromRes(R.string.video_play_empty_err_hint),
                                Toast.LENGTH_SHORT);
            }
        } else {
            if (!isAlreadyInVideoPlayer(videoInfo)) {
                Loger.i(TAG, "-->startPlayVideo(), flatPos: " + flatPos + ", videoInfo: "
                        + videoInfo + ", playerViewParent = " + playerViewParent);
                // Creates the player and placeholder only on the first call; later calls reuse
                // them.
                initVideoPlayer();
                // 初始化控制器的基本信息
                if (mPlayerView != null) {
                    // Moves the player either into the given parent or back into the
                    // SlideRemoveView, which also decides whether isEmbeddedMode reports true
                    // afterwards.
                    makeSureParent(playerViewParent);
                    mPlayerView.setVisibility(View.VISIBLE);
                    mPlayerView.setSupportOrientation(isSupportOrientation());
                    mPlayerView.setFullScreenBtnExist(isSupportFullScreen());
                    mPlayerView.setMutePlay(isMutePlayVideo());

                    if (updatePlayVideo(videoInfo, true)) {
                        isStartSuccess = true;
                        // Clearing the state to unknown before playing makes sure the next IN_LIST
                        // transition is not skipped as a repeat.
                        resetPlayerState();
                        mCurrentVideoItemPos = flatPos;
                        Loger.i(TAG, "new videoItemPos: " + mCurrentVideoItemPos);
                        onStartPlayVideo(flatPos, videoInfo, playFormat);
                        // Only a player in the SlideRemoveView is switched to inner screen;
                        // passing true keeps onVideoInnerScreen from scrolling the list to a video
                        // it is already positioned on.
                        if (playerViewParent == null) {
                            // 要在开启视频播放后，才能够切换播放的
                            applyInnerScreen(true);
                        }
                    }
                }

            }
        }

        return isStartSuccess;
    }

    /**
     * Does nothing when the same non-null list is attached again. Otherwise the old list is
     * detached, scroll and touch handling go on the new one, and the helper listener and adapter
     * observer are set for it. The touch handler never consumes events; it only turns a short tap
     * over the player into a toggle of its controls.
     */
    void attachListView(AbsPullRefreshRecyclerView lstRecyclerView,
            PlayerFloatHelperListener helperListener) {
        Loger.i(TAG, "new lstRecyclerView: " + lstRecyclerView
                + ", old mLstRecylerView: " + mLstRecylerView);

        final AbsPullRefreshRecyclerView lstRecylerView = mLstRecylerView;
        if (lstRecyclerView != lstRecylerView || lstRecylerView == null) {
            // Must run before mLstRecylerView is replaced, since detachListView only acts when the
            // passed list is the stored one.
            detachListView(lstRecylerView);
            mLstRecylerView = lstRecyclerView;
            if (lstRecyclerView != null) {
                lstRecyclerView.addOnScrollListener(mOnScrollListener);

                if (mLstRecylerView instanceof DLPullRefreshRecyclerView) {
                    ((DLPullRefreshRecyclerView) mLstRecylerView).setListViewTouchEventHandler(new ITouchEventHandler() {

                        private float startX;
                        protected float startY;
                        private float endX;
                        private float endY;

                        @Override
                        public boolean onInterceptTouchEvent(MotionEvent ev, boolean isConsumedByChild) {
                            return false;
                        }

                        @Override
                        public boolean onTouchEvent(MotionEvent e, boolean isConsumedByChild) {
                            int action = e.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    startX = e.getX();
                                    startY = e.getY();
                                    endX = e.getX();
                                    endY = e.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    endX = e.getX();
                                    endY = e.getY();
                                    break;
                                // A tap counts only when both the X and Y movement since
                                // ACTION_DOWN stay within the touch slop; for example a move of 3
                                // px with a slop of 8 px toggles the controls, while 20 px is
                                // treated as a scroll.
                                case MotionEvent.ACTION_UP:
                                    endX = e.getX();
                                    endY = e.getY();
                                    //获取控制器的相对坐标值
                                    float upRawX = e.getX();
                                    float upRawY = e.getY();
                                    //加上mSlideRemoveView的滑动偏移量得到相对列表的坐标值
                                    upRawX = upRawX + mSlideRemoveView.getScrollX();
                                    upRawY = upRawY + mSlideRemoveView.getScrollY();
                                    //转换成int用于hitTest
                                    int upX = (int) upRawX;
                                    int upY = (int) upRawY;
                                    //hittest
                                    if (mPlayerView != null) {
                                        Rect hitRect = new Rect();
                                        mPlayerView.getHitRect(hitRect);
                                        //判断是否命中播放器的矩形
                                        if (hitRect.contains(upX, upY)) {
                                            if (Math.abs(endY - startY) <= MobileUtil.getScaledTouchSlop()
                                                    && Math.abs(endX - startX) <= MobileUtil.getScaledTouchSlop()) {
                                                //如果是点击事件，则交给控制器处理
                                                mPlayerView.toggle();
                                            }
                                        }
                                    }
                                // ACTION_UP runs on into this default branch, which only breaks.
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                }

            }
            // 首先去设置这个
            setHelperListener(helperListener);
            registerDataSetChangeListener();

            Loger.i(TAG, "attachListView: " + lstRecyclerView + ", isUiVisible: " + isUiVisible());
        }
    }

    void setHelperListener(PlayerFloatHelperListener helperListener) {
        mHelperListener = helperListener;
    }

    PlayerFloatHelperListener getHelperListener() {
        return mHelperListener;
    }

    /**
     * Registers on the attached list's current adapter; with no list or no adapter, data changes
     * go unobserved. The observer is built once and reused across lists.
     */
    private void registerDataSetChangeListener() {
        RecyclerView.Adapter adapter = mLstRecylerView != null ? mLstRecylerView.getAdapter() : null;
        if (adapter != null) {
            if (mRecyclerChangeObserver == null) {
                mRecyclerChangeObserver = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        if (!isEmbeddedMode()) {
                            // Content and range changes use the short delay, while inserts, moves
                            // and removals use the longer one; all of them go through the same
                            // debounced runnable. Embedded players skip these syncs, except for
                            // moves and removals.
                            onListDataSetChanged(60);
                        }
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        super.onItemRangeChanged(positionStart, itemCount);
                        if (!isEmbeddedMode()) {
                            onListDataSetChanged(60);
                        }
                        Loger.d(TAG, "onItemReangeChanged, positionStart: " + positionStart
                                + ", itemCount: " + itemCount + "， isEmbeded() : " + isEmbeddedMode());
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        super.onItemRangeInserted(positionStart, itemCount);
                        if (!isEmbeddedMode()) {
                            onListDataSetChanged(320);
                        }
                        Loger.d(TAG, "onItemRangeInserted, positionStart: " + positionStart
                                + ", itemCount: " + itemCount);
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                        onListDataSetChanged(320);
                        Loger.d(TAG, "onItemRangeMoved, fromPosition: " + fromPosition
                                + ", toPosition: " + toPosition + ", itemCount: " + itemCount);
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        Loger.d(TAG, "onItemRangeRemoved, positionStart: " + positionStart
                                + ", itemCount: " + itemCount
                                + ", currPlayPos: " + mCurrentVideoItemPos);
                        super.onItemRangeRemoved(positionStart, itemCount);
                        // Only removals that miss the playing cell schedule a sync; for example
                        // removing 2 items from position 3 drops positions 3 and 4, so playing
                        // position 4 resets the player and playing position 5 schedules a sync.
                        if (mCurrentVideoItemPos < positionStart || mCurrentVideoItemPos >= positionStart + itemCount) {
                            // 当有不影响当前播放列表的数据删除的时候，才进行刷新
                            onListDataSetChanged(320);
                        } else {
                            // 这个时候，需要直接将 player 从列表中隔离出来
                            resetPlayerView();
                        }
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                        super.onItemRangeChanged(positionStart, itemCount, payload);
                        if (!isEmbeddedMode()) {
                            onListDataSetChanged(60);
                        }
                        Loger.d(TAG, "onItemReangeChanged, positionStart: " + positionStart
                                + ", itemCount: " + itemCount + ", payload: " + payload);
                    }
                };
            }

            adapter.registerAdapterDataObserver(mRecyclerChangeObserver);
        }
    }

    /**
     * Cancelling before posting keeps only the latest request pending; two changes 10 ms apart
     * with a 320 ms delay run handleDataSetChanged once, 320 ms after the second.
     */
    private void onListDataSetChanged(int delayMillis) {
        UiThreadUtil.removeRunnable(dataSetChangeRunnable);
        UiThreadUtil.postDelay(dataSetChangeRunnable, delayMillis);
    }

    /**
     * 接着原本正在播放的视频播放
     */
    private boolean onPlayNextVideo() {
        IVideoInfo nextVideoInfo = null;
        int nxtFlatPos = -1;
        NxtPosVideoInfo posVideoInfo = null;
        posVideoInfo = getNextPlayVideo(getPlayingVid(), true, false);
        if (posVideoInfo != null) {
            nextVideoInfo = posVideoInfo.videoInfo;
            nxtFlatPos = posVideoInfo.flatPos;
        }

        return playNextPosVideo(nextVideoInfo, nxtFlatPos);
    }

    /**
     * 当数据被重置之后，需要重新同步下数据
     *
     * @return 是否处理了数据变化
     */
    private boolean handleDataSetChanged() {
        Loger.w(TAG, "handleDataSetChanged triggered ...");
        boolean isHandled = false;
        if (mPlayerView != null && mLstRecylerView != null && !isVideoFullScreen()
                && (isPlaying() || isPaused())) {
            // 看看现在播放的视频播放的内容是否已经被销毁了, 这里统一不用 mCurrentVideoItemPos, 因为这个时候可能才新拉了数据，列表还没加上呢
            int newVideoCellPos = locatePlayingCellPos();
            Loger.d(TAG, "handleDataSetChanged(), newVideoCellPos=" + newVideoCellPos);

            if (newVideoCellPos >= 0 && isPlayerVisibleInList(mLstRecylerView, newVideoCellPos)) {
                mCurrentVideoItemPos = newVideoCellPos;
                isHandled = true;
                Loger.d(TAG, "new playing video item pos: " + mCurrentVideoItemPos);
                // 这个时候理论上还是播放的，重新进行布局即可
                showInListVideoView();
                // showInListVideoView does nothing when the state is already IN_LIST, so the
                // player is re-anchored here to follow a cell whose position shifted.
                if (mCurrentState == PLAYER_VIEW_STATE_IN_LIST) {
                    anchorPlayerView();
                }

            } else {
                final boolean disableFloatMinWin = isDisableFloatMinWin();
                if (disableFloatMinWin) {
                    isHandled = true;
                    resetPlayerView();
                } else {
                    // 处理其他流程
                    int nxtFlatPos = getNewFlatPosFromData();
                    Loger.d(TAG, "new flat pos: " + nxtFlatPos);
                    if (nxtFlatPos < 0) {
                        isHandled = true;
                        resetPlayerView();
                    } else if (nxtFlatPos != mCurrentVideoItemPos) {
                        isHandled = true;
                        mCurrentVideoItemPos = nxtFlatPos;
                        setPlayerViewState(PLAYER_VIEW_STATE_FlOATING);
                    }
                }
            }
        }

        Loger.d(TAG, "handle data set changed, isHandled: " + isHandled + ", isDisableFloating: " + isDisableFloatMinWin());

        return isHandled;
    }

    /*
     * UI部分
     */

    /**
     * 列表滚动时，根据播放单元是否可见在列表内和浮动窗口之间切换，或者停止播放
     *
     * @param recyclerView 滚动的列表
     */
    private void handleScroll(RecyclerView recyclerView) {
        Loger.d(TAG, "handleScroll: mCurrentVideoItemPos: " + mCurrentVideoItemPos
                + ", mCurrentState: " + mCurrentState + ", mScrollState = " + mScrollState);

        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager && mCurrentVideoItemPos >= 0) {
            if (!isEmbeddedMode()) {
                if ((mCurrentState == PLAYER_VIEW_STATE_IN_LIST || mCurrentState == PLAYER_VIEW_STATE_FlOATING)
                        && !isAnimationRunning()) {
                    // 说明正处于显示窗口中
                    if (isPlayerVisibleInList(recyclerView, mCurrentVideoItemPos)) {
                        // Moving back from floating goes through the player's inner-screen switch,
                        // whose callback then sets the IN_LIST state.
                        if (mCurrentState != PLAYER_VIEW_STATE_IN_LIST) {
                            applyInnerScreen(true);
                        } else if (!isVerticalScaleAnimating()) {
                            // 说明需要重新布局了
                            anchorPlayerView();
                        }
                        Loger.d(TAG, "handleScroll, onAdjustVideoPlayerLayout.......IN_LIST, isVerticalScaleAnimationg: " + isVerticalScaleAnimating());
                    } else {
                        boolean isDisableFloat = isDisableFloatMinWin();
                        if (isDisableFloat || (!isPlaying() && !isPaused())) {
                            Loger.w(TAG, "-->when scroll, try to reset player view, isDisableFloating=" + isDisableFloat
                                    + ", isPlaying=" + isPlaying() + ", isPaused=" + isPaused());
                            onScrollStopPlayer();
                        } else {
                            // 应当是漂浮的时候
                            setPlayerViewState(PLAYER_VIEW_STATE_FlOATING);
                        }
                        Loger.d(TAG, "handleScroll, onAdjustVideoPlayerLayout, isDisableFloating: "
                                + isDisableFloat + ", should be floating");
                    }
                }
            } else {
                // 嵌入模式下，单元不可见时停止播放
                if (!isPlayerVisibleInList(recyclerView, mCurrentVideoItemPos)) {
                    onScrollStopPlayer();
                }
            }

        }
    }

    /**
     * While the list is still moving, a visible player is only paused and hidden; a later call
     * during the same scroll finds it hidden and resets it. Once the list is idle the player is
     * reset only if it is playing or paused.
     */
    private void onScrollStopPlayer() {

        if (mPlayerView != null) {
            if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动完成了在处理
                if (isPlaying() || isPaused()) {
                    resetPlayerView();
                }
            } else if (isPlayerVisible()) {
                pausePlay();
                ViewUtils.setVisibility(mPlayerView, View.GONE);
            } else {
                resetPlayerView();
            }
        }
    }

    /**
     * Moves the SlideRemoveView to the given child index in the root so other views can be layered
     * above or below it.
     */
    void adjustViewToIdx(int nIdx) {
        ViewUtils.adjustViewIdx(mRootView, mSlideRemoveView, nIdx);
    }

    /**
     * Stores the skip flag before asking the player to switch, since onVideoInnerScreen reads it
     * to decide whether to scroll the list.
     */
    public void applyInnerScreen(boolean isSkipLocatePlayingPos) {
        Loger.d(TAG, "-->applyInnerScreen(), isSkipLocate=" + isSkipLocatePlayingPos);
        this.isSkipLocatePlayingPos = isSkipLocatePlayingPos;
        if (mPlayerView != null) {
            mPlayerView.applyInnerScreen();
        }
    }

    /**
     * Leaves full screen first, then resets the player once unless it is already in its reset
     * state and tells the listener. A normal player is also hidden and its state set to UNKNOWN,
     * while a fixed player stays visible and keeps its state. The position is always cleared to -1
     * so later scrolls of any list leave the player alone.
     */
    public void resetPlayerView() {
        int currentState = mCurrentState;
        if (mPlayerView == null || mSlideRemoveView == null) {
            return;
        }
        Loger.d(TAG, "resetPlayerView ...., origState: " + currentState + ", isFixedPlayer: " + isFixedPlayer);
        if (!isVideoInnerScreen()) {
            Loger.d(TAG, "resetPlayerView, is in full screen now ....");
            applyInnerScreen(true);
        }
        if (!isFixedPlayer) {

            if (!isPlayerResetState()) {
                mPlayerView.resetVideoPlayer();
                resetPlayerState();
                onPlayerViewReset(mCurrentVideoItemPos, getPlayingVideoInfo());
            }
            mPlayerView.setVisibility(View.GONE);
            Loger.i(TAG, "gone the player view ...");
        } else {
            if (!isPlayerResetState()) {
                mPlayerView.resetVideoPlayer();
                onPlayerViewReset(mCurrentVideoItemPos, getPlayingVideoInfo());
            }
        }

        // 不能影响到其他列表
        mCurrentVideoItemPos = -1;
    }

    /**
     * An external parent gets the player at full size, and its inner size values are set to match
     * parent so later inner-screen layouts keep filling that parent. A null parent means the
     * player belongs in the SlideRemoveView again, with the placeholder kept in front of it.
     */
    private void makeSureParent(ViewGroup targetViewParent) {

        ViewParent playerViewParent = mPlayerView != null ? mPlayerView.getParent() : null;
        if (targetViewParent != null && playerViewParent != targetViewParent
                && mPlayerView != null) {

            // 播放器放入外部指定的父控件中
            ViewUtils.addViewSafely(targetViewParent, mPlayerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPlayerView.setmInnerWidthLp(ViewGroup.LayoutParams.MATCH_PARENT);
            mPlayerView.setmInnerHeightLp(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (targetViewParent == null) {
            if (playerViewParent != mSlideRemoveView) {
                ViewUtils.addViewSafely(mSlideRemoveView, mPlayerView);

                if (mPlaceHolerView != null) {
                    // 放到最前面
                    mPlaceHolerView.bringToFront();
                }
            }
        }
    }

    /**
     * Cells strictly between the first and last visible positions count as visible. For an edge
     * cell the anchor rectangle is converted into list coordinates and must overlap the list's
     * height; for example in a 1000 px list an anchor spanning -50 to 150 counts as visible, and
     * one spanning -200 to -10 does not. Any other position is reported not visible.
     */
    private boolean isPlayerVisibleInList(RecyclerView recyclerView, int tempCurrentItemPos) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        boolean isInList = false;
        if (tempCurrentItemPos > firstVisibleItemPosition && tempCurrentItemPos < lastVisibleItemPosition) {
            isInList = true;
        } else if (tempCurrentItemPos == firstVisibleItemPosition || tempCurrentItemPos == lastVisibleItemPosition) {
            // 首尾单元只露出一部分，需要判断锚点是否还在列表可见区域内
            View tAnchorView = getCellAnchorView(tempCurrentItemPos);
            if (tAnchorView != null && mLstRecylerView != null) {
                mAnchorRect = ViewUtils.convertViewRectInParent(tAnchorView, mLstRecylerView, mAnchorRect);
                isInList = mAnchorRect.bottom > 0 && mAnchorRect.top < mLstRecylerView.getHeight();

                Loger.d(TAG, "is visible: " + isInList + ", anchor visible rect: " + mAnchorRect
                        + ", tAnchorView: " + tAnchorView);
            }
        }

        Loger.i(TAG, "isPlayerVisibleInList, result: " + isInList);

        return isInList;
    }

    /**
     * Prefers the anchor view of the cell's wrapper; when the cell is not bound or not a video
     * item, a shown player serves as its own anchor, so a position can still report visible after
     * its cell is gone.
     */
    private View getCellAnchorView(int cellPos) {
        View anchorView = null;
        if (mLstRecylerView != null && cellPos >= 0) {
            ListViewBaseWrapper viewWrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mLstRecylerView, cellPos);
            if (viewWrapper instanceof IVideoItemViewBase) {
                anchorView = ((IVideoItemViewBase) viewWrapper).getAnchorView();
            }
        }
        if (anchorView == null && mPlayerView != null && mPlayerView.isShown()) {
            anchorView = mPlayerView;
        }
        Loger.d(TAG, "getCellAnchorView, cellPos: " + cellPos + ", anchorView: " + anchorView);
        return anchorView;
    }

    private View getFixedAnchorView() {
        return mHelperListener != null ? mHelperListener.getFixedAnchorView() : null;
    }

    /**
     * Without a listener the current position is returned, which handleDataSetChanged treats as no
     * change.
     */
    private int getNewFlatPosFromData() {
        return mHelperListener != null ? mHelperListener.getVideoNewFlatPosFromData() : mCurrentVideoItemPos;
    }

    /**
     * Returns 0 when no listener is set.
     */
    private int getPlayerFloatContentMode() {
        return mHelperListener != null ? mHelperListener.getPlayerFloatContentMode() : 0;
    }

    /**
     * The player is added at the list video height, and the placeholder at index 1 with the same
     * height; registering the player as a back-press listener lets a SportBaseActivity route back
     * presses to it.
     */
    private void initVideoPlayer() {
        if (mPlayerView == null) {
            mPlayerView = new PlayerVideoViewContainer(mContext);

            if (mSlideRemoveView != null) {
                mSlideRemoveView.addView(mPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, VideoUtils.LIST_VIDEO_HEIGHT);

                if (mPlaceHolerView == null) {
                    mPlaceHolerView = new View(mContext);
                    mSlideRemoveView.addView(mPlaceHolerView, 1, VideoUtils.LIST_VIDEO_HEIGHT);
                }
            }

            mPlayerView.setOnPlayListener(this);

            if (getActivity() instanceof SportBaseActivity) {
                ((SportBaseActivity) getActivity()).addBackPressListener(mPlayerView);
            }
        }
    }

    /**
     * Builds the SlideRemoveView only once. The slide helper never starts a slide and intercepts
     * touches only in full screen, where it also asks its parent not to intercept so the
     * full-screen player receives every gesture. An index above the child count is clamped to the
     * count, and -1 is passed through, which appends.
     */
    private void initPlayerViewEnv(ViewGroup rootView, int playerViewIdx) {
        if (mSlideRemoveView == null) {
            mSlideRemoveView = new SlideRemoveView(mContext);
            mSlideRemoveView.setRemoveListener(this);
            mSlideRemoveView.setId(R.id.float_player_container_id);
            mSlideRemoveView.setSlideHelperListener(new SlideRemoveView.SlideHelperListener() {
                @Override
                public boolean isCanTriggerSlide(MotionEvent ev) {
                    return false;
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    if (mPlayerView != null && mPlayerView.isFullScreen() && mSlideRemoveView != null) {
                        ViewParent parent = mSlideRemoveView.getParent();
                        if (parent != null) {
                            Loger.d(TAG, "now request disallow intercept touch event ....");
                            parent.requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    }
                    return false;
                }
            });
            int childCnt = rootView.getChildCount();
            rootView.addView(mSlideRemoveView, playerViewIdx > childCnt ? childCnt
                            : playerViewIdx,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Loger.d(TAG, "childCnt: " + childCnt + ", playerIndex: " + playerViewIdx);
        }
    }

    boolean isAnimationRunning() {
        return mCurrentAnimator != null && mCurrentAnimator.isRunning();
    }

    /**
     * Acts only when the state changes and records the new state after the show method returns, so
     * each show method can still read the previous state. Setting UNKNOWN resets the player, which
     * is how the float close and ad return callbacks dismiss it.
     */
    private void setPlayerViewState(int nPlayerViewState) {
        Loger.d(TAG, "-->setPlayerViewState(), new state=" + nPlayerViewState);
        if (mCurrentState != nPlayerViewState) {
            if (nPlayerViewState == PLAYER_VIEW_STATE_IN_LIST) {
                showInListVideoView();
            } else if (nPlayerViewState == PLAYER_VIEW_STATE_FlOATING) {
                showFloatingVideoView();
            } else if (nPlayerViewState == PLAYER_VIEW_STATE_FULLSCREEN) {
                showFullScreenVideoView();
            } else if (nPlayerViewState == PLAYER_VIEW_STATE_UNKNOWN) {
                // 关闭移除浮动窗口的时候，应该销毁播放器，要不然进度条什么的会还显示着
                resetPlayerView();
            }

            mCurrentState = nPlayerViewState;
        }
    }

    /**
     * Restores the inner paddings, then either animates a vertical video back from full screen or
     * snaps the player onto its cell anchor, before making it visible and limiting the player to
     * gesture-only mode.
     */
    private void showInListVideoView() {
        Loger.d(TAG, "IN showInListVideoView view ..., mCurrentVideoItemPos: " + mCurrentVideoItemPos
                + ", mCurretState: " + mCurrentState + ", mInnerTopPadding: " + mInnerTopPadding
                + ", mInnerBotPadding: " + mInnerBotPadding);
        if (mPlayerView != null && mCurrentState != PLAYER_VIEW_STATE_IN_LIST && mSlideRemoveView != null) {
            mSlideRemoveView.setPadding(mSlideRemoveView.getPaddingLeft(), mInnerTopPadding,
                    mSlideRemoveView.getPaddingRight(), mInnerBotPadding);
            if (isVerticalVideo() && mCurrentState == PLAYER_VIEW_STATE_FULLSCREEN) {
                // 竖屏视频从全屏返回时使用动画
                getmPlayerAnimationHelper().setPlayerView(mPlayerView, mSlideRemoveView)
                        .animatToVerticalInner();
            } else {
                anchorPlayerView();
            }
            mPlayerView.setVisibility(View.VISIBLE);
            mPlayerView.toggleGestOnly();
        }
        Loger.d(TAG, "OUT showInListVideoView......");
    }

    /**
     * Only a playing video is floated; a paused or stopped one is reset instead. The float layout
     * puts the thumbnail at the SlideRemoveView's content origin inside the inner paddings, with 2
     * px of padding around the video.
     */
    private void showFloatingVideoView() {
        Loger.d(TAG, "showFloatingVideoView ..., mCurrentState: " + mCurrentState);
        if (mCurrentState != PLAYER_VIEW_STATE_FlOATING && mPlayerView != null) {
            if (isPlaying()) {
                mPlayerView.applyFloatScreen();
                mPlayerView.setPadding(THUMB_VIDEO_PADDING, THUMB_VIDEO_PADDING, THUMB_VIDEO_PADDING,
                        THUMB_VIDEO_PADDING);
                mSlideRemoveView.setPadding(mSlideRemoveView.getPaddingLeft(), mInnerTopPadding,
                        mSlideRemoveView.getPaddingRight(), mInnerBotPadding);
                mPlayerView.setLayoutParams(getFloatLayoutParam(mPlayerView.getLayoutParams()));
                mSlideRemoveView.scrollTo(0, 0);
                checkLayoutCompleted();
            } else {
                resetPlayerView();
            }
        }
    }

    /**
     * Drops the SlideRemoveView padding so full screen covers the whole root; a vertical video
     * animates from its current size, while others are snapped to match parent at scroll 0,0.
     */
    private void showFullScreenVideoView() {
        Loger.d(TAG, "showFullScreenVideoView view ...");
        if (mCurrentState != PLAYER_VIEW_STATE_FULLSCREEN && mPlayerView != null && mSlideRemoveView != null) {
            mSlideRemoveView.setPadding(0, 0, 0, 0);
            if (isVerticalVideo()) {
                getmPlayerAnimationHelper().setPlayerView(mPlayerView, mSlideRemoveView)
                        .setWithAndHeight(mPlayerView.getWidth(), mPlayerView.getHeight())
                        .animatToVerticalFull();
            } else {
                mSlideRemoveView.scrollTo(0, 0);
                mPlayerView.setPadding(0, 0, 0, 0);
                mPlayerView.setLayoutParams(getFullScreenLayoutParam(mPlayerView.getLayoutParams()));
            }
        }
    }

    /**
     * 将播放器对齐到当前播放单元的锚点位置
     */
    void anchorPlayerView() {
        View anchorView = !isEmbeddedMode() ? getPlayingCellAnchorView() : null;
        if (anchorView != null && mRootView != null && isVideoInnerScreen()) {
            mAnchorRect = ViewUtils.convertViewRectInParent(anchorView, mRootView, mAnchorRect);
            int playerWidth = mAnchorRect.width();
            int playerHeight = mAnchorRect.height();
            Loger.i(TAG, "playerWidth: " + playerWidth + ", playerHeight: " + playerHeight
                    + ", mAnchorRect: " + mAnchorRect);
            ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
            layoutParams.width = playerWidth;
            layoutParams.height = playerHeight;
            mPlayerView.setLayoutParams(layoutParams);
            mPlayerView.setmInnerHeightLp(layoutParams.height);
            mPlayerView.setmInnerWidthLp(layoutParams.width);
            scrollToAnchorRect(mAnchorRect);
            checkLayoutCompleted();
        }
    }

    /**
     * Scrolling by the negative left and by the top padding minus the anchor top places content
     * over the anchor; with padding 100 and an anchor top of 300, scrollY becomes -200, moving
     * content 200 px down so a child laid out below the padding sits at 300.
     */
    private void scrollToAnchorRect(Rect anchorRect) {
        if (mSlideRemoveView != null && anchorRect != null) {
            Loger.d(TAG, "-->scrollToAnchorRect(), anchorRect=" + anchorRect + " mInnerTopPadding " + mInnerTopPadding
                    + ", mInnerBotPadding:" + mInnerBotPadding + ", now slive toppadding: "
                    + mSlideRemoveView.getPaddingTop() + ", now slide botpadding: "
                    + mSlideRemoveView.getPaddingBottom());
            mSlideRemoveView.scrollTo(-anchorRect.left, mInnerTopPadding - anchorRect.top);
        }
    }

    /**
     * Built on first use from the hosting activity, which is cast to SportBaseActivity.
     */
    private PlayerAnimationHelper getmPlayerAnimationHelper() {
        if (playerAnimationHelper == null) {
            playerAnimationHelper = PlayerAnimationHelper.Builder.build((SportBaseActivity) getActivity());
        }
        return playerAnimationHelper;
    }

    private boolean isVerticalScaleAnimating() {
        return playerAnimationHelper != null && playerAnimationHelper.isVerticalScaleAnimating();
    }

    /**
     * Stops only a player that is playing or paused.
     */
    private void stopPlaying() {
        if (mPlayerView != null) {
            if (isPlaying() || isPaused()) {
                mPlayerView.stopPlaying();
            }
        }
    }

    void pausePlay() {
        if (mPlayerView != null) {
            mPlayerView.pausePlaying();
        }
    }

    void resumePlay() {
        if (mPlayerView != null) {
            mPlayerView.resumePlaying();
        }
    }

    /**
     * A vertical video gets the thumbnail width as its height and a width scaled by its aspect;
     * with a 450 px thumbnail width and an aspect of 0.5625 that gives 253 by 450 px. Any other
     * video gets the fixed 150 by 84 dp box. The passed params object is changed and returned.
     */
    private ViewGroup.LayoutParams getFloatLayoutParam(ViewGroup.LayoutParams pr) {
        BaseVideoInfo videoInfo = getPlayingVideoInfo() instanceof BaseVideoInfo ?
                (BaseVideoInfo) getPlayingVideoInfo() : null;
        boolean isVerticalVideo = videoInfo != null && videoInfo.isVerticalVideo();
        if (isVerticalVideo) {
            float aspect = videoInfo.getAspect();
            pr.height = THUMB_VIDEO_WIDTH;
            pr.width = (int) (pr.height * aspect);
        } else {
            pr.width = THUMB_VIDEO_WIDTH;
            pr.height = THUMB_VIDEO_HEIGHT;
        }

        Loger.d(TAG,
                "getFloatLayoutParam() -> layout params width : "
                        + pr.width
                        + " , height : "
                        + pr.height
                        + " , video info : "
                        + videoInfo);
        return pr;
    }

    private ViewGroup.LayoutParams getFullScreenLayoutParam(ViewGroup.LayoutParams pr) {
        pr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return pr;
    }

    /**
     * 当在全屏模式下将 {@link PlayerVideoViewContainer} 放入到 Fragment 时候需要特殊作出区分
     *
     * @return 沉浸式 Fragment 容器的 id
     */
    int getParentViewId() {
        if (mRootView != null) {
            if (mFragContainerView == null) {
                mFragContainerView = new FrameLayout(mContext);
                mFragContainerView.setId(R.id.immerse_frag_container);
                mRootView.addView(mFragContainerView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            if (mSlideRemoveView != null) {
                mSlideRemoveView.bringToFront();
            }

            if (SystemUtil.isDebugMode()) {
                ObjectHelper.assertTrue(mFragContainerView.getChildCount() == 0, "maybe something wrong ....");
            }
        }
        return R.id.immerse_frag_container;
    }

    /*
     * ----------------------------- 动画部分 ----------------------------
     */

    private void onTransferPrgress(float tProgress, boolean origDownBackBtnShown, boolean isDownBackBtnShown) {
        Loger.i(TAG, "onTransferPrgress, old hasDownBack btn: " + origDownBackBtnShown
                + ", new HasDownBackBtn: " + isDownBackBtnShown + ", progress: " + tProgress);
        if (isDownBackBtnShown != origDownBackBtnShown) {
            if (isDownBackBtnShown) {
                fadeInDownBackBtn(tProgress);
                mDownBackBtn.setAlpha(tProgress);
            } else if (mDownBackBtn != null) {
                fadeOutDownBackBtn(1 - tProgress);
            }
        }
    }

    /**
     * The button is created once inside the SlideRemoveView with titlebar sizing, and each call
     * shows it at the given alpha above the other children.
     */
    private void fadeInDownBackBtn(float alpha) {
        if (mDownBackBtn == null && mSlideRemoveView != null) {
            mDownBackBtn = new ImageView(mContext);
            int btnSize = Application.getDimensionPixelSize(R.dimen.titlebar_action_btn_size);
            int padding = Application.getDimensionPixelSize(R.dimen.titlebar_btn_padding);

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(btnSize, btnSize);
            mDownBackBtn.setPadding(padding, padding, padding, padding);
            mSlideRemoveView.addView(mDownBackBtn, marginLayoutParams);
            mDownBackBtn.setImageResource(R.drawable.nav_unfold_white);
            mDownBackBtn.setOnClickListener((view) -> onDownBackBtnClick(view));
        }

        if (mDownBackBtn != null) {
            mDownBackBtn.setVisibility(View.VISIBLE);
            mDownBackBtn.setAlpha(alpha);
            mDownBackBtn.bringToFront();
            Loger.i(TAG, "downBackBtn alpha: " + alpha);
        }
    }

    private void onDownBackBtnClick(View view) {
        if (mHelperListener != null) {
            mHelperListener.onDownBackBtnClick(mDownBackBtn);
        }
        Loger.i(TAG, "onClick, down back action is triggered ...."
                + "mHelperListener " + mHelperListener);
    }

    private void fadeOutDownBackBtn(float alpha) {
        if (mDownBackBtn != null) {
            mDownBackBtn.setAlpha(alpha);
            // Hides the button once its alpha reaches effectively zero, so an invisible button
            // stops taking clicks.
            if (alpha <= 0.000000001f) {
                mDownBackBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans only the visible cells and returns the first whose video id matches the player's, or
     * -1 when none matches or the layout is not linear.
     */
    private int locatePlayingCellPos() {
        int playingCellPos = -1;
        if (mLstRecylerView != null && mLstRecylerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLstRecylerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                ListViewBaseWrapper viewWrapper = RecyclerViewExCompat.getViewWrapperForAdapterPos(mLstRecylerView, i);
                IVideoItemViewBase videoItemViewBase = viewWrapper instanceof IVideoItemViewBase ?
                        (IVideoItemViewBase) viewWrapper : null;

                IVideoInfo videoInfo = videoItemViewBase != null ? videoItemViewBase.getPlayVideoInfo() : null;
                if (videoInfo != null && TextUtils.equals(videoInfo.getVid(), getPlayingVid())) {
                    playingCellPos = i;
                    break;
                }
            }

        }
        return playingCellPos;
    }

    /**
     * A fixed anchor from the listener wins over the cell anchor at the current position.
     */
    protected final View getPlayingCellAnchorView() {
        View anchorView = getFixedAnchorView();

        Loger.i(TAG, "fixedAnchorView: " + anchorView + ", mCurrentVideoItemPos: " + mCurrentVideoItemPos);

        if (anchorView == null) {
            anchorView = getCellAnchorView(mCurrentVideoItemPos);
        }

        return anchorView;
    }

    private void onStartPlayVideo(int nVideoFlatPos, IVideoInfo videoInfo, int playFormat) {
        if (mHelperListener != null) {
            mHelperListener.onStartPlayVideo(nVideoFlatPos, videoInfo, playFormat);
        }
    }

    private void onInnerBotTitleClick(int nVideoFlatPos, IVideoInfo videoInfo) {
        if (mHelperListener != null) {
            mHelperListener.onInnerBotTitleClick(nVideoFlatPos, videoInfo);
        }
    }

    /**
     * Returns null without a listener, which the callers treat as having no next video.
     */
    protected NxtPosVideoInfo getNextPlayVideo(String vid, boolean isComplete, boolean isShowUI) {
        if (mHelperListener != null) {
            return mHelperListener.getNextPlayVideo(vid, isComplete, isShowUI);
        }

        return null;
    }

    /**
     * Refuses a missing video, a negative position or the video already playing; otherwise it
     * moves the position to the new cell and starts the video at once. The player's placement is
     * left as it is.
     */
    boolean playNextPosVideo(IVideoInfo nextVideoInfo, int nxtFlatPos) {
        boolean isPlayed = true;
        IVideoInfo currentVideoInfo = getPlayingVideoInfo();

        Loger.i(TAG, "-->onPlayNextVideo(), nxt vFlatPos: " + nxtFlatPos + ", nextVideoInfo: "
                + nextVideoInfo + ", currentVideoInfo: " + currentVideoInfo);
        if (nextVideoInfo == null || nxtFlatPos < 0
                || IVideoInfoUtils.isTheSameVideo(currentVideoInfo, nextVideoInfo)) {
            isPlayed = false;
        } else {
            mCurrentVideoItemPos = nxtFlatPos;
            // 接下来一直开始播放即可
            updatePlayVideo(nextVideoInfo, true);
        }

        return isPlayed;
    }

    /**
     * Returns the SlideRemoveView's index in the root, or the utility's no-use value when there is
     * no root.
     */
    int curIndexOfChild() {
        return mRootView != null ? mRootView.indexOfChild(mSlideRemoveView) : ViewUtils.NO_USE_VIEW_ID;
    }

    /**
     * Does nothing unless the given list is the attached one. The observer is unregistered before
     * the list field is cleared because the unregister step reads that field, and the helper
     * listener is dropped together with the list.
     */
    void detachListView(RecyclerViewEx lstRecylerView) {
        Loger.i(TAG, "detachListView, lstRecyclerView == mLstRecyclerView: "
                + (lstRecylerView == mLstRecylerView) + ", lstRecylerView: " + lstRecylerView);

        if (lstRecylerView != null && lstRecylerView == mLstRecylerView) {
            unregisterDataSetChangeListener();
            setHelperListener(null);
            mLstRecylerView.removeOnScrollListener(mOnScrollListener);
            mLstRecylerView = null;
            Loger.i(TAG, "detachListView ...., isUiVisible: " + isUiVisible());
        }
    }

    private void unregisterDataSetChangeListener() {
        RecyclerView.Adapter adapter = mLstRecylerView != null && mRecyclerChangeObserver != null ? mLstRecylerView.getAdapter() : null;
        if (adapter != null && mRecyclerChangeObserver != null) {
            adapter.unregisterAdapterDataObserver(mRecyclerChangeObserver);
        }
    }

    /**
     * Reads the record saved in the former fragment and, when present, animates the player from
     * the current anchor back to the rectangle saved there.
     */
    void transferBackToRect(BaseFloatPlayerFrag formerFrag, boolean isDownBackBtnShown, FloatTransferUpdateListener updateListener) {
        Loger.d(TAG, "-->transferBackToRect() ..., currentItemPos: " + mCurrentVideoItemPos);
        StartUpPageRecord startUpPageRecord = formerFrag != null ? formerFrag.getTransferRecord() : null;
        if (startUpPageRecord != null) {
            startUpPageRecord.transferBackwardWithAnim(formerFrag, getPlayingCellAnchorView(), isDownBackBtnShown, updateListener);
        }
    }

    /**
     * 准备进行相关转场操作，用于退出转到列表页
     */
    public StartUpPageRecord prepareTransferRecord(BaseFloatPlayerFrag targetFrag, boolean isDownBackBtnShown) {
        View anchorView = getPlayingCellAnchorView();
        StartUpPageRecord startUpPageRecord = new StartUpPageRecord(targetFrag, anchorView,
                mCurrentVideoItemPos, mInnerTopPadding, mInnerBotPadding, isDownBackBtnShown);
        targetFrag.detachCallbackControl();
        mCurrentVideoItemPos = -1;

        return startUpPageRecord;
    }

    private boolean hasDownBackBtn() {
        return mHelperListener != null && mHelperListener.hasDownBackBtn();
    }

    private boolean isHandleSysVolume() {
        return mHelperListener != null && mHelperListener.isHandleSysVolume();
    }

    private boolean isMutePlayVideo() {
        return mHelperListener != null && mHelperListener.isMutePlay();
    }

    private boolean isNeedExtraMuteBtn() {
        return mHelperListener != null && mHelperListener.isNeedExtraMuteBtn();
    }

    private boolean isSupportFullScreen() {
        return mHelperListener != null && mHelperListener.isSupportFullScreen();
    }

    private boolean isSupportOrientation() {
        return mHelperListener != null && mHelperListener.isSupportOrientation();
    }

    boolean isDisableFloatMinWin() {
        return mHelperListener != null && mHelperListener.isDisableFloatMinWin();
    }

    /**
     * True only for the same video in a visible player; startPlayVideo uses this to skip
     * restarting it.
     */
    boolean isAlreadyInVideoPlayer(IVideoInfo videoInfo) {
        IVideoInfo playingVideoInfo = getPlayingVideoInfo();
        return videoInfo != null && playingVideoInfo != null
                && isPlayerVisible()
                && IVideoInfoUtils.isTheSameVideo(videoInfo, playingVideoInfo);
    }

    IVideoInfo getPlayingVideoInfo() {
        return mPlayerView != null ? mPlayerView.getmPlayingVideoInfo() : null;
    }

    /**
     * Reads the video bound to the cell at the current position, or null when no cell is bound
     * there or it is not a video item.
     */
    IVideoInfo getAnchorVideoInfo() {
        ListViewBaseWrapper viewWrapper = mCurrentVideoItemPos >= 0 && mLstRecylerView != null
                ? RecyclerViewExCompat.getViewWrapperForAdapterPos(mLstRecylerView, mCurrentVideoItemPos) : null;
        return viewWrapper instanceof IVideoItemViewBase
                ? ((IVideoItemViewBase) viewWrapper).getPlayVideoInfo() : null;
    }

    /**
     * 播放器不在 {@link #mSlideRemoveView} 中时，即为嵌入模式
     */
    boolean isEmbeddedMode() {
        return mPlayerView != null && mPlayerView.getParent() != mSlideRemoveView;
    }

    /**
     * Jumps a running transfer animation to its end so its final layout is applied before full
     * screen takes over.
     */
    private void makeSureAnimEnd() {
        if (isAnimationRunning()) {
            Loger.i(TAG, "makeSureAnimEnd, is animationg and end it now ....");
            mCurrentAnimator.end();
        }
    }

    private void onPlayerViewReset(int nFlatPos, IVideoInfo videoInfo) {
        if (mHelperListener != null) {
            mHelperListener.onPlayerViewReset(nFlatPos, videoInfo);
        }
    }

    void setCurrentVideoItemPos(int nNewVFlatPos) {
        mCurrentVideoItemPos = nNewVFlatPos;
    }

    /**
     * Padding is applied only when a value differs, but both fields are always stored, so later
     * scroll offsets use the new top padding even without a SlideRemoveView.
     */
    public void setTBPadding(int nTopPadding, int nBotPadding) {
        Loger.i(TAG, "mInnerTopPadding: " + mInnerTopPadding + ", mInnerBotPadding: " + mInnerBotPadding
                + ", nTopPadding: " + nTopPadding + ", nBotPadding: " + nBotPadding);
        if (mSlideRemoveView != null && (mInnerTopPadding != nTopPadding || mInnerBotPadding != nBotPadding)) {
            mSlideRemoveView.setPadding(mSlideRemoveView.getPaddingLeft(), nTopPadding, mSlideRemoveView.getPaddingRight(), nBotPadding);
        }

        mInnerTopPadding = nTopPadding;
        mInnerBotPadding = nBotPadding;
    }

    /**
     * Removing before posting keeps at most one size check pending, and it runs after the next
     * layout pass of the player.
     */
    private void checkLayoutCompleted() {
        if (mPlayerView != null) {
            if (checkLayoutCompletedTask == null) {
                checkLayoutCompletedTask = () -> requestLayoutIfSizeChanged();
            }

            mPlayerView.removeCallbacks(checkLayoutCompletedTask);
            mPlayerView.post(checkLayoutCompletedTask);
        }
    }

    /**
     * 布局参数与实际大小不一致时重新布局
     */
    private void requestLayoutIfSizeChanged() {
        if (mPlayerView != null && mPlayerView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
            if (layoutParams.width != mPlayerView.getWidth() || layoutParams.height != mPlayerView.getHeight()) {
                Loger.d(TAG, "checkLayoutCompletedTask() called , params width = " + layoutParams.width
                        + " , params height = " + layoutParams.height + " , width = " + mPlayerView.getWidth()
                        + " , height = " + mPlayerView.getHeight());
                mPlayerView.requestLayout();
            }
        }
    }

    /**
     * 将线性进度转换为透明度进度
     * tProgress : 0,0.1,0.2 ..., 1.0
     *
     * @return 从 {@link #IMMERSE_START_ALPHA} 到 1 的透明度
     */
    public static float convertForwardAlphaProgress(float tProgress) {
        return 0.6f * (float) Math.sin(Math.PI * tProgress / 2) + IMMERSE_START_ALPHA;
    }

    /**
     * tInnerAlphaProgress = cos((π * tAlphaProgress) / 2);
     *
     * @param tProgress 线性进度
     * @return 透明度进度
     */
    public static float convertBackwardAlphaProgress(float tProgress) {
        return (float) (Math.cos((Math.PI * tProgress) / 2));
    }

    /**
     * Applies the same offset as scrollToAnchorRect on each horizontal pager step so the player
     * follows its cell sideways.
     */
    public void onViewPagerHScroll() {
        // 跟着adapter 的左右滑动而调整
        View anchorView = !isEmbeddedMode() ? getPlayingCellAnchorView() : null;
        if (anchorView != null) {
            mAnchorRect = ViewUtils.convertViewRectInParent(anchorView, mRootView, mAnchorRect);

            Loger.v(TAG, "onViewPagerHScroll, mAnchorRect: " + mAnchorRect);

            if (mSlideRemoveView != null) {
                mSlideRemoveView.scrollTo(-mAnchorRect.left, mInnerTopPadding - mAnchorRect.top);
            }
        }
    }

    /**
     * Puts the playing cell 10 px above the list top; the posted stopScroll on the next UI pass
     * halts any fling still running so the list stays at that offset.
     */
    public void scrollToVideo() {
        if (mLstRecylerView != null && mLstRecylerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mLstRecylerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(mCurrentVideoItemPos, -10);
            Loger.i(TAG, "scrollToVideo, mCurrentVideoItemPos: " + mCurrentVideoItemPos);
            UiThreadUtil.postRunnable(() -> stopListScroll());
        }
    }

    private void stopListScroll() {
        mLstRecylerView.stopScroll();
    }

    boolean isPlayerVisible() {
        return mPlayerView != null && mPlayerView.getVisibility() == View.VISIBLE;
    }

    private void hideDownBackBtn() {
        if (hasDownBackBtn()) {
            if (mDownBackBtn != null) {
                mDownBackBtn.setVisibility(View.GONE);
            }
        }
    }

    private void showDownBackBtn() {
        if (hasDownBackBtn()) {
            if (mDownBackBtn != null) {
                mDownBackBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isUiVisible() {
        return isUiVisible;
    }

    private boolean shouldPlayNextWhenShowVip() {
        return shouldPlayNextWhenShowVip;
    }

    private boolean shouldResetPlayerWhenShowVip() {
        return shouldResetPlayerWhenShowVip;
    }

    /**
     * 重置下对应的状态
     */
    private void resetPlayerState() {
        Loger.d(TAG, "resetPlayerState: ");
        mCurrentState = PLAYER_VIEW_STATE_UNKNOWN;
    }

    boolean isVideoFullScreen() {
        return mPlayerView != null && mPlayerView.isFullScreen();
    }

    public boolean isImmersiveFragShown(FragmentManager fragmentManager) {
        final Fragment frag = FragmentHelper.getFragmentWithId(fragmentManager, R.id.immerse_frag_container);
        Loger.i(TAG, "isImmersiveFragShown, fragment: " + frag);
        return frag != null && frag.isVisible();
    }

    /**
     * Returns null while the player is hidden, so lookups by id fail while it is hidden.
     */
    public String getPlayingVid() {
        String vid = null;
        if (isPlayerVisible()) {
            vid = mPlayerView.getPlayingVid();
        }

        return vid;
    }

    public PlayerVideoViewContainer getPlayerView() {
        return mPlayerView;
    }

    public int getCurrentVideoItemPos() {
        return mCurrentVideoItemPos;
    }

    public int getInnerTopPadding() {
        return mInnerTopPadding;
    }

    public int getInnerBotPadding() {
        return mInnerBotPadding;
    }

    /**
     * The last applied state is cached, so repeated calls with the same value do not touch the
     * status bar; black uses dark-content false and white uses true.
     */
    void applyStatusBarState(int newState) {
        if (mStatusBarState != newState) {
            if (newState == STATUS_BAR_BLACK_STATE) {
                SystemUiManager.setStatusBarColor(getActivity(),
                        SystemUiManager.adjustStatusColor(getActivity(), BLACK_COLOR), false);

            } else if (newState == STATUS_BAR_WHITE_STATE) {
                SystemUiManager.setStatusBarColor(getActivity(),
                        SystemUiManager.adjustStatusColor(getActivity(), Color.WHITE), true);

            }

            mStatusBarState = newState;
        }

    }

    boolean isVideoInnerScreen() {
        return mPlayerView != null && mPlayerView.isInnerScreen();
    }

    /**
     * Null when the helper was built with a non-activity context, which disables the toast parent,
     * back-press wiring and status bar changes.
     */
    private Activity getActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    boolean isPlaying() {
        return mPlayerView != null && mPlayerView.isPlaying();
    }

    boolean isPlayerInnerScreen() {
        return mPlayerView != null && mPlayerView.isInnerScreen();
    }

    boolean isPlayerResetState() {
        return mPlayerView != null && mPlayerView.isPlayerResetState();
    }

    boolean isPaused() {
        return mPlayerView != null && mPlayerView.isPaused();
    }

    boolean isDownBackBtnShown() {
        return mDownBackBtn != null && mDownBackBtn.isShown();
    }

    /*
     * ----------------------------- 事件回调 ----------------------------
     */

    /**
     * 下面的回调要保证在列表上层依然存在，在列表切换时依然生效
     */
    @Override
    public void onUserClickPause() {
        if (mHelperListener != null) {
            mHelperListener.onUserClickPause();
        }
    }

    @Override
    public void onHideController() {
        Loger.v(TAG, "onHideController ....");
        //开始隐藏时执行
        if (mHelperListener != null) {
            mHelperListener.onHideController();
        }
    }

    @Override
    public void onShowController() {
        Loger.v(TAG, "onShowController ....");
        //开始展示时执行
        if (mHelperListener != null) {
            mHelperListener.onShowController();
        }
    }

    /**
     * A hidden, full-screen or fixed player is left alone; otherwise the view is reset to match
     * the player.
     */
    @Override
    public void onVideoReset() {
        Loger.d(TAG, "onVideoReset ...., isFixedPlayer: " + isFixedPlayer + ", currentState: " + mCurrentState);
        if (isPlayerVisible() && !isVideoFullScreen() && !isFixedPlayer) {
            resetPlayerView();
        }

    }

    /**
     * Scrolls the list to the video only when returning from floating without the skip flag, for
     * example after tapping the floating window. The flag is then cleared so it applies to a
     * single switch.
     */
    @Override
    public void onVideoInnerScreen() {
        Loger.d(TAG, "onVideoInnerScreen........, currentState: " + mCurrentState
                + ", isSkipLocatePlayingPos: " + isSkipLocatePlayingPos);
        if (!isSkipLocatePlayingPos && mCurrentState == PLAYER_VIEW_STATE_FlOATING) {
            // 这个只会在那些浮动时刻才生效
            scrollToVideo();
        }

        setPlayerViewState(PLAYER_VIEW_STATE_IN_LIST);

        isSkipLocatePlayingPos = false;

        if (mHelperListener != null) {
            mHelperListener.onVideoInnerScreen();
        }

        showDownBackBtn();
    }

    /**
     * Any transfer animation is ended before the state changes, and all gestures are enabled
     * because the inner screen limits them to gesture-only mode.
     */
    @Override
    public void onVideoFullScreen() {
        Loger.d(TAG, "onVideoFullScreen........, currentState: " + mCurrentState);
        // 切换全屏前确保转场动画已结束
        makeSureAnimEnd();

        setPlayerViewState(PLAYER_VIEW_STATE_FULLSCREEN);
        // 将其他的action 点击事件都放开
        if (mPlayerView != null) {
            mPlayerView.enableAllGest();
        }

        if (mHelperListener != null) {
            mHelperListener.onVideoFullScreen();
        }

        hideDownBackBtn();
    }

    @Override
    public void onVideoFloatScreen() {
        Loger.d(TAG, "onVideoFloatScreen, do nothing ...");

        if (mHelperListener != null) {
            mHelperListener.onVideoFloatScreen();
        }

        hideDownBackBtn();
    }

    @Override
    public void onVideoPause() {
        Loger.d(TAG, "onVideoPause, do nothing ...");

        if (mHelperListener != null) {
            mHelperListener.onVideoPause();
        }
    }

    @Override
    public void onVideoStop(int nSysStopReason, int nSysStopCode, String errMsg) {
        Loger.d(TAG, "onVideoStop, do nothing ...");

        if (mHelperListener != null) {
            mHelperListener.onVideoStop(nSysStopReason, nSysStopCode, errMsg);
        }
    }

    @Override
    public List<RelateVideoInfoList> onPlayerGetRelatedVideos() {
        return mHelperListener != null ? mHelperListener.onPlayerGetRelatedVideos() : null;
    }

    @Override
    public void onVideoStart() {
        Loger.v(TAG, "onVideoStart .....");

        if (mHelperListener != null) {
            mHelperListener.onVideoStart();
        }
    }

    @Override
    public void onPlayerProgress(IVideoInfo currentVideoInfo, long nProgress, long curCovideoPos) {
        if (mHelperListener != null) {
            mHelperListener.onPlayerProgress(currentVideoInfo, nProgress, curCovideoPos);
        }
    }

    /**
     * Going to UNKNOWN resets the player before the listener is told.
     */
    @Override
    public void onAdReturnClicked() {
        setPlayerViewState(PLAYER_VIEW_STATE_UNKNOWN);
        if (mHelperListener != null) {
            mHelperListener.onAdReturnClicked();
        }
    }

    @Override
    public void onPlayerFloatClose() {
        setPlayerViewState(PLAYER_VIEW_STATE_UNKNOWN);
        if (mHelperListener != null) {
            mHelperListener.onPlayerFloatClose();
        }
    }

    @Override
    public void onUpdatePlayVideo(IVideoInfo videoInfo) {
        if (mHelperListener != null) {
            mHelperListener.onUpdatePlayVideo(videoInfo);
        }
    }

    @Override
    public void onTrySeeEnd() {
        Loger.d(TAG, "onTrySeeEnd, do nothing ...");
        if (mHelperListener != null) {
            mHelperListener.onTrySeeEnd();
        }
    }

    @Override
    public boolean onDislikeClick(View view, IVideoInfo currentVideoInfo) {
        return mHelperListener != null && mHelperListener.onDislikeClick(view, currentVideoInfo);
    }

    /**
     * Tells the listener twice, once with the current position and once with just the video.
     */
    @Override
    public final void onInnerBotTitleClick(IVideoInfo currentVideoInfo) {
        Loger.i(TAG, "onInnerBotTitleClick, vFlatPos: " + mCurrentVideoItemPos
                + ", videoInfo: " + currentVideoInfo);
        onInnerBotTitleClick(mCurrentVideoItemPos, currentVideoInfo);
        if (mHelperListener != null) {
            mHelperListener.onInnerBotTitleClick(currentVideoInfo);
        }
    }

    @Override
    public void onCaptureScreen(Bitmap bitmap) {
        Loger.d(TAG, "onCaptureScreen, do nothing ...");

        if (mHelperListener != null) {
            mHelperListener.onCaptureScreen(bitmap);
        }
    }

    /**
     * Swiping the window away resets the player, whatever the direction.
     */
    @Override
    public void onRemove(SlideRemoveView.RemoveDirection direction) {
        Loger.d(TAG, "-->onRemove(), direction=" + direction);
        resetPlayerView();
    }


    @Override
    public void onDetachFromWindow() {
        Loger.v(TAG, "onDetachFromWindow ...., isPlayerVisible: " + isPlayerVisible());
        if (isPlayerVisible()) {
            resetPlayerView();
        }

        if (mHelperListener != null) {
            mHelperListener.onDetachFromWindow();
        }
    }

    @Override
    public void onRawResponse(String s) {
    }

    @Override
    public boolean onSwitchRelatedVideo(IVideoInfo videoInfo) {
        return false;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    /**
     * With a listener, a visible but not playing player moves to the next video when the mask
     * shows and the flag allows it. Without a listener, the player is reset unless it is in full
     * screen, when the reset flag is set.
     */
    @Override
    public void onVipMaskVisibilityChanged(boolean isVisibilityShow) {

        Loger.v(TAG, "onVipMaskVisibilityChanged, visible: " + isVisibilityShow
                + "， shouldPlayNextWhenShowVip: " + shouldPlayNextWhenShowVip());

        if (mHelperListener != null) {
            mHelperListener.onVipMaskVisibilityChanged(isVisibilityShow);

            if (isVisibilityShow && isPlayerVisible() && !isPlaying() && shouldPlayNextWhenShowVip()) {
                onPlayNextVideo();
            }
        } else {
            if (shouldResetPlayerWhenShowVip() && !isVideoFullScreen()) {
                Loger.d(TAG, "mHelperListener is null and now hide the player view ...");
                resetPlayerView();
            }
        }
    }

    /**
     * The listener takes over moving to the next video when onCompleteToPlayNext returns true.
     * Otherwise the old position is captured before onPlayNextVideo changes it, so the listener
     * gets both positions on an auto switch; with no next video the player is reset.
     */
    @Override
    public void onVideoComplete(boolean hasnext) {
        boolean hasUIController = false;
        if (mHelperListener != null) {
            mHelperListener.onVideoComplete(hasnext);
            hasUIController = mHelperListener.onCompleteToPlayNext();
        }
        if (!hasUIController) {
            int lastVFlatPos = getCurrentVideoItemPos();
            if (onPlayNextVideo()) {
                if (mHelperListener != null) {
                    mHelperListener.onAutoSwitchToNextVideo(getPlayingVideoInfo(), mCurrentVideoItemPos,
                            lastVFlatPos);
                }
            } else {
                resetPlayerView();
            }
        }
    }

    /**
     * Asks for the upcoming video as a preview (not complete, with UI) and returns only the video,
     * without moving the position.
     */
    @Override
    public IVideoInfo onComingVideo() {

        IVideoInfo nextVideoInfo = null;
        NxtPosVideoInfo posVideoInfo = getNextPlayVideo(getPlayingVid(), false, true);
        if (posVideoInfo != null) {
            nextVideoInfo = posVideoInfo.videoInfo;
        }

        return nextVideoInfo;
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdStop() {
    }

    @Override
    public void onBufferStateChange(boolean isBuffereStart) {
    }

    @Override
    public void onPlayerError(String errorDetail) {
    }

    @Override
    public void onVideoMutePlay(boolean isMutePlay) {
        if (mHelperListener != null) {
            mHelperListener.onVideoMutePlay(isMutePlay);
        }
    }

    @Override
    public void onVideoLoadBegin() {
        Loger.v(TAG, "onVideoLoadBegin ...");
        if (mHelperListener != null) {
            mHelperListener.onVideoLoadBegin();
        }
    }

    @Override
    public void onVideoLoadEnd() {
        Loger.v(TAG, "onVideoLoadEnd ...");
        if (mHelperListener != null) {
            mHelperListener.onVideoLoadEnd();
        }
    }

    @Override
    public void onWrittingDanmu() {

    }

    @Override
    public void onSwitchMatch(String matchId) {
        OnPlayListener.super.onSwitchMatch(matchId);
    }

    @Override
    public void onVideoTimeStampReceived(String videoTimeStamp) {
        OnPlayListener.super.onVideoTimeStampReceived(videoTimeStamp);
    }

    @Override
    public String getPlayerReportPage() {
        return null;
    }

    @Override
    public void onVideoInfoTagReceived(Object tag) {
        OnPlayListener.super.onVideoInfoTagReceived(tag);
    }

    public void setFloatContentMode(int floatContentMode) {

    }

    public void setNeedExtraMuteBtn(boolean needExtraMuteBtn) {
    }

    void setHScrollEnable(boolean enable) {
        mIsHScrollEnable = enable;
    }

    public void setPlayerInnerWidth(int width) {
        if (mPlayerView != null) {
            mPlayerView.setmInnerWidthLp(width);
        }
    }

    public void setPlayerInnerHeight(int height) {
        if (mPlayerView != null) {
            mPlayerView.setmInnerHeightLp(height);
        }
    }

    public void setShouldPlayNextWhenShowVip(boolean shouldPlayNextWhenShowVip) {
        this.shouldPlayNextWhenShowVip = shouldPlayNextWhenShowVip;
    }

    public void setShouldResetPlayerWhenShowVip(boolean shouldResetPlayerWhenShowVip) {
        this.shouldResetPlayerWhenShowVip = shouldResetPlayerWhenShowVip;
    }

    public boolean isVerticalVideo() {
        return mPlayerView != null && mPlayerView.isVerticalVideo();
    }

    public interface FloatTransferUpdateListener {
        void onFloatTransferUpdate(BaseFloatPlayerFrag currentFrag, ValueAnimator valueAnimator,
                float tProgress, Rect toRect, Rect fromRect);
    }

    /**
     * Captured when the player leaves for another page; it holds the anchor rectangle in root
     * coordinates, the cell position, the paddings and the button flag of the page being left,
     * with a weak reference to that page's fragment.
     */
    class StartUpPageRecord {

        int anchorPos;
        int topPadding;
        int botPadding;
        Rect anchorRect;
        WeakReference<BaseFloatPlayerFrag> containerFragment;
        boolean hasDownBackBtn;

        /**
         * The anchor rectangle is measured once, at construction; in debug builds a missing
         * rectangle throws so a broken return animation is caught early.
         */
        StartUpPageRecord(BaseFloatPlayerFrag targetFragment, View anchorView,
                int anchorItemPos, int topPadding, int botPadding, boolean hasDownBackBtn) {

            containerFragment = new WeakReference<BaseFloatPlayerFrag>(targetFragment);
            anchorRect = ViewUtils.convertViewRectInParent(anchorView, mRootView);

            if (anchorRect == null && SystemUtil.isDebugMode()) {
                Loger.e(TAG, "we should ensure anchorRect is not null ....., tAnchorPos: " + anchorItemPos);
                throw new IllegalArgumentException("anchorPos: " + anchorItemPos + ", anchorRect is null: " + anchorRect);
            }

            anchorPos = anchorItemPos;
            this.topPadding = topPadding;
            this.botPadding = botPadding;
            this.hasDownBackBtn = hasDownBackBtn;
        }

        /**
         * 通过动画的方式切换到锚定到自己的位置上去的
         *
         * @param formerFrag 当前承载播放器的 Fragment
         */
        void transferBackwardWithAnim(final BaseFloatPlayerFrag formerFrag, View anchorView,
                final boolean hasDownBackBtn, final FloatTransferUpdateListener updateListener) {

            final BaseFloatPlayerFrag tempFormerFrag = getContainerFragment();
            final boolean isFormerFragVisible = tempFormerFrag != null && tempFormerFrag.isAdded() && tempFormerFrag.isUiVisible();
            Loger.d(TAG, "-->transferBackwardWithAnim(), currentAnchorView: " + anchorView
                    + ", formerFrag: " + tempFormerFrag + ", isFormerFragVisible: " + isFormerFragVisible);

            if (formerFrag != null) {
                formerFrag.detachCallbackControl();
                adjustPaddingForTransfer(topPadding, botPadding);

                setCurrentVideoItemPos(anchorPos);
                if (tempFormerFrag != null && isFormerFragVisible) {
                    tempFormerFrag.attachCallbackControl();
                }
                mCurrentAnimator = VideoTransferHelper
                        .transferWithAnimation(mSlideRemoveView, mPlayerView,
                                ViewUtils.convertViewRectInParent(anchorView, mRootView),
                                anchorRect, topPadding,
                                (valueAnimator, tProgress, toRect, fromRect) -> {
                                    if (updateListener != null) {
                                        updateListener.onFloatTransferUpdate(tempFormerFrag, valueAnimator, tProgress,
                                                toRect, fromRect);
                                    }
                                    onTransferPrgress(tProgress, hasDownBackBtn, StartUpPageRecord.this.hasDownBackBtn);
                                    if (!isFormerFragVisible && tProgress >= 1) {
                                        resetPlayerView();
                                    }
                                });
            }
        }

        /**
         * Animates from the saved anchor rectangle to the target rectangle under the new paddings;
         * nothing runs when the anchor was not measured.
         */
        void transferForwardWithAnim(int nTopPadding, int nBotPadding,
                final Rect toRect, final boolean nextHasDownBackBtn,
                final FloatTransferUpdateListener updateListener) {
            Loger.d(TAG, "-->transferForwardWithAnim()，"
                    + " anchorRect=" + anchorRect + ", nTopPadding=" + nTopPadding + ", toRect=" + toRect);

            if (anchorRect != null) {
                adjustPaddingForTransfer(nTopPadding, nBotPadding);
                mCurrentAnimator = VideoTransferHelper
                        .transferWithAnimation(mSlideRemoveView, mPlayerView, anchorRect,
                                toRect, nTopPadding,
                                (animator, tNormalProgress, currentToRect, currentEndRect) -> {
                                    if (updateListener != null) {
                                        updateListener.onFloatTransferUpdate(getContainerFragment(), animator,
                                                tNormalProgress, currentToRect, currentEndRect);
                                    }

                                    onTransferPrgress(tNormalProgress, hasDownBackBtn, nextHasDownBackBtn);
                                });
            }
        }

        /**
         * Null once the saved fragment has been collected or was never set.
         */
        private BaseFloatPlayerFrag getContainerFragment() {
            return containerFragment != null ? containerFragment.get() : null;
        }

    }

}
