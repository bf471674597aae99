/*
 * Builds one video list page per video column. The column id goes both to ControllerContainerFrag
 * as an argument and into the WorldCupVideoListController bundle, and the plugin activity is
 * attached to each page.
 */
package com.tencent.news.sports.worldcup.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.worldcup.WorldCupVideoListController;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoColumnPo;

public class VideoColumnPagerAdapter extends CFragStatePagerAdapter<WorldCupVideoColumnPo.ColumnTab> {
	public VideoColumnPagerAdapter(FragmentActivity activity, FragmentManager fm) {
		super(activity, fm);
	}

	@Override
	public Fragment getItem(int position) {
		final ControllerContainerFrag fragment;
		final WorldCupVideoColumnPo.ColumnTab columnTab = getItemData(position);
		// A missing tab still produces a page, with a null id passed to both the fragment and the
		// bundle.
		final String id = columnTab == null ? null : columnTab.getId();
		fragment = ControllerContainerFrag.newInstance(WorldCupVideoListController.class, id, WorldCupVideoListController.newBundle(id));
		fragment.setPluginActivity(mPluginActivity);
		return fragment;
	}
}
