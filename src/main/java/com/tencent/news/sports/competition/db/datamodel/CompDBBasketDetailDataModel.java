/*
 * Turns a basketball detail response into flat list items. When the response has rows, a type 6
 * item and a divider line come first, then each row as a type 3 item followed by its own divider.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

import java.util.ArrayList;

public class CompDBBasketDetailDataModel extends CompDBDetailBaseDataModel {

    public CompDBBasketDetailDataModel(String columnId, String tabType, IDataListener listener) {
        super(columnId, tabType, listener);
    }

    @Override
    protected void convertDataSet2BeanList() {
        // With no response, the previous list is kept as it is.
        if (mResponseData == null) {
            return;
        }

        // The list object is cleared and reused rather than replaced, so a reference taken from
        // getDataList sees the new rows.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        if (!mResponseData.isRowListEmpty()) {
            mDataList.add(CommonBeanItem.newInstance(6, null));
            // This first divider has no group data, while later ones carry their row. Example: two
            // rows give six items, 1 + 1 + 2 × 2.
            mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                    new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), null)));
            for (CompetitionRecordPO.TabDataItem rowItem : mResponseData.getRow()) {
                mDataList.add(CommonBeanItem.newInstance(3, rowItem));
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), rowItem)));
            }
        }
    }

}
