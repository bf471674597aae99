/*
 * Schedule controller for NBA pages. It plugs NBA-specific data and update models into the base
 * controller, each stamped with this controller's column ID. It also reports NBA tracking events
 * when the schedule opens and when a match detail is opened. It extends the base controller
 * directly, so it has no sports-channel jump button.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;

import com.tencent.news.sports.competition.schedule.boss.BossNBAScheduleEvent;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleNbaDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleNbaUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.HashMap;

public class NScheduleNbaController extends NScheduleBaseController {
    public NScheduleNbaController(Context context, HashMap<String, Object> map) {
        super(context, map);
    }

    @Override
    protected ScheduleBaseDataModel getScheduleDataModel() {
        // Each call builds a fresh model bound to this controller and stamped with columnId.
        ScheduleBaseDataModel dataModel = new ScheduleNbaDataModel(this);
        dataModel.setColumnId(columnId);
        return dataModel;
    }

    @Override
    protected ScheduleBaseUpdateModel getScheduleUpdateModel() {
        ScheduleNbaUpdateModel updateModel = new ScheduleNbaUpdateModel(this);
        updateModel.setColumnId(columnId);
        return updateModel;
    }

    @Override
    protected void trackBossEventOnShow() {
        BossNBAScheduleEvent.trackScheduleOpen(columnId);
    }

    @Override
    protected void trackJump2MatchDetailBossEvent(ScheduleMatchItem scheduleMatchItem) {
        super.trackJump2MatchDetailBossEvent(scheduleMatchItem);

        // A null item or missing match info is reported with period -1, so the event still fires
        // after the base tracking.
        MatchInfo matchInfo = scheduleMatchItem == null ? null : scheduleMatchItem.getMatchInfo();
        BossNBAScheduleEvent.trackJump2DetailClick(columnId, matchInfo == null ? -1 : matchInfo.getLivePeriod());
    }
}
