/*
 * Walks the schedule's groups and hands each non-null group's matches to MatchInfoPool.syncToPool.
 * A null schedule or an empty list does nothing.
 */
package com.tencent.news.sports.worldcup.utils;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleGroupPo;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleInfoPo;

public class WorldCupUtils {
    private WorldCupUtils() {
    }

    public static void syncDataToPool(final WorldCupScheduleInfoPo scheduleInfoPo) {
        if (scheduleInfoPo != null && !CollectionUtils.isEmpty(scheduleInfoPo.getMatchList())) {
            for (WorldCupScheduleGroupPo item : scheduleInfoPo.getMatchList()) {
                // Null groups are skipped so that one missing entry does not stop the rest.
                if (item != null) {
                    MatchInfoPool.syncToPool(item.getMatches());
                }
            }
        }
    }
}
