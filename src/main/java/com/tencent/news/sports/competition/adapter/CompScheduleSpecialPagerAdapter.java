/*
 * Makes one pager fragment per ScheduleCustomItem page and picks the fragment kind from the item's
 * numeric type. Three types wrap a controller class in ControllerContainerFrag with a bundle built
 * from the item. One type opens the item's H5 URL in a web view controller, and one uses the
 * schedule news fragment. Each fragment that is made gets the adapter's plugin activity.
 */
package com.tencent.news.sports.competition.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.widget.webview.SportWebViewController;
import com.tencent.news.sports.competition.CompScheduleSpecialNewsFragment;
import com.tencent.news.sports.competition.db.CompetitionDBController;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;
import com.tencent.news.sports.competition.schedule.NScheduleGameController;
import com.tencent.news.sports.competition.schedule.NScheduleSingleController;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

public class CompScheduleSpecialPagerAdapter extends CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> {

    public CompScheduleSpecialPagerAdapter(FragmentActivity ctx, FragmentManager fm) {
        super(ctx, fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null, and is returned as null, when there is no data at this position or the type
        // matches no case.
        SportBaseFragment fragment = null;
        ScheduleCustomData.ScheduleCustomItem item = getItemData(position);
        if (item != null) {
            int type = item.type;
            // The cases map as follows: 3071 gives the DB controller with the whole item, 3072 the
            // web view with the H5 URL, "" and false, 1071 the news fragment, 2071 the single
            // schedule controller keyed by column id, and 2072 the game controller keyed by ex
            // type.
            switch (type) {
                case 3071: {
                    fragment = ControllerContainerFrag.newInstance(CompetitionDBController.class, CompetitionDBController.newBundle(item));
                    break;
                }
                case 3072: {
                    fragment = ControllerContainerFrag.newInstance(SportWebViewController.class, SportWebViewController.newBundle(item.getH5Url(), "", false));
                    break;
                }
                case 1071: {
                    fragment = CompScheduleSpecialNewsFragment.newInstance(item);
                    break;
                }
                case 2071: {
                    fragment = ControllerContainerFrag.newInstance(NScheduleSingleController.class, NScheduleBaseController.newBundle(item.getColumnId()));
                    break;
                }
                case 2072: {
                    fragment = ControllerContainerFrag.newInstance(NScheduleGameController.class, NScheduleGameController.newBundle(item.getExType()));
                    break;
                }
            }
        }
        if (fragment != null) {
            // Done only for a fragment that was made, so an unknown type does not throw a
            // NullPointerException here.
            fragment.setPluginActivity(mPluginActivity);
        }
        return fragment;
    }
}
