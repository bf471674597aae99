/*
 * Builds the fragment for each tab of the Olympic pager from its OlympicTabPO: jumpType picks
 * which controller a ControllerContainerFrag hosts and with what bundle, and the pager's plugin
 * activity is then handed to the new fragment.
 */
package com.tencent.news.sports.olympics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.schedule.NScheduleSingleController;
import com.tencent.news.sports.olympics.OlympicGamesController;
import com.tencent.news.sports.olympics.OlympicScheduleController;
import com.tencent.news.sports.olympics.pojo.OlympicTabPO;

/**
 * 冬奥 tab 数据
 *
 */
public class OlympicTabPagerAdapter extends CFragStatePagerAdapter<OlympicTabPO> {

    public OlympicTabPagerAdapter(FragmentActivity pluginActivity, FragmentManager fm) {
        super(pluginActivity, fm);
    }

    @Override
    public Fragment getItem(int position) {
        OlympicTabPO tabData = getItemData(position);
        SportBaseFragment childFrag = null;
        // A null tab entry, or a jumpType other than 100, 101 or 102, leaves childFrag null, so
        // getItem returns null.
        if (tabData != null) {
            switch (tabData.jumpType) {
                // Types 100 and 101 both host OlympicScheduleController for the tab's column id;
                // 100 builds its bundle with NScheduleSingleController.newBundle, while 101 uses
                // OlympicScheduleController.newBundle with true.
                case 100:
                    childFrag = ControllerContainerFrag.newInstance(OlympicScheduleController.class,
                            NScheduleSingleController.newBundle(tabData.getColumnId()));
                    break;
                case 101:
                    childFrag = ControllerContainerFrag.newInstance(OlympicScheduleController.class,
                            OlympicScheduleController.newBundle(tabData.getColumnId(), true));
                    break;
                case 102:
                    childFrag = ControllerContainerFrag.newInstance(OlympicGamesController.class,
                            OlympicGamesController.newBundle());
                    break;

            }
        }
        // The plugin activity is only set on a created fragment, which avoids a null dereference.
        if (childFrag != null) {
            childFrag.setPluginActivity(mPluginActivity);
        }
        return childFrag;
    }

}
