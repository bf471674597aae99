/*
 * Turns a match ranking into one flat list of typed rows for a recycler adapter, in this order: an
 * optional banner row, an optional star row, the match-level jump entries, then each rank group's
 * header followed by its entries. The adapter pairs each row type with a view wrapper. Only JUMP
 * rows get a background. Every group position binds to the same stored ranking object.
 */
package com.tencent.news.sports.prop.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.prop.pojo.MatchRankPO;
import com.tencent.news.sports.prop.pojo.RankGroupPO;
import com.tencent.news.sports.prop.view.RankGroupWrapper;
import com.tencent.news.sports.prop.view.RankItemWrapper;
import com.tencent.news.sports.prop.view.RankStarGroupWrapper;

import java.util.ArrayList;
import java.util.List;

public class MatchRankAdapter extends BeanBaseRecyclerAdapter {

    /**
     * Kept so that getBindGroup can return the whole ranking for any group position.
     */
    private MatchRankPO matchRank;
    private Context context;

    public MatchRankAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rebuilds every row in display order and replaces the adapter data, so a null ranking clears
     * the list. For example, a banner, no star, two jump entries and one group of three entries
     * gives 1 + 2 + 1 + 3 = 7 rows.
     */
    public void setRankData(MatchRankPO matchRank) {
        this.matchRank = matchRank;
        List<IBeanItem> beanItems = new ArrayList<>();
        if (matchRank != null) {
            // The banner row is added only when the banner string is non-empty, and it binds the
            // whole ranking.
            if (!TextUtils.isEmpty(matchRank.getVivoBanner())) {
                beanItems.add(CommonBeanItem.newInstance(ITEM_VIEW_TYPE.MATCH_BANNER, matchRank));
            }
            // The star row uses the JUMP type and binds the whole ranking, so it is drawn by the
            // same wrapper as the rank entries and also gets their background.
            if (matchRank.hasStarItem()) {
                beanItems.add(CommonBeanItem.newInstance(ITEM_VIEW_TYPE.JUMP, matchRank));
            }
            if (!CollectionUtils.isEmpty(matchRank.getMatchJumpList())) {
                beanItems.addAll(CommonBeanItem.newInstances(ITEM_VIEW_TYPE.JUMP, matchRank.getMatchJumpList()));
            }
            List<RankGroupPO> groupList = matchRank.getRankList();
            if (groupList != null) {
                for (RankGroupPO group: groupList) {
                    beanItems.add(CommonBeanItem.newInstance(ITEM_VIEW_TYPE.GROUP, group));
                    // Each group's entries go right after that group's header, which keeps them
                    // under it on screen.
                    beanItems.addAll(CommonBeanItem.newInstances(ITEM_VIEW_TYPE.JUMP, group.getRankList()));
                }
            }
        }

        onDataSetChanged(beanItems);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // Only these three types build a wrapper; any other type falls through to null.
        switch (viewType) {
            case ITEM_VIEW_TYPE.GROUP:
                return new RankGroupWrapper(context);
            case ITEM_VIEW_TYPE.MATCH_BANNER:
                return new RankStarGroupWrapper(context);
            case ITEM_VIEW_TYPE.JUMP:
                return new RankItemWrapper(context);
        }

        return null;
    }

    @Override
    public boolean isNeedBackground(int pos) {
        // Group headers and the banner row return false here, so only JUMP rows are drawn with the
        // item background.
        return getViewType(pos) == ITEM_VIEW_TYPE.JUMP;
    }

    @Override
    public Object getBindGroup(int groupPos) {
        return matchRank;
    }

    /**
     * Row type ids, shared by setRankData, createWrapper and isNeedBackground; each value must
     * stay distinct.
     */
    public class ITEM_VIEW_TYPE {
        public static final int GROUP = 2;
        public static final int MATCH_BANNER = 3;
        public static final int JUMP = 4;
    }

}
