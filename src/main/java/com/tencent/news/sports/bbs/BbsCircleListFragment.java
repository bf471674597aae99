/*
 * Shows circles in two linked vertical lists, a category column and a paged circle list, for
 * either all circles or only the user's joined circles, chosen by the isJoinCircle argument.
 * BbsAllCircleListDataModel loads the data and reports back through onDataComplete or onDataError,
 * which switch between the loading, error, empty and content states. The two lists are kept in
 * step by index in both directions. Join and exit requests go through a lazily created
 * BbsJoinOrExitModel; a successful result updates the list model, shows a toast and is broadcast
 * through BbsSyncMgr. Login changes trigger a refresh, and the listeners registered in onCreate
 * are removed in onDestroy.
 */
package com.tencent.news.sports.bbs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsCircleListAdapter;
import com.tencent.news.sports.bbs.adapter.BbsCircleListCategoryAdapter;
import com.tencent.news.sports.bbs.core.BbsSyncMgr;
import com.tencent.news.sports.bbs.model.BbsAllCircleListDataModel;
import com.tencent.news.sports.bbs.model.BbsJoinOrExitModel;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.utils.view.BaseTipsToast;

/**
 * 社区-全部圈子、我的圈子 列表fragment
 */
public class BbsCircleListFragment extends SportBaseFragment implements LoginStatusListener, IDataListener, RecyclerViewEx.OnItemClickListener, BbsCircleListener,
        IBbsCircleListListener, BbsSyncMgr.ICircleChangeListener {

    private LoadingStateViewEx mLoadingStateView;
    private RecyclerViewEx mCategoryRecyclerView;
    private RecyclerView    mCircleListRecyclerView;
    /**
     * Supplies both the category list and the circle list; it is created in initData, before any
     * view exists.
     */
    private BbsAllCircleListDataModel bbsAllCircleListDataModel;
    private BbsCircleListCategoryAdapter mCategoryAdapter;
    private BbsCircleListAdapter         mCircleListAdapter;
    private BbsCircleRecyclerViewAnimHelper mCircleAnimHelper;

    /**
     * Created on the first join or exit request and then reused; the result handler reads the
     * circle id and type back from this same instance.
     */
    private BbsJoinOrExitModel       mJoinOrExitModel;
    /**
     * Defaults to true, so a fragment created without arguments shows the joined-circle list.
     */
    private boolean isJoinCircle     = true; // 是否是加入的圈子列表页 true 是 false 不是

    /**
     * The model must exist before onViewCreated calls loadData, so initData runs here rather than
     * when the view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().addLoginStatusListener(this);
        BbsSyncMgr.getInstance().registerCircleChangeListener(this);
        initData();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bbs_all_circle_list_fragment, container, false);
    }

    /**
     * initViews must come first because showLoadingView touches the views without null checks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        showLoadingView();
        applyTheme();
        if (bbsAllCircleListDataModel != null) bbsAllCircleListDataModel.loadData();
    }

    private void initViews(View view) {
        if (view != null) {
            mLoadingStateView = (LoadingStateViewEx)view.findViewById(R.id.loading_container);
            // Retry after an error uses refreshData, the same path as a login change, rather than
            // the initial loadData.
            mLoadingStateView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingView();
                    loadDataFromNetwork();
                }
            });
            mCategoryRecyclerView = (RecyclerViewEx)view.findViewById(R.id.category_list_recyclerView);
            mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getPluginActivity(), LinearLayoutManager.VERTICAL, false));
            mCategoryAdapter = new BbsCircleListCategoryAdapter(getPluginActivity());
            mCategoryRecyclerView.setAdapter(mCategoryAdapter);
            mCategoryRecyclerView.setOnItemClickListener(this);

            mCircleListRecyclerView = (RecyclerView)view.findViewById(R.id.circle_list_recyclerView);
            mCircleListAdapter = new BbsCircleListAdapter(getPluginActivity());
            mCircleListAdapter.setCircleListListener(this);
            mCircleListAdapter.setCircleItemListener(this);
            // Keeps the category selection in step with the circle list: positions in the two
            // lists are treated as one-to-one, so the first visible circle-list position becomes
            // the selected category index.
            mCircleListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 当滑动事件停止时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 当前第一个可见item的位置
                        final int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        // findFirstVisibleItemPosition returns -1 when nothing is visible, which
                        // the >= 0 check skips; also skipping the current selection avoids a
                        // redundant smooth scroll.
                        if (firstItemPosition >= 0 && mCategoryAdapter != null && mCategoryAdapter.getSelectPos() != firstItemPosition) {
                            // 切换圈子品类列表中
                            mCategoryAdapter.setSelected(firstItemPosition);
                            mCategoryRecyclerView.smoothScrollToPosition(firstItemPosition);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            mCircleListRecyclerView.setAdapter(mCircleListAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getPluginActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mCircleListRecyclerView.setLayoutManager(layoutManager);

            // Snapping each item as a full page is what lets the animation helper treat one
            // RecyclerView height as one item.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mCircleListRecyclerView);

            mCircleAnimHelper = new BbsCircleRecyclerViewAnimHelper();
            mCircleAnimHelper.attachToRecyclerView(mCircleListRecyclerView);
        }
    }

    @Override
    protected void releaseModels() {

    }

    protected boolean initData() {
        // 是否是加入的圈子列表页 true 是 false 不是
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The flag is written by newInstance with putSerializable, and reading it back as a
            // boolean works because the stored value is a Boolean.
            isJoinCircle = bundle.getBoolean("BbsOneCircleFragment_KEY_IS_JOIN_CIRCLE", true);
        }
        // 获取【全部圈子】列表 or 我的圈子列表
        bbsAllCircleListDataModel = new BbsAllCircleListDataModel(this, isJoinCircle);
        return true;
    }

    @Override
    protected boolean isContentEmpty() {
        // Only the category list decides emptiness; an empty circle list with categories still
        // counts as content.
        return bbsAllCircleListDataModel == null || bbsAllCircleListDataModel.getCategoryListSize() <= 0;
    }

    private void loadDataFromNetwork() {
        if (bbsAllCircleListDataModel != null) bbsAllCircleListDataModel.refreshData();
    }

    public static BbsCircleListFragment newInstance(boolean isJoinCircle) {
        BbsCircleListFragment fragment = new BbsCircleListFragment();
        Bundle args = new Bundle();
        args.putSerializable("BbsOneCircleFragment_KEY_IS_JOIN_CIRCLE", isJoinCircle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mLoadingStateView != null) mLoadingStateView.applyTheme();
        if (mCategoryRecyclerView != null) {
            mCategoryRecyclerView.setBackgroundColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_circle_bg_color)));
            SportPullRefreshRecyclerViewContainer.applyRecyclerViewTheme(mCategoryRecyclerView);
        }
        if (mCircleListRecyclerView != null) {
            mCircleListRecyclerView.setBackgroundColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_circle_bg_color)));
            SportPullRefreshRecyclerViewContainer.applyRecyclerViewTheme(mCircleListRecyclerView);
        }
    }

    /**
     * Callbacks from both models arrive here, so the source is told apart by comparing model
     * identity.
     */
    @Override
    public void onDataComplete(BaseDataModel model, final String msg) {
        if (model == bbsAllCircleListDataModel) {
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                mCategoryAdapter.onDataSetChanged(bbsAllCircleListDataModel.getCategoryList());
                mCircleListAdapter.onDataSetChanged(bbsAllCircleListDataModel.getCircleList());
                // Every completed load resets the category selection to the first entry.
                mCategoryAdapter.setSelected(0);
                showContentView();
            }
        } else if (model == mJoinOrExitModel) {
            if (mJoinOrExitModel.isResponseSuccess()) {
                // 更新圈子列表
                boolean isRefreshData = TextUtils.equals(mJoinOrExitModel.getType(), "1");
                if (bbsAllCircleListDataModel != null) {
                    bbsAllCircleListDataModel.update(mJoinOrExitModel.getCircleId(), isRefreshData);
                    new BaseTipsToast().showTips(Application.getInstance(), isRefreshData ? "\u5df2\u52a0\u5165" : "\u5df2\u9000\u51fa", Toast.LENGTH_SHORT);
                }
                // Broadcasting lets other registered screens update; this fragment is registered
                // too and redraws in onBbsCircleChanged.
                BbsSyncMgr.getInstance().notifyBbsCircleChanged(mJoinOrExitModel.getCircleId(), isRefreshData);
            } else {
                new BaseTipsToast().showTips(Application.getInstance(), mJoinOrExitModel.getErrorMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errCode, final String errMsg, String obj) {
        // A failed refresh keeps content already shown and only falls back to the error view when
        // nothing has loaded.
        if (model == bbsAllCircleListDataModel) {
            if (isContentEmpty()) {
                showErrorView();
            } else {
                updateUI();
            }
        } else if (model == mJoinOrExitModel) {
            new BaseTipsToast().showTips(Application.getInstance(), errMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String msg) {

    }

    private void updateUI() {
        if (isContentEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    /**
     * The four show methods set visibility so that either the two lists or the loading-state view
     * is visible; all require initViews to have run.
     */
    @Override
    public void showLoadingView() {
        mCategoryRecyclerView.setVisibility(View.GONE);
        mCircleListRecyclerView.setVisibility(View.GONE);
        mLoadingStateView.setVisibility(View.VISIBLE);
        mLoadingStateView.showLoadingView();
    }

    @Override
    public void showErrorView() {
        mCategoryRecyclerView.setVisibility(View.GONE);
        mCircleListRecyclerView.setVisibility(View.GONE);
        mLoadingStateView.setVisibility(View.VISIBLE);
        mLoadingStateView.showErrorView();
    }

    @Override
    public void showEmptyView() {
        mCategoryRecyclerView.setVisibility(View.GONE);
        mCircleListRecyclerView.setVisibility(View.GONE);
        mLoadingStateView.setVisibility(View.VISIBLE);
        mLoadingStateView.showEmptyView();
    }

    @Override
    public void showContentView() {
        mCategoryRecyclerView.setVisibility(View.VISIBLE);
        mCircleListRecyclerView.setVisibility(View.VISIBLE);
        mLoadingStateView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeLoginStatusListener(this);
        BbsSyncMgr.getInstance().unregisterCircleChangeListener(this);
        if (bbsAllCircleListDataModel != null) bbsAllCircleListDataModel.onDestroy();
    }

    @Override
    public void onLoginCancel() {

    }

    /**
     * The list depends on the logged-in user, so both login and logout reload it from the network.
     */
    @Override
    public void onLoginSuccess() {
        loadDataFromNetwork();
    }

    @Override
    public void onLogout() {
        loadDataFromNetwork();
    }

    /**
     * A category tap jumps the circle list to the same index; the animation helper is told too,
     * because its offset tracking only follows scroll deltas.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mCategoryAdapter != null) mCategoryAdapter.setSelected(position);
        if (mCircleListRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager)mCircleListRecyclerView.getLayoutManager()).scrollToPosition(position);
            if (mCircleAnimHelper != null) mCircleAnimHelper.onItemSelected(position);
        }
    }

    @Override
    public boolean isJoinCircle() { // 是否是加入的圈子列表页
        return isJoinCircle;
    }

    @Override
    public BbsAllCircleListDataModel obtainCircleLisModel() {
        return bbsAllCircleListDataModel;
    }

    @Override
    public void joinBbsListener(String circleId) {
        joinOrExitCircle(circleId, "1");
    }

    /**
     * Exit asks for confirmation first, while join is sent at once.
     */
    @Override
    public void exitBbsListener(final String circleId) {
        DialogUtils.getAlertDialog(getPluginActivity(), null, "\u786e\u8ba4\u9000\u51fa\u793e\u533a", "\u786e\u5b9a",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                joinOrExitCircle(circleId, "0");
            }
        }, "\u53d6\u6d88", null).show();
    }

    /**
     * setParams overwrites the previous circle id and type on the shared model before each
     * request.
     */
    private void joinOrExitCircle(String circleId, String type) {
        if (mJoinOrExitModel == null) mJoinOrExitModel = new BbsJoinOrExitModel(this);
        mJoinOrExitModel.setParams(circleId, type);
        mJoinOrExitModel.refreshData();
    }

    @Override
    public void onSelectedCircle(BbsCirclePO circlePO) {
        // The title bar is only updated when the host is BbsCircleListActivity; other hosts just
        // get the model and list update.
        if (getPluginActivity() instanceof BbsCircleListActivity) {
            ((BbsCircleListActivity)getPluginActivity()).updateTitleBarAction(circlePO);
        }

        if (bbsAllCircleListDataModel != null) {
            bbsAllCircleListDataModel.updateSelectCircle(circlePO.id, circlePO.isSelected);
        }
        if (mCircleListAdapter != null) mCircleListAdapter.notifyDataSetChanged();
    }

    /**
     * Only redraws from the local model; no network reload is done here.
     */
    @Override
    public void onBbsCircleChanged(String circleId, boolean isJoin) {
        // 刷新列表
        if (mCircleListAdapter != null) mCircleListAdapter.notifyDataSetChanged();
    }
}
