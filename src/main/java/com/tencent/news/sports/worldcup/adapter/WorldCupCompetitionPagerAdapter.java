/*
 * Builds the fragment for each tab of the competition info pager. For a position, getItem reads
 * the tab bean, picks a controller class by its tab type string, and wraps that class in a
 * ControllerContainerFrag with a bundle carrying the column id. setColumnId must be called before
 * pages are created, because each bundle reads columnId when its page is built. Tab types that
 * match no case give a null fragment.
 */
package com.tencent.news.sports.worldcup.adapter;

import static com.tencent.news.sports.worldcup.constants.WorldCupConstants.TAB_TYPE_ASSIST;
import static com.tencent.news.sports.worldcup.constants.WorldCupConstants.TAB_TYPE_GOAL;
import static com.tencent.news.sports.worldcup.constants.WorldCupConstants.TAB_TYPE_PLAYOFFS;
import static com.tencent.news.sports.worldcup.constants.WorldCupConstants.TAB_TYPE_RANK;
import static com.tencent.news.sports.worldcup.constants.WorldCupConstants.TAB_TYPE_SCHEDULE;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.db.CompetitionDBBasketDetailController;
import com.tencent.news.sports.competition.db.CompetitionDBFootDetailController;
import com.tencent.news.sports.competition.db.CompetitionDBRankController;
import com.tencent.news.sports.worldcup.WorldCupRoundMapController;
import com.tencent.news.sports.worldcup.WorldCupScheduleContainerController;
import com.tencent.news.sports.worldcup.pojo.WorldCupCompetitionColumnTabPo;

/**
 * 赛事信息的各种二级页面数据源
 */
public class WorldCupCompetitionPagerAdapter extends CFragStatePagerAdapter<WorldCupCompetitionColumnTabPo.ColumnTab> {
    /**
     * Column id put into every page bundle; it stays null until setColumnId is called.
     */
    private String columnId;

    public WorldCupCompetitionPagerAdapter(FragmentActivity acct, FragmentManager fm) {
        super(acct, fm);
    }

    @Override
    public Fragment getItem(int position) {
        WorldCupCompetitionColumnTabPo.ColumnTab tabData = getItemData(position);
        // Stays null when the position has no tab data or its type matches no case, and then null
        // is returned.
        SportBaseFragment fragment = null;

        if (tabData != null) {
            String tabType = tabData.getTabType();
            // Cases are matched against the constant strings, e.g. tab type "42" opens the round
            // map page and "100" opens the schedule page.
            switch (tabType) {
                case TAB_TYPE_PLAYOFFS: {
                    fragment = ControllerContainerFrag.newInstance(
                            WorldCupRoundMapController.class,
                            WorldCupRoundMapController.newBundle(columnId));
                    break;
                }
                case TAB_TYPE_SCHEDULE: {
                    fragment = ControllerContainerFrag.newInstance(
                            WorldCupScheduleContainerController.class,
                            WorldCupScheduleContainerController.newBundle(columnId));
                    break;
                }
                case TAB_TYPE_RANK: {
                    fragment = ControllerContainerFrag.newInstance(
                            CompetitionDBRankController.class,
                            CompetitionDBRankController.newBundle(columnId, tabData.getTabType()));
                    break;
                }
                // Goal and assist tabs share one page controller, and the tab type in the bundle
                // tells the two apart.
                case TAB_TYPE_GOAL:
                case TAB_TYPE_ASSIST: {
                    fragment = ControllerContainerFrag.newInstance(
                            CompetitionDBFootDetailController.class,
                            CompetitionDBBasketDetailController.newBundle(columnId, tabData.getTabType()));
                    break;
                }
                default:
                    break;
            }
        }
        // Only a fragment that was actually built gets the host plugin activity from the parent
        // adapter.
        if (fragment != null) {
            fragment.setPluginActivity(mPluginActivity);
        }
        return fragment;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

}
