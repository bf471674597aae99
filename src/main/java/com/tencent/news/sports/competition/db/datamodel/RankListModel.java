/*
 * Turns a parsed standings response into a flat list of typed recycler items. When a response is
 * present, buildBeanItems empties and refills the shared beanItems list one group at a time. For
 * each group, addRankItems appends a title, table headers, row cells and dividers, then
 * addCommentItems appends that group's notes, and a 5dp spacer separates consecutive groups. The
 * item types used are 6 group title, 1 table header, 2 row cell, 2002 spacer block, 2003 thin
 * line, 7 note title and 4 note entry. getPrimaryItemType reads the built list afterwards, while
 * the ad getters read the response.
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

/**
 * 积分榜数据模型
 */
public class RankListModel extends CompetitionDataModel<CompetitionRankPO> {

    public RankListModel(String tag, String cacheName, IDataListener dataListener) {
        super(tag, cacheName, dataListener);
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
    protected void buildBeanItems() {
        // Without a response, the previous contents of beanItems are left as they are. Otherwise
        // the existing list is reused and emptied, so each rebuild starts from nothing.
        if (mResponseData != null) {
            if (beanItems == null) {
                beanItems = new ArrayList<>();
            } else {
                beanItems.clear();
            }
            int len = mResponseData.getDataSize();
            for (int i = 0; i < len; i++) {
                RankGroupData data = mResponseData.data.get(i);
                if (data != null) {
                    addRankItems(data);
                    addCommentItems(data);
                    // A 5dp spacer goes only between groups, never after the last one: with three
                    // groups, spacers follow groups 0 and 1. Each spacer is grouped under
                    // data.getLastRankInfo().
                    if (i < len - 1) {
                        //添加分隔线
                        beanItems.add(CommonBeanItem.newInstance(2002,
                                GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                                        .height(SystemUtil.dpToPx(5))
                                        .colorRes(R.color.schedule_db_grp_bg_color).build(), data.getLastRankInfo())));
                    }
                }
            }
        }
    }

