/*
 * Abstract base for the sports screens that ties the activity lifecycle to an auto-refresh robot,
 * a shared match pool and a list of destroy callbacks, and gives subclasses hooks for loading
 * data. Data arrives by three paths. getCacheData reads local data through DLPluginHelper, posts
 * it through UIHandler to onObtainLocalData, then calls getDataFromNet. syncDataFromPool pulls
 * pool data on each resume and hands non-null results to onDataSyncedFromPool on the UI thread.
 * The HTTP callbacks end a pull-to-refresh and show the error page only when the list is still
 * empty. The show*View methods switch between list, loading, error and empty states.
 */
package com.tencent.news.sports.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.SportGroupAdapter;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.copy.ScheduleCacheStore;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.utils.AutoRefreshListener;
import com.tencent.news.sports.utils.AutoRefreshRobot;
import com.tencent.news.sports.utils.MatchInfoPool;
import com.tencent.news.sports.utils.SportsJumpUtils;
import com.tencent.news.sports.utils.SportsLog;
import com.tencent.news.sports.utils.widget.LoadingStateView;
import com.tencent.news.sports.view.BackButtonListener;
import com.tencent.news.sports.view.TagClickListener;
import com.tencent.news.sports.view.TitleBar;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getDataFromNet and may override the empty hooks; this class also receives
 * HTTP results, tag clicks, back-button and auto-refresh callbacks, so every subclass gets this
 * behaviour unless it overrides it.
 */
