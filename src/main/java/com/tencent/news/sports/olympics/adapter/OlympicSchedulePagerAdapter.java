/*
 * Maps each tab of the Olympic schedule nav bar to a page fragment. getItem reads the tab's
 * jumpType and wraps the matching controller class and its bundle in a ControllerContainerFrag.
 * Types 100 and 101 both use OlympicScheduleController and differ only in the China flag, while
 * 102 uses OlympicGamesController.
 */
package com.tencent.news.sports.olympics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.olympics.OlympicGamesController;
import com.tencent.news.sports.olympics.OlympicScheduleController;
import com.tencent.news.sports.olympics.pojo.OlympicTabPO;

public class OlympicSchedulePagerAdapter extends CFragStatePagerAdapter<OlympicTabPO>
{
    public OlympicSchedulePagerAdapter(FragmentActivity activity ,FragmentManager fm)
    {
        super(activity,fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Stays null when the position has no tab data or the jumpType matches no case, and
        // getItem then returns null.
        SportBaseFragment fragment = null;
        final OlympicTabPO item = getItemData(position);
        if (item != null)
        {
            switch (item.jumpType)
            {
                case 100:
                    fragment = ControllerContainerFrag.newInstance(OlympicScheduleController.class,
                        OlympicScheduleController.newBundle(item.getColumnId()));
                    break;
                case 101:
                    // Resolves to newBundle(columnId, "", true): an empty category and the
                    // China-only list.
                    fragment = ControllerContainerFrag.newInstance(OlympicScheduleController.class,
                        OlympicScheduleController.newBundle(item.getColumnId(), true));
                    break;
                case 102:
                    fragment = ControllerContainerFrag.newInstance(OlympicGamesController.class,
                        OlympicGamesController.newBundle());
                    break;
            }
        }
        if (fragment != null)
        {
            // Each page receives the host plugin activity that was handed to this adapter's
            // constructor.
            fragment.setPluginActivity(mPluginActivity);
        }
        return fragment;
    }
}
