/*
 * Hosts the slide-nav tab bar of the Olympic schedule page. newInstance puts a column id in the
 * arguments, initData reads it back, and loadData rebuilds a fixed list of three tabs (all, China,
 * events) that each carry that column id. The jumpType of each tab (100, 101, 102) is the value
 * OlympicSchedulePagerAdapter switches on to choose the page. After filling the list, refreshTab
 * shows or hides the nav bar, sets the tab gap from the tab count, refreshes the view and tells a
 * host activity that implements IOlympicNavBarVisibilityChangeListener whether the bar is showing.
 */
package com.tencent.news.sports.olympics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.olympics.adapter.OlympicSchedulePagerAdapter;
import com.tencent.news.sports.olympics.pojo.OlympicTabPO;

import java.util.ArrayList;
import java.util.List;

public class OlympicScheduleNavFragment extends SlideNavBaseFragment<OlympicTabPO>
{
    private static final String TAG = "OlympicScheduleNavFragment";
    private String columnId;

    public static OlympicScheduleNavFragment newInstance(String columnId)
    {
        OlympicScheduleNavFragment f = new OlympicScheduleNavFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnId",columnId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected CFragStatePagerAdapter<OlympicTabPO> createViewPagerAdapter()
    {
        // The plugin activity is passed through so the pager adapter can hand it to each page
        // fragment it creates.
        return new OlympicSchedulePagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initView(View root)
    {
        super.initView(root);
        // 设置缓存策略
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData()
    {
        final Bundle arguments = getArguments();
        if (arguments != null)
        {
            // Without arguments columnId stays null, and every tab built in refreshTab then
            // carries null.
            columnId = arguments.getString("columnId");
        }
        Loger.d(TAG,"-->initData()--columnId="+columnId);
    }

    @Override
    protected void loadData()
    {
        super.loadData();
        refreshTab();
        showContentView();
    }

    @Override
    protected void releaseModels()
    {

    }

    private void refreshTab()
    {
        // Clearing a reused list keeps a second load from appending the three tabs again.
        if (mTabDataList == null)
        {
            mTabDataList = new ArrayList<>();
        }
        else
        {
            mTabDataList.clear();
        }

        // These jumpType values must match the cases in OlympicSchedulePagerAdapter.getItem; any
        // other value gives that tab no page.
        final OlympicTabPO tp1 = new OlympicTabPO(100, "全部", columnId);
        final OlympicTabPO tp2 = new OlympicTabPO(101, "中国", columnId);
        final OlympicTabPO tp3 = new OlympicTabPO(102, "项目", columnId);

        mTabDataList.add(tp1);
        mTabDataList.add(tp2);
        mTabDataList.add(tp3);

        // The list always holds three tabs at this point, so show is true and the hide branch is
        // not reached.
        final boolean show = mTabDataList.size() >= 2;
        if (show)
        {
            showSlideNavBar();
            //调整
            resetSlideNavBarGapSize();
        }
        else
        {
            goneSlideNavBar();
        }
        refreshView();

        //special activity for change title bar separate line visibility
        FragmentActivity fragmentActivity = getPluginActivity();
        // Only an activity implementing the listener is told; any other host gets no callback.
        if(fragmentActivity instanceof IOlympicNavBarVisibilityChangeListener)
        {
            IOlympicNavBarVisibilityChangeListener listener = (IOlympicNavBarVisibilityChangeListener) fragmentActivity;
            listener.onSpecialNavBarVisibilityChanged(show);
        }
    }

    /**
     * 设置SlideNavBar gap size
     */
    private void resetSlideNavBarGapSize()
    {
        // Two tabs get a 120 dp gap and three tabs get 60 dp; any other count leaves the gap
        // unchanged.
        if (mTabDataList != null && mTabDataList.size() > 0)
        {
            if (mTabDataList.size() == 2)
            {
                resetSlideNavBarGapSize(SystemUtil.dpToPx(120));
            }
            else if(mTabDataList.size() == 3)
            {
                resetSlideNavBarGapSize(SystemUtil.dpToPx(60));
            }
        }
    }

    /**
     * 特殊Activity，用于切换导航栏显示时设置titlebar 分割线是否显示
     *
     */
    public interface IOlympicNavBarVisibilityChangeListener
    {
        /**
         * visibility is true when the slide nav bar is shown.
         */
        void onSpecialNavBarVisibilityChanged(boolean visibility);
    }
}
