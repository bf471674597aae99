/*
 * setTabs hands the list to the base adapter, and getItem reads tabs back by position, creating a
 * new fragment on each call and passing on the plugin activity the base holds.
 */
package com.tencent.news.sports.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;
import com.tencent.news.sports.data.CompetitionRankTabPO;
import com.tencent.news.sports.ui.OlympicScheduleFragment;
import com.tencent.news.sports.ui.ScheduleLeagueFragment;

import java.util.List;

/**
 * One page per competition tab: the league list for a league tab, the column's schedule
 * otherwise.
 */
public class CompetitionPagerAdapter extends CFragStatePagerAdapter<CompetitionRankTabPO.RankTabPo> {

    public CompetitionPagerAdapter(FragmentActivity activity) {
        super(activity, activity.getSupportFragmentManager());
    }

    public void setTabs(List<CompetitionRankTabPO.RankTabPo> tabs) {
        onDataSetRefresh(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        CompetitionRankTabPO.RankTabPo tab = getItemData(position);
        SportBaseFragment fragment;
        if (tab.type == CompetitionRankTabPO.RankTabPo.TYPE_LEAGUE) {
            // Argument order differs: the custom item takes desc then columnId, while
            // OlympicScheduleFragment.newInstance takes columnId then desc.
            fragment = ScheduleLeagueFragment.newInstance(ScheduleCustomData.ScheduleCustomItem.newItem(tab.desc, tab.columnId));
        } else {
            fragment = OlympicScheduleFragment.newInstance(tab.columnId, tab.desc);
        }
        // Every fragment receives the inherited mPluginActivity before it is returned, whichever
        // branch built it.
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }
}
