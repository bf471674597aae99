/*
 * Builds the standings view list from a response holding a list of groups. Each group first has
 * its ranking tables converted when its type is 1, then its comments, and groups are separated by
 * 5 dp bars. The two private helpers fill the same mDataList in place, so their call order decides
 * the layout. getStickyViewType later scans that list to choose which header type sticks.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.common.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.ui.pojo.CompetitionRankPO;
import com.tencent.news.sports.ui.pojo.RankGroupData;

import java.util.ArrayList;

/**
 * @description: 获取积分排名
 */
public class CompDBRankDataModel extends CompDBBaseDataModel<CompetitionRankPO> {
    public CompDBRankDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRankPO.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected void convertDataSet2BeanList() {
        // A null response keeps the previous list; otherwise the list is cleared before
        // rebuilding.
        if (mResponseData == null) return;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        int groupCount = mResponseData.getDataSize();
        for (int i = 0; i < groupCount; i++) {
            RankGroupData item = mResponseData.data.get(i);
            // Null groups are skipped but still count for the last-group check below.
            if (item == null) continue;
            convertRank2BeanList(item);
            convertComment2BeanList(item);
            if (i < groupCount - 1) { // 后面还有group，则添加分割线
                // Unlike the group's own items, this separator is paired with
                // item.getLastRankInfo() as its second argument.
                mDataList.add(CommonBeanItem.newInstance(2002,
                        GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                                .height(SystemUtil.dpToPx(5))
                                .colorRes(R.color.schedule_db_grp_bg_color)
                                .build(), item.getLastRankInfo()))); // 添加分割线
            }
        }
    }

    private void convertRank2BeanList(RankGroupData groupData) {
        // Only groups of type 1 with at least one rank list become tables; other groups may still
        // add comments.
        if (groupData == null || groupData.type != 1 || groupData.getRankListSize() <= 0) return;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // A non-empty title adds a type 6 header and a divider, and makes every later item in the
        // group pair with groupData instead of the individual rank list.
        boolean hasGroupTitle = !TextUtils.isEmpty(groupData.title);
        if (hasGroupTitle) { // 添加组顶部的标题
            mDataList.add(CommonBeanItem.newInstance(
                    6,
                    GroupBeanData.newInstance(groupData, groupData))); // 在组顶部添加group标题
            mDataList.add(CommonBeanItem.newInstance(
                    2003,
                    GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                            .paddingHorizontal(0, 0)
                            .colorRes(R.color.divider).build(), groupData)));
        }
        // Declared outside the loop and assigned only when groupData.rank is non-null; with a null
        // rank list it stays null and every pass is skipped.
        RankGroupData.RankInfoData rankInfoData = null;
        for (int i = 0; i < groupData.getRankListSize(); i++) {
            if (groupData.rank != null) {
                rankInfoData = groupData.rank.get(i);
            }
            if (rankInfoData == null) continue;
            // 主要处理rankList的head和rows
            if(rankInfoData.head != null && rankInfoData.head.size() >0){
                // Only rank lists with head entries get a type 1 table header and its divider.
                mDataList.add(CommonBeanItem.newInstance(
                        1,
                        GroupBeanData.newInstance(rankInfoData, rankInfoData))); // 添加表头
                mDataList.add(CommonBeanItem.newInstance(
                        2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                .paddingHorizontal(0, 0)
                                .colorRes(R.color.divider).build(), hasGroupTitle ? groupData : rankInfoData)));
            }

            // 存在rows数据，即积分排名数据
            if(rankInfoData.rows != null && rankInfoData.rows.size() >0){
                for (int k = 0; k < rankInfoData.rows.size(); k++) {
                    // 类型为3的行显示为一条蓝色横线
                    if (rankInfoData.rows.get(k).getType() == 3) {
                        // A row of type 3 becomes only a blue line, with no ranking item; other
                        // rows become type 2 items wrapping both the row and its rank list in a
                        // TwoArgBeanData. Example rows normal, type 3, normal give: row, divider,
                        // blue line, row, because only the final row has no divider after it.
                        mDataList.add(CommonBeanItem.newInstance(
                                2003,
                                GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                        .paddingHorizontal(0, 0)
                                        .colorRes(R.color.blue_primary).build(), hasGroupTitle ? groupData : rankInfoData)));
                    }else{
                        // 正常情况下为一行积分排名
                        mDataList.add(CommonBeanItem.newInstance(
                                2,
                                GroupBeanData.newInstance(TwoArgBeanData.newInstance(rankInfoData.rows.get(k), rankInfoData), hasGroupTitle ? groupData : rankInfoData)));
                        if (k < rankInfoData.rows.size() - 1) { // 最后一行底部不要有线
                            mDataList.add(CommonBeanItem.newInstance(
                                    2003,
                                    GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                            .paddingHorizontal(0, 0)
                                            .colorRes(R.color.divider).build(), hasGroupTitle ? groupData : rankInfoData)));
                        }
                    }
                }
            }

            // Rank lists within one group are parted by 5 dp bars, with none after the last.
            if (i < groupData.getRankListSize() - 1) { // 最后一个排名列表底部不要有分割线
                mDataList.add(CommonBeanItem.newInstance(
                        2002,
                        GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                                .height(SystemUtil.dpToPx(5))
                                .colorRes(R.color.schedule_db_grp_bg_color)
                                .build(), hasGroupTitle ? groupData : rankInfoData))); // 排名列表之间添加分割线
            }
        }
    }

    private void convertComment2BeanList(RankGroupData groupData) {
        // Runs for every non-null group with comments, whatever its type.
        if (groupData == null || groupData.getCommentListSize() <= 0) return;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // The whole list is checked, so this line appears whenever any earlier group or table
        // added items, and is left out only at the very top.
        if (mDataList.size() > 0) {
            mDataList.add(CommonBeanItem.newInstance(
                    2003,
                    new LayoutLineBeanData.Builder()
                            .paddingHorizontal(0, 0)
                            .colorRes(R.color.divider).build())); // 评论上方加一条分割线，最开始不要画线
        }

        RankGroupData.CommentItemList commentData = groupData.comment;
        // A comment block with no title, or a null block, adds no type 7 title.
        if (commentData != null && !TextUtils.isEmpty(commentData.title)) {
            mDataList.add(CommonBeanItem.newInstance(
                    7, commentData.title)); // 在评论之前添加title
        }
        if (commentData != null) {
            // Comments are added as plain type 4 items, not wrapped in GroupBeanData like the
            // table items.
            mDataList.addAll(CommonBeanItem.newInstances(
                    4, commentData.commentList)); // 添加所有评论
        }
        // A 20 dp bar closes every comment block that passed the count check above.
        mDataList.add(CommonBeanItem.newInstance(2002,
                new LayoutSepBeanData.Builder()
                        .height(SystemUtil.dpToPx(20))
                        .colorRes(R.color.comp_db_rank_comment_bg_color).build())); // 在评论底部添加分割
    }

    /**
     * Returns 6 if any type 6 group header exists anywhere in the list, else 1 if any type 1 table
     * header exists, else -1000, which is also the result for a null list. Two passes are used so
     * that a type 1 item earlier in the list cannot win over a later type 6.
     */
    public int getStickyViewType() {
        if (mDataList != null) {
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
        }
        return -1000;
    }
}
