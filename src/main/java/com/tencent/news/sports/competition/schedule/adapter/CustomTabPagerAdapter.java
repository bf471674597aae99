/*
 * Supplies one page per custom schedule tab. Each page is a ControllerContainerFrag hosting
 * NScheduleSingleController, configured by a bundle built from that tab's column id, and given the
 * plugin activity the adapter was constructed with.
 */
package com.tencent.news.sports.competition.schedule.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.competition.schedule.NScheduleSingleController;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

public class CustomTabPagerAdapter
        extends CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> {

    public CustomTabPagerAdapter(FragmentActivity pluginActivity, FragmentManager fm) {
        super(pluginActivity, fm);
    }

    @Override
    public Fragment getItem(int i) {
        // A position with no tab data still yields a page, built with an empty column id instead
        // of failing.
        ScheduleCustomData.ScheduleCustomItem teamInfo = getItemData(i);
        String columnId = teamInfo == null ? "" : teamInfo.getColumnId();

        ControllerContainerFrag frag = ControllerContainerFrag.newInstance(
                NScheduleSingleController.class,
                NScheduleSingleController.newBundle(columnId));
        frag.setPluginActivity(mPluginActivity);
        return frag;
    }
}
