/*
 * Shows the circles as two synchronized lists: a category list and a circle list that snaps one
 * page at a time. onCreate creates BbsCircleListModel, and onViewCreated starts loading once the
 * views exist. Results come back through onDataComplete and onDataError, which fill both adapters
 * or switch the loading container to its error or empty state. Join and quit requests go through a
 * lazily created BbsModuleFollowModel and are broadcast on BbsEventBus. Login changes reload the
 * list, and follow changes repaint it. The views must be set up by initViews before any show*
 * method runs, because those methods dereference them without checks.
 */
package com.tencent.news.sports.bbs;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsCircleListAdapter;
import com.tencent.news.sports.bbs.adapter.BbsCircleListCategoryAdapter;
import com.tencent.news.sports.bbs.core.BbsEventBus;
import com.tencent.news.sports.bbs.model.BbsCircleListModel;
import com.tencent.news.sports.bbs.model.BbsModuleFollowModel;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;

/**
 * 所有圈子1个圈子item详情
 */

public class BbsOneCircleFragment extends SportBaseFragment implements RecyclerViewEx.OnItemClickListener,
        BbsCircleListener,
        BbsEventBus.FollowListener, BbsCallbackBase, IDataListener,LoginStatusListener {

    private RecyclerView circleListView;
    private DLThemeSettingsHelper themeSettingsHelper = DLThemeSettingsHelper.getInstance();
    private RecyclerViewEx categoryListView;
    private BbsCircleListAdapter circleAdapter;
    private BbsCircleListCategoryAdapter categoryAdapter;
    /**
     * Keeps the circle list's current page in step when a category click jumps the list directly.
     */
    private BbsCircleAnimHelper pagerHelper;

    private BbsCircleListModel circleListModel;
    private BbsModuleFollowModel joinModel;
    private LoadingStateViewEx loadingView;

    /**
     * Defaults to true and is overwritten from the arguments in initData. It is handed to the list
     * model and reported by isJoinCircle.
     */
    private boolean joinCircleFlag = true;

    /**
     * The flag is stored under the same key that initData reads back, so the two key strings must
     * stay identical.
     */
    public static BbsOneCircleFragment newInstance(boolean isJoinCircle) {
        BbsOneCircleFragment fragment = new BbsOneCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BbsOneCircleFragment_KEY_IS_JOIN_CIRCLE", isJoinCircle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy, so the singletons stop calling back into
        // this fragment once it is destroyed.
        LoginManager.getInstance().addLoginStatusListener(this);
        BbsEventBus.getInstance().addFollowListener(this);
        // Runs before any view exists, so circleListModel is already set when onViewCreated starts
        // loading.
        initData();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bbs_all_circle_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initViews(view);
        // showLoadingView dereferences the views without null checks, so it has to come after
        // initViews.
        showLoadingView();
        applyTheme();
        // Loading starts only now because the load callbacks write into the adapters that
        // initViews creates.
        if (circleListModel != null) {
            circleListModel.loadData();
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (loadingView != null) {
            loadingView.applyTheme();
        }
        if (categoryListView != null) {
            // Each view is themed only if it already exists, so applyTheme is harmless before the
            // views are created.
            categoryListView.setBackgroundColor(themeSettingsHelper.getThemeColor(getPluginActivity(), R.color.bbs_circle_bg_color));
            SportPullRefreshRecyclerViewContainer.applyRecyclerViewTheme(categoryListView);
        }
        if (circleListView != null) {
            circleListView.setBackgroundColor(themeSettingsHelper.getThemeColor(getPluginActivity(), R.color.bbs_circle_bg_color));
            SportPullRefreshRecyclerViewContainer.applyRecyclerViewTheme(circleListView);
        }
    }


    protected boolean initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments or no key, the flag stays true.
            joinCircleFlag = bundle.getBoolean("BbsOneCircleFragment_KEY_IS_JOIN_CIRCLE", true);
        }

        // The model gets this fragment as its listener, so its results arrive in onDataComplete or
        // onDataError.
        circleListModel = new BbsCircleListModel(this,joinCircleFlag);
        return true;
    }

    private void initViews(View parentView) {
        if (parentView != null) {

            loadingView = (LoadingStateViewEx) parentView.findViewById(R.id.loading_container);
            // Tapping the error view shows the spinner again and reloads.
            loadingView.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingView();
                    refreshData();
                }
            });

            categoryListView = (RecyclerViewEx) parentView.findViewById(R.id.category_list_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getPluginActivity(), LinearLayoutManager.VERTICAL, false);
            categoryListView.setLayoutManager(layoutManager);
            categoryAdapter = new BbsCircleListCategoryAdapter(getPluginActivity());
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.setOnItemClickListener(this);

            circleListView = (RecyclerView) parentView.findViewById(R.id.circle_list_recyclerView);
            circleAdapter = new BbsCircleListAdapter(getPluginActivity());
            circleAdapter.setCircleItemListener(this);
            // Once the circle list comes to rest, the category selection follows its first visible
            // item.
            circleListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstPos = layoutManager.findFirstVisibleItemPosition();
                        // firstPos is -1 when nothing is visible, which is skipped. The position
                        // check also skips a selection and scroll that would change nothing.
                        if (firstPos >= 0 && categoryAdapter != null && categoryAdapter.getSelectPos() != firstPos) {
                            categoryAdapter.setSelected(firstPos);
                            categoryListView.smoothScrollToPosition(firstPos);
                        }
                    }
                }
            });
            circleListView.setAdapter(circleAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getPluginActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            circleListView.setLayoutManager(linearLayoutManager);
            // Snapping means the list settles on a single item. For example, after a fling ends on
            // item 3, firstPos is 3 and category 3 becomes selected.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(circleListView);
            pagerHelper=new BbsCircleAnimHelper();
            pagerHelper.setRecyclerView(circleListView);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeLoginStatusListener(this);
        BbsEventBus.getInstance().removeFollowListener(this);

        if (circleListModel != null) {
            circleListModel.onDestroy();
        }
    }

    /**
     * Does nothing if the model was never created.
     */
    private void refreshData() {
        if (circleListModel != null) {
            circleListModel.refreshData();
        }
    }

    @Override
    public void onLoginSuccess() {
        refreshData();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogout() {
        refreshData();
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String msg) {
        // Both models report to this same listener, so an identity check tells their results
        // apart.
        if (dataModel == circleListModel) {
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                categoryAdapter.onDataSetChanged(circleListModel.getTitleItems());
                circleAdapter.onDataSetChanged(circleListModel.getContentItems());
                // Each successful load resets the selection to the first category.
                categoryAdapter.setSelected(0);
                showContentView();
            }
        } else if (dataModel == joinModel) {
            if (joinModel.isSuccess()) {
                // A follow param of "1" means joined and any other value means quit, matching the
                // "1" and "0" sent for joining and quitting.
                boolean isJoin = TextUtils.equals(joinModel.getFollowParam(), "1");
                if (circleListModel != null) {
                    // The local model is updated first, and then the change is broadcast to the
                    // bus listeners, which include this fragment.
                    circleListModel.updateFollowState(joinModel.getModuleId(), isJoin);
                    // The toast is shown only when the list model exists, but the broadcast below
                    // runs either way.
                    DLTipsToast.showTextTips(isJoin ? "已加入" : "已退出");
                }
                BbsEventBus.getInstance().notifyFollowChanged(joinModel.getModuleId(), isJoin);
            } else {
                DLTipsToast.showTextTips(joinModel.getMsg());
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int retCode, String msg, String requestId) {
        if (dataModel == circleListModel) {
            // A failed reload keeps content that is already shown. The error view appears only
            // when there is nothing to show.
            if (isContentEmpty()) {
                showErrorView();
            } else {
                updateContentState();
            }
        } else if (dataModel == joinModel) {
            DLTipsToast.showTextTips(msg);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String msg) {
    }

    /**
     * Selects the tapped category, jumps the circle list to the same index without animation, and
     * moves pagerHelper to that page. Category and circle positions share one index.
     */
    @Override
    public void onItemClick(View view, int position) {

        if (categoryAdapter != null) {
            categoryAdapter.setSelected(position);
        }

        if (circleListView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) circleListView.getLayoutManager()).scrollToPosition(position);
            if (pagerHelper!=null) {
                pagerHelper.setCurrentPage(position);
            }
        }
    }

    @Override
    protected boolean isContentEmpty() {
        // The title count decides emptiness, so a null model or zero titles counts as empty.
        return circleListModel == null || circleListModel.getTitleCount() <= 0;
    }

    private void updateContentState() {
        if (isContentEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void showLoadingView() {
        // Like the other show* methods, this one throws if initViews has not run.
        categoryListView.setVisibility(View.GONE);
        circleListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoadingView();
    }


    @Override
    public void showContentView() {
        categoryListView.setVisibility(View.VISIBLE);
        circleListView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        categoryListView.setVisibility(View.GONE);
        circleListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showErrorView();
    }

    @Override
    public void showEmptyView() {
        categoryListView.setVisibility(View.GONE);
        circleListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmptyView();
    }

    @Override
    protected void releaseModels() {

    }

    /**
     * One follow model is reused for every request. Each call overwrites its module id and flag,
     * which onDataComplete later reads back. A flag of "1" means join and "0" means quit.
     */
    private void requestJoinCircle(String moduleId, String flag) {
        if (joinModel == null) {
            joinModel = new BbsModuleFollowModel(this);
        }
        joinModel.setParams(moduleId, flag);
        joinModel.refreshData();
    }

    @Override
    public boolean isJoinCircle() {
        return joinCircleFlag;
    }

    @Override
    public void joinBbsListener(String circleId) {
        requestJoinCircle(circleId, "1");
    }

    @Override
    public void exitBbsListener(final String circleId) {
        // Quitting needs confirmation. Only the confirm button sends the "0" request.
        DialogUtils.getAlertDialog(getPluginActivity(), null, "确认退出社区", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestJoinCircle(circleId, "0");
            }
        }, "取消", null).show();
    }

    @Override
    public void onSelectedCircle(BbsCirclePO circle) {
        // The title bar is updated only when the host is BbsCircleListActivity.
        if (getPluginActivity() instanceof BbsCircleListActivity) {
            ((BbsCircleListActivity) getPluginActivity()).updateTitleBarAction(circle);
        }
        if (circleListModel != null) {
            // The selection is recorded in the model, and then the whole circle list rebinds to
            // show it.
            circleListModel.selectCircle(circle.id, circle.isSelected);
        }
        if (circleAdapter != null) {
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowChanged(String moduleId, boolean isFollow) {
        if (circleAdapter != null) {
            circleAdapter.notifyDataSetChanged();
        }
    }
}
