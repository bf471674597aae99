/*
 * Basketball record list controller. On top of the base loading flow, it supplies
 * CompDBBasketRecordDataModel, CompDBRecordRecyclerAdapter and a RecordBasketStickyView header. A
 * click on a row of type 5 carrying a TabIndexItem opens CompDBBasketDetailActivity for that tab
 * and records a view-more event. Showing the screen records an open event, and both events pick
 * their tracker by the hosting activity.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.db.adapter.CompDBBaseRecyclerAdapter;
import com.tencent.news.sports.competition.db.adapter.CompDBRecordRecyclerAdapter;
import com.tencent.news.sports.competition.db.boss.BossCompetitionDBEvent;
import com.tencent.news.sports.competition.db.boss.BossCompetitionDBNbaEvent;
import com.tencent.news.sports.competition.db.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.competition.db.datamodel.CompDBBasketRecordDataModel;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.competition.db.view.RecordBasketStickyView;

import java.util.HashMap;

/**
 * @description: 篮球历史战绩列表
 */
public class CompetitionDBBasketRecordController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBBasketRecordController";

    public CompetitionDBBasketRecordController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // Unlike the detail controller, this passes null ids to the model unchanged.
        return new CompDBBasketRecordDataModel(mColumnId, mTabType, this);
    }

    @Override
    protected CompDBBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRecordRecyclerAdapter(getContext());
    }

    @Override
    protected BaseRecyclerStickyViewEx getStickyView() {
        return new RecordBasketStickyView(getContext());
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        if (mRecyclerAdapter == null) {
            return;
        }
        int viewType = mRecyclerAdapter.getViewType(position);
        Object tabItem = mRecyclerAdapter.getBeanItemData(position);
        // Both conditions are needed: the row must be of type 5 and its bean a TabIndexItem.
        // Otherwise the click is only logged by the base class.
        if (viewType == 5 && tabItem instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem tabIndexItem = ((CompetitionRecordPO.TabIndexItem) tabItem);
            //更多按钮
            CompDBBasketDetailActivity.startActivity(getContext(), tabIndexItem.desc, mColumnId, tabIndexItem);
            trackBossViewMoreEvent();
        }
    }

    @Override
    protected void trackBossOnShowEvent() {
        super.trackBossOnShowEvent();
        // Inside CompetitionDBSingleActivity, the NBA tracker fires only for column id 100000, and
        // nothing is tracked for other columns. Under any other context, the general tracker
        // receives the column id.
        if (mContext instanceof CompetitionDBSingleActivity) {
            if (TextUtils.equals("100000", mColumnId)) {
                BossCompetitionDBNbaEvent.trackPlayerOpen();
            }
        } else {
            BossCompetitionDBEvent.trackPlayerOpen(mColumnId);
        }
    }

    protected void trackBossViewMoreEvent() {
        // Uses the same activity and column check as trackBossOnShowEvent.
        if (mContext instanceof CompetitionDBSingleActivity) {
            if (TextUtils.equals("100000", mColumnId)) {
                BossCompetitionDBNbaEvent.trackAllPlayerOpen();
            }
        } else {
            BossCompetitionDBEvent.trackAllPlayerOpen(mColumnId);
        }
    }
}
