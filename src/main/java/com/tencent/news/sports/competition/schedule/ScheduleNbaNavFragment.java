/*
 * Shows a sliding tab page with one tab per NBA team, loaded by an NbaTabsDataModel and paged by
 * an NbaTeamPagerAdapter over TeamInfo items. initData creates the model with this fragment as
 * listener, and loadData starts the load. The data callbacks rebuild mTabDataList, with a
 * synthetic "all" tab in front, and pick the content, empty or error view the same way for cache
 * and refresh results.
 */
package com.tencent.news.sports.competition.schedule;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBNbaTabsPO;
import com.tencent.news.sports.competition.schedule.adapter.NbaTeamPagerAdapter;
import com.tencent.news.sports.competition.schedule.matchlist.NbaTabsDataModel;

import java.util.ArrayList;
import java.util.List;

public class ScheduleNbaNavFragment extends SlideNavBaseFragment<ScheduleDBNbaTabsPO.TeamInfo> implements IDataListener{
    private  NbaTabsDataModel nbaDataModel;

    public static ScheduleNbaNavFragment newInstance(Bundle args) {
        ScheduleNbaNavFragment fragment = new ScheduleNbaNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleDBNbaTabsPO.TeamInfo> createViewPagerAdapter() {
        return new NbaTeamPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initData() {
        // The fragment registers itself as listener, so the model reports back through
        // onDataComplete and onDataError.
        nbaDataModel = new NbaTabsDataModel(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (nbaDataModel != null) {
            nbaDataModel.loadData();
        }
    }

    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }
    @Override
    protected void releaseModels() {
        releaseDataModel(nbaDataModel);
    }

    @Override
    public void onDataComplete(BaseDataModel model, String from) {
        // A cached result shows content only when tabs exist. A refreshed result always rebuilds
        // the tabs and shows the empty view when there are none.
        if (model instanceof NbaTabsDataModel) {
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
        // Only refresh errors change the view, and existing tabs win over the error view.
        if (model instanceof NbaTabsDataModel) {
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
     * Reuses mTabDataList, clearing it before copying in getTeams2.
     */
    private void refreshTabList() {
        if (nbaDataModel != null) {
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<>();
            } else {
                mTabDataList.clear();
            }
            List<ScheduleDBNbaTabsPO.TeamInfo> teamList = nbaDataModel.getTeams2();
            if (teamList!=null &&teamList.size() > 0) {
                // The "all" tab is inserted after the teams at index 0, so with three teams the
                // list holds four tabs, "all" first. With no teams it is not added, the list stays
                // empty, and a refresh then shows the empty view.
                mTabDataList.addAll(teamList);
                // Prepend an "all teams" tab
                mTabDataList.add(0, ScheduleDBNbaTabsPO.TeamInfo.newInstance("all", "全部", ""));
            }
            refreshView();
        }
    }
}
