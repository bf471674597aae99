/*
 * Builds the football record list with the same grouping as the basketball record model it
 * extends: tabIndex orders the groups, enDesc picks each group's rows from tabData, and every item
 * carries its TabIndexItem. It replaces the conversion entirely without calling the parent, using
 * type 2 for headers and type 4 for rows, and keeps the parent's response class.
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

public class CompDBFootRecordDataModel extends CompDBBasketRecordDataModel {

    public CompDBFootRecordDataModel(String columnId, String tabType, IDataListener listener) {
        super(columnId, tabType, listener);
    }

    @Override
    protected void convertDataSet2BeanList() {
        if (mResponseData == null) {
            return;
        }

        // Clearing instead of replacing keeps the list reference from getDataList current.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        // Returning after the clear leaves the list empty rather than showing old groups.
        if (mResponseData.isTabIndexEmpty() || mResponseData.isTabDataEmpty()) {
            return;
        }

        for (int i = 0; i < mResponseData.tabIndex.size(); i++) {
            CompetitionRecordPO.TabIndexItem tabIndexItem = mResponseData.tabIndex.get(i);
            // Null entries, keys absent from tabData, and null or empty row lists are skipped
            // without a header.
            if (tabIndexItem == null || !mResponseData.tabData.containsKey(tabIndexItem.enDesc)) {
                continue;
            }
            List<CompetitionRecordPO.TabDataItem> dataItems = mResponseData.tabData.get(tabIndexItem.enDesc);
            if (dataItems == null || dataItems.size() <= 0) {
                continue;
            }
            mDataList.add(CommonBeanItem.newInstance(2, GroupBeanData.newInstance(tabIndexItem, tabIndexItem)));

            for (CompetitionRecordPO.TabDataItem rowItem : dataItems) {
                // A divider comes before each row, including the first, which separates it from
                // the type 2 header.
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), tabIndexItem)));
                mDataList.add(CommonBeanItem.newInstance(4, GroupBeanData.newInstance(rowItem, tabIndexItem)));
            }

            // Example: two rows with hasMore give the header, 2 × (divider + row), then a divider
            // and a type 5 item, 7 items in all.
            if (tabIndexItem.isHasMore()) {
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), tabIndexItem)));
                mDataList.add(CommonBeanItem.newInstance(5, GroupBeanData.newInstance(tabIndexItem, tabIndexItem)));
            }

            // The 5 dp separator depends on the position in tabIndex, so none follows the entry at
            // the last index.
            if (i < mResponseData.tabIndex.size() - 1) {
                mDataList.add(CommonBeanItem.newInstance(2002, GroupBeanData.newInstance(
                        new LayoutSepBeanData.Builder()
                                .height(SystemUtil.dpToPx(5))
                                .colorRes(R.color.schedule_db_grp_bg_color)
                                .build(),
                        tabIndexItem)));
            }
        }
    }

}
