/*
 * Abstract base for the sports fragments, with the same data hooks as the activity base but no
 * match-pool counting and no lifecycle callbacks. getCacheData runs obtainLocalData through
 * DLPluginHelper, posts a non-null result to UIHandler for onObtainLocalData, then calls
 * getDataFromNet. Subclasses must call syncDataFromPool themselves, because nothing in this class
 * calls it. onCreate creates the handler, so loading must start after onCreate. onStart reapplies
 * the theme each time the fragment starts.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.SportGroupAdapter;
import com.tencent.news.sports.copy.ScheduleCacheStore;
import com.tencent.news.sports.utils.AutoRefreshListener;
import com.tencent.news.sports.utils.SportsLog;
import com.tencent.news.sports.utils.widget.LoadingStateView;

import java.lang.ref.SoftReference;

/**
 * Implements only AutoRefreshListener, so HTTP failure handling is left to subclasses, which can
 * use isContentEmpty and onRefreshFailure.
 */
public abstract class SportBaseFragment extends Fragment implements AutoRefreshListener {
    private static final String TAG = "SportBaseFragment";

    public LayoutInflater mLayoutInflater = null;

    /**
     * Set at construction and again in onCreate, so applyTheme can use it even before onCreate.
     */
    protected DLThemeSettingsHelper themeSettingsHelper = DLThemeSettingsHelper.getInstance();

    public static final int MSG_OBTAIN_LOCAL_DATA = 1;
    protected UIHandler mHandler = null;
    protected DLPullRefreshIphoneTreeView mContentListView = null;
    protected ExpandableListView mNoRefreshContentListView = null;
    protected SportGroupAdapter mAdapter = null;
    protected LoadingStateView mLoadingLayout = null;
    public static final String HISTORY_DATA = "1";
    public static final String FUTURE_DATA = "0";

    /**
     * Optional explicit host; when it is unset, getHostActivity falls back to getActivity(), which
     * is null while the fragment is detached.
     */
    private FragmentActivity mHostActivity;

    public FragmentActivity getHostActivity() {
        return mHostActivity != null ? mHostActivity : getActivity();
    }

    public void setHostActivity(FragmentActivity host_activity) {
        mHostActivity = host_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is bound to the thread running onCreate; getCacheData posts to it, so
        // getCacheData must be called after onCreate.
        mHandler = new UIHandler(this);
        themeSettingsHelper = DLThemeSettingsHelper.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The theme is reapplied on every start, so a theme change made while the fragment was
        // stopped shows when it returns.
        applyTheme();
    }

    protected Object obtainLocalData() {
        return null;
    }

    /**
     * Runs through UIHandler on the handler's thread, and only with a non-null result of
     * obtainLocalData.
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
                // Local read first, then the network request from the same runnable, so the
                // network load begins only after the cached copy has been posted.
                Object obj = obtainLocalData();
                if (obj != null) {
                    Message.obtain(mHandler, MSG_OBTAIN_LOCAL_DATA, obj).sendToTarget();
                }
                getDataFromNet();
            }

        });

    }

    protected abstract void getDataFromNet();

    /**
     * Hands the write to ScheduleCacheStore inside a DLPluginHelper runnable; saveLocalData does
     * the same.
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

    @Override
    public int getUpdateInterval() {
        // Subclasses override this and onAutoRefresh to join the refresh cycle; here the interval
        // is 0.
        return 0;
    }

    protected Object onSyncingDataFromPoolRequested() {
        return null;
    }

    protected void onDataSyncedFromPool(Object data) {
        /*
         * empty implementation
         */
    }

    protected void syncDataFromPool() {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                // The pool read happens inside the runnable; only a non-null result reaches
                // onDataSyncedFromPool, on the UI thread.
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

    /**
     * Same pattern as the activity's UIHandler: the fragment is held through a SoftReference, and
     * messages are dropped once it is gone.
     */
    public static class UIHandler extends Handler {
        private SoftReference<SportBaseFragment> mOuterFragment;

        public UIHandler(SportBaseFragment outerFragment) {
            mOuterFragment = new SoftReference<SportBaseFragment>(outerFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SportBaseFragment outer = mOuterFragment.get();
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

    protected void expandAllGroup() {
        // Uses the adapter's current group count and does nothing without an adapter.
        if (mAdapter != null) {
            expandAllGroup(mAdapter.getGroupCount());
        }
    }

    protected void expandAllGroup(int groupCount) {
        // 展开所有分组
        if (mContentListView != null) {
            // Expands groups 0 to groupCount-1 on each list that exists; a count of 0 expands
            // nothing.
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
     * 展示数据ListView
     */
    public void showContentView() {
        // Unlike the activity base, these show methods leave mContentListView's visibility alone
        // and switch only the non-refresh list and the loading layout.
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setVisibility(View.VISIBLE);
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
        if (mLoadingLayout != null) {
            mLoadingLayout.showEmpty();
        }
    }

    public void applyTheme() {
        if (mContentListView != null) {
            // Colours resolve against getHostActivity(), so a host set with setHostActivity lets
            // this work before the fragment is attached.
            mContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(getHostActivity(),
                    R.color.white_widget));
        }
        if (mNoRefreshContentListView != null) {
            mNoRefreshContentListView.setBackgroundColor(themeSettingsHelper.getThemeColor(
                    getHostActivity(), R.color.white_widget));
        }
        if(mLoadingLayout!= null){
        	mLoadingLayout.applyTheme();
        }
    }

    protected void onRefreshFailure() {
        if (mContentListView != null) {
            // Ends the pull-to-refresh as failed; nothing in this class calls it.
            mContentListView.onRefreshComplete(false);
        }
    }

    protected void saveLocalData(final Object data, final String filePath) {
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                ScheduleCacheStore.save(data, filePath);
            }
        });
    }

    protected boolean isContentEmpty() {
    	// True with no adapter or zero groups; the fragment's counterpart of the activity's
    	// isListViewEmpty.
    	if(mAdapter == null || mAdapter.getGroupCount() <= 0){
    		return true;
    	}else{
    		return false;
    	}

    }
}
