/*
 * Supplies one page per NBA team tab. Each page is a ControllerContainerFrag hosting
 * NScheduleNbaController, whose arguments come from NScheduleBaseController.newBundle with that
 * team's id.
 */
package com.tencent.news.sports.competition.schedule.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBNbaTabsPO;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.NScheduleNbaController;

public class NbaTeamPagerAdapter extends CFragStatePagerAdapter<ScheduleDBNbaTabsPO.TeamInfo> {

    public NbaTeamPagerAdapter(FragmentActivity pluginActivity, FragmentManager fm) {
        super(pluginActivity, fm);
    }

    @Override
    public Fragment getItem(int i) {
        // With no team data at this position the page is still created, using an empty team id.
        ScheduleDBNbaTabsPO.TeamInfo teamInfo = getItemData(i);
        String teamId = teamInfo == null ? "" : teamInfo.getTeamId();

        ControllerContainerFrag frag = ControllerContainerFrag.newInstance(NScheduleNbaController.class,
                NScheduleBaseController.newBundle(teamId));
        // Hands the page the same plugin activity the adapter was constructed with.
        frag.setPluginActivity(mPluginActivity);
        return frag;
    }
}
