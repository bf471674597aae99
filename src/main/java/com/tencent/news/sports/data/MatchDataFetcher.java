package com.tencent.news.sports.data;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;

/**
 * The request calls of the older detail screens, under the names those screens use; the requests
 * and parsers themselves are SportsDataRequests'.
 */
public class MatchDataFetcher {

    public static void fetchMatchDetail(String mid, String tag, DLHttpDataResponse listener) {
        SportsDataRequests.requestMatchDetailPageFull(mid, tag, listener);
    }

    public static void fetchMatchUpdate(String mid, String tag, DLHttpDataResponse listener) {
        SportsDataRequests.requestMatchDetailPageUpdate(mid, tag, listener);
    }

    public static Object parseMatchDetailPage(String json) {
        return SportsDataRequests.parseMatchDetailPage(json);
    }

    /** Replies carry the tag "sports_team_detail". */
    public static void requestTeamDetail(String teamId, String cateId, DLHttpDataResponse listener) {
        SportsDataRequests.requestTeamDetailInfo(teamId, cateId, listener);
    }

    public static Object parseTeamDetail(String json) {
        return SportsDataRequests.parseTeamDetailInfo2(json);
    }

    public static void requestTeamSupport(String cateId, String teamId, String type, DLHttpDataResponse listener) {
        SportsDataRequests.sendTeamSupport(cateId, teamId, type, listener);
    }

    public static void requestPlayerDetail(String playerId, String cateId, String tag, DLHttpDataResponse listener) {
        SportsDataRequests.requestPlayerDetailInfo(playerId, cateId, tag, listener);
    }

    public static Object parsePlayerDetail(String json) {
        return SportsDataRequests.parsePlayerDetailInfo2(json);
    }

    public static void sendPlayerSupport(String cateId, String playerId, String type, DLHttpDataResponse listener) {
        SportsDataRequests.sendPlayerSupport(cateId, playerId, type, listener);
    }
}
