/*
 * Sliding tab container whose tabs depend on what a CompScheduleSpecialTabModel reports. initData
 * reads the column, search key, game type and starting tab from the arguments and configures the
 * model. loadData starts the model, which answers through onDataComplete or onDataError. Each
 * completion rebuilds the tab list in refreshTab: an optional schedule tab comes first, then an
 * optional stats tab. The tab bar shows only for two or more tabs, and a hosting activity that
 * implements ISpecialNavBarVisibilityChangeListener is told.
 */
package com.tencent.news.sports.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.competition.adapter.CompScheduleSpecialPagerAdapter;
import com.tencent.news.sports.competition.datamodel.CompScheduleSpecialTabModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动导航tab容器，tab由接口数据控制
 */
public class CompScheduleSpecialNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener {
    private static final String TAG = "CompScheduleSpecialNavFragment";

    // 专栏
    private String mColumnId;
    // 搜索需要的key
    private String mColumnSearchKey;
    // 游戏类型
    private String mGameType;
    /**
     * Starting tab as text, taken from the "tab" argument and checked against the tab count before
     * use.
     */
    private String mInitTabIndexStr = "0";

    private CompScheduleSpecialTabModel mTabDataModel;

    private int getCheckedInitTabIndex() {
        // Parsed with 0 as the fallback, then clamped: with two tabs "1" selects the second tab,
        // while "5" or "-1" falls back to 0, and an empty tab list always gives 0.
        int checkedIndex = NumberUtils.optInt(mInitTabIndexStr, 0);
        if (checkedIndex < 0 || (checkedIndex >= CollectionUtils.sizeOf(mTabDataList))) {
            checkedIndex = 0;
        }
        return checkedIndex;
    }

    public static CompScheduleSpecialNavFragment newInstance(Bundle bundle) {
        CompScheduleSpecialNavFragment fragment = new CompScheduleSpecialNavFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
        return new CompScheduleSpecialPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mColumnId = bundle.getString("columnId");
            mColumnSearchKey = bundle.getString("searchKey");
            mGameType = bundle.getString("gameType", null);
            mInitTabIndexStr = bundle.getString("tab", "0");
        }
        // 数据
        mTabDataModel = new CompScheduleSpecialTabModel(this);
        mTabDataModel.setColumnId(mColumnId);
        mTabDataModel.setGameType(mGameType);

        Loger.d(TAG, "-->initData()--mColumnId=" + mColumnId + ",mGameType=" + mGameType);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // 设置预加载页数为2
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (mTabDataModel != null) {
            // The model was given this fragment as its listener, so results arrive in
            // onDataComplete or onDataError.
            mTabDataModel.loadData();
        }
    }

    @Override
    protected boolean enableFragmentImmersiveAdaptation() {
        return false;
    }

    @Override
    public void onDataComplete(BaseDataModel model, String from) {
        Loger.d(TAG, "-->onDataComplete()--");
        if (model instanceof CompScheduleSpecialTabModel) {
            // Cached data shows content only when tabs exist; an empty cache leaves the current
            // view so the refresh result decides.
            if (BaseDataModel.isFromCache(from)) {
                Loger.d(TAG, "-->onDataComplete()-- from cache");
                refreshTab();
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(from)) {
                Loger.d(TAG, "-->onDataComplete()-- from fresh");
                refreshTab();
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        }
    }

    /**
     * 刷新tab
     */
    private void refreshTab() {
        // 1、数据校验
        if (mTabDataModel == null) return;

        // 2、刷新tab
        if (mTabDataList == null) {
            mTabDataList = new ArrayList<ScheduleCustomData.ScheduleCustomItem>();
        } else {
            // Clearing first means each refresh replaces the tabs instead of appending to them.
            mTabDataList.clear();
        }
        // The schedule tab comes first; type 2071 is used without a game type, and 2072 carries
        // the game type as exType.
        if (mTabDataModel.isHasMatchTab()) {
            if (TextUtils.isEmpty(mGameType)) {
                // 没有指定游戏类型
                mTabDataList.add(new ScheduleCustomData.ScheduleCustomItem.Builder().type(2071).name("赛程").columnId(mColumnId).build());
            } else {
                mTabDataList.add(new ScheduleCustomData.ScheduleCustomItem.Builder().type(2072).name("赛程").columnId(mColumnId).exType(mGameType).build());
            }
        }
        // 数据是原生，或者是H5拼接接口数据
        if (mTabDataModel.isHasStatTab()) {
            // No H5 url selects the native stats tab (type 3071) with the model's rank column;
            // otherwise type 3072 loads that url under the server's name, or "数据" if there is
            // none.
            if (TextUtils.isEmpty(mTabDataModel.getStatH5Url())) {
                // 本地原生页面，默认名字数据
                mTabDataList.add(new ScheduleCustomData.ScheduleCustomItem.Builder().type(3071).name("数据").columnId(mColumnId).rankColumn(mTabDataModel.getRankColumn()).build());
            } else {
                // 数据页使用服务端数据名字
                String statName = !TextUtils.isEmpty(mTabDataModel.getStatName()) ? mTabDataModel.getStatName() : "数据";
                mTabDataList.add(new ScheduleCustomData.ScheduleCustomItem.Builder().type(3072).name(statName).columnId(mColumnId).h5Url(mTabDataModel.getStatH5Url()).build());
            }

        }

        // Since at most a schedule tab and a stats tab are added, the bar shows only when both
        // exist.
        final boolean showSlideBar = mTabDataList.size() >= 2;
        if (showSlideBar) {
            showSlideNavBar();
            resetSlideNavBarGapSize();
        } else {
            goneSlideNavBar();
        }
        // 刷新页面
        refreshView(getCheckedInitTabIndex());

        final FragmentActivity pluginActivity = getPluginActivity();
        // Hosts that do not implement the listener interface are not told.
        if (pluginActivity instanceof ISpecialNavBarVisibilityChangeListener) {
            ((ISpecialNavBarVisibilityChangeListener) pluginActivity).onSpecialNavBarVisibilityChanged(showSlideBar);
        }
    }

    /**
     * 如果数量较少，左右位置进行控制
     */
    private void resetSlideNavBarGapSize() {
        if (mTabDataList != null && mTabDataList.size() > 0) {
            // Two tabs get a 120 dp gap and three get 60 dp; other counts keep the current gap.
            if (mTabDataList.size() == 2) {
                resetSlideNavBarGapSize(SystemUtil.dpToPx(120));
            } else if (mTabDataList.size() == 3) {
                resetSlideNavBarGapSize(SystemUtil.dpToPx(60));
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String from) {

    }

    @Override
    public void onDataError(BaseDataModel model, int code, String msg, String from) {
        // An error keeps tabs already shown; the error view appears only when there is nothing to
        // show.
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
    }

    @Override
    protected void releaseModels() {
        // The tab model is the only model this fragment owns, so it is the only one released.
        releaseDataModel(mTabDataModel);
    }

    /**
     * 导航栏显示状态变化的回调
     */
    public interface ISpecialNavBarVisibilityChangeListener {
        void onSpecialNavBarVisibilityChanged(boolean isVisible);
    }
}
