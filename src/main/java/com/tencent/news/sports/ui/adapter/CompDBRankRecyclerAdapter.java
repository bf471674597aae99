/*
 * Builds rows for a list with a points table and comments. It turns a view type id into the
 * wrapper that draws that row kind. The child types cover the table head, table rows, comment
 * items and blank spacers, and the group types cover the table title and the comment title. The
 * base BeanBaseRecyclerAdapter passes the view type to createWrapper. No row of this list can be
 * selected.
 */
package com.tencent.news.sports.ui.adapter;

import android.content.Context;

import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.ui.wrapper.CommonGrpBlankWrapper;
import com.tencent.news.sports.ui.wrapper.CompetitionRankGrpWrapper;
import com.tencent.news.sports.ui.wrapper.RankCommentItemWrapper;
import com.tencent.news.sports.ui.wrapper.RankCommentTitleWrapper;
import com.tencent.news.sports.ui.wrapper.RankTableHeadWrapper;
import com.tencent.news.sports.ui.wrapper.RankTableViewWrapper;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * 比赛详情定制界面积分排名Adapter
 */
public class CompDBRankRecyclerAdapter extends BeanBaseRecyclerAdapter {

    /**
     * Child and group ids share one number space in createWrapper, so every id must stay distinct.
     * A repeated value would not compile as a second case label.
     */
    public static final int CHILD_TYPE_RANK_ROW_HEAD = 1;
    public static final int CHILD_TYPE_RANK_ROW_ITEM = 2;
    public static final int CHILD_TYPE_COMMENT_ITEM = 4;
    public static final int CHILD_TYPE_BLANK_ITEM = 5;

    public static final int GROUP_TYPE_TABLE_TITLE = 6;
    public static final int GROUP_TYPE_COMMENT_ITEM_TITLE = 7;

    public CompDBRankRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isChildSelectable(int localPos) {
        // Returns false for every position, so no row reacts as selectable.
        return false;
    }

    @Override
    protected BaseItemViewWrapper createWrapper(int viewType) {
        BaseItemViewWrapper wrapper = null;
        switch (viewType) {
            case CHILD_TYPE_RANK_ROW_HEAD:
                wrapper = new RankTableHeadWrapper(mContext);
                break;
            case CHILD_TYPE_RANK_ROW_ITEM:
                wrapper = new RankTableViewWrapper(mContext);
                break;
            case CHILD_TYPE_COMMENT_ITEM:
                wrapper = new RankCommentItemWrapper(mContext);
                break;
            case CHILD_TYPE_BLANK_ITEM:
                // The spacer gets a fixed height, converted from dp to pixels for the current
                // screen density, before it is returned.
                wrapper = new CommonGrpBlankWrapper(mContext);
                ((CommonGrpBlankWrapper) wrapper).setmHeight(SystemUtil.dpToPx(20));// 高度为20dp
                break;
            case GROUP_TYPE_TABLE_TITLE:
                wrapper = new CompetitionRankGrpWrapper(mContext);
                break;
            case GROUP_TYPE_COMMENT_ITEM_TITLE:
                wrapper = new RankCommentTitleWrapper(mContext);
                break;
        }
        // Any view type not listed in the switch returns null.
        return wrapper;
    }
}
