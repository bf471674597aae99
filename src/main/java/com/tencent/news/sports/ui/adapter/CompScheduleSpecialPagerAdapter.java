/*
 * Builds a different page for each ScheduleCustomItem, chosen by the item's name. The three names
 * in the switch pick a news fragment made from the whole item, a NScheduleSingleController page
 * made from the item's column id, or a CompetitionDBController page made from the whole item. Only
 * a page that was created gets the plugin activity.
 */
package com.tencent.news.sports.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.tencent.news.sports.data.ScheduleCustomData.ScheduleCustomItem;
import com.tencent.news.sports.ui.CompScheduleSpecialNewsFragment;
import com.tencent.news.sports.ui.CompetitionDBController;
import com.tencent.news.sports.ui.NScheduleSingleController;
import com.tencent.news.sports.ui.base.ControllerContainerFrag;
import com.tencent.news.sports.ui.base.SportBaseFragment;
import com.tencent.news.sports.ui.base.slidenav.CFragStatePagerAdapter;

/**
 * 赛程界面定制数据库界面适配器，<br/>
 */
public class CompScheduleSpecialPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomItem> {

    public CompScheduleSpecialPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(activity, fm);
    }

    @Override
    public Fragment getItem(int position) {
        ScheduleCustomItem scheduleItem = getItemData(position);
        SportBaseFragment fragment = null;
        // Checking for null or empty first keeps a null name out of the string switch, which would
        // throw NullPointerException.
        if (scheduleItem != null && !TextUtils.isEmpty(scheduleItem.getName())) {
            // The match is exact and case-sensitive. Any other name leaves fragment null, and that
            // null is returned to the pager.
            switch (scheduleItem.getName()) {
                case "\u8d44\u8baf":// 资讯
                    fragment = CompScheduleSpecialNewsFragment.newInstance(scheduleItem);
                    break;
                case "\u8d5b\u7a0b":// 赛程
                    fragment = ControllerContainerFrag.newInstance(NScheduleSingleController.class,
                            NScheduleSingleController.newBundle(scheduleItem.getColumnId()));
                    break;
                case "\u6570\u636e":// 数据
                    fragment = ControllerContainerFrag.newInstance(CompetitionDBController.class,
                            CompetitionDBController.newBundle(scheduleItem));
                    break;
            }
        }
        // The guard is needed because an unknown or missing name yields no fragment.
        if (fragment != null) {
            fragment.setPluginActivity(mPluginActivity);
        }
        return fragment;
    }
}
