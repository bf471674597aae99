/*
 * Base activity for sports list screens that keeps the shared list, loading, title and share views
 * and switches them between content, loading, error and empty states. onCreate builds the
 * auto-refresh helper and counts the activity against a static match-pool counter. onResume starts
 * auto-refresh and pulls pool data off the UI thread, delivering any non-null result back on the
 * UI thread. onDestroy releases the counter, clearing the pool when no user remains, then fires
 * and drains the registered lifecycle callbacks. Subclasses supply network loading, cache file
 * names, pool syncing, share items and horizontal-touch areas through hooks whose defaults do
 * nothing or return null or false.
 */
package com.tencent.news.sports.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.news.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.DLNetTipsBar;
import com.tencent.news.dynamicload.exportView.ptr.DLPullHeadView;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.SportExpandableAdapter;
import com.tencent.news.sports.common.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.copy.CacheUtils;
import com.tencent.news.sports.copy.CopyConfig;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.utils.AutoRefreshHelper;
import com.tencent.news.sports.utils.MatchInfoPool;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.view.base.MatchTitleBar;
import com.tencent.news.sports.view.common.TagCellView;
import com.tencent.news.sports.view.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the HTTP response, lifecycle-entry, auto-refresh, title-bar, tag-cell and title
 * callback interfaces so subclasses inherit default handling for each.
 */
@SuppressLint("ResourceAsColor")
public abstract class SportBaseActivity extends DLBasePluginFragmentActivity implements View.OnClickListener, DLHttpDataResponse, ILifeCycleCallbackEntry, AutoRefreshHelper.AutoRefreshCallback, MatchTitleBar.TitleBarListener, TagCellView.CommonViewCallback, TitleBar.Callback {
    private static final String TAG = SportBaseActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of every subclass. For example, two such
     * activities open give 2; destroying one leaves 1 and the pool survives, and destroying the
     * second reaches 0.
     */
    protected static int matchPoolRefCount = 0;
    /**
     * Read in onCreate, onResume and onDestroy, so it should keep one value for the whole
     * lifetime; otherwise an increment may go unmatched or a decrement may occur without one.
     */
    protected boolean isNeedMatchPool = true;
    protected SportExpandableAdapter mAdapter = null;
    protected DLPullRefreshIphoneTreeView mContentListView = null;
    protected ExpandableListView mNoRefreshContentListView = null;
    protected SportPullRefreshRecyclerViewContainer mPullToRefreshContainer = null;
    protected AbsPullRefreshRecyclerView mPullToRefreshRecyclerView = null;
    protected View mShareBtn = null;
    protected DLNetTipsBar mNetTipsBar = null;
    protected LoadingStateViewEx mLoadingLayout;
    protected TitleBar mTitleBar;
    protected DLThemeSettingsHelper themeSettingsHelper;
    protected ImageView mTitleBackBtn;
    /**
     * Captured on ACTION_DOWN and used on later ACTION_MOVE events to measure how far the finger
     * has travelled.
     */
    protected float downX = 0, downY = 0;
    protected AutoRefreshHelper mAutoRefreshRobot = null;
    /**
     * True only between onResume and onPause.
     */
    protected boolean mIsUIVisible = false;
    /**
     * Stays true until the first onResume, so the helper is started with false the first time and
     * with true on later resumes.
     */
    protected boolean mIsFirstCreate = true;
    protected abstract void getDataFromNet();
    /**
     * Set on each ACTION_DOWN and cleared once movement passes the touch slop, so the horizontal
     * decision is made at most once per gesture.
     */
    private boolean isTouchInHorizontalScrollArea = false;
    private List<ILifeCycleCallback> mLifeCycleCallback = new ArrayList<>();

