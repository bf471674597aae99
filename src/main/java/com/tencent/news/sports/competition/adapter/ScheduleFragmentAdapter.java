/*
 * Builds one fragment per pager page from the data item at that position, choosing the kind by the
 * item's integer type. One type gives the special news fragment, and the others wrap a controller
 * class and its argument bundle in ControllerContainerFrag. Every fragment that is built receives
 * the adapter's plugin activity before it is returned.
 */
package com.tencent.news.sports.competition.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.widget.webview.SportWebViewController;
import com.tencent.news.sports.competition.ScheduleSpecialNewsFragment;
import com.tencent.news.sports.competition.db.CompetitionDBController;
import com.tencent.news.sports.competition.schedule.NScheduleGameController;
import com.tencent.news.sports.competition.schedule.NScheduleSingleController;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

public class ScheduleFragmentAdapter extends CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> {

    public ScheduleFragmentAdapter(FragmentActivity activity,FragmentManager fm) {
        super(activity,fm);
    }

    @Override
    public Fragment getItem(int position) {
        ScheduleCustomData.ScheduleCustomItem customItem = getItemData(position);

        SportBaseFragment fragment = null;

        if (customItem != null) {
            // Only these five type codes produce a fragment; any other type, or a null item,
            // leaves fragment null and getItem returns null.
            switch (customItem.type) {
                case 1071:
                    fragment = ScheduleSpecialNewsFragment.newInstance(customItem);
                    break;
                case 3072:
                    fragment = ControllerContainerFrag.newInstance(SportWebViewController.class
                            , SportWebViewController.newBundle(customItem.getH5Url(), "", false));
                    break;
                case 2071:
                    fragment = ControllerContainerFrag.newInstance(NScheduleSingleController.class
                            , NScheduleSingleController.newBundle(customItem.getColumnId()));
                    break;
                case 2072:
                    fragment = ControllerContainerFrag.newInstance(NScheduleGameController.class
                            , NScheduleGameController.newBundle(customItem.getExType()));
                    break;
                case 3071:
                    fragment = ControllerContainerFrag.newInstance(CompetitionDBController.class
                            , CompetitionDBController.newBundle(customItem));
                    break;
            }
        }

        if (fragment != null) {
            // mPluginActivity comes from the base adapter, which gets the activity through the
            // constructor.
            fragment.setPluginActivity(mPluginActivity);
        }

        return fragment;
    }
}
