/*
 * Turns a detail response into a flat bean list: an ad header row, a divider, then each record row
 * followed by its own divider.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordDetailPO;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.ArrayList;

public class CompetitionDetailDataModel extends DetailDataModel {

    public CompetitionDetailDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected void buildBeanItems() {
        // Without a response, the previous list, or null, is kept untouched.
        if (mResponseData == null) {
            return;
        }

        // The same list instance is reused and cleared, so callers already holding it see the new
        // rows.
        if (beanItems == null) {
            beanItems = new ArrayList<>();
        } else {
            beanItems.clear();
        }

        // An empty row list leaves an empty list, with no ad header.
        if (!mResponseData.isRowListEmpty()) {
            WorldCupAdInfo adInfo = mResponseData.getAdLogo();
            beanItems.add(CommonBeanItem.newInstance(7, adInfo));
            {
                // Full-width divider (zero horizontal padding) under the header; its group tag is
                // null because it belongs to no record.
                IBeanItem lineBean = CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), null));
                beanItems.add(lineBean);
            }
            for (CompetitionRecordPO.TabDataItem rowItem : ((CompetitionRecordDetailPO) mResponseData).getRow()) {
                // Example: 3 rows give 1 header + 1 divider + 3 times (row + divider) = 8 beans.
                beanItems.add(CommonBeanItem.newInstance(4, rowItem));
                IBeanItem lineBean = CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), rowItem));
                beanItems.add(lineBean);
            }
        }
    }
}
