/*
 * Shows a category ranking page as a pager of rank pages with a tab bar above it. initData reads
 * the match id or MatchInfo, the target code and the selected id from the arguments, then builds
 * the rank model. initViews wires the pager, the tab bar and the loading view, and starts the
 * first load 300 ms later. The data callbacks push the model's response into the pager adapter and
 * switch between loading, error, empty and content states. A login or logout change and onBack
 * refetch through refreshData. The login listener added in onAttach is removed in onDetach.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.IMatchBarInterface;
import com.tencent.news.sports.common.ui.MatchBarBaseFragment;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.widget.ViewPagerEX;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.adapter.PropRankPagerAdapter;
import com.tencent.news.sports.prop.model.PropCategoryRankModel;
import com.tencent.news.sports.prop.pojo.PropCategoryRankPO;
import com.tencent.news.sports.prop.view.PropPageView;
import com.tencent.news.sports.prop.view.PropSlideNavBar;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 状元榜分类页面
 *
 */
class PropCategoryRankController extends SportsViewController implements View.OnClickListener, IDataListener, LoginStatusListener, MatchBarBaseFragment.IFragmentResumeInterface, PropSlideNavBar.OnItemSelectedListener, PropPageView {

    private FrameLayout navBarBg;
    private ViewPagerEX viewPager;

    private PropSlideNavBar slideNavBar;
    private LoadingStateViewEx loadingView;
    private PropRankPagerAdapter categoryAdapter;

    /**
     * 分类状元榜数据模型
     */
    private PropCategoryRankModel categoryModel;
    private String mid;
    private String targetCode;
    private MatchInfo matchInfo;
    private String selectedUid;

