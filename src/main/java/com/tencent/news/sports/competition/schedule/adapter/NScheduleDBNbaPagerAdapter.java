/*
 * Pager adapter for the NBA schedule page that creates one fragment per team tab. Each fragment
 * hosts an NScheduleNbaController built from the team's ID, with tab data read by position from
 * the base adapter.
 */
package com.tencent.news.sports.competition.schedule.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBNbaTabsPO;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.NScheduleNbaController;

public class NScheduleDBNbaPagerAdapter extends CFragStatePagerAdapter<ScheduleDBNbaTabsPO.TeamInfo> {
    public NScheduleDBNbaPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(activity, fm);
    }

    @Override
    public Fragment getItem(int position) {
        String teamId;
        final ScheduleDBNbaTabsPO.TeamInfo teamInfo = getItemData(position);
        // A missing tab item falls back to an empty team ID, so a fragment is still created for
        // that position.
        if (teamInfo == null) {
            teamId = "";
        } else {
            teamId = teamInfo.getTeamId();
        }

        // The team ID is packed with the same newBundle that the other pager uses for column IDs.
        Bundle bundle = NScheduleBaseController.newBundle(teamId);
        SportBaseFragment fragment = ControllerContainerFrag.newInstance(NScheduleNbaController.class, bundle);
        // Each new fragment gets the adapter's plugin activity before it is returned.
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }
}
