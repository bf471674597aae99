/*
 * Holds the caller's list by reference and reports its size, treating null as empty.
 */
package com.tencent.news.sports.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

/**
 * Holds the league items of the schedule league list; subclasses build the item views.
 */
public abstract class ScheduleLeagueAdapter extends BaseAdapter {

    protected final Context mContext;
    private List<ScheduleCustomData.ScheduleCustomItem> mListItems;

    public ScheduleLeagueAdapter(Context context) {
        mContext = context;
    }

    public void setListItems(List<ScheduleCustomData.ScheduleCustomItem> listItems) {
        // The list is stored without copying; the call notifies observers so the view rereads the
        // count.
        mListItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public ScheduleCustomData.ScheduleCustomItem getItem(int position) {
        // Not null-checked: with no list getCount is 0, so the list asks for no positions.
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across list changes.
        return position;
    }
}
