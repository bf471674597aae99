/*
 * Detail page for one basketball statistic. It reuses the record adapter and binds a
 * CompDBBasketDetailDataModel, while the base controller handles loading and switching views.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.ui.adapter.CompDBRecordRecyclerAdapter;
import com.tencent.news.sports.ui.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.ui.datamodel.CompDBBasketDetailDataModel;

/**
 * desc:篮球个人技术详情页面 Controller
 */
public class CompetitionDBBasketDetailController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBBasketRecordController";

    public CompetitionDBBasketDetailController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected BeanBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRecordRecyclerAdapter(getContext());
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // A null column id or tab type is replaced with "" before the model is built.
        return new CompDBBasketDetailDataModel(mColumnId == null ? "" : mColumnId, mTabType == null ? "" : mTabType, this);
    }
}
