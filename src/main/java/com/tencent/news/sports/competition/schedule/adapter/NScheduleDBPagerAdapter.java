/*
 * Pager adapter for the competition schedule page that creates one fragment per custom tab item.
 * Each fragment hosts an NScheduleSingleController built from the tab's column ID. It mirrors the
 * NBA pager, differing only in the tab data type and the controller class.
 */
package com.tencent.news.sports.competition.schedule.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.NScheduleSingleController;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

public class NScheduleDBPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> {
    public NScheduleDBPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(activity, fm);
    }

    @Override
    public Fragment getItem(int position) {
        String columnId;
        final ScheduleCustomData.ScheduleCustomItem dbTabItem = getItemData(position);
        // A null tab item gives an empty column ID rather than skipping the page.
        if (dbTabItem == null) {
            columnId = "";
        } else {
            columnId = dbTabItem.getColumnId();
        }

        Bundle bundle = NScheduleBaseController.newBundle(columnId);
        // The fragment is a generic container told which controller class to create, with the
        // bundle carrying the column ID.
        SportBaseFragment fragment = ControllerContainerFrag.newInstance(NScheduleSingleController.class, bundle);
        // mPluginActivity comes from the base adapter and is set on every new fragment.
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }
}
