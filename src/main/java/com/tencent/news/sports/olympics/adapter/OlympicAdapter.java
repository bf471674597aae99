/*
 * Recycler adapter that maps view type 1 to a LeagueItemWrapper, matching the type-1 items built
 * by OlympicGamesModel.buildBeanItems.
 */
package com.tencent.news.sports.olympics.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.olympics.ranking.LeagueItemWrapper;

/**
 * Adapter
 *
 */
public class OlympicAdapter extends BeanBaseRecyclerAdapter {

    public OlympicAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        // Any view type other than 1 leaves the wrapper null.
        switch (viewType) {
            case 1:
                wrapper = new LeagueItemWrapper(mContext);
                break;
        }
        return wrapper;
    }

}
