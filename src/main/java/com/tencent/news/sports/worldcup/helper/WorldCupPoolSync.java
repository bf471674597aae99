/*
 * Pushes each group's matches from a World Cup schedule into the shared MatchInfoPool, skipping a
 * null schedule, an empty match list and null groups.
 */
package com.tencent.news.sports.worldcup.helper;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleGroupPo;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleInfoPo;

public class WorldCupPoolSync {

	/**
	 * 同步赛程赛事信息到池中
	 */
	public static void syncMatchesToPool(WorldCupScheduleInfoPo scheduleInfoPo) {
		if (scheduleInfoPo != null && !CollectionUtils.isEmpty(scheduleInfoPo.getMatchList())) {
			for (WorldCupScheduleGroupPo po : scheduleInfoPo.getMatchList()) {
				if (po != null) {
					// This runs once per group, so a schedule with three non-null groups makes
					// three pool syncs.
					MatchInfoPool.syncToPool(po.getMatches());
				}
			}
		}
	}

}
