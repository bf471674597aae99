/*
 * Extends the match schedule list adapter so that view type TYPE_GROUP_TITLE gets a group title
 * row wrapper, and leaves every other type to the parent.
 */
package com.tencent.news.sports.worldcup.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBMatchAdapter;
import com.tencent.news.sports.worldcup.view.WorldCupScheduleGroupTitleWrapper;

public class WorldCupScheduleAdapter extends NScheduleDBMatchAdapter {
    public static final String TAG = "WorldCupScheduleAdapter";
    /**
     * View type of a group title row; WorldCupScheduleDataModel tags each group header row with
     * it.
     */
    public static final int TYPE_GROUP_TITLE = 10;


    public WorldCupScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // The parent's wrapper is built first and is replaced only for the group title type.
        ListViewBaseWrapper wrapper = super.createWrapper(viewType);
        if (TYPE_GROUP_TITLE == viewType) {
            wrapper = new WorldCupScheduleGroupTitleWrapper(mContext);
        }
        return wrapper;
    }


}
