/*
 * Football personal statistics detail page. It keeps the adapter and loading flow inherited from
 * the basketball detail controller and only swaps in CompDBFootDetailDataModel, with a null column
 * id or tab type passed as "".
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.ui.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.ui.datamodel.CompDBFootDetailDataModel;

/**
 * desc:足球技术的个人详情统计表格
 */
public class CompetitionDBFootDetailController extends CompetitionDBBasketDetailController {

    private static final String TAG = "CompetitionDBBasketRecordController";

    public CompetitionDBFootDetailController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        return new CompDBFootDetailDataModel(mColumnId == null ? "" : mColumnId, mTabType == null ? "" : mTabType, this);
    }

}
