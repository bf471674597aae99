/*
 * Shows a sliding tab page whose tabs come from a FootballRankDataModel set to the "schedule" cell
 * type, using the same CustomTabPagerAdapter item type as the other schedule pages. initData
 * creates the model with this fragment as listener. loadData starts the load, and the data
 * callbacks rebuild mTabDataList and pick the content, empty or error view. No initial tab is
 * chosen; refreshView is called without an index.
 */
package com.tencent.news.sports.competition.schedule;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.competition.db.datamodel.FootballRankDataModel;
import com.tencent.news.sports.competition.schedule.adapter.CustomTabPagerAdapter;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.ArrayList;
import java.util.List;

public class ScheduleNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener {
    private FootballRankDataModel customDataModel;

    public static ScheduleNavFragment newInstance(Bundle args) {
        ScheduleNavFragment fragment = new ScheduleNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
        return new CustomTabPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initData() {
        // The fragment registers itself as the model's listener here.
        customDataModel = new FootballRankDataModel(this);
        // The cell type is set before loadData can run, so every load uses it.
        customDataModel.setCellType("schedule");
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (customDataModel != null) {
            customDataModel.loadData();
        }
    }

    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(customDataModel);
    }

    @Override
    public void onDataComplete(BaseDataModel model, String from) {
        // A cached result shows content only when tabs exist. Every refreshed result rebuilds the
        // tabs, showing the empty view for zero tabs and content otherwise.
        if (model instanceof FootballRankDataModel) {
            if (BaseDataModel.isFromCache(from)) {
                refreshTabList();
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(from)) {
                refreshTabList();
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errno, String strMsg, String from) {
        // Errors from cache loads are ignored. A refresh error shows the error view only when no
        // tabs are present, and otherwise keeps the current tabs.
        if (model instanceof FootballRankDataModel) {
            if (BaseDataModel.isFromRefresh(from)) {
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String from) {

    }

    /**
     * Empties the existing list rather than replacing it, then copies in getRankTabs2. A null or
     * empty result leaves zero tabs, which the refresh path then shows as the empty view.
     */
    private void refreshTabList() {
        if (customDataModel != null) {
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<>();
            } else {
                mTabDataList.clear();
            }
            List<ScheduleCustomData.ScheduleCustomItem> customItemList = customDataModel.getRankTabs2();
            if (customItemList!=null &&customItemList.size() > 0) {
                mTabDataList.addAll(customItemList);
            }
            refreshView();
        }
    }
}
