/*
 * Turns a detail response into a flat bean list for the ranking detail view. It holds a category 6
 * header with no data and a divider, then each record as a category 3 row followed by its own
 * divider.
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

import java.util.ArrayList;

public class RankDetailDataModel extends DetailDataModel {

    public RankDetailDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected void buildBeanItems() {
        // Without a response, the previous list, or null, is kept.
        if (mResponseData == null) {
            return;
        }

        // The list instance is reused; because it is cleared first, an empty row list yields an
        // empty list with no header.
        if (beanItems == null) {
            beanItems = new ArrayList<>();
        } else {
            beanItems.clear();
        }

        if (!mResponseData.isRowListEmpty()) {
            // The header bean carries null data, so nothing it shows comes from this bean.
            beanItems.add(CommonBeanItem.newInstance(6, null));
            {
                IBeanItem lineBean = CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), null));
                beanItems.add(lineBean);
            }
            // Each row's divider is tagged with that row; for example, 2 rows give 1 + 1 + 2 times
            // 2 = 6 beans.
            for (CompetitionRecordPO.TabDataItem rowItem : ((CompetitionRecordDetailPO) mResponseData).getRow()) {
                beanItems.add(CommonBeanItem.newInstance(3, rowItem));
                IBeanItem lineBean = CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), rowItem));
                beanItems.add(lineBean);
            }
        }
    }
}
