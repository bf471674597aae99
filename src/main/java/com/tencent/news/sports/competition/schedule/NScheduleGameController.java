/*
 * Schedule controller parameterized by a game type. newBundle stores the type under a private key,
 * initData reads it back from params, and both model factories pass it to the data and update
 * models they build. The models receive gameType as it is at the moment they are built, so any
 * model built before initData runs gets null. Opening the schedule tracks an open event with the
 * columnId inherited from the base controller.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.competition.schedule.boss.BossNBAScheduleEvent;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleGameDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleGameUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import java.util.HashMap;

public class NScheduleGameController extends NScheduleBaseController {

	/**
	 * Only newBundle writes this key, so a launch that skips newBundle leaves gameType null.
	 */
	private static final String EXTRA_KEY_GAME_TYPE = "NScheduleGameController_EXTRA_KEY_GAME_TYPE";
	
	
	/**
	 * Produces the extras that NScheduleGameActivity adds to its launch intent.
	 */
	public static Bundle newBundle(String gameType) {
		
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_GAME_TYPE, gameType);
		return bundle;
	}
	
	
	private String gameType;

	public NScheduleGameController(Context context, HashMap<String, Object> params) {
		super(context, params);
	}


	@Override
	protected ScheduleBaseDataModel getScheduleDataModel() {
		
		// The type is set on the model right after construction, before it is returned to the
		// caller.
		ScheduleGameDataModel dataModel = new ScheduleGameDataModel(this);
		dataModel.setGameType(gameType);
		return dataModel;
	}

	@Override
	protected ScheduleBaseUpdateModel getScheduleUpdateModel() {

		ScheduleGameUpdateModel updateModel = new ScheduleGameUpdateModel(this);
		updateModel.setGameType(gameType);
		return updateModel;
	}

	@Override
	protected void initData(HashMap<String, Object> params) {
		
		if (params != null) {
			
			// Cast directly to String, so a non-String value under the key throws
			// ClassCastException. A missing key or null params leaves gameType null.
			gameType = (String)params.get(EXTRA_KEY_GAME_TYPE);
		}
		
	}

	@Override
	protected void trackJump2MatchDetailBossEvent(ScheduleMatchItem matchItem) {

		// Base tracking runs first, unchanged.
		super.trackJump2MatchDetailBossEvent(matchItem);
		
		if (matchItem != null) {
			matchItem.getMatchInfo();
		}
	}


	@Override
	protected void trackBossEventOnShow() {
		
		// columnId is not declared in this class; it comes from NScheduleBaseController.
		BossNBAScheduleEvent.trackScheduleOpen(columnId);
	}
}
