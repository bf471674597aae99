/*
 * Base fragment for a screen with a sliding nav bar above a ViewPager. onCreate calls initData;
 * onCreateView inflates the layout through the plugin activity and initView binds the widgets;
 * onViewCreated shows the loading state and calls loadData. As the nav bar's listener it answers
 * item count and data from mTabDataList, and in onDataSetRefresh it creates the pager adapter once
 * and hands it that same list. Selection flows both ways: a nav bar choice moves the pager, and
 * pager scroll, select and idle events move the bar.
 */
package com.tencent.news.sports.ui.base.slidenav;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.base.SportBaseFragment;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.view.widget.navbar.SlideNavBar;
import com.tencent.news.sports.view.widget.navbar.SlideNavBarItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class SlideNavBaseFragment<T> extends SportBaseFragment implements
        ViewPager.OnPageChangeListener, SlideNavBar.NavBarListener {
    private static final String TAG = "SlideNavBaseFragment";

    protected ViewPager mViewpager;
    protected CFragStatePagerAdapter<T> mPagerAdapter;
    private View mNavBarContainer;
    private ImageButton mBackBtnView;
    private SlideNavBar mSlideNavBar;
    private View mRootView;
    private View mNavBarDivider;

    /**
     * Starts non-empty-safe as an empty list and is passed by reference to the adapter in
     * onDataSetRefresh, so both read the same tab items.
     */
    protected List<T> mTabDataList = new ArrayList<>();


    protected int getLayoutResId() {
        return R.layout.sports_frag_slide_nav_layout;
    }

    protected abstract void initData();

    /**
     * Called when the view is created and again on error-view retry, each time after the loading
     * view is shown.
     */
    protected void loadData() {

    }

    protected abstract CFragStatePagerAdapter<T> createViewPagerAdapter();

    protected void initView(View rootView) {
        // These views are used without null checks, so a layout returned by an overridden
        // getLayoutResId must contain the back button, nav bar, view pager and loading view ids.
        mNavBarContainer = rootView.findViewById(R.id.nav_bar_container);
        mBackBtnView = (ImageButton) rootView.findViewById(R.id.title_btn_back);
        mBackBtnView.setVisibility(isEnableExitBtn() ? View.VISIBLE : View.GONE);
        mBackBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getPluginActivity();
                // getPluginActivity can return null once the fragment is detached, and then the
                // click does nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        mNavBarDivider = rootView.findViewById(R.id.nav_bar_divider);

        mSlideNavBar = (SlideNavBar) rootView.findViewById(R.id.sport_slide_nav_bar);
        mSlideNavBar.setListener(this);

        mViewpager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Keeps one page on each side of the current one alive.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.addOnPageChangeListener(this);

        mLoadingLayout = (LoadingStateViewEx) rootView.findViewById(R.id.loading_view);
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loadData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has registered the theme callback, and before any view exists.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater comes from the plugin activity rather than the one passed in, so inflated
        // resources resolve against that activity.
        LayoutInflater mLayoutInflater = LayoutInflater.from(getPluginActivity());
        if (mLayoutInflater != null) {
            int layoutResId = getLayoutResId();
            mRootView = mLayoutInflater.inflate(layoutResId, container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated has already applied the theme, and only then does the loading state
        // hide the pager.
        showLoadingView();
        loadData();
    }

    protected void refreshView() {
        // Resets the nav bar and then shows content, which also makes the pager visible again.
        if (mSlideNavBar != null) {
            mSlideNavBar.refreshToDefault();
        }

        showContentView();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        FragmentActivity activity = getPluginActivity();
        // The base widgets are already themed at this point; the nav bar parts need an activity to
        // resolve colours, so they are skipped without one.
        if (activity == null) {
            return;
        }

        if (mNavBarContainer != null) {
            mNavBarContainer.setBackgroundColor(themeSettingsHelper.getThemeColor(activity, R.color.global_list_item_background_color));
        }

        if (mBackBtnView != null) {
            mBackBtnView.setBackgroundResource(themeSettingsHelper.getThemeResourceID(activity, R.drawable.sports_navbar_icon_back));
        }

        if (mSlideNavBar != null) {
            mSlideNavBar.applyTheme();
        }

        if (mNavBarDivider != null) {
            mNavBarDivider.setBackgroundColor(themeSettingsHelper.getThemeColor(activity, R.color.gray_div));
        }

        if (mRootView != null) {
            mRootView.setBackgroundColor(themeSettingsHelper.getThemeColor(activity, R.color.gray_widget));
        }
    }


    @Override
    public int getItemCount() {
        return (mTabDataList != null) ? mTabDataList.size() : 0;
    }


    @Override
    public T getItemData(int itemIdx) {
        // Same range guard as the adapter: any index outside 0 to getItemCount()-1 gives null.
        return itemIdx >= 0 && itemIdx < getItemCount() ? mTabDataList.get(itemIdx) : null;
    }


    @Override
    public boolean onDataSetRefresh(int visibleItemCount) {
        // Returns true only when the nav bar exists. The adapter is created on the first call and
        // reused after that, setAdapter is skipped when it is already attached, and the adapter is
        // handed mTabDataList each time.
        boolean shouldRefresh = false;
        SportsLogger.debug(TAG, "onDataSetRefresh()");

        if (mSlideNavBar != null) {
            if (mPagerAdapter == null) {
                mPagerAdapter = createViewPagerAdapter();
            }
            if (mViewpager.getAdapter() != mPagerAdapter) {
                mViewpager.setAdapter(mPagerAdapter);
            }

            mPagerAdapter.onDataSetRefresh(mTabDataList);
            shouldRefresh = true;
        }

        return shouldRefresh;
    }

    @Override
    public boolean onSelectItem(int selIdx) {
        // Returns true only when the index is within the adapter's page count, and then jumps
        // without animation. For example, with 3 pages an index of 3 returns false and leaves the
        // page unchanged.
        boolean isSwitchToIdle = false;
        if (mViewpager != null && mPagerAdapter != null) {
            if (selIdx >= 0 && selIdx < mPagerAdapter.getCount()) {

                mViewpager.setCurrentItem(selIdx, false);
                isSwitchToIdle = true;
            }
        }

        SportsLogger.debug(TAG, "onSelectItem: " + selIdx);
        return isSwitchToIdle;
    }

    @Override
    public boolean onSingleTap(int itemIdx) {
        SportsLogger.debug(TAG, "onSigleTap, selIdx: " + itemIdx);
        return false;
    }

    @Override
    public SlideNavBarItemView getSlideItemView(int itemIdx) {
        return null;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        SportsLogger.verbose(TAG, "onPageScrolled, postion: " + position + ", positionOffset: " + positionOffset + ", positionOffsetPixels: " + positionOffsetPixels);
        if (mSlideNavBar != null) {
            // The page index and the fraction of the drag are forwarded, so the nav bar indicator
            // follows the finger.
            mSlideNavBar.scrollBySlide(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SportsLogger.debug(TAG, "onPageSelected, pageIdx: " + position);
        if (mSlideNavBar != null) {
            mSlideNavBar.onScrollSelectPage2(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the idle state is passed on; dragging and settling are not.
        if (state == ViewPager.SCROLL_STATE_IDLE && mSlideNavBar != null) {
            mSlideNavBar.onScrollIdle2();
        }
    }

    @Override
    public boolean isContentEmpty() {
        // Emptiness is judged by the tab list, not by the expandable-list adapter the base class
        // uses.
        return mTabDataList == null || mTabDataList.size() <= 0;
    }

    @Override
    public void showLoadingView() {
        // The base class only hides its own widgets, so the pager is hidden here as well;
        // showEmptyView is not overridden and leaves the pager's visibility unchanged.
        super.showLoadingView();

        if (mViewpager != null) {
            mViewpager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();

        if (mViewpager != null) {
            mViewpager.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showErrorView() {
        super.showErrorView();

        if (mViewpager != null) {
            mViewpager.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void getDataFromNet() {

    }


    /**
     * Read both in initView and in showSlideNavBar to decide whether the back button is shown.
     */
    protected boolean isEnableExitBtn() {
        return false;
    }


    /**
     * 隐藏slideNavBar
     */
    protected void goneSlideNavBar() {
        if (mNavBarContainer != null) {
            mNavBarContainer.setVisibility(View.GONE);
        }

        if (mBackBtnView != null) {
            mBackBtnView.setVisibility(View.GONE);
        }

        if (mSlideNavBar != null) {
            mSlideNavBar.setVisibility(View.GONE);
        }

        if (mNavBarDivider != null) {
            mNavBarDivider.setVisibility(View.GONE);
        }
    }


    /**
     * 显示navbar
     */
    protected void showSlideNavBar() {
        // Reverses goneSlideNavBar, except that the back button comes back only when
        // isEnableExitBtn allows it.
        if (mNavBarContainer != null) {
            mNavBarContainer.setVisibility(View.VISIBLE);
        }

        if (mBackBtnView != null && isEnableExitBtn()) {
            mBackBtnView.setVisibility(View.VISIBLE);
        }

        if (mSlideNavBar != null) {
            mSlideNavBar.setVisibility(View.VISIBLE);
        }

        if (mNavBarDivider != null) {
            mNavBarDivider.setVisibility(View.VISIBLE);
        }

    }

    protected void resetSlideNavBarGapSize(int gap) {
        if (mSlideNavBar != null) {
            mSlideNavBar.setChannelGapPx(gap);
        }
    }
}
