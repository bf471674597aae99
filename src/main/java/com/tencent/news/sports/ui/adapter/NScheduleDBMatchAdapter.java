/*
 * Builds the rows of a match list. It turns each view type into a title wrapper, a VS-style match
 * wrapper or a non-VS match wrapper, and logs each creation. Both match row kinds are selectable
 * and title rows are not.
 */
package com.tencent.news.sports.ui.adapter;

import android.content.Context;

import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;
import com.tencent.news.sports.view.home.wrapper.MatchTitleWrapper;
import com.tencent.news.sports.view.home.wrapper.MatchNoneVsWrapper;
import com.tencent.news.sports.view.home.wrapper.MatchVsWrapper;

/**
 * 赛程界面定制数据库列表界面适配器
 */
public class NScheduleDBMatchAdapter extends BeanBaseRecyclerAdapter {

    /**
     * Log tag taken from the class's simple name.
     */
    public static final String TAG = NScheduleDBMatchAdapter.class.getSimpleName();
    /**
     * 赛程界面定制数据库界面，标题
     */
    public static final int VIEW_TYPE_TITLE = 1;
    /**
     * 赛程界面定制数据库界面，VS样式比赛Item
     */
    public static final int MATCH_TYPE_VS = 2;
    /**
     * 赛程界面定制数据库界面，非VS样式比赛Item
     */
    public static final int MATCH_TYPE_NONE_VS = 3;

    public NScheduleDBMatchAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseItemViewWrapper createWrapper(int viewType) {
        BaseItemViewWrapper wrapper = null;
        // A view type outside the three constants leaves wrapper null, and that null is returned
        // after being logged.
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                wrapper = new MatchTitleWrapper(mContext);
                break;
            case MATCH_TYPE_VS:
                wrapper = new MatchVsWrapper(mContext);
                break;
            case MATCH_TYPE_NONE_VS:
                wrapper = new MatchNoneVsWrapper(mContext);
                break;
        }
        SportsLogger.debug(TAG, "--->createWrapper(int viewType=" + viewType + ")--" + wrapper);
        return wrapper;
    }

    @Override
    public boolean isChildSelectable(int localPos) {
        int viewType = getViewType(localPos);
        // For example, a title row (type 1) gives false, and a type 2 or type 3 match row gives
        // true.
        return viewType == (MATCH_TYPE_VS) || viewType == (MATCH_TYPE_NONE_VS);
    }
}
