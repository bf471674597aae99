/*
 * Shows a sliding tab page of schedule tabs loaded by a ScheduleTabsDataModel. initData reads the
 * jump flag and initial column id from the arguments and creates the model with this fragment as
 * its listener. loadData starts the load, and onDataComplete or onDataError rebuild mTabDataList
 * and choose between content, empty and error views. The tab for initColumnId is reselected on
 * each rebuild. The three jump callbacks let schedule pages ask whether the sports-tab entry is
 * enabled, handle a click on it, and report its first display.
 */
package com.tencent.news.sports.competition.schedule;

import android.os.Bundle;

import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.competition.schedule.adapter.CustomTabPagerAdapter;
import com.tencent.news.sports.competition.schedule.matchlist.ScheduleTabsDataModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;
import com.tencent.news.sports.competition.boss.BossScheduleSpecialEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page for the schedule tabs model. It is also the IJump2SportsTabListener that
 * NScheduleJumpSportsBaseController pages look up through their container fragment.
 */
public class ScheduleDbNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener,
        NScheduleJumpSportsBaseController.IJump2SportsTabListener {
    /**
     * Null until initData runs; loadData and refreshTabList do nothing while it is null.
     */
    private ScheduleTabsDataModel dbDataModel;
    /**
     * Stays null when no arguments were given; it is looked up on every tab rebuild to choose the
     * selected tab.
     */
    private String initColumnId;

    /**
     * False unless the arguments carry the jump key set to true.
     */
    private boolean jumpEnabled;


    /**
     * Per-instance flag, so the entrance view event is tracked at most once for each fragment.
     */
    private boolean hasTrackedJumpShown = false;


    public static ScheduleDbNavFragment newInstance(Bundle args) {
        ScheduleDbNavFragment fragment = new ScheduleDbNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
        return new CustomTabPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            jumpEnabled = bundle.getBoolean("EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS", false);
            initColumnId = bundle.getString("columnId");
        }
        // Passing this makes the fragment the receiver of the model's onDataComplete, onDataError
        // and onDataCancel calls.
        dbDataModel = new ScheduleTabsDataModel(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (dbDataModel != null) {
            dbDataModel.loadData();
        }
    }

    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(dbDataModel);
    }

    /**
     * A cached result fills the tabs but only switches to content when there are some, so an empty
     * cache leaves the current view. A refreshed result rebuilds the tabs only when the model
     * reports no version match.
     */
    @Override
    public void onDataComplete(BaseDataModel model, String from) {
        if (model instanceof ScheduleTabsDataModel) {
            if (BaseDataModel.isFromCache(from)) {
                refreshTabList();
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(from)) {
                // On a version match the tab list is not rebuilt, and the content view is shown as
                // it stands.
                if (!dbDataModel.getVersionMatched()) {
                    refreshTabList();
                    if (isContentEmpty()) {
                        showEmptyView();
                    } else {
                        showContentView();
                    }
                }else{
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errno, String strMsg, String from) {
        // Only refresh errors change the view: existing tabs stay visible, and the error view
        // appears only when there is nothing to show. Cache errors are ignored.
        if (model instanceof ScheduleTabsDataModel) {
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
     * Clears and refills mTabDataList in place, so a null or empty tab list from the model leaves
     * it empty rather than stale.
     */
    private void refreshTabList() {
        if (dbDataModel != null) {
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<>();
            } else {
                mTabDataList.clear();
            }
            List<ScheduleCustomData.ScheduleCustomItem> competitionList = dbDataModel.getTabs2();
            if (competitionList!=null &&competitionList.size() > 0) {
                mTabDataList.addAll(competitionList);
            }
            // The index is recomputed from the new list and passed to refreshView, so every
            // rebuild returns to the initial column's tab.
            int initTabIndex = dbDataModel.getTabIndex(initColumnId);
            Loger.d("NScheduleDBNavFragment", "-->refreshTab()--initColumnId=" + initColumnId + ",initTabIndex=" + initTabIndex);
            refreshView(initTabIndex);
        }
    }

    @Override
    public boolean getEnableJump2SportsTab() {
        return jumpEnabled;
    }

    @Override
    public void onClickJump2SportsTab() {
        // getPluginActivity is still used after finish, for the channel request that follows.
        getPluginActivity().finish();
        SportsPageRouter.requestSportsChannel(getPluginActivity());
        // The click event records whether the sports channel is currently added.
        BossScheduleSpecialEvent.trackScheduleSportsEntranceClick(SportsPageRouter.isChannelAdded(getContext(), "news_news_sports"));
    }

    @Override
    public void onShowJump2SportsTab() {
        Loger.d("NScheduleDBNavFragment", "-->onShowJump2SportsTab()--hasTrackJump2SportsTabShown:" + hasTrackedJumpShown);
        // The first call tracks the view and sets the flag. Later calls only log.
        if (!hasTrackedJumpShown) {
            BossScheduleSpecialEvent.trackScheduleSportsEntranceView();
            hasTrackedJumpShown = true;
        }
    }
}
