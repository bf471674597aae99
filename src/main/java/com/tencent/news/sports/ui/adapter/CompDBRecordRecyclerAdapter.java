/*
 * Builds the rows of a player records list. Basketball and football each have their own list
 * header, detail header and player row, and a shared row shows more. createWrapper turns a view
 * type into its wrapper and logs every creation. isChildSelectable makes only the show-more row
 * selectable, so only that row takes clicks as a selectable child.
 */
package com.tencent.news.sports.ui.adapter;

import android.content.Context;

import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.ui.wrapper.RecordBasketDetailHeaderWrapper;
import com.tencent.news.sports.ui.wrapper.RecordBasketHeaderWrapper;
import com.tencent.news.sports.ui.wrapper.RecordFootDetailHeaderWrapper;
import com.tencent.news.sports.ui.wrapper.RecordFootballHeaderWrapper;
import com.tencent.news.sports.ui.wrapper.RecordPlayerBasketballWrapper;
import com.tencent.news.sports.ui.wrapper.RecordPlayerFootballWrapper;
import com.tencent.news.sports.ui.wrapper.RecordViewMoreWrapper;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * 比赛详情定制界面球员，记录
 */
public class CompDBRecordRecyclerAdapter extends BeanBaseRecyclerAdapter {

    /**
     * Log tag for the debug output in createWrapper.
     */
    public static final String TAG = "CompDBRecordRecyclerAdapter";
    /**
     * 球员，篮球头部
     */
    public static final int TYPE_RECORD_PLAYER_BASKET_HEADER = 1;
    /**
     * 球员，足球头部
     */
    public static final int TYPE_RECORD_PLAYER_FOOTBALL_HEADER = 2;
    /**
     * 球员，篮球
     */
    public static final int TYPE_RECORD_PLAYER_BASKET = 3;
    /**
     * 球员，足球
     */
    public static final int TYPE_RECORD_PLAYER_FOOTBALL = 4;
    /**
     * 查看更多
     */
    public static final int TYPE_RECORD_PLAYER_VIEW_MORE = 5;
    /**
     * 球员详情，篮球头部
     */
    public static final int TYPE_RECORD_PLAYER_DETAIL_BASKET_HEADER = 6;
    /**
     * 球员详情，足球头部
     */
    public static final int TYPE_RECORD_PLAYER_DETAIL_FOOTBALL_HEADER = 7;

    public CompDBRecordRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseItemViewWrapper createWrapper(int viewType) {
        BaseItemViewWrapper wrapper = null;
        // A view type with no case leaves wrapper null, and the null is logged and returned.
        switch (viewType) {
            case TYPE_RECORD_PLAYER_BASKET_HEADER:
                wrapper = new RecordBasketHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_FOOTBALL_HEADER:
                wrapper = new RecordFootballHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_BASKET:
                wrapper = new RecordPlayerBasketballWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_FOOTBALL:
                wrapper = new RecordPlayerFootballWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_VIEW_MORE:
                wrapper = new RecordViewMoreWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_DETAIL_BASKET_HEADER:
                wrapper = new RecordBasketDetailHeaderWrapper(mContext);
                break;
            case TYPE_RECORD_PLAYER_DETAIL_FOOTBALL_HEADER:
                wrapper = new RecordFootDetailHeaderWrapper(mContext);
                break;
        }
        // Logs the requested type next to the wrapper made, so a null from an unmatched type shows
        // up in the log.
        SportsLogger.debug(TAG, "--->createWrapper(int viewType=" + viewType + ")--wrapper:" + wrapper);
        return wrapper;
    }


    @Override
    public boolean isChildSelectable(int localPos) {
        // getViewType gives the type of the row at this local position. For example, a basketball
        // player row (type 3) returns false and the show-more row (type 5) returns true.
        int viewType = getViewType(localPos);
        return viewType == (TYPE_RECORD_PLAYER_VIEW_MORE);
    }
}
