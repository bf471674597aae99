/*
 * Football player statistics page: it gives the base controller a football record model, a
 * football sticky header and the record adapter, and routes row taps. A row of view type 4 holding
 * a TabDataItem opens its detail URL in the in-app browser. A row of view type 5 holding a
 * TabIndexItem opens the football detail activity for this column and records a full-player event.
 */
package com.tencent.news.sports.competition.db;

import android.content.Context;
import android.view.View;

import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.competition.db.adapter.CompDBBaseRecyclerAdapter;
import com.tencent.news.sports.competition.db.adapter.CompDBRecordRecyclerAdapter;
import com.tencent.news.sports.competition.db.boss.BossCompetitionDBEvent;
import com.tencent.news.sports.competition.db.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.competition.db.datamodel.CompDBFootRecordDataModel;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.competition.db.view.RecordFootballStickyView;

import java.util.HashMap;

public class CompetitionDBFootRecordController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBFootRecordController";

    public CompetitionDBFootRecordController(Context context, HashMap<String, Object> data) {
        super(context, data);
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        // The column id and tab type are passed as they are, with no null replacement.
        return new CompDBFootRecordDataModel(mColumnId, mTabType, this);
    }

    @Override
    protected BaseRecyclerStickyViewEx getStickyView() {
        return new RecordFootballStickyView(getContext());
    }

    @Override
    protected CompDBBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRecordRecyclerAdapter(getContext());
    }

    @Override
    public void onItemClick(View v, int index) {
        super.onItemClick(v, index);
        if (mRecyclerAdapter == null) {
            return;
        }
        int viewType = mRecyclerAdapter.getViewType(index);
        Object obj = mRecyclerAdapter.getBeanItemData(index);
        // Base click handling has already run; items of any other type or view type do nothing
        // more here.
        if (viewType == 4 &&
                obj instanceof CompetitionRecordPO.TabDataItem) {
            CompetitionRecordPO.TabDataItem item = (CompetitionRecordPO.TabDataItem) obj;
            SportWebBrowserActivity.startActivity(getContext(), item.detailUrl);
        } else if (viewType == 5 &&
                obj instanceof CompetitionRecordPO.TabIndexItem) {
            CompetitionRecordPO.TabIndexItem item = (CompetitionRecordPO.TabIndexItem) obj;
            // The item's desc is passed first, together with the column id and the item itself.
            CompDBFootDetailActivity.startActivity(getContext(), item.desc, mColumnId, item);
            BossCompetitionDBEvent.trackAllPlayerOpen(mColumnId);
        }
    }

    @Override
    protected void trackBossOnShowEvent() {
        // Adds the player-open event after the base class's own show event.
        super.trackBossOnShowEvent();
        BossCompetitionDBEvent.trackPlayerOpen(mColumnId);
    }
}
