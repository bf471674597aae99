/*
 * Builds one pager fragment per column tab, picking a controller class by the tab's type string
 * and wrapping it in a ControllerContainerFrag. The competition id stored by setCompetitionId goes
 * into every controller bundle, so it has to be set before the pager asks for pages. Each fragment
 * created also receives the plugin activity held by the base adapter.
 */
package com.tencent.news.sports.worldcup.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.competition.db.CompetitionDBFootDetailController;
import com.tencent.news.sports.competition.db.CompetitionDBRankController;
import com.tencent.news.sports.worldcup.WorldCupRoundMapController;
import com.tencent.news.sports.worldcup.WorldCupScheduleContainerController;
import com.tencent.news.sports.worldcup.pojo.WorldCupCompetitionColumnTabPo;

public class ColumnTabPagerAdapter extends CFragStatePagerAdapter<WorldCupCompetitionColumnTabPo.ColumnTab> {

	/**
	 * Read only when getItem builds a page; until setCompetitionId is called it is null, and that
	 * null is what goes into the bundle.
	 */
	private String competitionId;

	public ColumnTabPagerAdapter(FragmentActivity activity, FragmentManager fm) {
		super(activity, fm);
	}

	@Override
	public Fragment getItem(int position) {
		final SportBaseFragment fragment;
		final WorldCupCompetitionColumnTabPo.ColumnTab columnTab = getItemData(position);

		if (columnTab != null) {
			// The round map and schedule pages get only the competition id, while the rank type
			// "40" and the types "61" and "62" also pass the tab type into their bundle; any other
			// type, like a null tab, yields a null fragment.
			switch (columnTab.getTabType()) {
				case "42":
					fragment = ControllerContainerFrag.newInstance(WorldCupRoundMapController.class, WorldCupRoundMapController.newBundle(competitionId));
					break;
				case "40":
					fragment = ControllerContainerFrag.newInstance(CompetitionDBRankController.class, CompetitionDBRankController.newBundle(competitionId, columnTab.getTabType()));
					break;
				case "100":
					fragment = ControllerContainerFrag.newInstance(WorldCupScheduleContainerController.class, WorldCupScheduleContainerController.newBundle(competitionId));
					break;
				case "61":
				case "62":
					fragment = ControllerContainerFrag.newInstance(CompetitionDBFootDetailController.class, CompetitionDBFootDetailController.newBundle(competitionId, columnTab.getTabType()));
					break;
				default:
					fragment = null;
					break;
			}
		} else {
			fragment = null;
		}

		// Skipped for a null fragment, so an unknown tab type returns null instead of throwing
		// here.
		if (fragment != null) fragment.setPluginActivity(mPluginActivity);
		return fragment;
	}

	public void setCompetitionId(String competitionId) {
		this.competitionId = competitionId;
	}
}
