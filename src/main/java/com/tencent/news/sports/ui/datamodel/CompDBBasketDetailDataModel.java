/*
 * Turns a detailed basketball response, which is a flat row list, into view items: each row
 * becomes a type 3 item followed by a divider line, and a type 6 header and a divider are then
 * placed above them.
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
 * @description: 篮球详细数据，带tab的数据
 */
public class CompDBBasketDetailDataModel extends CompDBDetailBaseDataModel {
    public CompDBBasketDetailDataModel(String columnId, String tabType, IDataListener dataListener) {
        super(columnId, tabType, dataListener);
    }

    @Override
    protected void convertDataSet2BeanList() {
        // With no response the previous list is left untouched rather than cleared.
        if (mResponseData == null) return;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        // An empty row list leaves mDataList empty, so no header is shown either.
        if (!mResponseData.isRowListEmpty()) {
            for (CompetitionRecordPO.TabDataItem item : mResponseData.row) { // 每一条数据
                mDataList.add(CommonBeanItem.newInstance(3, item));
                mDataList.add(CommonBeanItem.newInstance(2003,
                        GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                                .paddingHorizontal(0, 0)
                                .colorRes(R.color.divider).build(), item)));
            }
            // Insertions at index 0 run in reverse: the line goes in first and the header is then
            // pushed above it. Two rows give six items: header, line, row, line, row, line.
            mDataList.add(0, CommonBeanItem.newInstance(2003,
                    GroupBeanData.newInstance(new LayoutLineBeanData.Builder()
                            .paddingHorizontal(0, 0)
                            .colorRes(R.color.divider).build(), null))); // 在所有数据的顶部添加一条横线

            mDataList.add(0, CommonBeanItem.newInstance(6, null)); // 在所有数据的顶部添加一个标题
        }
    }
}
