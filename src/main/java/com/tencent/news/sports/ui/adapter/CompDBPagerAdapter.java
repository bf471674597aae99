/*
 * Shows one page per ScheduleCustomItem in the base pager's data, each a ControllerContainerFrag
 * that hosts a CompetitionDBController built from that item. getItem creates the page for a
 * position. getItemPosition maps a live page back to its item by equality. When the data changes,
 * the pager uses that mapping to keep or move pages whose items remain and to drop the rest.
 */
package com.tencent.news.sports.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.tencent.news.sports.data.ScheduleCustomData.ScheduleCustomItem;
import com.tencent.news.sports.ui.CompetitionDBController;
import com.tencent.news.sports.ui.base.ControllerContainerFrag;
import com.tencent.news.sports.ui.base.slidenav.CFragStatePagerAdapter;

/**
 * 赛程界面定制数据库界面适配器，<br/>
 */
public class CompDBPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomItem> {

    public CompDBPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(activity, fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE is the default, so the pager removes any page that is not a
        // CompetitionDBController page, or whose item is null or no longer found.
        int pos = POSITION_NONE;
        if (object instanceof ControllerContainerFrag && (((ControllerContainerFrag) object).getViewController() instanceof CompetitionDBController)) {
            CompetitionDBController controller = (CompetitionDBController) ((ControllerContainerFrag) object).getViewController();
            ScheduleCustomItem scheduleItem = controller != null ? controller.getScheduleItem() : null;
            pos = getScheduleItemPos(scheduleItem);
        }
        return pos;
    }

    /**
     * 获取对象的位置，<br/>
     * 如果找不到，会返回POSITION_NONE
     */
    private int getScheduleItemPos(ScheduleCustomItem scheduleItem) {
        // Linear scan comparing items with equals. For example, with three items where the page's
        // item equals the second one, the result is 1. Empty data or a null item returns
        // POSITION_NONE straight away.
        if (getCount() > 0 && scheduleItem != null) {
            for (int i = 0; i < getCount(); i++) {
                if (scheduleItem.equals(getItemData(i))) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ScheduleCustomItem scheduleItem = getItemData(position);
        // A null item gives a null column id. The item is still passed on to newBundle as is.
        String columnId = scheduleItem != null ? scheduleItem.getColumnId() : null;
        ControllerContainerFrag fragment = ControllerContainerFrag.newInstance(
                CompetitionDBController.class, columnId, CompetitionDBController.newBundle(scheduleItem));
        // Each page created here receives the adapter's mPluginActivity before the pager adds it.
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }
}
