/*
 * Provides the football competition record tab by plugging a record adapter, a record data model
 * and a football sticky header into the factory methods of CompetitionDBBaseController. It also
 * adds click handling for record rows. A click on a view type 5 row whose bean is a TabIndexItem
 * opens CompDBFootDetailActivity with the item's desc, the column id and the item, and then
 * reports the click. View tracking keeps the base report and adds a football record report after
 * it.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.ui.adapter.CompDBRecordRecyclerAdapter;
import com.tencent.news.sports.ui.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.ui.datamodel.CompDBFootRecordDataModel;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;
import com.tencent.news.sports.ui.wrapper.RecordFootballStickyView;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.boss.SportsBossTracker;

/**
 * 足球赛事战绩
 */

public class CompetitionDBFootRecordController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBFootRecordController";

    public CompetitionDBFootRecordController(Context context, Bundle data) {
        super(context, data);
    }

    @Override
    protected void initRecyclerView(View view) {
        // The base setup runs first, and the click listener is attached only if the base has left
        // a recycler view in place; otherwise clicks are not handled.
        super.initRecyclerView(view);
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    SportsLogger.debug(TAG, "--->onItemClick(View view=" + view + ", int i=" + i + ")");

                    // 5: 战绩条目
                    if (mRecyclerAdapter != null && mRecyclerAdapter.getViewType(i) == 5) {
                        Object o = mRecyclerAdapter.getBeanItemData(i);
                        SportsLogger.debug(TAG, "--->onItemClick(),bean item:" + o);
                        // A type 5 row whose bean is not a TabIndexItem, including a null bean, is
                        // ignored, so nothing is launched or reported.
                        if (o instanceof CompetitionRecordPO.TabIndexItem) {
                            CompetitionRecordPO.TabIndexItem item = (CompetitionRecordPO.TabIndexItem) o;
                            CompDBFootDetailActivity.startActivity(getContext(), item.desc, mColumnId, item);
                            // The click is reported only after a launch was requested for a valid
                            // item, so the report count matches actual openings.
                            SportsBossTracker.reportRecordClick(mColumnId);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected BeanBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRecordRecyclerAdapter(getContext());
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // The controller passes itself as the model's third argument, and the model is built from
        // the base controller's current mColumnId and mTabType.
        return new CompDBFootRecordDataModel(mColumnId, mTabType, this);
    }

    @Override
    protected BaseRecyclerStickyViewEx getStickyView() {
        return new RecordFootballStickyView(getContext());
    }

    @Override
    protected void trackBossEvent() {
        // The base tracking is kept, unlike the rank controller, and the record-specific view
        // report is added after it.
        super.trackBossEvent();
        SportsBossTracker.reportFootRecordView(mColumnId);
    }

}
