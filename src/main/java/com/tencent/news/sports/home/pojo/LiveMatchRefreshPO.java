/*
 * Parses the live refresh response for chosen matches: a code, a version and a detail holding the
 * update frequency and a map from match id to HomeHotMatchInfo. getMatches turns that map into
 * ScheduleMatchItem entries keyed by match id, copying matchDescEx from the caller's current
 * schedule list because the refresh entries carry no such field. syncMatchInfo pushes each
 * refreshed MatchInfo into the shared MatchInfoPool.
 */
package com.tencent.news.sports.home.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveMatchRefreshPO implements Serializable {

    private static final long serialVersionUID = -6935680122462624477L;
    public int code;
    public String version;
    public LiveMatchRefreshDetail data;

    /**
     * Linear search by mid; returns the first match's matchDescEx, or "" when the list is null,
     * empty or lacks that mid.
     */
    private String getMatchDescExByMid(String mid, List<ScheduleMatchItem> matches) {
        if (!CollectionUtils.isEmpty(matches)) {
            for (ScheduleMatchItem item : matches) {
                if (item != null && TextUtils.equals(item.getMid(), mid)) {
                    return item.getMatchDescEx();
                }
            }
        }
        return "";
    }

    public HashMap<String, ScheduleMatchItem> getMatches(List<ScheduleMatchItem> scheduleMatches) {
        // Returns null when there is no data or the map is empty, so callers must tell "nothing
        // refreshed" apart from an empty map.
        if (data != null && !CollectionUtils.isEmpty(data.matches)) {
            HashMap<String, ScheduleMatchItem> retMap = new HashMap<>();
            for (String mid : data.matches.keySet()) {
                HomeHotMatchInfo homeMatch = data.matches.get(mid);
                // Entries with a null value or a null matchInfo are skipped: {"m1": valid, "m2":
                // null} gives a map holding only m1.
                if (homeMatch != null && homeMatch.matchInfo != null) {
                    ScheduleMatchItem scheduleMatch = new ScheduleMatchItem();
                    scheduleMatch.setIsPay(homeMatch.isPay);
                    scheduleMatch.setMatchInfo(homeMatch.matchInfo);
                    scheduleMatch.setLiveId(homeMatch.liveId);
                    scheduleMatch.setRoseShareItem(homeMatch.roseShareItem);
                    // A mid missing from scheduleMatches gets "" as its description.
                    scheduleMatch.setMatchDescEx(getMatchDescExByMid(mid, scheduleMatches));
                    retMap.put(mid, scheduleMatch);
                }
            }
            return retMap;
        } else {
            return null;
        }
    }

    public void syncMatchInfo() {
        // Each map value must be non-null, since its matchInfo is read directly.
        if (data != null && data.matches != null) {
            for (Map.Entry<String, HomeHotMatchInfo> entry : data.matches.entrySet()) {
                String mid = entry.getKey();
                HomeHotMatchInfo matchInfo = entry.getValue();
                MatchInfoPool.getInstance().syncToPool(matchInfo.matchInfo);
            }
        }
    }

    public static class LiveMatchRefreshDetail implements Serializable {
        private static final long serialVersionUID = 5374006216941984371L;
        public String updateFrequency;
        public Map<String, HomeHotMatchInfo> matches;

        public long getUpdateFrequency() {
            // Seconds to milliseconds through optLong: "10" gives 10000.
            return NumberUtils.optLong(updateFrequency) * 1000;
        }
    }
}
