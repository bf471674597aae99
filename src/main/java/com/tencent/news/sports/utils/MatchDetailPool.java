package com.tencent.news.sports.utils;

import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.news.sports.data.teamdetail.TeamDetailInfoPO;

/**
 * Pool the detail screens share: it keeps the support counts of matches, teams and players so
 * that a fetched copy never shows fewer supports than were already seen (SupportInfoCache holds
 * the data).
 */
public class MatchDetailPool {
    private static final MatchDetailPool INSTANCE = new MatchDetailPool();

    public static MatchDetailPool getInstance() {
        return INSTANCE;
    }

    /** True when the pool raised a value of the match detail. */
    public boolean sync(MatchDetailInfo detailInfo) {
        return SupportInfoCache.getInstance().syncMatchSupportInfo(detailInfo);
    }

    public boolean update(TeamDetailInfoPO.TeamDetailInfo teamInfo) {
        return SupportInfoCache.getInstance().syncTeamSupportInfo2(teamInfo);
    }

    public boolean put(PlayerInfoPO.PlayerInfo playerInfo) {
        return SupportInfoCache.getInstance().syncPlayerSupportInfo2(playerInfo);
    }
}
