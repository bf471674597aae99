/*
 * Abstract base for sports page fragments. It tracks whether the page is actually on screen by
 * combining onResume/onPause with setUserVisibleHint and the visibility of a parent
 * SportBaseFragment. Each show or hide notifies LoginManager and opens or closes a timed page-view
 * record through WDKBossStat. In onViewCreated it finds the pull-to-refresh list in the root view,
 * registers itself for refresh and footer callbacks, and applies the theme. The plugin activity
 * (set explicitly or found through parent fragments) supplies the inflater, the stats context and
 * progress dialogs. Subclasses build their views in onCreateViewEx and free their data in
 * releaseModels, which onDestroy calls.
 */
package com.tencent.news.sports.common.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.boss.WDKBossStat;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.toolbox.AutoRefreshRobot;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecyclerView;

import java.util.Properties;

public abstract class SportBaseFragment extends Fragment implements AutoRefreshRobot.RefreshListener,
        AbsPullRefreshRecyclerView.OnRefreshListener, AbsPullRefreshRecyclerView.OnClickFootViewListener
        , IThemeService.IThemeCallback, DLPullRefreshRecyclerView.ILastRefreshTimeListener {
    private static final String TAG = "SportBaseFragment";
    /**
     * True between onShowUi and onHideUi. Child fragments read it through isParentFragVisible, and
     * onUiPause checks it to decide whether a page-view end must be recorded.
     */
    protected boolean isUiVisible;
    protected String mFragId;
    protected LoadingStateViewEx mLoadingLayout = null;
    protected SportPullRefreshRecyclerViewContainer mPullToRefreshContainer = null;
    protected AbsPullRefreshRecyclerView mPullToRefreshRecyclerView = null;
    /**
     * Set in onUiResume and subtracted in onUiPause. For example, a start at 10000 ms and a pause
     * at 15500 ms reports a timeCost of 5500 ms.
     */
    private long mPageStartTime;
    private FragmentActivity mPluginActivity;
    /**
     * Reset to null once dismissed, so repeated dismissProgressDialog calls do nothing.
     */
    private ProgressDialog progressDialog;

    /**
     * onUiPause runs before the flag is cleared because it only records the page end while
     * isUiVisible is still true. Swapping these two lines would drop every end record.
     */
    private void onHideUi() {
        onUiPause();
        isUiVisible = false;
        Loger.i(TAG, "onHideUi, mFragId: " + mFragId);
    }

    /**
     * The flag is set before onUiResume so that code it reaches already sees the page as visible.
     */
    private void onShowUi() {
        isUiVisible = true;
        onUiResume();
        Loger.i(TAG, "onShowUi, mFragId: " + mFragId);
    }

    @Override
    public void applyTheme() {
        Loger.d(TAG, "applyTheme");
        if (mLoadingLayout != null) {
            mLoadingLayout.applyTheme();
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.applyFrameLayoutTheme();
        }
    }

    protected void dismissProgressDialog() {
        // The reference is cleared even when dismiss throws, so a failed dismiss does not leave a
        // stale dialog behind.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            progressDialog = null;
            Loger.e(TAG, "exception when dismiss progress dialog: " + e);
        }
    }

    /**
     * Returns frag if it is an instance of cls, otherwise walks up its parent fragments. When the
     * chain runs out, it tests this fragment's own activity, not frag's. A null cls returns null.
     * Example: if frag does not implement cls but its parent does, the parent is returned.
     */
    public <T> T findInterfaceByClass(Fragment frag, Class<T> cls) {
        if (cls == null) {
            return null;
        }
        if (frag != null) {
            if (cls.isInstance(frag)) {
                return (T) frag;
            }
            return findInterfaceByClass(frag.getParentFragment(), cls);
        } else if (cls.isInstance(getActivity())) {
            return (T) getActivity();
        } else {
            return null;
        }
    }

    /**
     * Page name used for page-view stats. It defaults to the concrete subclass's simple name.
     */
    protected String getPVName() {
        return this.getClass().getSimpleName();
    }

    /**
     * A null result means no extra stat parameters are sent. Override it to attach page
     * properties.
     */
    public Properties getPVParameter() {
        return null;
    }

    /**
     * Resolution order: the explicitly set activity, then a SportBaseFragment parent's own
     * resolution (recursively), then any other parent's activity, and finally this fragment's
     * activity.
     */
    public FragmentActivity getPluginActivity() {
        FragmentActivity activity = mPluginActivity;
        if (activity == null) {
            Fragment parentFrag = getParentFragment();
            if (parentFrag != null) {
                if (parentFrag instanceof SportBaseFragment) {
                    return ((SportBaseFragment) parentFrag).getPluginActivity();
                }

                return parentFrag.getActivity();
            }

            return getActivity();
        }

        return activity;
    }

    /**
     * Subclasses whose layout uses a different container id override this.
     */
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.container;
    }

    /**
     * If the root view or the container is missing, the fields stay null and the refresh and
     * show-state helpers become no-ops. Header, footer and auto-loading are configured before
     * initView so the view is built with them.
     */
    protected void initRecyclerView(View rootView) {
        if (rootView == null) {
            return;
        }
        mPullToRefreshContainer = rootView.findViewById(getPullToRefreshFrameLayoutId());
        if (mPullToRefreshContainer != null) {
            mPullToRefreshRecyclerView = mPullToRefreshContainer.getPullRefreshRecyclerView();
            if (mPullToRefreshRecyclerView != null) {
                mPullToRefreshRecyclerView.setOnRefreshListener(this);
                mPullToRefreshRecyclerView.setOnClickFootViewListener(this);
                mPullToRefreshRecyclerView.setHasHeader(true);
                mPullToRefreshRecyclerView.setHasFooter(true);
                mPullToRefreshRecyclerView.setAutoLoading(true);
                mPullToRefreshRecyclerView.initView();
                // Only this recycler variant asks for refresh timing, answered by
                // getUpdateInterval and getLastRefreshTime below.
                if (mPullToRefreshRecyclerView instanceof DLPullRefreshRecyclerView) {
                    ((DLPullRefreshRecyclerView) mPullToRefreshRecyclerView).setRefreshTimeListener(this);
                }
            }
        }
    }

    /**
     * Reports empty when no recycler view was found. A RecyclerViewAdapterEx is judged by hasData;
     * any other adapter is judged by an item count of zero or less.
     */
    protected boolean isContentEmpty() {
        boolean isEmpty = true;
        if (mPullToRefreshRecyclerView != null) {
            RecyclerView.Adapter adapter = mPullToRefreshRecyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapterEx) {
                isEmpty = !((RecyclerViewAdapterEx) adapter).hasData();
            } else {
                isEmpty = adapter.getItemCount() <= 0;
            }
        }
        return isEmpty;
    }

    protected boolean isEnablePVBoss() {
        return true;
    }

    /**
     * Only a SportBaseFragment parent whose isUiVisible is false makes this false. No parent, or a
     * parent of another type, counts as visible.
     */
    public boolean isParentFragVisible() {
        final Fragment parentFrag = getParentFragment();
        boolean isVisible = true;
        SportBaseFragment sportBaseFrag = null;
        if (parentFrag instanceof SportBaseFragment) {
            sportBaseFrag = (SportBaseFragment) parentFrag;
        }
        if (sportBaseFrag != null && !sportBaseFrag.isUiVisible) {
            isVisible = false;
        }
        Loger.i(TAG, "isParentVisible: " + isVisible + ", parentFrag: " + sportBaseFrag + ", this: "
                + SportBaseFragment.this);
        return isVisible;
    }

    public boolean isUiVisible() {
        return isUiVisible;
    }

    @Override
    public void onAutoRefresh() {

    }

    @Override
    public boolean onClickFootView(int index) {
        return false;
    }

    /**
     * The theme callback registered here is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PThemeService.getInstance().registerThemeCallback(this);
        LoginManager.getInstance().onPageCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In debug mode, a missing plugin activity fails fast. Otherwise the code falls back to
        // the supplied inflater when ViewUtils cannot provide one.
        if (getPluginActivity() == null && SystemUtil.isDebugMode()) {
            throw new IllegalArgumentException("setPluginActivity must be invoked...");
        }
        LayoutInflater newInflater = ViewUtils.getLayoutInflater(getPluginActivity());
        if (newInflater == null) {
            newInflater = inflater;
        }
        return onCreateViewEx(newInflater, container, savedInstanceState);
    }

    /**
     * Subclasses override this to build their layout. The default returns null, meaning no view.
     */
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing models so no theme callback reaches a fragment whose data
        // is gone.
        super.onDestroy();
        PThemeService.getInstance().unRegisterThemeCallback(this);
        releaseModels();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page that counts as user-visible is hidden here, matching the condition under
        // which onResume shows it.
        if (getUserVisibleHint()) {
            onHideUi();
        }
        Loger.d(TAG, "onPause, isUiVisible: " + isUiVisible + ", mFragId: " + mFragId);
    }

    @Override
    public void onRawResponse(String s) {

    }

    @Override
    public void onRefresh() {

    }

    protected void onRefreshFailure() {
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(false);
        }
    }

    protected void onRefreshSuccess() {
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the visibility hint and parent visibility are required. A child inside a hidden
        // parent stays hidden on resume.
        if (getUserVisibleHint() && isParentFragVisible()) {
            onShowUi();
        }
        Loger.d(TAG, "onResume, isUiVisble: " + isUiVisible + ", mFragId: " + mFragId + ", this: "
                + SportBaseFragment.this + ", getUserVisibleHint():" + getUserVisibleHint());
    }

    protected void onUiPause() {
        // LoginManager is always notified, but the stat end is recorded only if a matching begin
        // happened while visible and a plugin activity is available.
        LoginManager.getInstance().onPagePause();
        if (getPluginActivity() != null && isEnablePVBoss() && isUiVisible) {
            Loger.d(TAG, "onUiResume, this: " + SportBaseFragment.this);
            final long timeCost = System.currentTimeMillis() - mPageStartTime;
            WDKBossStat.trackPageUiEnd(getPluginActivity(), getPVName(), timeCost, getPVParameter());
        }
    }

    protected void onUiResume() {
        LoginManager.getInstance().onPageResume();
        // Records the start time that onUiPause later uses to compute the time spent on the page.
        if (getPluginActivity() != null && isEnablePVBoss()) {
            Loger.d(TAG, "onUiResume, this: " + SportBaseFragment.this);
            mPageStartTime = System.currentTimeMillis();
            WDKBossStat.trackPageUiBegin(getPluginActivity(), getPVName(), getPVParameter());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler container must be found first so applyTheme can reach it.
        initRecyclerView(view);
        applyTheme();
    }

    /**
     * Called from onDestroy. Implementations typically pass each model to releaseDataModel.
     */
    protected abstract void releaseModels();

    /**
     * Null models are skipped, so subclasses can release fields that were never created.
     */
    protected void releaseDataModel(BaseDataModel dataModel) {
        if (dataModel != null) {
            dataModel.onDestroy();
        }
    }

    protected void setFragId(String fragId) {
        mFragId = fragId;
    }

    public void setPluginActivity(FragmentActivity pluginActivity) {
        mPluginActivity = pluginActivity;
    }

    /**
     * Acts only once the fragment is added. Before that, the hint is taken up by onResume. Unlike
     * onResume, this path does not check parent visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Loger.d(TAG, "isVisibleToUser: " + isVisibleToUser
                + ", isAdded(): " + isAdded()
                + ", createdView: " + getView()
                + ", mFragId: " + mFragId);
        if (isAdded()) {
            if (isVisibleToUser) {
                onShowUi();
            } else {
                onHideUi();
            }
        }
    }

    public void showContentView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showContentView();
        }
        if (mPullToRefreshContainer != null) {
            // The showState codes are 0 content, 1 empty, 2 error and 3 loading, as used by these
            // four methods.
            mPullToRefreshContainer.showState(0);
        }
    }

    public void showEmptyView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showEmptyView();
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(1);
        }
    }

    public void showErrorView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showErrorView();
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(2);
        }
    }

    public void showLoadingView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoadingView();
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(3);
        }
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.dialog_loading);
    }

    /**
     * With add-more off, the footer is also dismissed so no loading footer lingers. With it on,
     * the footer is enabled and hasMore is passed through.
     */
    protected void updateFooterState(boolean isFootViewAddMore, boolean hasMore) {
        if (mPullToRefreshRecyclerView != null) {
            if (isFootViewAddMore) {
                mPullToRefreshRecyclerView.setFootViewAddMore(true, true, hasMore);
            } else {
                mPullToRefreshRecyclerView.setFootViewAddMore(false, false, hasMore);
                IFooter footerImpl = mPullToRefreshRecyclerView.getmFooterImpl();
                if (footerImpl != null) {
                    footerImpl.dismiss();
                }
            }
        }
    }

    protected void showProgressDialog(int resId) {
        // Resolves the resource to text through Application and uses the default cancelable
        // setting.
        showProgressDialog(Application.getStringFromRes(resId));
    }

    @Override
    public int getUpdateInterval() {
        // Default interval and last-refresh time of 0 for the refresh-time listener. Subclasses
        // override these.
        return 0;
    }

    @Override
    public long getLastRefreshTime() {
        return 0;
    }

    protected void showProgressDialog(String msg) {
        // Defaults to a cancelable dialog.
        showProgressDialog(msg, true);
    }

    protected void showProgressDialog(boolean cancelable, int resId) {
        showProgressDialog(Application.getStringFromRes(resId), cancelable);
    }

    protected void showProgressDialog(String msg, boolean cancelable) {
        // Returns silently when there is no activity or it is finishing, so callers need not check
        // first.
        if (getPluginActivity() == null || SystemUtil.isActivityFinished(getPluginActivity())) {
            return;
        }
        progressDialog = DialogUtils.getProgressDialog(getPluginActivity(), null, msg);
        progressDialog.setCancelable(cancelable);
        // Clearing the field on any dismiss, including a user cancel, keeps the reference from
        // outliving the dialog.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissProgressDialog();
            }
        });
        progressDialog.show();
    }
}
