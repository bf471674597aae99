/*
 * Turns a detailed football response into view items in the same shape as the basketball detail
 * model, but rows use item type 4 and the header uses type 7.
 */
package com.tencent.news.sports.ui.datamodel;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.ui.pojo.CompetitionRecordDetailPO;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;

import java.util.ArrayList;

/**
 * @description: 足球详细数据
 */
public class CompDBFootDetailDataModel extends CompDBDetailBaseDataModel {
    public CompDBFootDetailDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected void convertDataSet2BeanList() {
        // With no response the previous list is kept; otherwise it is cleared and rebuilt.
        if (mResponseData == null) return;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        // An empty row list leaves mDataList empty, with no header.
        if (!mResponseData.isRowListEmpty()) {
            for (CompetitionRecordPO.TabDataItem item : mResponseData.row) { // 每一条数据
                mDataList.add(CommonBeanItem.newInstance(4, item));
                mDataList.add(CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                .paddingHorizontal(0, 0)
                                .colorRes(R.color.divider).build(), item)));
            }
            // The line is inserted at index 0 first and the header after it, so the header ends on
            // top. Three rows give eight items: header, line, then row and line three times.
            mDataList.add(0, CommonBeanItem.newInstance(2003,
                    GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                            .paddingHorizontal(0, 0)
                            .colorRes(R.color.divider).build(), null)));
            mDataList.add(0, CommonBeanItem.newInstance(7, null));
        }
    }
}
