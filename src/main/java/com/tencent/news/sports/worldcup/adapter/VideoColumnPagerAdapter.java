package com.tencent.news.sports.worldcup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.worldcup.WorldCupVideoListController;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoColumnPo;

public class VideoColumnPagerAdapter extends CFragStatePagerAdapter<WorldCupVideoColumnPo.ColumnTab> {
	public VideoColumnPagerAdapter(FragmentActivity activity, FragmentManager fm) {
		super(activity, fm);
	}

	/**
	 * Every position gets a video list page. A position without tab data still gets one, with a
	 * null column id passed both to the container and to the controller arguments.
	 */
	@Override
	public Fragment getItem(int position) {
		final ControllerContainerFrag fragment;
		final WorldCupVideoColumnPo.ColumnTab columnTab = getItemData(position);
		final String id = columnTab == null ? null : columnTab.getId();
		fragment = ControllerContainerFrag.newInstance(WorldCupVideoListController.class, id, WorldCupVideoListController.createArguments(id));
		fragment.setPluginActivity(mPluginActivity);
		return fragment;
	}
}
