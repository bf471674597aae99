/*
 * Builds the basketball schedule-and-results list from a response that pairs an ordered tabIndex
 * with a tabData map. Each index entry's enDesc selects its rows from the map, so tabIndex decides
 * group order while tabData supplies the content. Every group with rows gets a type 1 title, a
 * divider and a type 3 item per row, an optional divider plus type 5 item when it has more, and a
 * 5 dp separator before the next group.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 赛程赛果
 */
public class CompDBBasketRecordDataModel extends CompDBBaseDataModel<CompetitionRecordPO> {
    public CompDBBasketRecordDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRecordPO.class;
    }

    @Override
    protected void convertDataSet2BeanList() {
        // No response leaves the previous list in place; otherwise the list is cleared before the
        // rebuild.
        if (mResponseData == null) return;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        // 数据结构 既有索引又有数据集合，第一层结构按照索引中各个元素作为key从集合中读取；第二层结构为读出来的行数据集合；
        if (mResponseData.isTabIndexEmpty() || mResponseData.isTabDataEmpty()) return;
        for (int i = 0; i < mResponseData.tabIndex.size(); i++) {
            CompetitionRecordPO.TabIndexItem indexItem = mResponseData.tabIndex.get(i);
            if (indexItem == null) continue;
            // Entries whose key is missing from tabData, or whose rows are null or empty, add
            // nothing, not even a title.
            if (mResponseData.tabData.containsKey(indexItem.enDesc)) {
                List<CompetitionRecordPO.TabDataItem> rows = mResponseData.tabData.get(indexItem.enDesc);
                if (rows == null || rows.size() <= 0) continue;

                // 下面语句用来加比分之类的group标题
                mDataList.add(CommonBeanItem.newInstance(
                        1,
                        GroupBeanData.newInstance(indexItem, indexItem))); // 在组顶部添加group标题
                // The divider comes before each row, so one also sits between the title and the
                // first row.
                for (CompetitionRecordPO.TabDataItem item : rows) {
                    mDataList.add(CommonBeanItem.newInstance(
                            2003,
                            GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                    .paddingHorizontal(0, 0)
                                    .colorRes(R.color.divider).build(), indexItem)));
                    mDataList.add(CommonBeanItem.newInstance(3,
                            GroupBeanData.newInstance(item, indexItem))); //添加比分
                }
                if (indexItem.isHasMore()) {
                    mDataList.add(CommonBeanItem.newInstance(
                            2003,
                            GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                    .paddingHorizontal(0, 0)
                                    .colorRes(R.color.divider).build(), indexItem)));
                    mDataList.add(CommonBeanItem.newInstance(5,
                            GroupBeanData.newInstance(indexItem, indexItem))); // 在组底部添加一个查看详情标题
                }
                // The test uses the position in tabIndex, not the count of groups actually
                // emitted. Example: a group with two rows, hasMore true and not last, gives eight
                // items: title, line, row, line, row, line, type 5, separator.
                if (i < mResponseData.tabIndex.size() - 1) {
                    mDataList.add(CommonBeanItem.newInstance(
                            2002,
                            GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                                    .height(SystemUtil.dpToPx(5))
                                    .colorRes(R.color.schedule_db_grp_bg_color).build(), indexItem))); // 两个组之间添加分割线
                }
            }
        }
    }
}
