/*
 * Tab navigation fragment for a special event. initData reads the column id and search key from
 * its arguments and creates a tab model that reports back through the IDataListener callbacks.
 * Each completed load rebuilds mTabDataList, always with a news tab, plus schedule and stats tabs
 * when the model says they exist. It then shows or hides the slide bar, sizes the tab gaps,
 * refreshes the pager and tells the host activity whether the bar is visible. Errors show the
 * error view only when nothing is shown yet.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.adapter.CompScheduleSpecialPagerAdapter;
import com.tencent.news.sports.ui.base.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.ui.base.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.ui.datamodel.CompScheduleSpecialTabModel;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.ArrayList;

/**
 * 赛程 特殊赛事导航 fragment
 *
 */
public class CompScheduleSpecialNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener {
    private static final String TAG = "CompScheduleSpecialNavFragment";
    private static final String EXTRA_KEY_COLUMN_ID = "CompScheduleSpecialNavFragment_EXTRA_KEY_COLUMN_ID";
    private static final String EXTRA_KEY_COLUMN_SEARCH_KEY = "CompScheduleSpecialNavFragment_EXTRA_KEY_COLUMN_SEARCH_KEY";

    private String mCompetitionId;
    private String mColumnSearchKey;
    private CompScheduleSpecialTabModel  mTabDataModel; // 数据模型

    /**
     * Implemented by a host activity that wants to react when the tab bar appears or disappears;
     * refreshTab calls it after each rebuild.
     */
    public interface ISpecialNavBarVisibilityChangeListener{
        void onSpecialNavBarVisibilityChanged(boolean isVisible);
    }

    public static CompScheduleSpecialNavFragment newInstance(String columnId, String columnSearchKey) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_COLUMN_ID, columnId);
        args.putString(EXTRA_KEY_COLUMN_SEARCH_KEY, columnSearchKey);

        CompScheduleSpecialNavFragment fragment = new CompScheduleSpecialNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if(args != null){
            mCompetitionId = args.getString(EXTRA_KEY_COLUMN_ID);
            mColumnSearchKey = args.getString(EXTRA_KEY_COLUMN_SEARCH_KEY);
        }

        // The fragment is the model's listener, so results come back through onDataComplete and
        // onDataError.
        mTabDataModel = new CompScheduleSpecialTabModel(this);
        mTabDataModel.setColumnId(mCompetitionId);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Keeps two pages on each side of the current one, so with at most three tabs every page
        // stays created while swiping.
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
        return new CompScheduleSpecialPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void loadData() {
        super.loadData();

        // 重新获取tab数据
        if (mTabDataModel != null) {
            mTabDataModel.loadData();
        }
    }

    // 释放数据模型
    @Override
    protected void releaseModels() {
        releaseDataModel(mTabDataModel);
    }

    /**
     * 监听tab数据接口返回回调
     * @param dataModel
     * @param from
     */
    @Override
    public void onDataComplete(BaseDataModel dataModel, String from) {
        SportsLogger.log(TAG, "-->onDataComplete()--");
        if (dataModel instanceof CompScheduleSpecialTabModel) {  //Tab数据
            // Cached data switches to content only when it is non-empty. An empty cache leaves the
            // current state alone until the server refresh arrives.
            if (BaseDataModel.isFromCache(from)) {  // 缓存
                SportsLogger.log(TAG, "-->onDataComplete()-- from cache");
                refreshTab();
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(from)) {    // 服务器刷新
                SportsLogger.log(TAG, "-->onDataComplete()-- from fresh");
                refreshTab();
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int errCode, String errMsg, String from) {
        // Content already shown, for example from cache, stays visible after a failed refresh.
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String from) {

    }

    /**
     * Rebuilds the tab list in a fixed order, so the list always holds one to three tabs. For
     * example, both flags true give news, schedule and stats, which is three tabs and a visible
     * bar. Both false give only news, and the bar is gone.
     */
    private void refreshTab() {
        boolean hasTwoMoreTabs;

        if (mTabDataModel != null) {
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<>();
            } else {
                mTabDataList.clear();
            }

            // 资讯tab（第一栏）
            mTabDataList.add(ScheduleCustomData.ScheduleCustomItem.newItem("资讯", mCompetitionId, mColumnSearchKey));

            // 赛程（第二栏）
            if (mTabDataModel.isHasMatchTab()) {
                mTabDataList.add(ScheduleCustomData.ScheduleCustomItem.newItem("赛程", mCompetitionId));
            }

            // 数据（第三栏）
            if (mTabDataModel.isHasStatTab()) {
                mTabDataList.add(ScheduleCustomData.ScheduleCustomItem.newItem("数据", mCompetitionId, mTabDataModel.getRankColumn()));
            }

            // 是否两个栏（bar）或以上
            hasTwoMoreTabs = mTabDataList.size() >= 2;

            if (hasTwoMoreTabs) {
                showSlideNavBar();
                resetSlideNavBarGapSize();
            } else {
                goneSlideNavBar();
            }

            // 在解析完栏参数后，刷新界面
            refreshView();

            FragmentActivity activity = getPluginActivity();
            // The host is notified only if it implements the listener; other activities ignore the
            // change.
            if (activity instanceof ISpecialNavBarVisibilityChangeListener) {
                ((ISpecialNavBarVisibilityChangeListener) activity).onSpecialNavBarVisibilityChanged(hasTwoMoreTabs);
            }
        }
    }

    /**
     * 单个tab：则不显示tab，两个tab，各占一半空间，三个tab，各占三分之一空间
     */
    private void resetSlideNavBarGapSize() {
        // Two tabs use a 120dp gap and three use 60dp. A single tab needs no gap because
        // refreshTab hides the bar in that case.
        if (mTabDataList != null && mTabDataList.size() > 0) {
            if (mTabDataList.size() == 2) {
                resetSlideNavBarGapSize(SystemUtil.dpToPx(120));
            } else if (mTabDataList.size() == 3) {
                resetSlideNavBarGapSize(SystemUtil.dpToPx(60));
            }
        }
    }
}
