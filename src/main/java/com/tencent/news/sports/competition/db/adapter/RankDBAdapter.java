/*
 * Builds the row views of the ranking list. createWrapper turns a numeric view category into its
 * wrapper, and isNeedBackground tells the base adapter which rows get a background; here only
 * ranking rows that carry a detail link get one.
 */
package com.tencent.news.sports.competition.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.CommonGrpBlankWrapper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;
import com.tencent.news.sports.competition.db.view.RankCommentItemWrapper;
import com.tencent.news.sports.competition.db.view.RankCommentTitleWrapper;
import com.tencent.news.sports.competition.db.view.RankGroupWrapper;
import com.tencent.news.sports.competition.db.view.RankTableHeadWrapper;
import com.tencent.news.sports.competition.db.view.RankTableViewWrapper;

public class RankDBAdapter extends CompetitionBaseAdapter {

    public RankDBAdapter(Context context) {
        super(context);
    }

    /**
     * Called with a row's category; categories not listed here, such as 3, return null.
     */
    @Override
    protected ListViewBaseWrapper createWrapper(int category) {
        ListViewBaseWrapper wrapper = null;
        switch (category) {
            case 1:
                wrapper = new RankTableHeadWrapper(mContext);
                break;
            case 2:
                wrapper = new RankTableViewWrapper(mContext);
                break;
            case 4:
                wrapper = new RankCommentItemWrapper(mContext);
                break;
            // Blank spacer row whose 20 dp height is converted to pixels for the current screen
            // density.
            case 5:
                wrapper = new CommonGrpBlankWrapper(mContext);
                ((CommonGrpBlankWrapper) wrapper).setmHeight(SystemUtil.dpToPx(20));
                break;
            case 6:
                wrapper = new RankGroupWrapper(mContext);
                break;
            case 7:
                wrapper = new RankCommentTitleWrapper(mContext);
                break;
        }
        return wrapper;
    }

    @Override
    public boolean isNeedBackground(int position) {
        boolean bool = false;
        int type = getViewType(position);
        Object obj = getBeanItemData(position);
        switch (type) {
            case 2:
                // Category 2 rows are expected to wrap a TwoArgBeanData whose first object is a
                // RankRowPo; any other shape falls through to false.
                if (obj instanceof TwoArgBeanData) {
                    Object fstObj = ((TwoArgBeanData) obj).getFstObj();
                    if (fstObj instanceof RankGroupData.RankRowPo) {
                        // True only when the row's detail URL is neither null nor empty, so rows
                        // without a link get no background.
                        bool = !TextUtils.isEmpty(((RankGroupData.RankRowPo) fstObj).getDetailUrl());
                    }
                }
                break;
        }
        return bool;
    }
}
