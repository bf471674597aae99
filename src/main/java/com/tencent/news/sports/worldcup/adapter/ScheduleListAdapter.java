/*
 * Reuses the general schedule list adapter and swaps only the wrapper for view type 10, which
 * becomes a World Cup group title view.
 */
package com.tencent.news.sports.worldcup.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.worldcup.view.WorldCupGroupTitleItemView;

public class ScheduleListAdapter extends com.tencent.news.sports.competition.schedule.adapter.ScheduleListAdapter {

	public ScheduleListAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListViewBaseWrapper createWrapper(int viewType) {
		ListViewBaseWrapper wrapper = super.createWrapper(viewType);
		// The parent's wrapper is built first for every type and then replaced for type 10, the
		// type ScheduleDataModel gives its group title rows.
		switch (viewType) {
			case 10:
				wrapper = new WorldCupGroupTitleItemView(mContext);
				break;
		}
		return wrapper;
	}
}
