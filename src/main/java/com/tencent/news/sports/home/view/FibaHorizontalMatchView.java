/*
 * Shows a horizontally scrolling match list over a background image chosen by day or night theme.
 * updateMatches stores the title, date, matches and refresh interval, rebuilds the adapter items
 * and passes the matches and interval to a MatchViewRefreshHelper. Item type 1 is an optional
 * header, type 2 is a head-to-head match, and type 3 is any other match. Refreshing starts at once
 * only if the visibility listener says the home view is visible; otherwise it waits for onShow,
 * and onPause stops it. Taps open a match detail page for match items or the schedule screen for
 * the header.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.image.RecyclingImageView;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecyclerView;
import com.tencent.news.sports.fiba.FibaScheduleActivity;
import com.tencent.news.sports.home.adapter.FibaHorizontalMatchAdapter;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fiba赛事容器View
 */
public class FibaHorizontalMatchView extends FrameLayout {

    /**
     * Consulted only in updateMatches; when it is null, new data does not trigger an immediate
     * refresh.
     */
    private IHomeCellVisibleListener mIHomeCellVisibleListener;
    private String mTitleStr;
    private String mDateStr;
    private String mDayImageUrl;
    private String mNightImageUrl;
    private List<IBeanItem> mBeanItemList;
    private MatchViewRefreshHelper mMatchRefreshHelper;
    private ArrayList<HomeHotMatchInfo> mMatchesList;

    /**
     * Starts at 30000 and is replaced by each updateMatches call. onShow passes it to the refresh
     * helper.
     */
    private long mUpdateFrequency;
    // 赛事列表
    private DLPullRefreshRecyclerView mRecyclerView;
    // 背景图
    private RecyclingImageView mBgImageView;

    private BeanBaseRecyclerAdapter mAdapter;

    public FibaHorizontalMatchView(Context context) {
        super(context);
        init();
    }

