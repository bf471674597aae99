/*
 * Recycler adapter for the events tab of the Olympic schedule, creating a ScheduleLeagueWrapper
 * row for the view type TYPE_GAME_ITEM.
 */
package com.tencent.news.sports.olympics.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.olympics.view.ScheduleLeagueWrapper;

/**
 * 类描述: 冬奥赛程页项目分组 适配器
 */
public class OlympicGamesAdapter extends BeanBaseRecyclerAdapter
{
    /**
     * 直播项目
     */
    public static final int TYPE_GAME_ITEM = 1;

    public OlympicGamesAdapter(Context ctx)
    {
        super(ctx);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int type)
    {
        // Any type other than TYPE_GAME_ITEM returns null from this method.
        ListViewBaseWrapper wrapper = null;
        switch (type)
        {
            case TYPE_GAME_ITEM:
                wrapper = new ScheduleLeagueWrapper(mContext);
                break;
        }
        return wrapper;
    }
}
