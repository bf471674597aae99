/*
 * Base fragment for sports screens that works out whether its UI is really in front of the user
 * and reports that through the onUiResume and onUiPause hooks. It does this by combining onResume
 * and onPause with the user-visible hint. Subclasses assign whichever list, loading and
 * pull-to-refresh widgets they use, and the show*View, applyTheme and refresh-complete methods act
 * on every one of those that is non-null. getCacheData reads a cache file on a pool thread, hands
 * it to onObtainLocalData on the UI thread, and then calls getDataFromNet. The theme callback is
 * registered in onCreate and removed in onDestroy, just before releaseModels.
 */
package com.tencent.news.sports.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.theme.DLThemeCallback;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.ptr.DLPullHeadView;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.SportExpandableAdapter;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.copy.CacheUtils;
import com.tencent.news.sports.utils.AutoRefreshHelper;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.widget.loadingview.LoadingStateViewEx;

public abstract class SportBaseFragment extends Fragment implements DLThemeCallback, AutoRefreshHelper.AutoRefreshCallback {

    public LayoutInflater mLayoutInflater = null;
    protected DLThemeSettingsHelper themeSettingsHelper;

    protected DLPullRefreshIphoneTreeView mContentListView = null;
    protected ExpandableListView mNoRefreshContentListView = null;
    protected SportExpandableAdapter mAdapter = null;
    protected LoadingStateViewEx mLoadingLayout = null;

    protected SportPullRefreshRecyclerViewContainer mPullToRefreshContainer = null;
    protected AbsPullRefreshRecyclerView mPullToRefreshRecyclerView = null;
    /**
     * True after onShowUi and false after onHideUi; only those two methods write it, so subclasses
     * can read it inside the hooks.
     */
    protected boolean isUiVisible;
    protected String mFragId;

    public static final String FUTURE_DATA = "0";
    public static final String HISTORY_DATA = "1";

    protected void setFragId(String fragId) {
        mFragId = fragId;
    }

    private final static String TAG = "SportBaseFragment";

    /**
     * Fetching the helper here means the field is non-null even before onCreate, where it is
     * fetched again and registered.
     */
    public SportBaseFragment() {
        themeSettingsHelper = DLThemeSettingsHelper.getInstance();
    }

    /**
     * When set, getPluginActivity returns this in place of getActivity(), for resource lookups and
     * finishing.
     */
    private FragmentActivity mPluginActivity;


    protected abstract void releaseModels();

    protected abstract void getDataFromNet();

    /**
     * The default of null makes getCacheData skip the cache read and go straight to
     * getDataFromNet.
     */
    protected String getCacheFileName() {
        return null;
    }

