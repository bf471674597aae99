/*
 * Provides the competition ranking tab by supplying a rank adapter and a rank data model to
 * CompetitionDBBaseController. The sticky header is chosen from the view type that the rank model
 * reports. A ranking view is reported only when the controller is hosted in CompetitionDBActivity.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.common.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.ui.adapter.CompDBRankRecyclerAdapter;
import com.tencent.news.sports.ui.datamodel.CompDBBaseDataModel;
import com.tencent.news.sports.ui.datamodel.CompDBRankDataModel;
import com.tencent.news.sports.ui.wrapper.RankHeaderStickView;
import com.tencent.news.sports.ui.wrapper.RankTitleStickyView;
import com.tencent.news.sports.utils.boss.SportsBossTracker;

/**
 * 赛事排行榜
 */

public class CompetitionDBRankController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBRankController";

    public CompetitionDBRankController(Context context, Bundle data) {
        super(context, data);
    }

    @Override
    protected BeanBaseRecyclerAdapter getRecyclerAdapter() {
        return new CompDBRankRecyclerAdapter(getContext());
    }

    @Override
    protected CompDBBaseDataModel getDataModel() {
        return new CompDBRankDataModel(mColumnId, mTabType, this);
    }

    @Override
    protected BaseRecyclerStickyViewEx getStickyView() {
        // This depends on mDataModel already being a CompDBRankDataModel; before the model exists,
        // or for any other model type, no sticky header is used.
        if (mDataModel instanceof CompDBRankDataModel) {
            CompDBRankDataModel model = (CompDBRankDataModel) mDataModel;
            return getStickyViewByType(model.getStickyViewType());
        }

        return null;
    }

    private BaseRecyclerStickyViewEx getStickyViewByType(int type) {
        BaseRecyclerStickyViewEx stickyView = null;
        // Maps sticky view types: 1 gives RankHeaderStickView, 6 gives RankTitleStickyView, and
        // any other value gives null, meaning no sticky view.
        switch (type) {
            case 1: {
                stickyView = new RankHeaderStickView(getContext());
            }
            break;
            case 6: {
                stickyView = new RankTitleStickyView(getContext());
            }
            break;
            default:
                break;
        }

        return stickyView;
    }

    @Override
    protected void trackBossEvent() {
        // The base tracking is not called here, and the rank view is reported only when the
        // context is CompetitionDBActivity.
        if (getContext() instanceof CompetitionDBActivity) {
            SportsBossTracker.reportRankView(mColumnId);
        }
    }
}
