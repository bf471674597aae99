/*
 * Shows one NScheduleSingleController page per ScheduleCustomItem. Each page is built only from
 * the item's column id, and every page gets the adapter's plugin activity.
 */
package com.tencent.news.sports.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.tencent.news.sports.data.ScheduleCustomData.ScheduleCustomItem;
import com.tencent.news.sports.ui.NScheduleSingleController;
import com.tencent.news.sports.ui.base.ControllerContainerFrag;
import com.tencent.news.sports.ui.base.slidenav.CFragStatePagerAdapter;

/**
 * 赛程界面定制数据库界面适配器，<br/>
 */
public class NScheduleDBPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomItem> {

    public NScheduleDBPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(activity, fm);
    }

    @Override
    public Fragment getItem(int position) {
        ScheduleCustomItem scheduleItem = getItemData(position);
        // A null item gives an empty column id rather than null, so newBundle always receives a
        // non-null string.
        String columnId = scheduleItem == null ? "" : scheduleItem.getColumnId();
        ControllerContainerFrag fragment = ControllerContainerFrag.newInstance(
                NScheduleSingleController.class, NScheduleSingleController.newBundle(columnId));
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }
}