    private void addRankItems(RankGroupData data) {
        // Only standings-table groups with at least one rank info produce items here; other group
        // types add nothing but can still get notes from addCommentItems.
        if (data != null && data.type == RankGroupData.RANK_TABLE_TYP && data.getRankListSize() > 0) {
            if (beanItems == null) {
                beanItems = new ArrayList<>();
            }

            boolean isGrpShowTitle = !TextUtils.isEmpty(data.title); //是否组内显示标题
            if (isGrpShowTitle) {
                //添加组标题
                beanItems.add(CommonBeanItem.newInstance(6,
                        GroupBeanData.newInstance(data, data)));

                //添加分隔线
                beanItems.add(CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0)
                                .colorRes(R.color.divider).build(), data)));
            }

            // Every item below is grouped under the whole group when a title was shown, and
            // otherwise under its own rank info, so untitled tables in one group stay separate
            // groups.
            RankGroupData.RankInfoData lastRankInfo = null;
            for (int i = 0; i < data.getRankListSize(); i++) {
                // lastRankInfo is reassigned only when data.rank is non-null; a null entry is
                // skipped entirely, so it gets no header, no rows and no trailing spacer.
                if (data.rank != null)
                    lastRankInfo = data.rank.get(i);
                if (lastRankInfo == null) {
                    continue;
                }

                //添加表头
                if (lastRankInfo.head != null && lastRankInfo.head.size() > 0) {
                    beanItems.add(CommonBeanItem.newInstance(1,
                            GroupBeanData.newInstance(lastRankInfo, lastRankInfo)));

                    //添加分隔线
                    beanItems.add(CommonBeanItem.newInstance(2003,
                            GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0)
                                    .colorRes(R.color.divider).build(), isGrpShowTitle ? data : lastRankInfo)));
                }

                //添加表格行
                if (lastRankInfo.rows != null && lastRankInfo.rows.size() > 0) {
                    RankGroupData.RankRowPo rankRowPo;
                    for (int j = 0; j < lastRankInfo.rows.size(); j++) {
                        rankRowPo = lastRankInfo.rows.get(j);
                        // Rows of line type become a blue_primary rule instead of a cell, and no
                        // divider is added after them.
                        if (rankRowPo.getType() == RankGroupData.RankRowConfig.RANK_LINE_TYP) {
                            //添加分隔线
                            beanItems.add(CommonBeanItem.newInstance(2003,
                                    GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0)
                                            .colorRes(R.color.blue_primary).build(), isGrpShowTitle ? data : lastRankInfo)));
                        } else {
                            //添加两参数据单元格
                            beanItems.add(CommonBeanItem.newInstance(2,
                                    GroupBeanData.newInstance(TwoArgBeanData.newInstance(lastRankInfo.rows.get(j), lastRankInfo),
                                            isGrpShowTitle ? data : lastRankInfo)));

                            // Thin dividers go between cells but not after the final row. The
                            // check uses the row index, so a cell is still followed by a divider
                            // when the next row is a line type.
                            if (j < lastRankInfo.rows.size() - 1) {
                                //添加分隔线
                                beanItems.add(CommonBeanItem.newInstance(2003,
                                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0)
                                                .colorRes(R.color.divider).build(), isGrpShowTitle ? data : lastRankInfo)));
                            }
                        }
                    }
                }

                // Tables within one group are split by the same 5dp spacer that separates groups,
                // and it is again left out after the last table.
                if (i < data.getRankListSize() - 1) {
                    //添加分隔线
                    beanItems.add(CommonBeanItem.newInstance(2002,
                            GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                                    .height(SystemUtil.dpToPx(5))
                                    .colorRes(R.color.schedule_db_grp_bg_color).build(), isGrpShowTitle ? data : lastRankInfo)));
                }
            }
        }
    }

    private void addCommentItems(RankGroupData data) {
        // Runs for every group type, provided getCommentListSize reports at least one entry.
        if (data != null && data.getCommentListSize() > 0) {
            if (beanItems == null) {
                beanItems = new ArrayList<>();
            }

            // beanItems spans all groups built so far, so this leading divider is skipped only
            // when the notes would be the very first item. The note items here are added without a
            // GroupBeanData wrapper.
            if (beanItems.size() > 0) {
                //添加分隔线
                beanItems.add(CommonBeanItem.newInstance(2003,
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0)
                                .colorRes(R.color.divider).build()));
            }

            //添加说明列表
            RankGroupData.CommentItemList commentItemList = data.comment;
            if (commentItemList != null && !TextUtils.isEmpty(commentItemList.title)) {
                //添加说明
                beanItems.add(CommonBeanItem.newInstance(7, commentItemList.title));
            }

            //添加说明
            if (commentItemList != null) {
                beanItems.addAll(CommonBeanItem.newInstances(4, commentItemList.commentList));
            }

            // The title is optional, but the entries are appended whenever comment is present, and
            // the block always closes with a 20dp spacer in the notes background colour.
            beanItems.add(CommonBeanItem.newInstance(2002,
                    new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(20))
                            .colorRes(R.color.comp_db_rank_comment_bg_color).build()));
        }
    }

    //优先返回组标题类型，其次表头类型，都没有时返回-1000
    public int getPrimaryItemType() {
        // Two separate passes make any title win over any header regardless of position: items
        // typed 1, 2, 6 in that order return 6, and an empty or null list returns -1000.
        if (beanItems != null) {
            for (int i = 0; i < beanItems.size(); i++) {
                if (beanItems.get(i).getItemType() == 6) {
                    return 6;
                }
            }

            for (int i = 0; i < beanItems.size(); i++) {
                if (beanItems.get(i).getItemType() == 1) {
                    return 1;
                }
            }
        }

        return -1000;
    }

    public WorldCupAdInfo getFstRankGroupAdLogo() {
        // Both ad getters delegate to the response and return null until data has arrived.
        return mResponseData == null ? null : mResponseData.getFstRankGroupAdLogo();
    }

    public WorldCupAdInfo getFstRankGroupAdBanner() {
        return mResponseData == null ? null : mResponseData.getFstRankGroupAdBanner();
    }
}
