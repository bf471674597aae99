/*
 * Shows competition tabs in a ViewPager kept in step with a SlideNavBar, and the activity itself
 * serves the bar its item count and labels. On create it binds the views, applies the theme,
 * builds the tab list from the intent extras and passes that list to the adapter. With a
 * competition id there is one tab; without one there are three fixed tabs, and the bar appears
 * only when more than one tab exists. A tap on the bar moves the pager, and pager scrolling moves
 * the bar back.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.CompetitionPagerAdapter;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBarItemView;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.TitleBar;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.data.CompetitionRankTabPO;

import java.util.ArrayList;
import java.util.List;

public class CompetitionActivity extends SportBaseActivity implements ViewPager.OnPageChangeListener, SlideNavBar.SlideNavBarListener {

    private CompetitionPagerAdapter mAdapter;
    private String competitionId;
    private String competitionName;
    private View mRootView = null;
    private View mDivider = null;
    private ViewPager mViewpager = null;
    private SlideNavBar mChannelBar = null;
    /**
     * Set in onPageSelected and read by isTouchDownInHorizontalArea.
     */
    private int mCurrentSelectedPageIndex = 0;
    /**
     * Null until initTabDatas runs, which is why getItemCount and getItemData check for null.
     */
    private List<CompetitionRankTabPO.RankTabPo> rankTabs;

    private static final String TAG = "CompetitionActivity";

    public static final String OLYMPIC_SCHEDULE_KEY = "100009";
    /**
     * Built from the base key plus a suffix, so this reads "100009:China" and the next key reads
     * "100009:hot".
     */
    public static final String OLYMPIC_SCHEDULE_KEY_CHINA = OLYMPIC_SCHEDULE_KEY + ":China";
    public static final String OLYMPIC_SCHEDULE_KEY_HOT = OLYMPIC_SCHEDULE_KEY + ":hot";

    /**
     * These keys are shared by startActivity, which writes the extras, and initData, which reads
     * them.
     */
    public static final String EXTRA_KEY_COLUMN_ID = "columnId";
    public static final String EXTRA_KEY_COLUMN_NAME = "columnName";

    /**
     * The built base runs initData before this and applies the theme right after.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_competition);

        // initView must run first because it creates mAdapter and the views that applyTheme and
        // refreshView use. initTabDatas must run before refreshView, which reads rankTabs.size()
        // with no null check.
        initView();
        applyTheme();
        initTabDatas();
        refreshView();
    }

    /**
     * Either extra that is missing reads as null.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            competitionId = intent.getStringExtra(EXTRA_KEY_COLUMN_ID);
            competitionName = intent.getStringExtra(EXTRA_KEY_COLUMN_NAME);
        }
    }

    public static void startActivity(Context context, String columnId, String columnName) {
        Intent intent = new Intent(context, CompetitionActivity.class);
        // An empty id or name is left out of the intent, so initData reads it as null and
        // initTabDatas falls back to the three default tabs.
        if (!TextUtils.isEmpty(columnId)) {
            intent.putExtra(EXTRA_KEY_COLUMN_ID, columnId);
        }

        if (!TextUtils.isEmpty(columnName)) {
            intent.putExtra(EXTRA_KEY_COLUMN_NAME, columnName);
        }

        context.startActivity(intent);
    }


    private void initView() {
        mRootView = findViewById(R.id.root);
        // mTitleBar and mLoadingLayout are not declared in this class, so these lines assign
        // fields inherited from SportBaseActivity.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setOnBackBtnPressListener(this);
        mTitleBar.setBottomDividerVisible(false);
        mDivider = findViewById(R.id.divider);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mChannelBar = (SlideNavBar) findViewById(R.id.channel_bar);
        mLoadingLayout = (LoadingStateViewEx) findViewById(R.id.loading_view);

        // The bar gets its item count, labels and selection callbacks from this activity through
        // the SlideNavBarListener methods below.
        mChannelBar.setListener(this);
        mAdapter = new CompetitionPagerAdapter(this);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setOnPageChangeListener(this);
        // This keeps up to two pages on each side of the current one, so with the three default
        // tabs every page stays loaded.
        mViewpager.setOffscreenPageLimit(2);
        //通过匿名内部类设置加载页的重试按钮事件监听
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button shows the loading view before it calls getDataFromNet.
                showLoadingView();    //显示加载页面
                getDataFromNet();
            }
        });
    }

    @Override
    public void showContentView() {
        super.showContentView();
        if(mViewpager != null) {
            mViewpager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if(mChannelBar != null) {
            mChannelBar.applyTheme();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mRootView != null) {
            mRootView.setBackgroundColor(getResources().getColor(ThemeUtils.getThemeResourceID(this, R.color.gray_widget)));
        }
        if(mTitleBar != null) {
            mTitleBar.applyTheme();
        }
        if (mDivider != null) {
            mDivider.setBackgroundColor(getResources().getColor(ThemeUtils.getThemeResourceID(this, R.color.gray_div)));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tabs.
        return rankTabs == null ? 0 : rankTabs.size();
    }

    @Override
    public String getItemData(int position) {
        // A position past the end, or a null tab entry, gives the label "empty". With three tabs,
        // position 3 returns "empty".
        if((rankTabs != null) && (position < rankTabs.size())) {
            CompetitionRankTabPO.RankTabPo tabPO = rankTabs.get(position);
            if(tabPO != null) {
                return tabPO.desc;
            }
        }
        return "empty";
    }

    /** Tabs use the bar's default text view. */
    @Override
    public SlideNavBarItemView getSlideItemView(int index) {
        return null;
    }

    @Override
    public boolean onSingleTap(int index) {
        return false;
    }

    @Override
    public boolean onDataSetRefresh(int tabs) {
        return false;
    }

    @Override
    public boolean onSelectItem(int position) {
        // The position is checked against the adapter count, and false turns off smooth scrolling,
        // so the pager jumps straight to the tapped page. The method returns false in every case.
        if ((mViewpager != null) && mAdapter!=null && position >=0 && position < mAdapter.getCount()) {
            mViewpager.setCurrentItem(position, false);
        }
        return false;
    }

    private void refreshView() {
        // The adapter gets the same list instance the bar reads its labels from.
        mAdapter.setTabs(rankTabs);
        if(mChannelBar != null) {
            // With more than one tab the bar is shown and refreshed. With a single tab, which is
            // the competition id case, the bar is hidden and competitionName becomes the title.
            if(rankTabs.size() > 1) {
                mChannelBar.setVisibility(View.VISIBLE);
                mChannelBar.refresh();
            } else {
                if (mTitleBar != null) {
                    mTitleBar.setTitle(competitionName);
                }
                mChannelBar.setVisibility(View.GONE);
            }
        }
        // The overridden showContentView also makes the pager visible.
        showContentView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mChannelBar != null) {
            // Scroll progress is passed on to the bar so its indicator follows the swipe.
            mChannelBar.onScrollBySlide(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentSelectedPageIndex = position;
    }

    @Override
    protected boolean isTouchDownInHorizontalArea(float x, float y) {
        // This returns false only on the first page, index 0, and true on every other page.
        return mCurrentSelectedPageIndex != 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The bar is synced only when the pager settles, so it moves once to the final page and
        // not on every drag step.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mChannelBar != null) {
                mChannelBar.onScrollSelectPage(mViewpager.getCurrentItem());
            }
        }
    }

    public void onHttpRecvOK(DLHttpDataRequest request, String response) {

    }

    protected void getDataFromNet() {

    }

    private void initTabDatas() {
        // Each call starts a new list.
        rankTabs = new ArrayList<>();
        if (!TextUtils.isEmpty(competitionId)) {
            // A present id gives one tab of type 2, labelled with competitionName. Otherwise the
            // code adds two type-2 tabs, "热门" (hot) and "中国" (China), and one type-3 tab, "项目",
            // keyed by the base key.
            rankTabs.add(CompetitionRankTabPO.RankTabPo.newInstance(2, competitionName, competitionId));
        } else {
            rankTabs.add(CompetitionRankTabPO.RankTabPo.newInstance(2, "热门", OLYMPIC_SCHEDULE_KEY_HOT));
            rankTabs.add(CompetitionRankTabPO.RankTabPo.newInstance(2, "中国", OLYMPIC_SCHEDULE_KEY_CHINA));
            rankTabs.add(CompetitionRankTabPO.RankTabPo.newInstance(3, "项目", OLYMPIC_SCHEDULE_KEY));
        }
    }
}
