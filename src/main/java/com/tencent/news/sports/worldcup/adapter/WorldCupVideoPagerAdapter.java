/*
 * Builds one video list page per video column tab. Each page is a ControllerContainerFrag around
 * WorldCupVideoListController, keyed and bundled with the tab's id.
 */
package com.tencent.news.sports.worldcup.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.worldcup.WorldCupVideoListController;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoColumnPo;

/**
 * 视频一级页,视频列表数据源
 */
public class WorldCupVideoPagerAdapter extends CFragStatePagerAdapter<WorldCupVideoColumnPo.ColumnTab> {

    public WorldCupVideoPagerAdapter(FragmentActivity acct, FragmentManager fm) {
        super(acct, fm);
    }

    @Override
    public Fragment getItem(int position) {
        WorldCupVideoColumnPo.ColumnTab tabData = getItemData(position);
        // A missing tab gives a null id, and a page is still created with it.
        String dataId = tabData != null ? tabData.getId() : null;
        SportBaseFragment fragment = ControllerContainerFrag.newInstance(
                WorldCupVideoListController.class,
                dataId,
                WorldCupVideoListController.newBundle(dataId));

        // Passes the host plugin activity from the parent adapter to the new page.
        fragment.setPluginActivity(mPluginActivity);
        return fragment;
    }

}