    /**
     * Called on the UI thread, and only with a non-null object read from the cache file.
     */
    protected void onObtainLocalData(Object obj) {
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public int getUpdateInterval() {
        return 0;
    }

    /**
     * Runs on a background thread from syncDataFromPool. Returning null means nothing is posted to
     * onDataSyncedFromPool.
     */
    protected Object onSyncingDataFromPoolRequested() {
        return null;
    }

    protected void onDataSyncedFromPool(Object needSyncedData) {

    }

    /**
     * Falls back to getActivity(), so the result can be null when no activity was set and the
     * fragment is not attached. Every call logs at error level.
     */
    public FragmentActivity getPluginActivity() {
        FragmentActivity activity = mPluginActivity == null ? getActivity() : mPluginActivity;
        SportsLogger.error(TAG, "getPluginActivity = " + activity);
        return activity;
    }

    public void setPluginActivity(FragmentActivity activity) {
        mPluginActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeSettingsHelper = DLThemeSettingsHelper.getInstance();
        // Paired with unRegisterThemeCallback in onDestroy; a subclass overriding these must call
        // super to keep the pairing.
        themeSettingsHelper.registerThemeCallback(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // A resumed fragment whose hint is false (for example a page kept off screen) gets no
        // onUiResume here. It gets one later, when setUserVisibleHint(true) arrives.
        if (getUserVisibleHint()) {
            onShowUi();
        }

        SportsLogger.debug(TAG, "onResume, isUiVisble: " + isUiVisible + ", mFragId: " + mFragId + ", this: " + this + ", getUserVisibleHint():" + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        SportsLogger.debug(TAG, "isVisibleToUser: " + isVisibleToUser + ", isAdded(): " + isAdded() + ", createdView: " + getView() + ", mFragId: " + mFragId);
        // The hint can be set before the fragment is added, and then the hooks are skipped;
        // onResume covers that case. The hooks can still fire twice in a row, e.g. hint true while
        // added and then onResume, so overrides should tolerate repeats.
        if (isAdded()) {
            if (isVisibleToUser) {
                onShowUi();
            } else {
                onHideUi();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: only a fragment currently marked visible is reported as hidden on
        // pause.
        if (getUserVisibleHint()) {
            onHideUi();
        }

        SportsLogger.debug(TAG, "onPause, isUiVisible: " + isUiVisible + ", mFragId: " + mFragId);
    }

    private void onShowUi() {
        // The flag is set before the hook runs, so onUiResume already sees isUiVisible as true;
        // onHideUi clears it before onUiPause in the same way.
        isUiVisible = true;
        onUiResume();
        SportsLogger.info(TAG, "onShowUi, mFragId: " + mFragId);
    }

    private void onHideUi() {
        isUiVisible = false;
        onUiPause();
        SportsLogger.info(TAG, "onHideUi, mFragId: " + mFragId);
    }


    protected void onUiResume() {

    }

    protected void onUiPause() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps theme changes from reaching a fragment whose models are being
        // released.
        themeSettingsHelper.unRegisterThemeCallback(this);
        releaseModels();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the subclass has built its views in onCreateView, so the widget fields it
        // assigned are themed; fields still null are skipped inside applyTheme.
        applyTheme();
    }

    /**
     * 显示内容视图
     */
    public void showContentView() {
        // Each of the three widget kinds is handled on its own, because a subclass may use any
        // combination. The four show methods pass showState codes 0, 3, 2 and 1 for content,
        // loading, error and empty.
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.VISIBLE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showContentView2();
        }

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(0);
        }
    }

    /**
     * 显示Loading视图
     */
    public void showLoadingView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoadingView2();
        }

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(3);
        }
    }


    /**
     * 显示Error视图
     */
    public void showErrorView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showErrorView2();
        }

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(2);
        }
    }

    /**
     * Same pattern as the other show methods, with state code 1 for the container.
     */
    public void showEmptyView() {
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.GONE);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.showEmptyView2();
        }

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(1);
        }
    }


    public void applyTheme() {
        SportsLogger.debug(TAG, "applyTheme");
        //pull down refresh view has not been added
        if (mContentListView != null) {
            // The colour comes from the theme helper, resolved against getPluginActivity so it
            // matches the current theme.
            mContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(getPluginActivity(), R.color.white_widget));
            final DLPullHeadView frontView = SportsUtils.findPullHeadView(mContentListView);
            if (frontView != null) {
                frontView.applyPullHeadViewTheme();
            }
        }

        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(getPluginActivity(), R.color.white_widget));
        }

        // loading view has not been added
        if (mLoadingLayout != null) {
            mLoadingLayout.applyTheme();
        }

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.applyFrameLayoutTheme();
        }

        SportsUtils.applyViewTheme(mContentListView);
        SportsUtils.applyViewTheme(mNoRefreshContentListView);
    }


    protected void saveDataToCache(final Object toSaveObj, final String cacheFileName) {
        // The object is captured by reference and written later on a background thread, so changes
        // made to it after this call may end up in the file.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                CacheUtils.saveCacheData(toSaveObj, cacheFileName);
            }
        });
    }


    protected void getCacheData() {
        // Runs on a pool thread. getDataFromNet is called from that thread right after the cache
        // result is posted, not after it is delivered, so it must not touch views directly. It
        // also runs when the file name is empty or no cache exists.
        DLPluginHelper.startRunnableRequestInPool(new Runnable() {
            @Override
            public void run() {
                String fileName = getCacheFileName();
                if (!TextUtils.isEmpty(fileName)) {
                    final Object tObj = CacheUtils.readCacheData(fileName);
                    if (tObj != null) {
                        DLPluginHelper.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                onObtainLocalData(tObj);
                            }
                        });
                    }
                }

                getDataFromNet();
            }
        });
    }


    protected void syncDataFromPool() {
        // onSyncingDataFromPoolRequested runs off the UI thread, and only its non-null result is
        // delivered on the UI thread.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                final Object needSyncedData = onSyncingDataFromPoolRequested();
                if (needSyncedData != null) {
                    DLPluginHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onDataSyncedFromPool(needSyncedData);
                        }
                    });
                }
            }
        });
    }


    /**
     * Ends the pull gesture on whichever pull widget exists, passing true for success;
     * onRefreshFailure passes false.
     */
    protected void onRefreshSuccess() {
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(true);
        }


        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(true);
        }
    }


    protected void onRefreshFailure() {
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(false);
        }

        // 封装的pullToRefreshRecyclerView
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(false);
        }
    }


    protected boolean isContentEmpty() {
        // Treated as empty when no adapter is assigned or it reports zero or fewer groups.
        return mAdapter == null || mAdapter.getGroupCount() <= 0;
    }

    /**
     * 展开所有的组
     */
    protected void expandAllGroup() {
        if (mAdapter != null) {
            // Expands every group the adapter reports; nothing happens without an adapter.
            expandAllGroup(mAdapter.getGroupCount());
        }
    }

    /**
     * 展开特定的组
     *
     * @param groupCount
     */
    protected void expandAllGroup(int groupCount) {
        // Expands groups 0 to groupCount-1 on both list kinds; for example 3 expands 0, 1 and 2,
        // and 0 or a negative count does nothing.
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


    protected void releaseDataModel(BaseDataModel baseDataModel) {
        // A null-tolerant helper that releaseModels implementations can call on each model.
        if (baseDataModel != null) {
            baseDataModel.onDestroy();
        }
    }
}
