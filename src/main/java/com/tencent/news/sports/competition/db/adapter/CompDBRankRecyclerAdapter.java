/*
 * Builds the rows of a standings page: table heads, team rows, group titles, comment titles and
 * items, and blank spacers. Each view-type id maps to one wrapper class in createWrapper.
 * isNeedBackground marks only the rows that have a detail link to open.
 */
package com.tencent.news.sports.competition.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpBlankWrapper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;
import com.tencent.news.sports.competition.db.view.CompetitionRankGrpWrapper;
import com.tencent.news.sports.competition.db.view.RankCommentItemWrapper;
import com.tencent.news.sports.competition.db.view.RankCommentTitleWrapper;
import com.tencent.news.sports.competition.db.view.RankTableHeadWrapper;
import com.tencent.news.sports.competition.db.view.RankTableViewWrapper;

public class CompDBRankRecyclerAdapter extends CompDBBaseRecyclerAdapter {

    /**
     * View-type ids for the child and group rows; the value 3 is not used. Each id must match a
     * case in createWrapper.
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
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch(viewType) {
            case CHILD_TYPE_RANK_ROW_HEAD:
                wrapper = new RankTableHeadWrapper(mContext);
                break;
            case CHILD_TYPE_RANK_ROW_ITEM:
                wrapper = new RankTableViewWrapper(mContext);
                break;
            case GROUP_TYPE_TABLE_TITLE:
                wrapper = new CompetitionRankGrpWrapper(mContext);
                break;
            case CHILD_TYPE_COMMENT_ITEM:
                wrapper = new RankCommentItemWrapper(mContext);
                break;
            case GROUP_TYPE_COMMENT_ITEM_TITLE:
                wrapper = new RankCommentTitleWrapper(mContext);
                break;
            case CHILD_TYPE_BLANK_ITEM:
                // Blank rows are fixed 20 dp spacers, converted to pixels for the current screen
                // density.
                wrapper = new CommonGrpBlankWrapper(mContext);
                ((CommonGrpBlankWrapper)wrapper).setmHeight(SystemUtil.dpToPx(20));
                break;
        }
        return wrapper;
    }

    @Override
    public boolean isNeedBackground(int position) {
        boolean needBg = false;
        final int viewType = getViewType(position);
        final Object beanItemData = getBeanItemData(position);
        if (viewType == CHILD_TYPE_RANK_ROW_ITEM) {
            if (beanItemData instanceof TwoArgBeanData) {
                final TwoArgBeanData data = (TwoArgBeanData) beanItemData;
                Object item = data.getFstObj();
                if (item instanceof RankGroupData.RankRowPo) {
                    needBg = !TextUtils.isEmpty(((RankGroupData.RankRowPo) item).getDetailUrl());
                }
            }
        }
        return needBg;
    }
}
