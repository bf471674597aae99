/*
 * Turns a football detail response into flat list items. When rows exist, a type 7 item carrying
 * the response's ad logo leads, then an untagged divider, then each row as a type 4 item followed
 * by a divider tagged with that row.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.ArrayList;

public class CompDBFootDetailDataModel extends CompDBDetailBaseDataModel {

    public CompDBFootDetailDataModel(String columnId, String tabType, IDataListener listener) {
        super(columnId, tabType, listener);
    }

    @Override
    protected void convertDataSet2BeanList() {
        // With no response the previous list stays unchanged; otherwise the same list object is
        // cleared and refilled.
        if (mResponseData == null) {
            return;
        }

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        if (!mResponseData.isRowListEmpty()) {
            // The logo is added as returned, so the type 7 item is created even when getAdLogo
            // gives null.
            WorldCupAdInfo adLogo = mResponseData.getAdLogo();
            mDataList.add(CommonBeanItem.newInstance(7, adLogo));

            mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                    new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), null)));
            // Example: three rows give 1 + 1 + 3 × 2 = 8 items.
            for (CompetitionRecordPO.TabDataItem rowItem : mResponseData.getRow()) {
                mDataList.add(CommonBeanItem.newInstance(4, rowItem));
                mDataList.add(CommonBeanItem.newInstance(2003, GroupBeanData.newInstance(
                        new LayoutLineBeanData.Builder().paddingHorizontal(0, 0).colorRes(R.color.divider).build(), rowItem)));
            }
        }
    }

}