@SuppressLint("ResourceAsColor")
public abstract class SportBaseActivity extends DLBasePluginFragmentActivity implements View.OnClickListener,
        DLHttpDataResponse, ILifeCycleCallbackEntry, AutoRefreshListener, TagClickListener, BackButtonListener {
    /**
     * Used both by this class and by UIHandler's log lines.
     */
    static final String TAG = SportBaseActivity.class.getSimpleName();

    /**
     * Message code that getCacheData posts; UIHandler routes it to onObtainLocalData with the
     * loaded object in msg.obj.
     */
    public static final int MSG_OBTAIN_LOCAL_DATA = 1;

    // to determine whether the sub activity is dependent on the matchPool, so
    // it should access to the match detail info pool or not
    protected boolean isNeedMatchPool = true;

    // number of live activities that use the match pool
    protected static int matchPoolRefCount = 0;

    /**
     * Fetched in onCreate; applyTheme and applyTitleBackBtnTheme read it, so they must not run
     * before onCreate.
     */
    protected DLThemeSettingsHelper themeSettingsHelper;
    protected SportGroupAdapter mAdapter = null;
    /**
     * Both list fields are optional and every method null-checks each one, so a subclass may set
     * either list or both.
     */
    protected DLPullRefreshIphoneTreeView mContentListView = null;
    protected ExpandableListView mNoRefreshContentListView = null;
    protected View mShareBtn = null;
    protected LoadingStateView mLoadingLayout;
    protected DLNetTipsBar mNetTipsBar = null;

    /**
     * Created in onCreate; getCacheData posts to it, so getCacheData must be called after
     * onCreate.
     */
    protected UIHandler mHandler = null;

    /**
     * Coordinates of the latest ACTION_DOWN, recorded in dispatchTouchEvent.
     */
    protected float downX = 0, downY = 0;

    protected AutoRefreshRobot mAutoRefreshRobot = null;
    /**
     * True between onResume and onPause.
     */
    protected boolean mIsUIVisible = false;
    /**
     * Set in onCreate and cleared by the first onResume, so only the first resume passes false to
     * the robot.
     */
    protected boolean mIsFirstCreate = true;

    protected TitleBar mTitleBar;
    protected ImageView mTitleBackBtn;

    private List<ILifeCycleCallback> mLifeCycleCallback = new ArrayList<ILifeCycleCallback>();

    @Override
    public void registerLifeCycleCallback(ILifeCycleCallback c) {
        // Null callbacks and ones already present (by equals, via contains) are ignored, so each
        // registered callback is destroyed once.
        if (c != null && !mLifeCycleCallback.contains(c)) {
            mLifeCycleCallback.add(c);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportsLog.i(TAG, "3onCreateTag");

        mHandler = new UIHandler(this);

        mAutoRefreshRobot = new AutoRefreshRobot(this);
        mIsFirstCreate = true;

        themeSettingsHelper = DLThemeSettingsHelper.getInstance();

        // isNeedMatchPool is read here and again in onDestroy; a subclass must set it before
        // calling super.onCreate and keep it unchanged, or the shared static count drifts.
        if (isNeedMatchPool) {
            ++matchPoolRefCount;
            SportsLog.i(TAG, "-->onCreate(), matchPoolRefCount: " + matchPoolRefCount);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsUIVisible = true;
        // The first resume after creation passes false and every later one passes true; the flag
        // is cleared only after the call so this ordering holds.
        mAutoRefreshRobot.resume(!mIsFirstCreate);
        mIsFirstCreate = false;
        if (isNeedMatchPool) {
            SportsLog.i(TAG, "syncDataFromPool is going to be called ...");
            // Runs on every resume, so pool data is reloaded each time the screen comes back to
            // the front.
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
        mAutoRefreshRobot.release();
        if (isNeedMatchPool) {
            --matchPoolRefCount;
            // The last pool user to be destroyed clears the MatchInfoPool singleton; e.g. two open
            // screens give a count of 2, the first onDestroy leaves 1, and the second reaches 0
            // and clears the pool.
            if (matchPoolRefCount <= 0) {
                SportsLog.i(TAG, "just before clear the pool, matchPoolRefCount: " + matchPoolRefCount);
                // forbid minus
                matchPoolRefCount = 0;
                MatchInfoPool.getInstance().clear();
            }
            SportsLog.i(TAG, "<--onDestroy(), matchPoolRefCount: " + matchPoolRefCount);

        }

        // Registered callbacks are told last, after the robot is released and the pool count is
        // updated.
        processLifeCycleDestroy();
    }

    protected void processLifeCycleDestroy() {
        // Removing from the front until the list is empty runs each callback once and leaves the
        // list empty; a callback registered during another's onDestroy also runs, because the size
        // is checked again on each pass.
        while (mLifeCycleCallback.size() > 0) {
            ILifeCycleCallback c = mLifeCycleCallback.remove(0);
            if (c != null) {
                c.onDestroy();
            }
        }
    }

    /**
     * Called inside getCacheData's runnable after any local data has been posted, so network
     * loading starts only once the local read has finished.
     */
    protected abstract void getDataFromNet();

    /**
     * Hook run inside getCacheData's runnable; returning null means there is no local data, and
     * onObtainLocalData is then skipped.
     */
    protected Object obtainLocalData() {
        return null;
    }

    /**
     * Receives obtainLocalData's result through UIHandler, so it runs on the thread that ran
     * onCreate and created mHandler.
     */
    protected void onObtainLocalData(Object obj) {
        /*
         * empty for override
         */
    }

    protected void getCacheData() {
        DLPluginHelper.startRunnableRequestInPool(new Runnable() {
            @Override
            public void run() {
                Object obj = obtainLocalData();
                if (obj != null) {
                    Message.obtain(mHandler, MSG_OBTAIN_LOCAL_DATA, obj).sendToTarget();
                }
                getDataFromNet();
            }
        });
    }

    /**
     * Hands the write to ScheduleCacheStore inside a DLPluginHelper runnable so the caller does
     * not wait for it; saveLocalData does the same.
     */
    protected void saveDataToCache(final Object data, final String filePath) {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                ScheduleCacheStore.save(data, filePath);
            }
        });
    }

    @Override
    public void onAutoRefresh() {
    }

    /**
     * Subclasses override this and onAutoRefresh to take part in the robot's refresh cycle; here
     * the interval is 0 and the refresh does nothing.
     */
    @Override
    public int getUpdateInterval() {
        return 0;
    }

    /*
     * 支持从matchPool同步数据到Activity本地
     */

    protected Object onSyncingDataFromPoolRequested() {
        // The default null makes syncDataFromPool end without touching the UI.
        return null;
    }

    /**
     * Called on the UI thread, and only with a non-null result of onSyncingDataFromPoolRequested.
     */
    protected void onDataSyncedFromPool(Object data) {
        /*
         * empty implementation
         */
    }

    protected void syncDataFromPool() {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                // The pool read happens inside the runnable; only a non-null result is posted back
                // through runOnUIThread.
                final Object data = onSyncingDataFromPoolRequested();

                if (data != null) {
                    DLPluginHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onDataSyncedFromPool(data);
                        }
                    });
                }
            }

        });
    }

    protected void expandAllGroup() {
        if (mAdapter != null) {
            // Uses the adapter's current group count and does nothing without an adapter.
            expandAllGroup(mAdapter.getGroupCount());
        }
    }

    protected void expandAllGroup(int groupCount) {
        // 展开所有分组
        if (mContentListView != null) {
            // Expands groups 0 to groupCount-1 on each list that exists; e.g. 3 gives
            // expandGroup(0), (1) and (2), while 0 expands nothing.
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

    @Override
    public void onHttpRecvError(DLHttpDataRequest arg0, DLHttpCode arg1, String arg2) {
        SportsLog.i(TAG, "IN onHttpRecvError");
        // when nothing has been loaded yet, an error page will be shown
        if(isListViewEmpty()){
        	showErrorView();
        }
        // Always ends the pull-to-refresh as failed, whether or not the error page was shown, so
        // content already on screen stays visible.
        onRefreshFailure();
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest arg0) {
        SportsLog.i(TAG, "IN onHttpRecvCancelled");
        // when nothing has been loaded yet, an error page will be shown
        if(isListViewEmpty()){
        	showErrorView();
        }
        onRefreshFailure();
    }

    protected boolean isListViewEmpty() {
    	// True when there is no adapter or it has zero groups; both HTTP failure handlers use this
    	// to decide whether to show the error page.
    	if(mAdapter == null || mAdapter.getGroupCount() <= 0){
    		return true;
    	}else{
    		return false;
    	}
	}

    /**
     * 展示数据ListView
     */
    public void showContentView() {
        // Shows whichever lists exist and switches the loading layout to content; the other three
        // show methods hide both lists instead.
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.VISIBLE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.VISIBLE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
    }
    /**
     * 展示加载中
     */
    public void showLoadingView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoading();
        }
    }

    /**
     * 展示错误页面
     */
    public void showErrorView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showError();
        }
    }

    /**
     * 展示空页面
     */
    public void showEmptyView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mContentListView != null) {
            mContentListView.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Only ACTION_DOWN is inspected, so the decision made there holds for the rest of the
        // gesture.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = paramMotionEvent.getX();
            this.downY = paramMotionEvent.getY();

            // Subclass hook; the default is false.
            boolean canScrollHorLeft = this.isTouchDownInHorizontalArea(this.downX, this.downY);

            // When the touch starts in a horizontal area, the list stops intercepting and
            // disableSlide receives true, leaving the gesture to the horizontal view; otherwise
            // the list intercepts and disableSlide receives false.
            if (mContentListView != null) {
                // 列表的操作看是否有横向的ScrollView
                mContentListView.setInterceptTouch(!canScrollHorLeft);
            }

            this.disableSlide(canScrollHorLeft);
        }

        // The event is always passed on, whatever was decided above.
        return super.dispatchTouchEvent(paramMotionEvent);

    }

    /**
     * Subclasses return true for coordinates inside their horizontally scrolling views.
     */
    protected boolean isTouchDownInHorizontalArea(float x, float y) {
        return false;
    }

    protected boolean canSlideToReturn() {
        return true;
    }

    protected void initShareButton() {
        if (mShareBtn != null) {
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item comes from the getShareItem hook at click time, so it reflects
                    // whatever data has loaded by then; a null item only logs an error.
                    Item item = getShareItem();
                    if (item != null) {
                        String typeStr = item.getArticletype();
                        // Article type as an int, or -1 when the item has no type string.
                        int type = -1;
                        if (typeStr != null) {
                            type = Integer.parseInt(item.getArticletype());
                        }
                        ShareHandler shareHandler = new ShareHandler(SportBaseActivity.this, null, true);
                        shareHandler.shareBySystem(item, item.getUrl(), false, type, false);
                    } else {
                        SportsLog.e(TAG, "SportBaseActivity initShareButton getShareItem is null");
                    }
                }
            });
        }
    }

    /**
     * The default null makes the share button only log.
     */
    protected Item getShareItem() {
        return null;
    }

    /**
     * Recolours both lists with the theme's white_widget colour, then the loading layout and the
     * back button; needs themeSettingsHelper from onCreate.
     */
    public void applyTheme() {
        SportsLog.d(TAG, "-->applyTheme()");
        if (mContentListView != null) {
            mContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(this,
                    R.color.white_widget));
        }
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(this,
                    R.color.white_widget));
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.applyTheme();
        }
        applyTitleBackBtnTheme();
    }

    protected void applyTitleBackBtnTheme() {
        if (mTitleBackBtn != null) {
            mTitleBackBtn.setImageResource(themeSettingsHelper.getThemeResourceID(this,
                    R.drawable.sports_back_btn_selector));
        }

    }

    /**
     * Ends the pull-to-refresh as successful; onRefreshFailure passes false.
     */
    protected void onRefreshSuccess() {
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(true);
        }
    }

    protected void onRefreshFailure() {
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(false);
        }
    }

    protected void saveLocalData(final Object obj, final String filePath) {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                ScheduleCacheStore.save(obj, filePath);
            }
        });
    }

    /**
     * Static, and holds the activity through a SoftReference, so pending messages do not keep a
     * finished activity strongly reachable; once the reference is cleared, messages are dropped.
     */
    public static class UIHandler extends Handler {
        private SoftReference<SportBaseActivity> mOuterClass;

        public UIHandler(SportBaseActivity outerClass) {
            mOuterClass = new SoftReference<SportBaseActivity>(outerClass);
        }

        @Override
        public void handleMessage(Message msg) {
            SportBaseActivity outer = mOuterClass.get();
            if (outer == null || msg == null) {
                return;
            }

            SportsLog.i(TAG, "-->handleMessage(), what=" + msg.what);
            switch (msg.what) {
                case MSG_OBTAIN_LOCAL_DATA:
                    outer.onObtainLocalData(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTagCellClicked(SportTag tag) {
        if (tag != null) {
            // Type "2" opens the player detail page and "1" opens the team detail page, each after
            // logging a tracking event; other types are logged and ignored, and a null tag does
            // nothing.
            if ("2".equals(tag.getType())) {
                // 球员详情
                PBoss.trackCustomEvent(Application.getContext(), "boss_sports_player_detail_open");
                SportsJumpUtils.openPlayerDetail(this, tag);
            } else if ("1".equals(tag.getType())) {
                // 球队详情
                PBoss.trackCustomEvent(Application.getContext(), "boss_sports_team_detail_open");
                SportsJumpUtils.openTeamDetail(this, tag);
            } else {
                SportsLog.e(TAG, "error tag type: " + tag.getType());
            }
        }
    }

    @Override
    public void onBackBtnPressed() {
        // The title bar's back button only finishes the activity.
        finish();
    }

    @Override
    public void onClick(View v) {

        // Only the title back button is handled here; other views need their own listener or a
        // subclass override.
        switch (v.getId()) {
            case R.id.title_btn_back:
                finish();
                break;
            default:
                break;
        }

    }
    @Override
    public void onBackPressed() {
    	// The back key finishes the activity, the same as the title back button.
    	finish();
    }

}
