/*
 * Base fragment that wires a presenter and a RecyclerView adapter into the sports fragment
 * lifecycle. onCreate passes any arguments to parseArguments. onViewCreated builds the views,
 * creates the adapter, runs the superclass setup, then creates the presenter, calls its onCreate
 * and starts the first load. Refresh, footer clicks and load-more go to the presenter, and the
 * presenter's IView callbacks are answered by updating the adapter, showing toasts or finishing
 * the host activity. After onDestroy drops the presenter, the forwarding methods do nothing.
 */
package com.tencent.news.sports.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.List;

public abstract class BaseMvpFragment<P extends BasePresenter, A extends BeanBaseRecyclerAdapter> extends SportBaseFragment implements IView {

    /**
     * 页面逻辑层
     */
    protected P mPresenter;
    /**
     * recyclerView adapter
     */
    protected A mAdapter;

    protected abstract int getLayoutRes();

    /**
     * 解析数据
     *
     * @param arguments 从上一页面带过来的数据
     */
    protected abstract void parseArguments(@NonNull Bundle arguments);

    protected abstract void initView(View view);

    protected abstract P createPresenter();

    protected abstract A createAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // parseArguments is called only when arguments were set, so implementations receive a
        // non-null bundle.
        if (null != b) parseArguments(b);
    }

    @NonNull
    @Override
    public final View onCreateViewEx(
        LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        if (null != rootView) {
            initView(rootView);
        }
        // The adapter must exist before the superclass call, because initRecyclerView attaches
        // mAdapter only when it is non-null.
        mAdapter = createAdapter();
        super.onViewCreated(rootView, savedInstanceState);
        // The presenter is built after the views and adapter exist. Its onCreate, which in
        // BasePresenter creates the model, has to run before startLoadData asks it to load.
        mPresenter = createPresenter();
        mPresenter.onCreate();
        startLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // BasePresenter.onDestroy clears its view reference. Nulling mPresenter here turns
            // loadData, refreshData and loadMore into no-ops.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    protected void releaseModels() {
        // Model cleanup is delegated to the presenter; once onDestroy has cleared mPresenter, this
        // call does nothing.
        if (null != mPresenter) {
            mPresenter.releaseModels();
        }
    }

    @Override
    public void quitActivity() {
        Activity activity = getPluginActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public void showProgressDialog(String tips) {
        super.showProgressDialog(tips);
    }

    @Override
    public void showProgressDialog(boolean cancelable, int resId) {
        super.showProgressDialog(cancelable, resId);
    }

    @Override
    public void showProgressDialog(int resId) {
        super.showProgressDialog(resId);
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void showTextTips(String tips) {
        // Shown through the application instance with a short duration; showTipsError makes the
        // same call, so errors and plain tips look alike.
        new BaseTipsToast().showTips(Application.getInstance(), tips, Toast.LENGTH_SHORT);
    }

    @Override
    public void showTipsError(String tips) {
        new BaseTipsToast().showTips(Application.getInstance(), tips, Toast.LENGTH_SHORT);
    }

    @Override
    public void onShare(H5SharePO po) {
        if (null != po) {
            FragmentActivity activity = getPluginActivity();
            if (null != activity) {
                po.share(activity);
            }
        }
    }

    @Override
    public void updateFooterState(boolean state, boolean error) {
        super.updateFooterState(state, error);
    }

    @Override
    public void onRefreshSuccess() {
        super.onRefreshSuccess();
    }

    @Override
    public void onRefreshFailure() {
        super.onRefreshFailure();
    }

    @Override
    public boolean isContentEmpty() {
        return super.isContentEmpty();
    }

    /**
     * @return 是否支持加载更多
     */
    protected boolean enableLoadMore() {
        // Subclasses return true to make footer clicks trigger loadMore.
        return false;
    }

    @Override
    public boolean onClickFootView(int state) {
        // With the default false, a footer click loads nothing and the method returns false.
        boolean isLoadMore = enableLoadMore();
        if (isLoadMore) {
            loadMore();
        }
        return isLoadMore;
    }

    protected void startLoadData() {
        // The loading view is shown before the presenter's first request starts.
        showLoadingView();
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        if (null != mPresenter) {
            mPresenter.loadData();
        }
    }

    /**
     * 刷新数据
     */
    protected void refreshData() {
        if (null != mPresenter) {
            mPresenter.refreshData();
        }
    }

    /**
     * 加载更多数据
     */
    protected void loadMore() {
        if (null != mPresenter) {
            mPresenter.loadMore();
        }
    }

    @Override
    public final void refreshRecycleView(List<IBeanItem> data) {
        // A null list is handed to the adapter's onDataSetChanged as is; the method is final, so
        // list updates always go through mAdapter.
        if (null != mAdapter) {
            mAdapter.onDataSetChanged(data);
        }
    }

    @Override
    public void changeItem(int index, IBeanItem bean) {
        // Negative indexes and null beans are ignored; an index past the end is not checked here
        // and is left to the adapter.
        if (null != mAdapter && index >= 0 && null != bean) {
            mAdapter.changeItem(bean, index);
        }
    }

    @Override
    public void changeItem(IBeanItem bean) {
        if (null != mAdapter && null != bean) {
            mAdapter.changeItem(bean);
        }
    }

    @CallSuper
    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);
        // Relies on createAdapter having run already; overrides must call super, as @CallSuper
        // marks, or the adapter is not set on the list.
        if (null != mPullToRefreshRecyclerView && null != mAdapter) {
            this.mPullToRefreshRecyclerView.setAdapter(mAdapter);
        }
    }
}
