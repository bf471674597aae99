/*
 * Player-list controller for basketball. It keeps the base controller's loading and state handling
 * and supplies only a CompDBBasketDetailDataModel and a CompDBRecordRecyclerAdapter, with no
 * sticky header.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.competition.db.adapter.CompDBBaseRecyclerAdapter;
import com.tencent.news.sports.competition.db.adapter.CompDBRecordRecyclerAdapter;
import com.tencent.news.sports.competition.db.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.competition.db.datamodel.CompDBBasketDetailDataModel;

import java.util.HashMap;

/**
 * @description: 篮球参赛球员列表
 */
public class CompetitionDBBasketDetailController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBBasketRecordController";

    public CompetitionDBBasketDetailController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    public static Bundle newBundle(String columnId, String tabType) {
        // Delegates so that callers outside the package can build this controller's extras, since
        // the base class is package-private.
        return CompetitionDBBaseController.newBundle(columnId, tabType);
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // A null column id or tab type is passed to the model as an empty string.
        return new CompDBBasketDetailDataModel(mColumnId == null ? "" : mColumnId, mTabType == null ? "" : mTabType, this);
    }

    @Override
    protected CompDBBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRecordRecyclerAdapter(getContext());
    }
}
