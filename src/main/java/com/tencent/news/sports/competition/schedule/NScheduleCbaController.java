/*
 * Specializes the shared schedule controller for CBA by supplying CBA-specific data and update
 * models, each built with this controller as its argument. Show tracking is overridden with an
 * empty body, so opening this schedule reports no show event. Match-detail jumps keep the base
 * tracking unchanged.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;

import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleCbaDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleCbaUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import java.util.HashMap;

public class NScheduleCbaController extends NScheduleBaseController {

	public NScheduleCbaController(Context context, HashMap<String, Object> params) {
		super(context, params);
	}

	/**
	 * Each call builds a fresh model bound to this controller; no instance is cached here.
	 */
	@Override
	protected ScheduleBaseDataModel getScheduleDataModel() {

		return new ScheduleCbaDataModel(this);
	}

	@Override
	protected ScheduleBaseUpdateModel getScheduleUpdateModel() {

		return new ScheduleCbaUpdateModel(this);
	}

	/**
	 * The empty body replaces the base hook, so no show event is tracked for the CBA schedule.
	 */
	@Override
	protected void trackBossEventOnShow() {
		
	}

	@Override
	protected void trackJump2MatchDetailBossEvent(ScheduleMatchItem matchItem) {
		
		super.trackJump2MatchDetailBossEvent(matchItem);
	}
}
