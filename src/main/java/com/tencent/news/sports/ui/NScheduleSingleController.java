/*
 * Schedule controller for a single competition that differs from its base class only in which
 * models it builds and where it reports statistics. Both model factories create a new model with
 * this controller as its listener and pass it the inherited competitionId. trackBossEvent picks
 * the reporter by the class of the hosting context.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.ui.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.ui.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.ui.datamodel.ScheduleSingleDataModel;
import com.tencent.news.sports.ui.datamodel.ScheduleSingleUpdateModel;
import com.tencent.news.sports.utils.report.DbBossTracker;
import com.tencent.news.sports.utils.report.ColumnStatReporter;

/**
 * 与NScheduleBaseController的区别:打点位置
 */
public class NScheduleSingleController extends NScheduleBaseController {


    public NScheduleSingleController(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * 返回赛程的数据模型
     * @return
     */
    @Override
    protected ScheduleBaseDataModel getScheduleDataModel() {
        // Each call returns a fresh model bound to the current competitionId, so competitionId
        // must be set before the base class calls this.
        ScheduleSingleDataModel scheduleSingleDataModel = new ScheduleSingleDataModel(this);
        scheduleSingleDataModel.setCompetitionId(competitionId);
        return scheduleSingleDataModel;
    }

    /**
     * 返回赛程更新的数据模型
     * @return
     */
    @Override
    protected ScheduleBaseUpdateModel getScheduleUpdateModel() {
        ScheduleSingleUpdateModel mScheduleUpdateDataModel =  new ScheduleSingleUpdateModel(this);
        mScheduleUpdateDataModel.setCompetitionId(competitionId);
        return mScheduleUpdateDataModel;
    }

    /**
     * 各自实现自己打点统计需求
     */
    @Override
    protected void trackBossEvent() {
        // The host activity decides which reporter gets the competition id. Any other host class
        // reports nothing.
        Context context = getContext();
        if (context instanceof NScheduleDBActivity) {
            DbBossTracker.track(competitionId);
        }else if (context instanceof CompScheduleSpecialActivity) {
            ColumnStatReporter.report(competitionId);
        }
    }


}
