/*
 * Recycler adapter for the schedule match list. It maps four view-type codes to row wrappers: date
 * group headers, head-to-head matches, non-head-to-head matches, and a separator that holds space
 * for a floating ad. Only the two match types get a row background, and both match wrappers take
 * the isNeedChinaIcon flag, which subclasses can override. A linear scan locates the first match
 * row that has not started yet or is in progress.
 */
package com.tencent.news.sports.competition.schedule.adapter;

import android.content.Context;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpSepWrapper;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBGrpViewWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBNoneVsWrapper;
import com.tencent.news.sports.competition.schedule.view.ScheduleDBVsWrapper;

public class NScheduleDBMatchAdapter extends BeanBaseRecyclerAdapter {
    public static final String TAG = "NScheduleDBMatchAdapter";

    /**
     * View-type codes returned by getViewType and turned into wrappers by createWrapper; the four
     * values must stay distinct.
     */
    public static final int TYPE_GROUP_DATE_TITLE = 1;        // 赛程分组日期
    public static final int TYPE_VS_MATCH = 2;                // 一般对阵赛事
    public static final int TYPE_NONE_VS_MATCH = 3;           // 非对阵赛事
    public static final int TYPE_FLOATING_AD_PLACE_HOLDER = 4;// 浮层广告placeHolder,预留给浮层广告的占位View


    public NScheduleDBMatchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // An unknown type leaves the wrapper null, which is logged and returned as is.
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case TYPE_GROUP_DATE_TITLE:
                wrapper = new ScheduleDBGrpViewWrapper(mContext);
                break;

            case TYPE_VS_MATCH:
                ScheduleDBVsWrapper vsWrapper = new ScheduleDBVsWrapper(mContext);
                // The China icon flag is copied when the wrapper is created, so it affects only
                // wrappers made after any change.
                vsWrapper.setNeedChinaIcon(isNeedChinaIcon());
                wrapper = vsWrapper;
                break;

            case TYPE_NONE_VS_MATCH:
                ScheduleDBNoneVsWrapper noneVsWrapper = new ScheduleDBNoneVsWrapper(mContext);
                noneVsWrapper.setNeedChinaIcon(isNeedChinaIcon());
                wrapper = noneVsWrapper;
                break;

            case TYPE_FLOATING_AD_PLACE_HOLDER:
                wrapper = new CommonGrpSepWrapper(mContext);
                break;
        }

        Loger.d(TAG, "--->createWrapper(int viewType=" + viewType + ")--" + wrapper);
        return wrapper;
    }

    @Override
    public boolean isNeedBackground(int position) {
        // Headers and the ad placeholder get no background.
        int type = getViewType(position);
        return type == TYPE_VS_MATCH || type == TYPE_NONE_VS_MATCH;
    }

    /**
     * Always true here; subclasses override this to turn the icon off.
     */
    protected boolean isNeedChinaIcon() {
        return true;
    }

    /**
     * Returns the index of the first match row whose item is pre-start, live or ongoing, or -1 if
     * there is none. For example, rows [header, finished match, pre-start match] give 2. The type
     * check skips headers and placeholders, and the instanceof check skips match rows carrying
     * other data.
     */
    public int getFstPreStartOrOnGoingMatchBeanPos() {
        for (int i = 0; i < getDataCount(); ++i) {
            int viewType = getViewType(i);
            Object beanData = getBeanItemData(i);
            if ((viewType == TYPE_VS_MATCH || viewType == TYPE_NONE_VS_MATCH)
                    && beanData instanceof ScheduleMatchItem) {
                ScheduleMatchItem scheduleMatchItem = (ScheduleMatchItem) beanData;
                if (scheduleMatchItem.isMatchPreStart() || scheduleMatchItem.isLiveOnGoing()
                        || scheduleMatchItem.isMatchOnGoing()) {
                    return i;
                }
            }
        }
        return -1;
    }
}
