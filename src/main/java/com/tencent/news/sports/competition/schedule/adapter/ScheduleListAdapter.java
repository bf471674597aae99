/*
 * Recycler adapter for a schedule list whose rows are date groups, two kinds of match row and
 * group separators, chosen by numeric view type. Match rows get a background, and the adapter can
 * locate the first match that is about to start or under way.
 */
package com.tencent.news.sports.competition.schedule.adapter;

import android.content.Context;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpSepWrapper;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleGroupWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleNonVsWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleVsWrapper;

public class ScheduleListAdapter extends BeanBaseRecyclerAdapter {

    public static final String LOG_TAG = ScheduleListAdapter.class.getSimpleName();

    public ScheduleListAdapter(Context context) {
        super(context);
    }

    /**
     * Maps view type to row: 1 is a group header, 2 is ScheduleVsWrapper, 3 is
     * ScheduleNonVsWrapper and 4 is CommonGrpSepWrapper. Any other type falls through and returns
     * null, which is logged along with the type.
     */
    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case 1:
                wrapper = new ScheduleGroupWrapper(mContext);
                break;
            case 2:
                wrapper = new ScheduleVsWrapper(mContext);
                ((ScheduleVsWrapper) wrapper).setBackgroundEnabled(isBackgroundEnabled());
                break;
            case 3:
                wrapper = new ScheduleNonVsWrapper(mContext);
                ((ScheduleNonVsWrapper) wrapper).setBackgroundEnabled(isBackgroundEnabled());
                break;
            case 4:
                wrapper = new CommonGrpSepWrapper(mContext);
                break;
        }

        Loger.d(LOG_TAG, "--->createWrapper(int viewType=" + viewType + ")--" + wrapper);

        return wrapper;
    }

    /**
     * Only match rows, types 2 and 3, ask for a background.
     */
    @Override
    public boolean isNeedBackground(int position) {
        int type = getViewType(position);
        if (type == 2
                || type == 3) {
            return true;
        }
        return false;
    }

    /**
     * Hook read once per match wrapper when it is created; this class always enables it.
     */
    protected boolean isBackgroundEnabled() {
        return true;
    }

    /**
     * Linear scan in data order that returns the first match row (type 2 or 3 holding a
     * ScheduleMatchItem) that is pre-start, live or ongoing. It returns -1 when nothing qualifies,
     * for example a list of only finished matches.
     */
    public int findLiveMatchPosition() {
        for (int i = 0; i < getDataCount(); i++) {
            int viewType = getViewType(i);
            Object obj = getBeanItemData(i);
            if ((viewType == 2
                    || viewType == 3)
                    &&
                    obj instanceof ScheduleMatchItem) {
                ScheduleMatchItem item = (ScheduleMatchItem) obj;
                if (item.isMatchPreStart() || item.isLiveOnGoing() || item.isMatchOnGoing()) {
                    return i;
                }
            }
        }

        return -1;
    }
}
