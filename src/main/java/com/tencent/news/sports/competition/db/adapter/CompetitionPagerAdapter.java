/*
 * Pages a ViewPager over ScheduleCustomItem entries, giving each page a ControllerContainerFrag
 * that hosts a CompetitionDBController built from that entry. When the data changes,
 * getItemPosition matches a live fragment back to its entry by equals. Pages whose entry is gone
 * are dropped, and kept pages get their new index.
 */
package com.tencent.news.sports.competition.db.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.competition.db.CompetitionDBController;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

public class CompetitionPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> {

    public CompetitionPagerAdapter(FragmentActivity wContext, FragmentManager fragmentManager) {
        super(wContext, fragmentManager);
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments that are not containers, or that host another controller, are reported as
        // POSITION_NONE, which the pager treats as removed.
        if (!(object instanceof ControllerContainerFrag)
                || !(((ControllerContainerFrag) object).getViewController() instanceof CompetitionDBController)) {
            return POSITION_NONE;
        }

        CompetitionDBController competitionDBController = (CompetitionDBController) ((ControllerContainerFrag) object).getViewController();
        ScheduleCustomData.ScheduleCustomItem item = null;
        if (competitionDBController != null) {
            item = competitionDBController.getScheduleItem();
        }
        // Example: the data is [A, B, C] and the controller holds B, so the page moves to index 1.
        return findItemPosition(item);
    }

    /**
     * Linear scan that returns the first equal entry; an empty adapter or a null item gives
     * POSITION_NONE.
     */
    private int findItemPosition(ScheduleCustomData.ScheduleCustomItem item) {
        if (getCount() > 0) {
            if (item != null) {
                for (int i = 0; i < getCount(); i++) {
                    if (item.equals(getItemData(i))) {
                        return i;
                    }
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ScheduleCustomData.ScheduleCustomItem item = getItemData(position);
        // Stays null when the position has no data, and the fragment is then built with a null
        // column id and a bundle made from null.
        String notice_id = null;
        if (item != null) {
            notice_id = item.getColumnId();
        }
        ControllerContainerFrag fragment = ControllerContainerFrag.newInstance(
                CompetitionDBController.class, notice_id, CompetitionDBController.newBundle(item));
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }
}
