/*
 * Turns a record tab response into grouped rows. Each entry of tabIndex names a section whose rows
 * come from tabData under the entry's enDesc. A section is a category 1 head, then each record as
 * a divider followed by a category 3 row, then an optional divider plus a category 5 view-more
 * row. A 5 dp separator goes between sections, and every bean is wrapped in a GroupBeanData tagged
 * with its section's TabIndexItem.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

import java.util.ArrayList;
import java.util.List;

public class CompetitionTabDataModel extends CompetitionDataModel<CompetitionRecordPO> {
    public CompetitionTabDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionRecordPO.class;
    }

    @Override
    protected void buildBeanItems() {
        // Without a response, the old list, or null, stays as it is.
        if (mResponseData == null) {
            return;
        }

        if (beanItems == null) {
            beanItems = new ArrayList<>();
        } else {
            beanItems.clear();
        }

        // If either part is empty, the list is left empty.
        if (mResponseData.isTabIndexEmpty() || mResponseData.isTabDataEmpty()) {
            return;
        }

        for (int i = 0; i < mResponseData.tabIndex.size(); i++) {
            CompetitionRecordPO.TabIndexItem tabIndexItem = mResponseData.tabIndex.get(i);

            // Null entries, entries with no tabData key and entries with a null or empty list are
            // skipped and produce no section.
            if (tabIndexItem == null) {
                continue;
            }
            if (!mResponseData.tabData.containsKey(tabIndexItem.enDesc)) {
                continue;
            }

            List<CompetitionRecordPO.TabDataItem> tabDatas = mResponseData.tabData.get(tabIndexItem.enDesc);

            if (tabDatas == null || tabDatas.size() <= 0) {
                continue;
            }

            {
                // Head row; the TabIndexItem is both its data and its group tag.
                IBeanItem playerBean = CommonBeanItem.newInstance(1, GroupBeanData.newInstance(tabIndexItem, tabIndexItem));
                beanItems.add(playerBean);
            }
            // Each row is preceded by a divider, which also separates the head from the first row.
            for (CompetitionRecordPO.TabDataItem tabDataItem : tabDatas) {
                IBeanItem lineBean = CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), tabIndexItem));
                beanItems.add(lineBean);

                IBeanItem playerBean = CommonBeanItem.newInstance(3, GroupBeanData.newInstance(tabDataItem, tabIndexItem));
                beanItems.add(playerBean);
            }

            // Example: 2 rows with hasMore give a head, 2 times (divider + row), a divider and a
            // more row, which is 7 beans, plus a separator if the section is not last.
            if (tabIndexItem.isHasMore()) {
                IBeanItem lineBean = CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), tabIndexItem));
                beanItems.add(lineBean);

                IBeanItem moreBean = CommonBeanItem.newInstance(5, GroupBeanData.newInstance(tabIndexItem, tabIndexItem));
                beanItems.add(moreBean);
            }

            //间隔
            if (i < mResponseData.tabIndex.size() - 1) {
                // The test uses the position in tabIndex, so when later entries are skipped, the
                // last emitted section still gets a trailing separator.
                IBeanItem blankGrpBean = CommonBeanItem.newInstance(2002,
                        GroupBeanData.newInstance(new LayoutSepBeanData.Builder().height(SystemUtil.dpToPx(5)).colorRes(R.color.schedule_db_grp_bg_color).build(), tabIndexItem));
                beanItems.add(blankGrpBean);
            }

        }
    }
}
