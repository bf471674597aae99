/*
 * Builds the row list for one prop category ranking: a 12dp top spacer, an optional row for the
 * current user's own rank, an 8dp divider when that row is followed by entries, then one row per
 * ranked user. Both rank row types use PropRankItemView. Ordinary rows get the two stored
 * listeners, while the user's own row gets none and a true flag. createWrapper reads the listener
 * fields only at the moment it builds a view. So setActionListener and setClickListener must be
 * called before views are created. scrollToUser finds a user's row by id and scrolls the list to
 * it.
 */
package com.tencent.news.sports.prop.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.prop.pojo.PropCategoryRankItemPO;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;
import com.tencent.news.sports.prop.view.PropRankItemView;

import java.util.ArrayList;
import java.util.List;

public class PropCategoryRankAdapter extends BeanBaseRecyclerAdapter {

    private PropRankItemView.RankDataProvider clickListener;
    private PropRankItemView.OnKickListener actionListener;
    private PropCategoryRankItemPO rankItem;

    public PropCategoryRankAdapter(Context context) {
        super(context);
    }

    /**
     * A null argument is ignored and the previous rows stay. With own-rank info and 5 users, the
     * rows are spacer, own row, divider and 5 user rows, 8 in all. Without own-rank info there are
     * 6. With neither there are 0.
     */
    public void setRankData(PropCategoryRankItemPO rankData) {
        if (rankData != null) {
            this.rankItem = rankData;

            List<IBeanItem> beanItems = new ArrayList<>();

            if (rankData.getMyRankInfo() != null) {
                beanItems.add(CommonBeanItem.newInstance(ViewType.RANK_MY_ITEM, rankData.getMyRankInfo()));
            }

            // The 8dp divider is added only when both the own-rank row and at least one ranked
            // user exist, so it always sits between them.
            if (rankData.getRankListSize() > 0) {
                if (rankData.getMyRankInfo() != null) {
                    beanItems.add(CommonBeanItem.newInstance(ViewType.LAYOUT_SEP, new LayoutSepBeanData.Builder()
                            .height(SystemUtil.dpToPx(8))
                            .colorRes(R.color.prop_my_rank_divider_space_color)
                            .build()));
                }

                beanItems.addAll(CommonBeanItem.newInstances(ViewType.RANK_ITEM, rankData.getRankUserList()));
            }

            // The top spacer goes in at index 0, and only when another row exists, so empty data
            // shows a blank list rather than a lone spacer.
            if (beanItems.size() > 0) {
                beanItems.add(0, CommonBeanItem.newInstance(ViewType.LAYOUT_SEP, new LayoutSepBeanData.Builder()
                        .height(SystemUtil.dpToPx(12))
                        .colorRes(R.color.list_item_normal_color)
                        .build()));
            }
            onDataSetChanged(beanItems);
        }
    }

    /**
     * Scans rows in order and checks only RANK_ITEM rows, so the user's own row at the top never
     * matches. The first matching uid wins. If nothing matches, the list does not scroll.
     */
    public void scrollToUser(AbsPullRefreshRecyclerView recyclerView, String uid) {
        for (int i=0; i<getDataCount(); i++) {
            if (getViewType(i) == ViewType.RANK_ITEM) {
                Object o = getItem(i);
                if (o != null && (o instanceof RankUserInfoPO)
                        && TextUtils.equals(((RankUserInfoPO)o).getUid(), uid)) {
                    Loger.d("PropCategoryRankAdapter", "index: " + i);
                    // Adds the header view count because data indexes do not include the header
                    // rows in front of them.
                    recyclerView.scrollToPosition(getHeaderViewsCount() + i);
                    break;
                }
            }
        }
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // Only the two rank row types build a view here; any other type returns null.
        PropRankItemView itemView = null;
        switch (viewType) {
            case ViewType.RANK_ITEM:
                // The listeners are captured when the view is built, so setting them later does
                // not reach views that already exist.
                itemView = new PropRankItemView(mContext, actionListener, clickListener, false);
                break;
            case ViewType.RANK_MY_ITEM:
                // The user's own row gets no listeners and passes true as the last constructor
                // argument.
                itemView = new PropRankItemView(mContext, null, null, true);
                break;
        }

        return itemView;
    }

    public void setActionListener(PropRankItemView.OnKickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setClickListener(PropRankItemView.RankDataProvider clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isNeedBackground(int groupPosition) {
        // The adapter draws no background for any row.
        return false;
    }

    /**
     * Row type ids checked by setRankData, scrollToUser and createWrapper.
     */
    public class ViewType {
        public static final int RANK_MY_ITEM = 12;
        public static final int RANK_ITEM = 13;
        public static final int LAYOUT_SEP = 2002;
    }
}
