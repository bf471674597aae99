/*
 * Serializable value for one attribute block of a competition match: an attrType code and title
 * plus optional player, football-event, period-score, head-to-head and medal payloads. Its count
 * and item accessors return 0 or null rather than failing when a list is null or too short.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.olympics.pojo.OlympicMedalItem;

import java.io.Serializable;
import java.util.List;

public class CompetitionMatchAttribute implements Serializable {
    private static final long serialVersionUID = 2081691137327948466L;
    /**
     * String codes for attrType; since attrType is a String, compare it with equals, not ==.
     */
    public static final String MATCH_ATTRIBUTE_TYPE_0 = "0";
    public static final String MATCH_ATTRIBUTE_TYPE_1 = "1";
    public static final String MATCH_ATTRIBUTE_TYPE_2 = "2";
    public static final String MATCH_ATTRIBUTE_TYPE_3 = "3";
    public static final String MATCH_ATTRIBUTE_TYPE_4 = "4";
    public static final String MATCH_ATTRIBUTE_TYPE_5 = "5";

    public MatchPlayerInfo playerInfo;
    public MatchFootballEvents footballEvents;
    public String attrType;
    public List<MatchPeriodGoals> periodGoals;
    public String title;
    private List<GameVsRecordItem> versusList;
    private List<OlympicMedalItem> medalInfo;

    public List<GameVsRecordItem> getGameVsRecordsList(){
        return versusList;
    }

    /**
     * A null versusList reports 0 so callers can loop without a null check, although
     * getGameVsRecordsList itself may still return null.
     */
    public int getGameVsRecordsSize(){
        return versusList == null ? 0 : versusList.size();
    }

    /**
     * 返回第一局的比分
     */
    public MatchPeriodGoals getMatchPeriodGoal() {
        // A null or empty list both give null, so callers must null-check; later periods are
        // reachable only through periodGoals directly.
        if (periodGoals != null && periodGoals.size() > 0) {
            return periodGoals.get(0);
        }
        return null;
    }


    public List<OlympicMedalItem> getMedalInfo() {
        return medalInfo;
    }

    public int getMedalListSize() {
        return medalInfo == null ? 0 : medalInfo.size();
    }

    /**
     * Bounds handling is left to CollectionUtils.get with null as the fallback; pair it with
     * getMedalListSize for indexed iteration.
     */
    public OlympicMedalItem getOlympicMedalItem(int position) {
        return CollectionUtils.get(medalInfo, position, null);
    }
}
