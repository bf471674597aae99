/*
 * Basketball player statistics tab. It shows records through CompDBRecordRecyclerAdapter under a
 * RecordBasketStickyView header that stays fixed at the top. Tapping a statistic row opens the
 * detail activity for that entry and reports the click. Each time the tab is shown, the base
 * onShow calls trackBossEvent, which reports a show event for the column.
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
import com.tencent.news.sports.ui.datamodel.CompDBBasketRecordDataModel;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;
import com.tencent.news.sports.ui.wrapper.RecordBasketStickyView;
import com.tencent.news.sports.utils.boss.SportsBossTracker;
import com.tencent.news.sports.utils.SportsLogger;

/**
 * desc:篮球球员技术统计 Controller，点击子项进入个人技术详情页面
 */
public class CompetitionDBBasketRecordController extends CompetitionDBBaseController {

    private static final String TAG = "CompetitionDBBasketRecordController";

    public CompetitionDBBasketRecordController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);

        if (mPullRefreshRecyclerView != null) {
            // The click listener is attached after super.initRecyclerView, which is where
            // mPullRefreshRecyclerView is available.
            mPullRefreshRecyclerView.setOnItemClickListener(new RecyclerViewEx.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    SportsLogger.debug(TAG, "--->onItemClick(View view=" + view + ", int i=" + i + ")");
                    // 只处理子项类型的点击
                    if (mRecyclerAdapter.getViewType(i) == 5) {
                        Object beanData = mRecyclerAdapter.getBeanItemData(i);
                        SportsLogger.debug(TAG, "--->onItemClick(),bean item:" + beanData);
                        if (beanData instanceof CompetitionRecordPO.TabIndexItem) {
                            CompetitionRecordPO.TabIndexItem tabIndexItem = (CompetitionRecordPO.TabIndexItem) beanData;
                            // The item's desc is passed as the title argument, together with the
                            // column id and the item itself.
                            CompDBBasketDetailActivity.startActivity(getContext(), tabIndexItem.desc, mColumnId, tabIndexItem);
                            SportsBossTracker.trackBasketRecordItemClick(mColumnId);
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
        // Unlike the detail controllers, mColumnId and mTabType are passed as-is and may be null.
        return new CompDBBasketRecordDataModel(mColumnId, mTabType, this);
    }

    @Override
    protected BaseRecyclerStickyViewEx getStickyView() {
        // Overriding this turns on the base class's lazy sticky-header setup for this tab.
        return new RecordBasketStickyView(getContext());
    }

    @Override
    protected void trackBossEvent() {
        super.trackBossEvent();
        // Called from the base class's final onShow, so the show is reported each time this tab
        // becomes visible.
        SportsBossTracker.trackBasketRecordShow(mColumnId);
    }
}
