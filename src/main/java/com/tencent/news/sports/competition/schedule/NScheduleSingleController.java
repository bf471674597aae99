/*
 * Single-tab competition schedule controller that supplies single-type data and update models
 * stamped with the column ID, and inherits the sports-channel jump button. Tracking depends on the
 * hosting activity: the DB schedule activity and the special schedule activity each report to
 * their own event class. Any other host sends no open event and nothing beyond the base class's
 * jump tracking.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;

import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.boss.BossScheduleSpecialEvent;
import com.tencent.news.sports.competition.schedule.boss.BossScheduleDBEvent;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleSingleDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleSingleUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import java.util.HashMap;

/**
 * 赛事赛程单tab controller
 */
public class NScheduleSingleController extends NScheduleJumpSportsBaseController {
    public NScheduleSingleController(Context context, HashMap<String, Object> map) {
        super(context, map);
    }

    @Override
    protected ScheduleBaseDataModel getScheduleDataModel() {
        ScheduleBaseDataModel dataModel = new ScheduleSingleDataModel(this);
        dataModel.setColumnId(columnId);
        return dataModel;
    }

    @Override
    protected ScheduleBaseUpdateModel getScheduleUpdateModel() {
        ScheduleSingleUpdateModel updateModel = new ScheduleSingleUpdateModel(this);
        updateModel.setColumnId(columnId);
        return updateModel;
    }


    @Override
    protected void trackBossEventOnShow() {
        // The host is identified by the Context's concrete activity type; a context that is
        // neither activity matches no branch and sends nothing.
        Context context = getContext();
        if (context instanceof NScheduleDBActivity) {
            BossScheduleDBEvent.trackScheduleOpen(columnId);
        } else if (context instanceof CompScheduleSpecialActivity) {
            BossScheduleSpecialEvent.trackScheduleOpen(columnId);
        }
    }

    @Override
    protected void trackJump2MatchDetailBossEvent(ScheduleMatchItem scheduleMatchItem) {
        // Base tracking runs first, then the host-specific event.
        super.trackJump2MatchDetailBossEvent(scheduleMatchItem);

        Context context = getContext();
        if (context instanceof NScheduleDBActivity) {
            // Reads the live period straight from the item, so this branch requires a non-null
            // item.
            BossScheduleDBEvent.trackJump2DetailClick(columnId, scheduleMatchItem.getLivePeriod());
        } else if (context instanceof CompScheduleSpecialActivity) {
            BossScheduleSpecialEvent.trackJump2DetailClick(columnId, scheduleMatchItem.getLivePeriod());
        }
    }
}