    /**
     * Builds arguments for opening the page by match id. Each value is stored only when non-empty,
     * so a missing key reads back as null in initData. The rankType value goes under the
     * "selected_uid" key, which initData reads into selectedUid.
     */
    public static Bundle createArgs(String mid, String targetCode, String rankType) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mid)) {
            bundle.putString("mid", mid);
        }

        if (!TextUtils.isEmpty(targetCode)) {
            bundle.putSerializable("targetCode", targetCode);
        }
        if (!TextUtils.isEmpty(rankType)) {
            bundle.putSerializable("selected_uid", rankType);
        }
        return bundle;
    }

    /**
     * Works like createArgs but passes the whole MatchInfo. initData then takes the match id from
     * it, so no separate "mid" key is needed.
     */
    public static Bundle createArgsForMatch(MatchInfo matchInfo, String targetCode, String rankType) {
        Bundle bundle = new Bundle();
        if (matchInfo != null) {
            bundle.putSerializable("matchinfo", matchInfo);
        }
        if (!TextUtils.isEmpty(targetCode)) {
            bundle.putSerializable("targetCode", targetCode);
        }
        if (!TextUtils.isEmpty(rankType)) {
            bundle.putSerializable("selected_uid", rankType);
        }
        return bundle;
    }

    /**
     * The arguments are turned into a map for the base controller, and initData turns them back
     * into a Bundle with BundleMaps.toBundle.
     */
    PropCategoryRankController(Context context, Bundle arguments) {
        super(context, BundleMaps.toMap(arguments));
    }

    @Override
    public void onAttach() {
        // Registers for login changes. The matching removal is in onDetach, so the two calls must
        // stay paired.
        super.onAttach();
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(categoryModel);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_rank_container;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.navBarBg = (FrameLayout) view.findViewById(R.id.nav_bar_bg);
        this.viewPager = (ViewPagerEX) view.findViewById(R.id.viewpager);
        this.slideNavBar = (PropSlideNavBar) view.findViewById(R.id.prop_slide_nav_bar);
        this.loadingView = (LoadingStateViewEx) view.findViewById(R.id.loading_view_container);
        // The adapter gets matchInfo as it stands when this runs. That value is null when the page
        // was opened by match id only.
        this.categoryAdapter = new PropRankPagerAdapter(getViewControllerManager(), matchInfo);
        // Swiping is disabled, so pages change only through onItemSelected from the tab bar.
        this.viewPager.setScrollable(false);
        this.viewPager.setAdapter(categoryAdapter);
        this.slideNavBar.setPropSlideNavBarListener(this);
        // A click on the error view comes back to onClick, which acts as a retry.
        this.loadingView.setOnErrorClickListener(this);
        // The first load is posted 300 ms later on the root view. loadCategoryData checks
        // categoryModel itself, so the delayed call needs no guard here.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCategoryData();
            }

        }, 300);
    }


    @Override
    protected int getInAnimation() {
        return 3;
    }

    @Override
    protected int getOutAnimation() {
        return 4;
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        // When "matchinfo" holds a MatchInfo, its mid overrides any "mid" argument. For example, a
        // "mid" of "A" with a MatchInfo whose mid is "B" gives mid "B". The model's second
        // argument is true only when no MatchInfo came in.
        Bundle arguments = BundleMaps.toBundle(extras);
        if (arguments != null) {
            mid = arguments.getString("mid");
            Serializable matchInfoData = arguments.getSerializable("matchinfo");
            if (matchInfoData instanceof MatchInfo) {
                matchInfo = (MatchInfo) matchInfoData;
                mid = matchInfo.getMid();
            }
            // The target code was stored with putSerializable, and getString reads it back because
            // the value is a String.
            targetCode = arguments.getString("targetCode");
            selectedUid = arguments.getString("selected_uid");
        }

        categoryModel = new PropCategoryRankModel(this, matchInfo == null);
        categoryModel.setMatchId(mid);

        categoryModel.setTargetCode(targetCode);
    }

    @Override
    protected boolean isContentEmpty() {
        // The content is empty when there is no model or the rank size is zero or less. The
        // callbacks use this to choose between the empty or error view and the content view.
        return categoryModel == null || categoryModel.getRankSize() <= 0;
    }

    private boolean hasMultiplePages() {
        // True only for more than one rank. With a count of 1, applyRankData hides the tab bar
        // background and skips setting tab titles.
        return categoryModel != null && categoryModel.getRankCount() > 1;
    }

    private void loadCategoryData() {

        if (categoryModel != null) {
            categoryModel.loadData();
            // The loading view appears only when nothing is loaded yet, so a reload over existing
            // ranks keeps them visible.
            if (isContentEmpty()) {
                showLoadingView();
            }
        }
    }

    @Override
    public void showLoadingView() {
        navBarBg.setVisibility(View.GONE);
        // Here the pager is INVISIBLE rather than GONE, so it keeps its layout space under the
        // loading view. The error and empty views use GONE.
        viewPager.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoadingView();
    }

    @Override
    public void showErrorView() {
        navBarBg.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showErrorView();
    }

    @Override
    public void showContentView() {
        navBarBg.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        navBarBg.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showEmptyView();
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String requestId) {
        if (baseDataModel instanceof PropCategoryRankModel) {
            // The match bar title is updated first, then the response goes to the adapter. The
            // empty or content view is chosen from the model's rank size after the data is
            // applied.
            notifyMatchBar();
            PropCategoryRankPO rankPO = (PropCategoryRankPO) ((PropCategoryRankModel) baseDataModel).getResponseData();
            applyRankData(rankPO);
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel baseDataModel, int errorCode, String errorMsg, String requestId) {
        if (baseDataModel instanceof PropCategoryRankModel) {
            // Whatever response data the model still holds is applied. Ranks from an earlier load
            // therefore stay on screen, and only an empty model shows the error view. A non-empty
            // error message is also shown as a toast.
            PropCategoryRankPO rankPO = (PropCategoryRankPO) ((PropCategoryRankModel) baseDataModel).getResponseData();
            applyRankData(rankPO);
            if (isContentEmpty()) {
                showErrorView();
            } else {
                showContentView();
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                DLTipsToast.showTextTips(errorMsg);
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String requestId) {
        // Handled like an error, but without a toast.
        PropCategoryRankPO rankPO = (PropCategoryRankPO) ((PropCategoryRankModel) baseDataModel).getResponseData();
        applyRankData(rankPO);
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
    }

    private void applyRankData(PropCategoryRankPO rankPO) {
        // The adapter receives the response even when it is null. Tab titles are refreshed only
        // when there are several pages.
        categoryAdapter.setRankData(rankPO);
        if (hasMultiplePages()) {
            navBarBg.setVisibility(View.VISIBLE);
            updateNavBar();
        } else {
            navBarBg.setVisibility(View.GONE);
        }
    }

    private void updateNavBar() {
        slideNavBar.setItems(categoryModel.getRankTitles());
    }

    @Override
    protected void notifyBackgroundUpdate() {
    }

    @Override
    public void onFragmentResume() {
        notifyMatchBar();
    }

    private void notifyMatchBar() {
        if (categoryModel != null) {
            // Looks for an IMatchBarInterface among the parents and sends it the model's rank
            // title. Nothing happens without a model or such a parent. It is called after each
            // load and on fragment resume, so the bar shows this page's title again.
            IMatchBarInterface matchBarInterface = findInterfaceByClass(getParent(), IMatchBarInterface.class);
            if (matchBarInterface != null) {
                matchBarInterface.notifyBarChange(categoryModel.getRankTitle());
            }
        }
    }

    @Override
    public void refresh() {
        if (categoryAdapter != null) {
            // Redraws the adapter's rank items without fetching new data.
            categoryAdapter.refreshRankItems();
        }
    }

    @Override
    public String getTitle() {
        return selectedUid;
    }

    @Override
    public String getUrl() {
        return categoryModel != null ? categoryModel.getTargetCode() : null;
    }

    @Override
    public String getSubtitle() {
        return categoryModel != null ? categoryModel.getCartUrl() : null;
    }

    @Override
    public boolean isLoading() {
        return categoryModel != null && categoryModel.canBeat();
    }

    @Override
    public void onBack() {
        if (categoryModel != null) {

            // Refetches through refreshData. onLoginSuccess and onLogout also call this, so the
            // ranks follow the new login state.
            categoryModel.refreshData();
        }
    }

    @Override
    public void onLoginSuccess() {
        onBack();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogout() {
        onBack();
    }

    @Override
    public void onItemSelected(View view, int tabIndex) {
        if (viewPager != null) {
            // The tab index from the nav bar maps directly to the pager page index.
            viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the error view is given this listener, so any click here is a retry: show the
        // loading view, then call refreshData.
        if (categoryModel != null) {
            showLoadingView();
            categoryModel.refreshData();
        }
    }


    @Override
    public void applyTheme() {
        super.applyTheme();
        // These null checks let theming run before initViews has set the views.
        if (navBarBg != null) {
            navBarBg.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.list_item_normal_color));
        }
        if (slideNavBar != null) {
            slideNavBar.refreshTheme();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LoginManager.getInstance().removeLoginStatusListener(this);
    }
}
