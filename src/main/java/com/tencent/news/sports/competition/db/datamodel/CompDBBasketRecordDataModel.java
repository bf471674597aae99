/*
 * Builds the grouped list for a record tab. tabIndex sets the order of groups, and each entry's
 * enDesc picks that group's rows from the tabData map. Every emitted item is wrapped in
 * GroupBeanData with its TabIndexItem, so each header, row, divider and footer can be traced back
 * to its group.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

import java.util.ArrayList;
import java.util.List;

public class CompDBBasketRecordDataModel extends CompDBBaseDataModel<CompetitionRecordPO> {

    public CompDBBasketRecordDataModel(String columnId, String tabType, IDataListener listener) {
        super(columnId, tabType, listener);
    }

    @Override
    protected void convertDataSet2BeanList() {
        if (mResponseData == null) {
            return;
        }

        // The same list is cleared and reused, so holders of getDataList see the rebuilt content.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        // Returning here after the clear leaves an empty list, not the previous one.
        if (mResponseData.isTabIndexEmpty() || mResponseData.isTabDataEmpty()) {
            return;
        }

        for (int i = 0; i < mResponseData.tabIndex.size(); i++) {
            CompetitionRecordPO.TabIndexItem tabIndexItem = mResponseData.tabIndex.get(i);
            // An entry that is null, has no key in tabData, or maps to a null or empty list
            // produces no items, not even a header.
            if (tabIndexItem == null || !mResponseData.tabData.containsKey(tabIndexItem.enDesc)) {
                continue;
            }
            List<CompetitionRecordPO.TabDataItem> dataItems = mResponseData.tabData.get(tabIndexItem.enDesc);
            if (dataItems == null || dataItems.size() <= 0) {
                continue;
            }
            mDataList.add(CommonBeanItem.newInstance(1, GroupBeanData.newInstance(tabIndexItem, tabIndexItem)));

            for (CompetitionRecordPO.TabDataItem rowItem : dataItems) {
                // Each row is preceded by a divider, so the first divider sits between the type 1
                // header and the first row.
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), tabIndexItem)));
                mDataList.add(CommonBeanItem.newInstance(3, GroupBeanData.newInstance(rowItem, tabIndexItem)));
            }

            // A group flagged as having more ends with a divider and a type 5 item. Example: three
            // rows with hasMore give 1 + 3 × 2 + 2 = 9 items before any separator.
            if (tabIndexItem.isHasMore()) {
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), tabIndexItem)));
                mDataList.add(CommonBeanItem.newInstance(5, GroupBeanData.newInstance(tabIndexItem, tabIndexItem)));
            }

            // A 5 dp separator follows every group except the one at the last tabIndex position.
            if (i < mResponseData.tabIndex.size() - 1) {
                mDataList.add(CommonBeanItem.newInstance(2002, GroupBeanData.newInstance(new LayoutSepBeanData.Builder()
                                .height(SystemUtil.dpToPx(5))
                                .colorRes(R.color.schedule_db_grp_bg_color)
                                .build(),
                        tabIndexItem)));
            }
        }
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRecordPO.class;
    }

}
