/*
 * Shared base for the competition library list screens. initViews hooks the subclass adapter into
 * the pull-to-refresh recycler view, creates the subclass data model, starts loadData and shows
 * the loading view. The model then calls back onDataComplete or onDataError, which pass its data
 * list to the adapter and choose between the content, empty and error views. Subclasses build
 * their model from the column id and tab type that initData reads from the data map, so those
 * fields must be set before initViews calls getDataModel. An optional floating header from
 * getStickyView is added lazily once content is shown, and hidden whenever another state view
 * takes over.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.db.adapter.CompDBBaseRecyclerAdapter;
import com.tencent.news.sports.competition.db.datamodel.CompDBBaseDataModel;

import java.util.HashMap;

/**
 * @description: 赛事库基类Controller
 */
abstract class CompetitionDBBaseController extends SportsViewController implements IDataListener, ICompetitionDBClickListener, RecyclerViewEx.OnItemClickListener {

    private static final String TAG = "CompetitionDBBaseController";
    /**
     * Key for the tab type. It is namespaced with the class name, while the column id uses the
     * plain key columnId.
     */
    private static final String EXTRA_TAB_TYPE = "CompetitionDBBaseController_tabType";

    protected String mColumnId;
    protected String mTabType;

    protected FrameLayout mCurrRootView;

    protected CompDBBaseDataModel mDataModel;
    protected CompDBBaseRecyclerAdapter mRecyclerAdapter;

    private BaseRecyclerStickyViewEx mStickyView;

    CompetitionDBBaseController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    /**
     * Writes the two keys initData later looks for. Either value may be null or empty, and the tab
     * type is stored as a Serializable string.
     */
    public static Bundle newBundle(String columnId, String tabType) {
        Bundle bundle = new Bundle();
        bundle.putString("columnId", columnId);
        bundle.putSerializable(EXTRA_TAB_TYPE, tabType);
        return bundle;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mStickyView != null) {
            mStickyView.applyTheme();
        }
    }

    @Override
    protected void initData(HashMap<String, Object> data) {
        super.initData(data);
        if (data == null) {
            return;
        }
        // String.valueOf turns a null value stored under the key into the text null, so a key that
        // is present never leaves these fields null.
        if (data.containsKey("columnId")) {
            mColumnId = String.valueOf(data.get("columnId"));
        }
        if (data.containsKey(EXTRA_TAB_TYPE)) {
            mTabType = String.valueOf(data.get(EXTRA_TAB_TYPE));
        }
    }

    protected void initStickyView() {
        //在mStickyView为null的时候获取一次
        Loger.d(TAG, "--->initStickyView() begin-- mStickyView=" + mStickyView);
        // The header is created at most once per controller. When the subclass returns null,
        // getStickyView is asked again on the next call.
        if (mStickyView == null) {
            if ((mStickyView = getStickyView()) != null) {
                if (mCurrRootView != null) {
                    // The header is layered over the list in the root frame, full width and
                    // wrapped in height. It follows list scrolling through its own listener.
                    mStickyView.applyTheme();
                    mCurrRootView.addView(mStickyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
                    mPullRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
                }
            }
        }
        if (mStickyView != null) {
            // Runs on every call, including after each refresh, and passes the current list to the
            // header.
            mStickyView.triggerScroll(mPullRefreshRecyclerView);
        }
        Loger.d(TAG, "--->initStickyView() end-- mStickyView=" + mStickyView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The adapter is built before the data model, so callbacks arriving from loadData already
        // find an adapter to fill.
        mRecyclerAdapter = getRecyclerAdapter();
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setCompetitionDBClickListener(this);
        }
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setAdapter(mRecyclerAdapter);
            mPullRefreshRecyclerView.setHasHeader(false);
            mPullRefreshRecyclerView.setHasFooter(false);
            mPullRefreshRecyclerView.initView();
            mPullRefreshRecyclerView.setOnItemClickListener(this);
        }
        // mCurrRootView is looked up before loadData, so an early cache callback can already
        // attach the sticky header to it.
        mCurrRootView = (FrameLayout) rootView.findViewById(R.id.curr_root_view);
        mDataModel = getDataModel();
        if (mDataModel != null) {
            mDataModel.loadData();
        }
        // Loading stays visible until a non-empty cache result, a refresh result or a refresh
        // error replaces it.
        showLoadingView();
    }

    @Override
    public void onDataCancel(BaseDataModel model, String dataType) { }

    /**
     * 返回数据Model
     *
     * @return
     */
    protected abstract CompDBBaseDataModel getDataModel();

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        showLoadingView();
        // Retry switches back to the loading view, then goes through onRefresh, which asks the
        // model for refreshData.
        onRefresh();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_competition_db_base_layout;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }

    /**
     * 返回RecyclerViewAdapter
     *
     * @return
     */
    protected abstract CompDBBaseRecyclerAdapter getRecyclerAdapter();

    /**
     * 返回标题悬浮View
     * @return
     */
    protected BaseRecyclerStickyViewEx getStickyView() {
        return null;
    }

    /**
     * 赛事库点击事件回调
     *
     * @param contentObj
     */
    @Override
    public void onCompetitionDbClick(Object contentObj) {
        Loger.d(TAG, "-->onCompetitionDbClick(Object contentObj=" + contentObj + ")--");
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String dataType) {
        if (dataModel instanceof CompDBBaseDataModel) {
            Loger.e(TAG, "onDataComplete(), dataType = " + dataType + ", this = " + this);
            // Cached data replaces the view only when it is non-empty. An empty cache result
            // leaves the loading view up and the refresh state untouched.
            if (BaseDataModel.isFromCache(dataType)) {
                // notify
                if (mRecyclerAdapter != null && mDataModel != null) {
                    mRecyclerAdapter.onDataSetChanged(mDataModel.getDataList());
                    if (!isContentEmpty()) {
                        initStickyView();
                        showContentView();
                    }
                }
            } else if (BaseDataModel.isFromRefresh(dataType)) {
                // A refresh result always ends the refresh as successful. An empty list here shows
                // the empty view instead of keeping the loading one.
                if (mRecyclerAdapter != null && mDataModel != null) {
                    mRecyclerAdapter.onDataSetChanged(mDataModel.getDataList());
                    // show content
                    if (!isContentEmpty()) {
                        initStickyView();
                        showContentView();
                    } else {
                        // show empty
                        showEmptyView();
                    }
                }
                // stop refresh
                onRefreshComplete(true);
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int error, String msg, String dataType) {
        if (dataModel instanceof CompDBBaseDataModel) {
            // Only refresh failures change the screen. Content already on screen, for example from
            // cache, is kept; only an empty list shows the error view.
            if (BaseDataModel.isFromRefresh(dataType)) {
                // show content
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
                // stop refresh
                onRefreshComplete(false);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Loger.d(TAG, "-->onItemClick(View view=" + view + ", int i=" + position + ")");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mDataModel != null) {
            mDataModel.refreshData();
        }
    }

    @Override
    public final void onShow() {
        // onShow is final, so every subclass keeps the base behaviour. Screens add their show
        // tracking by overriding trackBossOnShowEvent instead.
        super.onShow();
        trackBossOnShowEvent();
    }

    protected void trackBossOnShowEvent() {

    }

    @Override
    protected void releaseModels() {
        releaseDataModel(mDataModel);
    }

    @Override
    protected void showContentView() {
        super.showContentView();
    }

    @Override
    protected void showEmptyView() {
        // Each non-content state hides the floating header so it does not sit over the empty,
        // error or loading view. showContentView does not change its visibility.
        super.showEmptyView();
        if (mStickyView != null) {
            mStickyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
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
}
