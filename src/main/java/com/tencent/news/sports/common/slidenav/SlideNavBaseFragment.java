/*
 * Base fragment that pairs a SlideNavBar of tabs with a ViewPager of fragments, both built from
 * the shared mTabDataList. Subclasses fill that list in initData during onCreate and supply the
 * pager adapter. onCreateViewEx inflates the layout and binds the views, then onViewCreated shows
 * the loading view and calls loadData. onDataSetRefresh builds or reuses the adapter, gives it the
 * list and jumps to a page, and refreshView refreshes the bar and shows the content. Page swipes
 * are passed to the nav bar and bar selections are passed to the pager, so each one follows the
 * other.
 */
package com.tencent.news.sports.common.slidenav;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBarItemView;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.utils.immersive.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于SlideNavBar侧滑导航栏的父类Fragment，
 * 子类需为每个子Tab构造出相应的Fragment并给出数据Data.
 */
public abstract class SlideNavBaseFragment<T> extends SportBaseFragment implements
        SlideNavBar.SlideNavBarListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "SlideNavBaseFragment";
    /**
     * The item lookups, isContentEmpty and the pager adapter all read this list; onDataSetRefresh
     * hands the adapter this same reference.
     */
    protected List<T> mTabDataList = new ArrayList<T>();
    protected ViewPager mViewpager;

    private View mNavBarContainer;
    private ImageButton mBackBtnView;
    /**
     * Created on the first onDataSetRefresh that finds the nav bar bound, and reused after that.
     */
    protected CFragStatePagerAdapter<T> mPagerAdapter;
    private View mNavBarDivider;
    private View mRootView;
    private SlideNavBar mSlideNavBar;

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Nothing is themed without an attached activity. Each view is themed only if initView has
        // bound it, so a call before view creation only reaches super.
        Context activity = getPluginActivity();
        if (null == activity) {
            return;
        }

        if (null != mNavBarContainer) {
            mNavBarContainer.setBackgroundColor(activity.getResources().getColor(
                    ThemeUtils.getThemeResourceID(activity, R.color.global_list_item_background_color)));
        }

        if (null != mBackBtnView) {
            mBackBtnView.setBackgroundResource(ThemeUtils.getThemeResourceID(activity, R.drawable.titlebar_back_btn));
        }

        if (null != mSlideNavBar) {
            mSlideNavBar.applyTheme();
        }

        if (null != mNavBarDivider) {
            mNavBarDivider.setBackgroundColor(activity.getResources().getColor(
                    ThemeUtils.getThemeResourceID(activity, R.color.gray_div)));
        }

        if (null != mRootView) {
            mRootView.setBackgroundColor(activity.getResources().getColor(
                    ThemeUtils.getThemeResourceID(activity, R.color.gray_widget)));
        }
    }

    @Override
    public int getItemCount() {
        return (null == mTabDataList) ? 0 : mTabDataList.size();
    }

    /**
     * Out-of-range indexes, such as -1 or the list size, give null instead of throwing.
     */
    @Override
    public T getItemData(int itemIdx) {
        return (itemIdx < 0 || itemIdx >= getItemCount()) ? null : mTabDataList.get(itemIdx);
    }

    @Override
    public SlideNavBarItemView getSlideItemView(int itemIdx) {
        // No custom item views are supplied; every index gets null.
        return null;
    }

    /**
     * Hides only the bar pieces and leaves the pager and loading view as they are; showSlideNavBar
     * reverses this.
     */
    protected void goneSlideNavBar() {
        if (null != mNavBarContainer) {
            mNavBarContainer.setVisibility(View.GONE);
        }

        if (null != mBackBtnView) {
            mBackBtnView.setVisibility(View.GONE);
        }

        if (null != mSlideNavBar) {
            mSlideNavBar.setVisibility(View.GONE);
        }

        if (null != mNavBarDivider) {
            mNavBarDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 加载导航条、返回按钮和ViewPager.
     */
    protected void initView(View vRootView) {
        mNavBarContainer = vRootView.findViewById(R.id.nav_bar_container);
        mBackBtnView = (ImageButton) vRootView.findViewById(R.id.title_btn_back);
        // The back button appears only when a subclass enables it. Clicking it finishes the
        // hosting activity, if one is attached.
        mBackBtnView.setVisibility(isEnableExitBtn() ? View.VISIBLE : View.GONE);
        mBackBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity pluginActivity = getPluginActivity();
                if (pluginActivity != null) {
                    pluginActivity.finish();
                }
            }
        });
        mNavBarDivider = vRootView.findViewById(R.id.nav_bar_divider);

        mSlideNavBar = (SlideNavBar) vRootView.findViewById(R.id.sport_slide_nav_bar);
        mSlideNavBar.setListener(this);

        mViewpager = (ViewPager) vRootView.findViewById(R.id.view_pager);
        // Keeps one page on each side of the current page alive.
        mViewpager.setOffscreenPageLimit(1);
        // Swipe progress, selection and idle events from the pager reach the nav bar through the
        // three listener methods below.
        mViewpager.addOnPageChangeListener(this);

        mLoadingLayout = (LoadingStateViewEx) vRootView.findViewById(R.id.loading_view);
        // The retry click repeats what onViewCreated does: show the loading view, then call
        // loadData.
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vRetry) {
                showLoadingView();
                loadData();
            }
        });
    }

    @Override
    public boolean isContentEmpty() {
        // Counts as empty when the list is null or holds no items.
        return null == mTabDataList || mTabDataList.size() <= 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bar is redrawn only when the device is now in landscape.
        if (null != mSlideNavBar && SystemUtil.isLandscapeOrientation()) {
            mSlideNavBar.postInvalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not bound yet at this point, because initView runs later in onCreateViewEx.
        initData();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null inflater nothing is bound, and the method returns whatever mRootView already
        // held (null on the first call).
        if (null != inflater) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            initView(mRootView);
            // Immersive top padding goes on the nav bar container only. It is on by default, and
            // subclasses can turn it off.
            if (enableFragmentImmersiveAdaptation() && mNavBarContainer != null) {
                ImmersiveHelper.setImmersiveAdaptation(mNavBarContainer, getContext(), ImmersiveHelper.PADDIND_TOP);
            }
        }

        return mRootView;
    }

    @Override
    public boolean onDataSetRefresh(int curIdx) {
        Loger.d(TAG, "onDataSetRefresh()--curIdx=" + curIdx);
        boolean ret = false;
        if (null != mSlideNavBar) {
            if (null == mPagerAdapter) {
                mPagerAdapter = createViewPagerAdapter();
            }
            if (mViewpager.getAdapter() != mPagerAdapter) {
                mViewpager.setAdapter(mPagerAdapter);
            }
            mPagerAdapter.onDataSetRefresh(mTabDataList);
            mViewpager.setCurrentItem(curIdx, false);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the return to idle is passed on to the nav bar.
        if (state == ViewPager.SCROLL_STATE_IDLE && null != mSlideNavBar) {
            mSlideNavBar.onScrollIdle();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Loger.v(TAG, "onPageScrolled, postion: " + position + ", positionOffset: " + positionOffset + ", positionOffsetPixels: " + positionOffsetPixels);
        if (null != mSlideNavBar) {
            mSlideNavBar.onScrollBySlide(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int pageIdx) {
        Loger.d(TAG, "onPageSelected, pageIdx: " + pageIdx);
        if (null != mSlideNavBar) {
            mSlideNavBar.onScrollSelectPage(pageIdx);
        }
    }

    @Override
    public boolean onSelectItem(int selIdx) {
        boolean ret = false;
        // Returns false when the pager or adapter is not ready or selIdx is outside 0..count-1;
        // for example, with 3 pages, index 3 is rejected. A valid index switches pages without
        // animation.
        if (null != mViewpager && null != mPagerAdapter
                && selIdx >= 0 && selIdx < mPagerAdapter.getCount()) {
            mViewpager.setCurrentItem(selIdx, false);
            ret = true;
        }
        Loger.d(TAG, "onSelectItem: " + selIdx);
        return ret;
    }

    @Override
    public boolean onSingleTap(int selIdx) {
        // Taps are only logged, and the result is always false.
        Loger.d(TAG, "onSigleTap, selIdx: " + selIdx);
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view creation starts in the loading state and calls loadData, which does nothing
        // unless a subclass overrides it.
        showLoadingView();
        loadData();
    }

    /**
     * 设置导航栏频道间距.
     */
    protected void resetSlideNavBarGapSize(int gapSize) {
        if (null != mSlideNavBar) {
            mSlideNavBar.setChannelGapPx(gapSize);
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // The pager is visible only in the content state; the loading and error states below hide
        // it.
        if (null != mViewpager) {
            mViewpager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        if (null != mViewpager) {
            mViewpager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        if (null != mViewpager) {
            mViewpager.setVisibility(View.GONE);
        }
    }

    /**
     * Restores what goneSlideNavBar hid, but shows the back button only if isEnableExitBtn still
     * allows it.
     */
    protected void showSlideNavBar() {
        if (null != mNavBarContainer) {
            mNavBarContainer.setVisibility(View.VISIBLE);
        }

        if (null != mBackBtnView && isEnableExitBtn()) {
            mBackBtnView.setVisibility(View.VISIBLE);
        }

        if (null != mSlideNavBar) {
            mSlideNavBar.setVisibility(View.VISIBLE);
        }

        if (null != mNavBarDivider) {
            mNavBarDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否对导航栏做沉浸式适配，默认开启，子类可重写.
     */
    protected boolean enableFragmentImmersiveAdaptation() {
        return true;
    }

    /**
     * 是否显示返回按钮，默认不显示，子类可重写.
     */
    protected boolean isEnableExitBtn() {
        return false;
    }

    /**
     * 在onCreate中调用，子类可在此为mTabDataList赋值.
     */
    protected abstract void initData();

    /**
     * Empty by default; it is called after view creation and again on each error retry.
     */
    protected void loadData() {
    }

    /**
     * 用于构造Fragment的ViewPagerAdapter.
     *
     * @return new Adapter for the sub-channel fragments.
     */
    protected abstract CFragStatePagerAdapter<T> createViewPagerAdapter();

    protected void refreshView() {
        // Refreshes the bar first, then switches to the content state, which also shows the pager.
        if (null != mSlideNavBar) {
            mSlideNavBar.refresh();
        }
        showContentView();
    }

    protected void refreshView(int selectIdx) {
        // Same as refreshView() except that selectIdx is passed to the bar's refresh.
        if (null != mSlideNavBar) {
            mSlideNavBar.refresh(selectIdx);
        }
        showContentView();
    }

    /**
     * An override must provide every id that initView looks up, because initView calls methods on
     * the views it finds.
     */
    protected int getLayoutResId() {
        return R.layout.sports_frag_slide_nav_layout;
    }
}
