/*
 * Feeds a ViewPager with one fragment per schedule column item, each a ControllerContainerFrag
 * hosting a CompetitionDBController built from that item. After the item list changes,
 * getItemPosition asks each live fragment's controller for its schedule item and looks it up in
 * the current data. This lets ViewPager keep pages whose item is still present and recreate the
 * rest.
 */
package com.tencent.news.sports.competition.db.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.db.CompetitionDBController;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

public class CompDBPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> {

    public CompDBPagerAdapter(FragmentActivity host, FragmentManager fm) {
        super(host, fm);
    }

    /**
     * Linear scan using equals, returning the first matching index. For example, with items [A, B,
     * C] and an argument equal to B, it returns 1. A null argument, an empty adapter or no match
     * gives POSITION_NONE.
     */
    private int getScheduleItemPos(ScheduleCustomData.ScheduleCustomItem scheduleItem) {
        if (getCount() > 0 && scheduleItem != null) {
            for (int position = 0; position < getCount(); position++) {
                ScheduleCustomData.ScheduleCustomItem scheduleItemData = getItemData(position);
                if (scheduleItem.equals(scheduleItemData)) {
                    return position;
                }
            }
        }

        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        final ScheduleCustomData.ScheduleCustomItem scheduleItem = getItemData(position);

        String tag = null;
        if (scheduleItem != null) {
            tag = scheduleItem.getColumnId();
        }

        SportBaseFragment controllerContainerFrag = ControllerContainerFrag.newInstance(CompetitionDBController.class, tag,
                CompetitionDBController.newBundle(scheduleItem));
        // Passes the adapter's plugin activity to each new page before ViewPager attaches it.
        controllerContainerFrag.setPluginActivity(mPluginActivity);
        return controllerContainerFrag;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof ControllerContainerFrag) {
            final ControllerContainerFrag containerFrag = (ControllerContainerFrag) object;
            if (containerFrag.getViewController() instanceof CompetitionDBController) {
                final CompetitionDBController competitionDBController = (CompetitionDBController) containerFrag.getViewController();
                final ScheduleCustomData.ScheduleCustomItem scheduleItem = competitionDBController != null ? competitionDBController.getScheduleItem() : null;
                return getScheduleItemPos(scheduleItem);
            }
        }
        return PagerAdapter.POSITION_NONE;
    }
}