    /**
     * Null and already-registered callbacks (matched by equals through contains) are ignored, so
     * each callback is notified at most once on destroy.
     */
    public void registerLifeCycleCallback(ILifeCycleCallback lifeCycleCallback) {
        if (lifeCycleCallback != null) {
            if (!mLifeCycleCallback.contains(lifeCycleCallback)) {
                mLifeCycleCallback.add(lifeCycleCallback);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportsLogger.i(TAG, "3onCreateTag");

        // onResume, onPause and onDestroy call this helper without null checks, so it must be
        // created here before any of them run.
        mAutoRefreshRobot = new AutoRefreshHelper(this);
        mIsFirstCreate = true;

        themeSettingsHelper = DLThemeSettingsHelper.getInstance();

        if (isNeedMatchPool) {
            ++matchPoolRefCount;
            SportsLogger.i(TAG, "-->onCreate(), matchPoolRefCount: " + matchPoolRefCount);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsUIVisible = true;
        // Passes false on the first resume and true afterwards; the flag is cleared right after.
        mAutoRefreshRobot.start(!mIsFirstCreate);
        mIsFirstCreate = false;

        if (isNeedMatchPool) {
            SportsLogger.i(TAG, "syncDataFromPool is going to be called ...");
            // Runs on every resume, so returning to the screen re-syncs from the pool.
            syncDataFromPool();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsUIVisible = false;
        mAutoRefreshRobot.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAutoRefreshRobot.destroy();

        if (isNeedMatchPool) {
            // the last activity using the match pool clears it
            matchPoolRefCount--;
            if (matchPoolRefCount <= 0) {
                SportsLogger.i(TAG, "just before clear the pool, matchPoolRefCount: " + matchPoolRefCount);
                matchPoolRefCount = 0;
                MatchInfoPool.getInstance().clear();
            }
            SportsLogger.i(TAG, "<--onDestroy(), matchPoolRefCount: " + matchPoolRefCount);
        }

        // Runs after the pool bookkeeping, so callbacks see the pool already cleared when this was
        // the last user.
        processLifeCycleDestroy();
    }

    protected void processLifeCycleDestroy() {
        // Takes entries from the head until the list is empty, so each callback fires once and
        // nothing stays registered.
        while (mLifeCycleCallback.size() > 0) {
            ILifeCycleCallback callback = mLifeCycleCallback.remove(0);

            if (callback != null) {
                callback.onDestroy();
            }
        }
    }

    @Override
    public void onAutoRefresh() {
        // default do nothing
    }

    @Override
    public int getUpdateInterval() {
        return 0;
    }

    protected void getCacheData() {
        // On a pool thread: the cache is read only when the file name is non-empty, and a non-null
        // result is posted to the UI thread. getDataFromNet then runs on this worker thread in
        // every case, even with no cache name or an empty cache.
        DLPluginHelper.startRunnableRequestInPool(new Runnable() {
            @Override
            public void run() {
                String s = getCacheFileName();
                if (!TextUtils.isEmpty(s)) {
                    final Object obj = CacheUtils.readCache(s);
                    if (obj != null) {
                        DLPluginHelper.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                onObtainLocalData(obj);
                            }
                        });
                    }
                }
                getDataFromNet();
            }
        });
    }

    protected void saveDataToCache(final Object sportsScheduleArry, final String s) {
        // The write runs on a background task so file I/O stays off the caller's thread.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                CacheUtils.writeCache(sportsScheduleArry, s);
            }
        });
    }

    protected void syncDataFromPool() {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                // This hook runs off the UI thread. Its result reaches onDataSyncedFromPool on the
                // UI thread only when non-null, and with the default null nothing is posted.
                final Object obj = onSyncingDataFromPoolRequested();
                if (obj != null) {
                    DLPluginHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onDataSyncedFromPool(obj);
                        }
                    });
                }
            }
        });
    }

    protected Object onSyncingDataFromPoolRequested() {
        // do nothing default
        return null;
    }

    protected void onDataSyncedFromPool(Object obj) {
        // do nothing default
    }

    protected void onObtainLocalData(Object obj) {
        // do nothing default
    }

    /**
     * Nothing is expanded while the adapter is null.
     */
    protected void expandAllGroup() {
        if (mAdapter != null) {
            expandAllGroup(mAdapter.getGroupCount());
        }
    }

    /**
     * Expands groups 0 to groupCount-1 on each list view that exists, both when both are set; a
     * count of 0 or less expands nothing.
     */
    protected void expandAllGroup(int groupCount) {
        if (mContentListView != null) {
            for (int i = 0; i < groupCount; i++) {
                mContentListView.expandGroup(i);
            }
        }
        if (mNoRefreshContentListView != null) {
            for (int i = 0; i < groupCount; i++) {
                mNoRefreshContentListView.expandGroup(i);
            }
        }
    }

    /**
     * The error view replaces the list only when nothing is shown, so a failed refresh keeps
     * existing content visible; the pull indicator always ends as failed.
     */
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String msg) {
        SportsLogger.i(TAG, "IN onHttpRecvError");
        if (isListViewEmpty()) {
            showErrorView();
        }
        onRefreshFailure();
    }

    /**
     * A cancelled request is handled exactly like an error.
     */
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        SportsLogger.i(TAG, "IN onHttpRecvCancelled");
        if (isListViewEmpty()) {
            showErrorView();
        }
        onRefreshFailure();
    }

    protected boolean isListViewEmpty() {
        // A missing adapter counts as empty, so errors before the first load show the error view.
        return (mAdapter == null) || (mAdapter.getGroupCount() <= 0);
    }

    /**
     * Each show* method sets both list views, the container state and the loading layout together;
     * this one passes 0, while loading, error and empty pass 3, 2 and 1.
     */
    public void showContentView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.VISIBLE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.VISIBLE);
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(0);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showContentView2();
        }
    }

    public void showLoadingView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.GONE);
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(3);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoadingView2();
        }
    }

    public void showErrorView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.GONE);
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(2);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showErrorView2();
        }
    }

    public void showEmptyView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.GONE);
        }

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(1);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showEmptyView2();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the back-button id is handled here; other ids are left to subclasses that override
        // this.
        if (id == R.id.title_btn_back) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each new gesture restores list interception before asking the subclass whether the touch
        // began in a horizontal area.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();

            isTouchInHorizontalScrollArea = isTouchDownInHorizontalArea(downX, downY);
            if (mContentListView != null) {
                mContentListView.setInterceptTouch(true);
            }

            disableSlide(isTouchInHorizontalScrollArea);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isTouchInHorizontalScrollArea && mContentListView != null) {
                // With a slop of 8, a move of dx 20 and dy 5 passes the slop with dx larger, so
                // the list stops intercepting and asks its parents not to intercept; with dx 5 and
                // dy 20 the list keeps intercepting. Either way the flag is cleared.
                float deltaX = Math.abs(downX - event.getX());
                float deltaY = Math.abs(downY - event.getY());

                // a mainly horizontal move lets the horizontal area keep the touch
                if (deltaX > CopyConfig.getTouchSlop() || deltaY > CopyConfig.getTouchSlop()) {
                    SportsLogger.i(TAG, "dispatchTouchEvent(), ACTION_MOVE, deltaX=" + deltaX + ", touch slop=" + CopyConfig.getTouchSlop() + ", deltaY=" + deltaY);
                    if (deltaX > deltaY) {
                        mContentListView.setInterceptTouch(false);
                        mContentListView.requestDisallowInterceptTouchEvent(true);
                    }
                    isTouchInHorizontalScrollArea = false;
                }
            }
        }
        // Every event is still passed on, so the flags above only change who intercepts, not
        // whether views receive the event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false by default, so the horizontal-scroll handling in dispatchTouchEvent stays off
     * unless a subclass overrides this.
     */
    protected boolean isTouchDownInHorizontalArea(float x, float y) {
        return false;
    }

    protected Item getShareItem() {
        return null;
    }

    protected void initShareButton() {
        if (mShareBtn != null) {
            // Records the click event, then shares whatever getShareItem returns (null by
            // default), anchored on mShareBtn.
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_share_btn_click");
                    Item it = getShareItem();
                    DLPluginHelper.share(SportBaseActivity.this, it, "news_news_sports", "", "", mShareBtn);
                }
            });
        }
    }

    /**
     * Colors the list backgrounds from the current theme, re-themes the pull header, loading
     * layout, container, title bar and back button, then applies the list theme to both list
     * views.
     */
    public void applyTheme() {
        SportsLogger.d(TAG, "-->applyTheme()");

        if (mContentListView != null) {
            mContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(this, R.color.white_widget));
            DLPullHeadView headView = SportsUtils.getPullHeadView(mContentListView);
            if (headView != null) {
                headView.applyPullHeadViewTheme();
            }
        }

        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(this, R.color.white_widget));
        }


        if (mLoadingLayout != null) {
            mLoadingLayout.applyTheme();
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.applyFrameLayoutTheme();
        }
        if (mTitleBar != null) {
            mTitleBar.applyTheme();
        }
        applyTitleBackBtnTheme();

        SportsUtils.applyListViewTheme(mContentListView);
        SportsUtils.applyListViewTheme(mNoRefreshContentListView);
    }

    protected void applyTitleBackBtnTheme() {
        if (mTitleBackBtn != null) {
            mTitleBackBtn.setImageResource(themeSettingsHelper.getThemeResourceID(this, R.drawable.sports_back_btn_selector));
        }
    }

    /**
     * Ends the pull-refresh animation as successful on whichever of the tree list and recycler
     * view exist.
     */
    protected void onRefreshSuccess() {
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(true);
        }
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(true);
        }
    }

    /**
     * Ends the pull-refresh animation as failed on both views when present; called by both HTTP
     * failure paths.
     */
    protected void onRefreshFailure() {
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(false);
        }
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(false);
        }
    }

    /**
     * With the default null, getCacheData skips the cache read and goes straight to
     * getDataFromNet.
     */
    protected String getCacheFileName() {
        return null;
    }

    /**
     * Takes the object first and the file name second, and writes on a background task.
     */
    protected void saveLocalData(final Object obj, final String fileName) {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                CacheUtils.writeCache(obj, fileName);
            }
        });
    }

    @Override
    public void onTagCellClicked(SportTag tag) {
        if (tag != null) {
            // The constant is compared first, so a null type falls through to the error log
            // instead of throwing; a null tag is ignored entirely.
            if ("2".equals(tag.getType())) {
                //球员
                PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_player_detail_open");
                SportsUtils.openPlayerDetail(this, tag);
            } else if ("1".equals(tag.getType())) {
                //球队
                PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_team_detail_open");
                SportsUtils.openTeamDetail(this, tag);
            } else {
                SportsLogger.e(TAG, "error tag type: " + tag.getType());
            }
        }
    }

    /**
     * The back key and the title back button both just finish the activity.
     */
    @Override
    public void onBackBtnPressed() {
        finish();
    }

    @Override
    public void onBackBtnClicked(View view) {
        finish();
    }

    @Override
    public void onShareBtnClicked(View view) {
        // Same tracking and share as the share button, but anchored on the clicked view instead of
        // mShareBtn.
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_share_btn_click");
        DLPluginHelper.share(SportBaseActivity.this, getShareItem(), "news_news_sports", "", "", view);
    }
}
