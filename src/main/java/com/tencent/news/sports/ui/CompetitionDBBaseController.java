/*
 * Base controller for a list tab on a competition data page. It takes a column id and a tab type
 * from the bundle. Subclasses supply the recycler adapter and the data model. initViews starts the
 * load and shows the loading view. The model then reports back through the IDataListener
 * callbacks, which choose the content, empty or error view. If a subclass returns a sticky header,
 * it is built on the first non-empty data, placed over the list in the root FrameLayout and kept
 * in step with scrolling. Subclass getDataModel implementations read mColumnId and mTabType, so
 * initData must fill them before initViews runs.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.SportsViewController;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.ui.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.utils.SportsLogger;

/**
 * Package-private and abstract. Only the concrete subclasses are built, through
 * ControllerContainerFrag and the Activity classes.
 */
abstract class CompetitionDBBaseController extends SportsViewController implements IDataListener {

    private static final String TAG = "CompetitionDBBaseController";
    /**
     * Both keys carry the class name as a prefix, which keeps them apart from any other extras in
     * the same Bundle.
     */
    private static final String EXTRA_COLUMN_ID = "CompetitionDBBaseController_columnId";
    private static final String EXTRA_TAB_TYPE = "CompetitionDBBaseController_tabType";

    /**
     * Read from the bundle and passed by subclasses into their data models. It stays null when the
     * key is missing.
     */
    protected String mColumnId;
    protected String mTabType;
    /**
     * Set from getRecyclerAdapter() in initViews and fed by onDataComplete on each cache or
     * refresh result.
     */
    protected BeanBaseRecyclerAdapter mRecyclerAdapter;
    /**
     * Created once in initViews. Its loadData/refreshData calls lead back to onDataComplete or
     * onDataError on this controller.
     */
    protected CompDBBaseDataModel mDataModel;

    /**
     * The FrameLayout that the sticky header is stacked into, over the list.
     */
    private FrameLayout mCurrRootView;
    private BaseRecyclerStickyViewEx mStickyView;// 吸顶的View 由子类初始化实体，这里做通用处理逻辑

