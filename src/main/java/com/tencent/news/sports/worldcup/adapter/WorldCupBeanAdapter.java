/*
 * Recycler adapter for the World Cup video list that maps view types 1, 2 and 3 to a group title,
 * a focus video and a two-column video row, the three types VideoListDataModel emits. The two
 * video views get the click listener stored by setWrapperCallback at the moment they are created,
 * so the callback should be set before rows are built.
 */
package com.tencent.news.sports.worldcup.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.worldcup.view.VideoFocusItemView;
import com.tencent.news.sports.worldcup.view.VideoGroupTitleItemView;
import com.tencent.news.sports.worldcup.view.VideoItemBaseView;
import com.tencent.news.sports.worldcup.view.VideoTwoColumnItemView;

public class WorldCupBeanAdapter extends BeanBaseRecyclerAdapter {

	/**
	 * Captured when a video wrapper is created; setting a new listener later does not reach
	 * wrappers already built.
	 */
	private VideoItemBaseView.VideoClickListener wrapperCallback;

	public WorldCupBeanAdapter(Context context) {
		super(context);
	}

	@Override
	public boolean isNeedBackground(int viewType) {
		return false;
	}

	@Override
	protected Object getBindGroup(int position) {
		// When the item's data is a GroupBeanData its group info becomes the bound group;
		// otherwise, including a null item, the base adapter decides.
		final IBeanItem itemInfo = (IBeanItem) getItem(position);
		final Object data = itemInfo == null ? null : itemInfo.getItemData();
		return data instanceof GroupBeanData ? ((GroupBeanData) data).getGroupInfo() : super.getBindGroup(position);
	}

	@Override
	protected ListViewBaseWrapper createWrapper(int viewType) {
		// Any view type other than 1, 2 or 3 leaves this null and returns it.
		ListViewBaseWrapper wrapper = null;
		final VideoItemBaseView videoItemBaseView;
		switch (viewType) {
			case 1:
				wrapper = new VideoGroupTitleItemView(mContext);
				break;
			case 2:
				videoItemBaseView = new VideoFocusItemView(mContext);
				videoItemBaseView.setClickListener(wrapperCallback);
				wrapper = videoItemBaseView;
				break;
			case 3:
				videoItemBaseView = new VideoTwoColumnItemView(mContext);
				videoItemBaseView.setClickListener(wrapperCallback);
				wrapper = videoItemBaseView;
				break;
		}
		return wrapper;
	}

	public void setWrapperCallback(VideoItemBaseView.VideoClickListener wrapperCallback) {
		this.wrapperCallback = wrapperCallback;
	}
}
