/*
 * Holds one day's schedule, namely the match list, a version string and a title, as stored per
 * date in CompetitionMatchListPO. getChd and getScheduleMatchItem look up a match by position or
 * by id and return null instead of failing on a missing list, an out-of-range index or an empty
 * id. equals and hashCode use all three fields, so two days are equal only when list, version and
 * title all match.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 某天的赛程列表信息
 */

public class DayMatchListInfo implements Serializable {
    private static final long serialVersionUID = -6541733683819034232L;
    private List<ScheduleMatchItem> list;
    private String version;
    private String title;

    public List<ScheduleMatchItem> getList() {
        return list;
    }

    public ScheduleMatchItem getChd(int i){
        if(i >= 0 && i < getListSize()){
            return list.get(i);
        }
        return null;
    }

    public int getListSize() {
        return list == null ? 0 : list.size();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Linear scan that returns the first item whose getMatchId equals matchId; a null or empty
     * matchId returns null without scanning.
     */
    public ScheduleMatchItem getScheduleMatchItem(String matchId) {
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(matchId)) {
            for (ScheduleMatchItem item : list) {
                if (TextUtils.equals(matchId, item.getMatchId())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DayMatchListInfo that = (DayMatchListInfo) o;

        if (list != null ? !list.equals(that.list) : that.list != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        int result = list != null ? list.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }







}