    public static Bundle newBundle(String columnId, String tabType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COLUMN_ID, columnId);
        // The tab type is stored with putSerializable but read back with getString. This works
        // because the stored object is still a String.
        bundle.putSerializable(EXTRA_TAB_TYPE, tabType);
        return bundle;
    }

    CompetitionDBBaseController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // Each key is read only if present. A missing key leaves the field null, and the detail
        // subclasses turn null into "" before building their models.
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_COLUMN_ID)) {
                mColumnId = bundle.getString(EXTRA_COLUMN_ID);
            }

            if (bundle.containsKey(EXTRA_TAB_TYPE)) {
                mTabType = bundle.getString(EXTRA_TAB_TYPE);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_competition_db_base_layout;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // 子类在initRecyclerView()中，可以自定义重写的itemView接口等
        mRecyclerAdapter = getRecyclerAdapter();
        // init view
        if (mPullRefreshRecyclerView != null) {
            // The adapter must be set before initView(). A header row is enabled and the footer is
            // turned off.
            mPullRefreshRecyclerView.setAdapter(mRecyclerAdapter);
            mPullRefreshRecyclerView.setHasHeader(true);
            mPullRefreshRecyclerView.setHasFooter(false);
            mPullRefreshRecyclerView.initView();
        }
        // The cast requires curr_root_view in the layout to be a FrameLayout.
        mCurrRootView = (FrameLayout) rootView.findViewById(R.id.curr_root_view);
        // 预先showLoadingView
        mDataModel = getDataModel();
        if (mDataModel != null) {
            // Loading starts before the loading view is shown. The loading view stays until a
            // cache or refresh result, or a refresh error, replaces it.
            mDataModel.loadData();
        }
        showLoadingView();
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }

    protected abstract BeanBaseRecyclerAdapter getRecyclerAdapter();

    protected abstract CompDBBaseDataModel getDataModel();

    @Override
    protected void notifyBackgroundUpdate() {
        // do nothing
    }

    /**
     * The default null means no sticky header. Subclasses override this to add one.
     */
    protected BaseRecyclerStickyViewEx getStickyView() {
        return null;
    }


    /**
     * Runs on every non-empty result but builds the header at most once. If getStickyView()
     * returns null, the field stays null and the next result tries again. If the root view is
     * null, the header is kept but not attached, and no later attempt is made.
     */
    private void initStickyView() {
        SportsLogger.debug(TAG, "--->initStickyView() begin-- mStickyView=" + mStickyView);
        if (mStickyView == null) {
            mStickyView = getStickyView();
            if (mCurrRootView != null && mStickyView != null) {
                // The theme is applied before the header is added, so it first appears in the
                // current colours.
                mStickyView.applyTheme();
                mCurrRootView.addView(mStickyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The header's scroll listener is tied to the list, so it can follow the list's
                // scroll position.
                mPullRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
            }
        }
        SportsLogger.debug(TAG, "--->initStickyView() end-- mStickyView=" + mStickyView);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reached both from pull-to-refresh and from onErrorViewClicked. The outcome arrives as a
        // refresh-type callback.
        if (mDataModel != null) {
            mDataModel.refreshData();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel model, String dataType) {
        // Callbacks from any model that is not a CompDBBaseDataModel are ignored.
        if (!(model instanceof CompDBBaseDataModel)) {
            return;
        }

        SportsLogger.error(TAG, "onDataComplete(), dataType = " + dataType + ", this = " + this);
        // An empty cache shows nothing new and leaves the loading view up. It also does not end
        // the refresh, so the network result decides the final view.
        if (BaseDataModel.isFromCache(dataType)) {
            // 先拉到cache数据，尝试展示cache数据和缓存页面
            if (mRecyclerAdapter != null && mDataModel != null) {
                mRecyclerAdapter.onDataSetChanged(mDataModel.getDataList());
                if (!isContentEmpty()) {
                    initStickyView();
                    showContentView();
                }
            }
        } else if (BaseDataModel.isFromRefresh(dataType)) {
            // 刷新的时候会走接口返回数据，刷新结束
            if (mRecyclerAdapter != null && mDataModel != null) {
                mRecyclerAdapter.onDataSetChanged(mDataModel.getDataList());
                if (!isContentEmpty()) {
                    initStickyView();
                    showContentView();
                } else {
                    showEmptyView();
                }
            }
            // Runs for every refresh result, even when the adapter or model is null, so the
            // pull-to-refresh indicator always stops.
            onRefreshComplete(true);
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errorType, String errorMsg, String dataType) {
        // Only refresh failures change the screen. Cache errors are dropped, because the network
        // request can still succeed.
        if (!(model instanceof CompDBBaseDataModel) || !BaseDataModel.isFromRefresh(dataType)) {
            return;
        }
        // If nothing is loaded, the error page is shown. If earlier data is on screen, it stays
        // visible and only the refresh is marked failed.
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
        onRefreshComplete(false);
    }

    @Override
    public void onDataCancel(BaseDataModel model, String dataType) {
        // do nothing
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mStickyView != null) {
            mStickyView.applyTheme();
        }
    }


    @Override
    protected void showContentView() {
        super.showContentView();
    }

    @Override
    public void showErrorView() {
        // The header labels list columns, so it is hidden whenever the list itself is not shown.
        super.showErrorView();
        if (mStickyView != null) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        if (mStickyView != null) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (mStickyView != null) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        // 点击错误页 重新加载数据
        showLoadingView();
        onRefresh();
    }

    @Override
    protected void releaseModels() {
        // The controller owns the data model it created, so it releases it here.
        releaseDataModel(mDataModel);
    }

    @Override
    public final void onShow() {
        super.onShow();
        trackBossEvent();
    }

    /**
     * 子类实现 boss 上报点
     */
    protected void trackBossEvent() {

    }

}
