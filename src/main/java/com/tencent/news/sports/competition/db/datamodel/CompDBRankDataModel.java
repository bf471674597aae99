/*
 * Turns a rank response into flat list items. Each non-null group in data adds its rank tables and
 * then its comment block, with a 5 dp separator between groups. Rank items are tagged with the
 * group when it has a title, otherwise with their own table. getStickyViewType then scans the
 * built list to find which header kind exists. The ad getters read straight from the response and
 * return null before one arrives.
 */
package com.tencent.news.sports.competition.db.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.competition.db.pojo.CompetitionRankPO;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.ArrayList;

public class CompDBRankDataModel extends CompDBBaseDataModel<CompetitionRankPO> {

    public CompDBRankDataModel(String columnId, String tabType, IDataListener listener) {
        super(columnId, tabType, listener);
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected void convertDataSet2BeanList() {
        // With no response the previous list is kept; otherwise the same list object is cleared
        // and refilled.
        if (mResponseData == null) {
            return;
        }

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        int dataSize = mResponseData.getDataSize();
        for (int i = 0; i < dataSize; i++) {
            RankGroupData response = mResponseData.data.get(i);
            // A null group adds nothing, not even a separator.
            if (response == null) {
                continue;
            }

            convertRank2BeanList(response);

            convertComment2BeanList(response);

            if (i < dataSize - 1) {
                // The separator between groups is tagged with that group's last rank table, from
                // getLastRankInfo.
                mDataList.add(CommonBeanItem.newInstance(2002,
                        GroupBeanData.newInstance(
                                new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5)).colorRes(R.color.schedule_db_grp_bg_color).build(),
                                response.getLastRankInfo())));
            }
        }
    }

    private void convertRank2BeanList(RankGroupData response) {
        // Only groups of type 1 with at least one rank table produce rows here; other groups can
        // still add comments.
        if (response == null || response.type != 1 || response.getRankListSize() <= 0) {
            return;
        }

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // With a title, the group gets a type 6 item and a divider, and every item below is tagged
        // with the group; without one, items carry their own RankInfoData.
        boolean hasTitle = !TextUtils.isEmpty(response.title);
        if (hasTitle) {
            mDataList.add(CommonBeanItem.newInstance(6, GroupBeanData.newInstance(response, response)));
            mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                    new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), response)));
        }

        RankGroupData.RankInfoData rankInfoData = null;
        for (int i = 0; i < response.getRankListSize(); i++) {
            if (response.rank != null) {
                rankInfoData = response.rank.get(i);
            }
            // A null table entry is skipped and adds no head, rows or separator for that index.
            if (rankInfoData == null) {
                continue;
            }

            // A table with a non-empty head gets a type 1 head item and a divider.
            if (rankInfoData.head != null && rankInfoData.head.size() > 0) {
                mDataList.add(CommonBeanItem.newInstance(1, GroupBeanData.newInstance(rankInfoData, rankInfoData)));
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), hasTitle ? response : rankInfoData)));
            }

            if (rankInfoData.rows != null && rankInfoData.rows.size() > 0) {
                for (int j = 0; j < rankInfoData.rows.size(); j++) {
                    // Rows of type 3 become a blue_primary line instead of a row item. Example:
                    // rows A, B (type 3), C give A, a divider, the blue line, C; no divider
                    // follows the last row.
                    if (rankInfoData.rows.get(j).getType() == 3) {
                        mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                                new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.blue_primary).build(), hasTitle ? response : rankInfoData)));
                    } else {
                        // TwoArgBeanData pairs each row with its table, so the row item gets both.
                        mDataList.add(CommonBeanItem.newInstance(2,
                                GroupBeanData.newInstance(TwoArgBeanData.newInstance(rankInfoData.rows.get(j), rankInfoData), hasTitle ? response : rankInfoData)));
                        if (j < rankInfoData.rows.size() - 1) {
                            mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                                    new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), hasTitle ? response : rankInfoData)));
                        }
                    }
                }
            }

            // Tables within one group are split by a 5 dp separator, with none after the last one.
            if (i < response.getRankListSize() - 1) {
                mDataList.add(CommonBeanItem.newInstance(2002,
                        GroupBeanData.newInstance(
                                new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5)).colorRes(R.color.schedule_db_grp_bg_color).build(),
                                hasTitle ? response : rankInfoData)));
            }
        }
    }

    private void convertComment2BeanList(RankGroupData response) {
        // Groups without comments add nothing here.
        if (response == null || response.getCommentListSize() <= 0) {
            return;
        }

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // This divider is added only when earlier items exist, and unlike the rank dividers it is
        // not wrapped in GroupBeanData.
        if (mDataList.size() > 0) {
            mDataList.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build()));
        }

        RankGroupData.CommentItemList commentItemList = response.comment;
        if (commentItemList != null && !TextUtils.isEmpty(commentItemList.title)) {
            mDataList.add(CommonBeanItem.newInstance(7, commentItemList.title));
        }
        if (commentItemList != null) {
            // Each comment becomes a type 4 item through newInstances.
            mDataList.addAll(CommonBeanItem.newInstances(4, commentItemList.commentList));
        }
        // Every comment block ends with a 20 dp separator in the comment background color.
        mDataList.add(CommonBeanItem.newInstance(2002, new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(20)).colorRes(R.color.comp_db_rank_comment_bg_color).build()));
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRankPO.class;
    }

    public WorldCupAdInfo getFstRankGroupAdLogo() {
        // Returns null until a response is present; otherwise it delegates to the response.
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getFstRankGroupAdLogo();
    }

    public WorldCupAdInfo getFstRankGroupAdBanner() {
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getFstRankGroupAdBanner();
    }

    // Group title rows (type 6) take precedence over rank head rows (type 1).
    public int getStickyViewType() {
        // -1000 is returned when the list is null or holds neither header type.
        final int INVALID_TYPE = -1000;
        if (mDataList == null) {
            return INVALID_TYPE;
        }
        // The method makes two full passes: the first looks for any type 6 item, and the second
        // looks for type 1 only when the first finds none. Example: type 1 at index 0 and type 6
        // at index 10 still give 6.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getItemType() == 6) {
                return 6;
            }
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getItemType() == 1) {
                return 1;
            }
        }
        return INVALID_TYPE;
    }

}
