/*
 * Builds GET requests to the sports backend and hands each one to DLPluginHelper together with the
 * caller's DLHttpDataResponse, and turns returned JSON strings into page objects with Gson. Each
 * request method sets gzip, auth and retry flags, a tag, a URL under URLConstants.SPORT_BASE_URL
 * and its query parameters. The tags that requestHomeCellData sets are the ones parseHomeCellData2
 * switches on to choose a result class. Every method is static and creates a fresh request or Gson
 * object, so no state is shared between calls.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.news.sports.match.pojo.MatchDetailPagePO;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.news.sports.data.teamdetail.TeamDetailInfoPO;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.common.URLConstants;

public class SportsDataRequests {
    private static final String TAG = SportsDataRequests.class.getSimpleName();

    /**
     * Requests the whole detail page of match mid with auth and retry on; isFull=1 is the only
     * difference from requestMatchDetailPageUpdate, which calls the same endpoint with isFull=0.
     */
    public static void requestMatchDetailPageFull(final String mid, final String reqTag, DLHttpDataResponse listener) {
        SportLog.logVerbose(TAG, "-->getMatchDetailPageFullInfoRequest(), mid=" + mid);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(true);
        httpRequest.setRetry(true);

        httpRequest.setTag(reqTag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "newsVertical/matchDetailWithAttr");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("sportmid", mid);
        httpRequest.addUrlParams("isFull", "1");
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * Same endpoint, flags and tag handling as the full request, but isFull=0 asks for the update
     * form of the match detail page.
     */
    public static void requestMatchDetailPageUpdate(final String mid, final String reqTag, DLHttpDataResponse listener) {
        SportLog.logVerbose(TAG, "-->getMatchDetailPageUpdateInfoRequest(), mid=" + mid);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(true);
        httpRequest.setRetry(true);

        httpRequest.setTag(reqTag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "newsVertical/matchDetailWithAttr");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("sportmid", mid);
        httpRequest.addUrlParams("isFull", "0");
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * Maps the JSON onto MatchDetailPagePO; for null or empty input cls stays null and nothing is
     * parsed, and a malformed string is caught and printed, so both cases return null.
     */
    public static Object parseMatchDetailPage(final String jsonStr) {
        Class<?> cls = null;
        Object pageData = null;
        SportLog.logVerbose(TAG, "-->parseMatchDetailPageInfo(), jsonStr=" + jsonStr);

        try {
            if(!TextUtils.isEmpty(jsonStr)) {
                cls = MatchDetailPagePO.class;
            }
            if(cls != null) {
                pageData = new Gson().fromJson(jsonStr, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageData;
    }

    /**
     * Chooses endpoint and tag from the channel: "news_news_sports" gives indexHot tagged
     * home_data_sports, and "news_news_nba" gives nbaHot tagged home_data_nba.
     */
    public static void requestHomeCellData(DLHttpDataResponse listener, final String channelId) {
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(true);
        httpRequest.setRetry(true);

        // A switch on a String throws NullPointerException when channelId is null, before any
        // request is sent.
        switch (channelId) {
            case "news_news_sports":
                httpRequest.setTag("home_data_sports");
                httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "newsVertical/indexHot");
                break;
            case "news_news_nba":
                httpRequest.setTag("home_data_nba");
                httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "newsVertical/nbaHot");
                break;
            // For any other channel no URL or tag is set here, and execution still continues to
            // the send below.
            default:
                break;

        }
        httpRequest.setSort("GET");
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
        // Logged after sending, reading the URL back from the request, so the line shows what was
        // actually set, including an unset URL for other channels.
        SportLog.logVerbose(TAG, "<--getHomeCellDataRequest(), channel=" + channelId + ", url=" + httpRequest.getUrl());
    }

    /**
     * Both home tags map to HomeHotMatchColumnPO; any other tag leaves cls null and returns null
     * without parsing. The switch sits outside the try, so a null reqTag throws
     * NullPointerException to the caller rather than being caught.
     */
    public static Object parseHomeCellData2(final String jsonStr, final String reqTag) {
        Class<?> cls = null;
        Object cellData = null;

        switch (reqTag) {
            case "home_data_sports":
            case "home_data_nba":
                cls = HomeHotMatchColumnPO.class;
                break;
            default:
                break;
        }

        // Parsing runs only with non-empty JSON and a known class; a Gson failure is printed and
        // cellData stays null.
        if (!TextUtils.isEmpty(jsonStr) && cls != null) {
            try {
                cellData = new Gson().fromJson(jsonStr, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SportLog.logVerbose(TAG, "<--parseHomeCellData(), reqTag=" + reqTag + ", cellData=" + cellData + ", jsonStr=" + jsonStr);
        return cellData;
    }

    /**
     * Team card request without auth or retry, under the fixed tag sports_team_detail, sending
     * from=newsApp with teamId and cateId.
     */
    public static void requestTeamDetailInfo(final String teamId, final String cateId, DLHttpDataResponse listener) {
        SportLog.logVerbose(TAG, "-->getTeamDetailInfo(), teamId=" + teamId + ", cateId=" + cateId);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setRetry(false);

        httpRequest.setTag("sports_team_detail");
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "vertical/teamCardForNews");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("from", "newsApp");
        httpRequest.addUrlParams("teamId", teamId);
        httpRequest.addUrlParams("cateId", cateId);
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * The body is read as a JSON array, not an object: index 0 is the int errCode, index 1 the
     * TeamDetailInfo, and index 2, when present, the title. For example [0, {...}, "t"] fills all
     * three fields, while [0] sets errCode and then get(1) throws, which is caught and returns the
     * object with detailInfo left unset.
     */
    public static TeamDetailInfoPO parseTeamDetailInfo2(final String json) {
        SportLog.logVerbose(TAG, "-->parseTeamDetailInfo(), json=" + json);
        TeamDetailInfoPO pageData = null;
        try {
            if(!TextUtils.isEmpty(json)) {
                // Created before parsing, so any non-empty input returns a non-null object, even
                // when the text is not a JSON array and getAsJsonArray throws.
                pageData = new TeamDetailInfoPO();

                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray rootArray =  parser.parse(json).getAsJsonArray();
                if(rootArray != null && rootArray.size() > 0) {
                    pageData.errCode = gson.fromJson(rootArray.get(0), int.class);
                    pageData.detailInfo = gson.fromJson(rootArray.get(1), TeamDetailInfoPO.TeamDetailInfo.class);
                    if(rootArray.size() >= 3) {
                        pageData.title = gson.fromJson(rootArray.get(2), String.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageData;
    }

    /**
     * Sends the support type exactly as given, along with cateId and teamId, under the fixed tag
     * sports_team_support, without auth or retry.
     */
    public static void sendTeamSupport(final String cateId, final String teamId, final String type, DLHttpDataResponse listener) {
        SportLog.logVerbose(TAG, "-->sendTeamSORequest(), cateId=" + cateId + ", teamId=" + teamId + ", supportType=" + type);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setRetry(false);

        httpRequest.setTag("sports_team_support");
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "team/support");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("from", "newsApp");
        httpRequest.addUrlParams("cateId", cateId);
        httpRequest.addUrlParams("teamId", teamId);
        httpRequest.addUrlParams("type", type);
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * Match support request tagged by the caller; type is sent as its decimal string, so 2 becomes
     * "2".
     */
    public static void sendMatchSupport(final String mid, final int type, final String tag, DLHttpDataResponse listener) {
        SportLog.logVerbose(TAG, "-->sendMatchSupportInfo(), mid=" + mid + ", type=" + type);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        // Retry is not set in this method, so the request keeps whatever retry value
        // DLHttpDataRequest starts with.
        httpRequest.setNeedAuth(false);

        httpRequest.setTag(tag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "/kbs/teamSupport");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("mid", mid);
        httpRequest.addUrlParams("type", String.valueOf(type));
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * Player card request without auth or retry, tagged by the caller, sending from=newsApp with
     * playerId and cateId.
     */
    public static void requestPlayerDetailInfo(final String playerId, final String cateId, final String tag, DLHttpDataResponse lisener) {
        SportLog.logVerbose(TAG, "-->getPlayerDetailInfo(), playerId=" + playerId + ", cateId=" + cateId);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setRetry(false);

        httpRequest.setTag(tag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "vertical/playerCardForNews");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("from", "newsApp");
        httpRequest.addUrlParams("playerId", playerId);
        httpRequest.addUrlParams("cateId", cateId);
        DLPluginHelper.startHttpDataRequset(httpRequest,lisener);
    }

    /**
     * The array layout depends on index 0: ret 0 means index 1 is the PlayerInfo and an optional
     * index 2 is the md5 string, while any other ret means index 1 is an error message. For
     * example [1, "msg"] gives ret 1 and errorMsg "msg". As with the team parser, the object
     * exists before parsing, so a failure after setRet returns it partly filled.
     */
    public static PlayerInfoPO parsePlayerDetailInfo2(final String json) {
        SportLog.logVerbose(TAG, "-->parsePlayerDetailInfo(), json=" + json);
        PlayerInfoPO pageData = null;
        try {
            if(!TextUtils.isEmpty(json)) {
                pageData = new PlayerInfoPO();

                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray rootArray =  parser.parse(json).getAsJsonArray();
                if(rootArray != null && rootArray.size() > 0) {
                    int ret = gson.fromJson(rootArray.get(0), int.class);
                    pageData.setRet(ret);
                    if(ret == 0) {
                        pageData.setPlayerInfo(gson.fromJson(rootArray.get(1),  PlayerInfoPO.PlayerInfo.class));
                        if(rootArray.size() >= 3) {
                            pageData.setMd5(gson.fromJson(rootArray.get(2), String.class));
                        }
                    } else {
                        pageData.setErrorMsg(gson.fromJson(rootArray.get(1), String.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageData;
    }

    /**
     * Sends the player support type unchanged with cateId and playerId under the fixed tag
     * sports_player_sonum, without auth or retry.
     */
    public static void sendPlayerSupport(final String cateId, final String playerId, final String type, DLHttpDataResponse listener) {
        SportLog.logVerbose(TAG, "-->sendPlayerSORequest(), cateId=" + cateId + ", playerId=" + playerId + ", supportType=" + type);
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setRetry(false);

        httpRequest.setTag("sports_player_sonum");
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "player/support");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("from", "newsApp");
        httpRequest.addUrlParams("cateId", cateId);
        httpRequest.addUrlParams("playerId", playerId);
        httpRequest.addUrlParams("type", type);
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * Maps the JSON onto CompetitionMatchList with the same guard as parseMatchDetailPage: empty
     * input or any Gson failure returns null.
     */
    public static CompetitionMatchList parseCompetitionMatchList(final String jsonStr) {
        Class<CompetitionMatchList> cls = null;
        CompetitionMatchList pageData = null;
        try {
            if(!TextUtils.isEmpty(jsonStr)) {
                cls = CompetitionMatchList.class;
            }
            if(cls != null) {
                pageData = new Gson().fromJson(jsonStr, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageData;
    }

    /**
     * Hot match list request tagged by the caller; date and flag are sent unchanged alongside
     * from=newsApp, without auth or retry.
     */
    public static void requestHotMatchList(final String date, final String flag, final String tag, DLHttpDataResponse listener) {
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setRetry(false);

        httpRequest.setTag(tag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "newsVertical/hotListWithAttr");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("from", "newsApp");
        httpRequest.addUrlParams("date", date);
        httpRequest.addUrlParams("flag", flag);
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }

    /**
     * Like requestHotMatchList but for the NBA list; teamId is an int turned into a string, so a
     * teamId parameter is always sent, for example 0 becomes "0".
     */
    public static void requestNbaMatchList(final int teamId, final String date, final String flag, final String tag, DLHttpDataResponse listener) {
        DLHttpDataRequest httpRequest = new DLHttpDataRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.setRetry(false);

        httpRequest.setTag(tag);
        httpRequest.setUrl(URLConstants.SPORT_BASE_URL + "newsVertical/nbaMatchList");
        httpRequest.setSort("GET");
        httpRequest.addUrlParams("from", "newsApp");
        httpRequest.addUrlParams("teamId", String.valueOf(teamId));
        httpRequest.addUrlParams("date", date);
        httpRequest.addUrlParams("flag", flag);
        DLPluginHelper.startHttpDataRequset(httpRequest,listener);
    }
}