    public FibaHorizontalMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FibaHorizontalMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before findViewById, and the recycler must be set up before applyTheme.
     * The background URLs are still unset at this point.
     */
    private void init() {
        mUpdateFrequency = 30000;
        mMatchRefreshHelper = new MatchViewRefreshHelper();
        LayoutInflater.from(getContext()).inflate(R.layout.fiba_horizontal_matches_layout, this);
        mRecyclerView = (DLPullRefreshRecyclerView) findViewById(R.id.recycler_view);
        mBgImageView = (RecyclingImageView) findViewById(R.id.bg_img);
        initRecyclerView();

        applyTheme();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Horizontal list with no header or footer. Turning off clipToPadding lets items scroll
        // through the 7dp and 8dp side padding.
        mRecyclerView.setHasFooter(false);
        mRecyclerView.setHasHeader(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new FibaHorizontalMatchAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasBackground(false);
        mRecyclerView.setTransparentBg();
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(SystemUtil.dpToPx(7), 0, SystemUtil.dpToPx(8), 0);
        mRecyclerView.setOnItemClickListener(mItemClickListener);
    }

    /**
     * 更新recycler view
     */
    private void updateRecyclerView() {
        // The same list instance is cleared and refilled on each update rather than replaced.
        if (mBeanItemList == null) {
            mBeanItemList = new ArrayList<>();
        } else {
            mBeanItemList.clear();
        }

        // 标题加日历等
        if(!TextUtils.isEmpty(mTitleStr) && !TextUtils.isEmpty(mDateStr)) {
            mBeanItemList.add(CommonBeanItem.newInstance(
                    1, TwoArgBeanData.newInstance(mTitleStr, mDateStr)));
        }

        if (!CollectionUtils.isEmpty(mMatchesList)) {
            // 构造beanItemList
            for (HomeHotMatchInfo hotMatchInfo : mMatchesList) {
                // Entries that are null or have no matchInfo are skipped, so adapter positions can
                // differ from indexes in mMatchesList.
                if (hotMatchInfo != null
                        && hotMatchInfo.matchInfo != null) {
                    MatchInfo matchInfo = hotMatchInfo.matchInfo;
                    if (matchInfo.isVsMatch()) {
                        // 对阵类型赛事
                        mBeanItemList.add(CommonBeanItem.newInstance(2, hotMatchInfo));
                    } else {
                        // 非对阵类型赛事
                        mBeanItemList.add(CommonBeanItem.newInstance(3, hotMatchInfo));
                    }
                }
            }
        }

        // 刷新adapter
        mAdapter.onDataSetChanged(mBeanItemList);
    }

    /**
     * Re-themes the recycler and reloads the background image URL that matches the current day or
     * night mode.
     */
    public void applyTheme() {
        SportPullRefreshRecyclerViewContainer.applyRecyclerViewTheme(mRecyclerView);

        // 刷新背景图
        if (mBgImageView != null) {
            boolean isNightMode = PThemeService.getInstance().isNightTheme();
            ImageFetcher.loadImage(mBgImageView, isNightMode ? mNightImageUrl : mDayImageUrl);
        }
    }

    /**
     * Resumes periodic refresh with the last interval passed to updateMatches, or the default.
     */
    public void onShow() {
        if (mMatchRefreshHelper != null) {
            mMatchRefreshHelper.refreshData(mUpdateFrequency);
        }
    }

    public void onPause() {
        if (mMatchRefreshHelper != null) {
            mMatchRefreshHelper.stopRefresh();
        }
    }

    /**
     * 设置home的列表cell的是否可见监听
     */
    public void setHomeCellVisibleListener(IHomeCellVisibleListener iHomeCellVisibleListener) {
        mIHomeCellVisibleListener = iHomeCellVisibleListener;
    }

    /**
     * 更新背景图
     */
    public void updateBgImage(String dayImageUrl, String nightImageUrl) {
        // Storing both URLs lets applyTheme switch images later without new input.
        mDayImageUrl = dayImageUrl;
        mNightImageUrl = nightImageUrl;
        // 刷新背景图
        boolean isNightMode = PThemeService.getInstance().isNightTheme();
        ImageFetcher.loadImage(mBgImageView, isNightMode ? mNightImageUrl : mDayImageUrl);
    }

    /**
     * 更新赛事列表
     */
    public void updateMatches(String titleStr, String dateStr, ArrayList<HomeHotMatchInfo> matchesList, long updateFrequency) {
        // The fields are set before updateRecyclerView, because it reads them to build the items.
        mTitleStr = titleStr;
        mDateStr = dateStr;
        mMatchesList = matchesList;
        mUpdateFrequency = updateFrequency;

        // 更新RecyclerView
        updateRecyclerView();

        // 更新刷新助手中的赛事数据
        mMatchRefreshHelper.updateMatches(matchesList, updateFrequency);

        // 更新比分信息
        if (mIHomeCellVisibleListener != null
                && mIHomeCellVisibleListener.isHomeViewVisible()) {
            // Refresh starts immediately only when the home cell is visible; otherwise onShow
            // starts it later.
            mMatchRefreshHelper.refreshData(updateFrequency);
        }
    }

    /**
     * RecyclerView Item单击事件
     */
    private RecyclerViewEx.OnItemClickListener mItemClickListener = new RecyclerViewEx.OnItemClickListener() {
        // The data type is checked first, so any HomeHotMatchInfo item opens its match page. Only
        // items that are not matches and have view type 1, such as the title header, open the
        // schedule screen.
        @Override
        public void onItemClick(View view, int position) {
            if (mAdapter != null) {
                Object itemData = mAdapter.getBeanItemData(position);
                int viewType = mAdapter.getViewType(position);

                if (itemData instanceof HomeHotMatchInfo) {
                    // 赛事Item点击
                    HomeHotMatchInfo hotMatchInfo = (HomeHotMatchInfo) itemData;
                    JumpUtil.jump2MatchDetailPage(getContext(), hotMatchInfo.matchInfo, hotMatchInfo.roseShareItem);
                } else if (viewType == 1) {
                    // Title Item点击
                    FibaScheduleActivity.startActivity(getContext());
                }
            }
        }
    };
}
