/*
 * Holds the list of rank tab items for the competition library; it is a plain Serializable holder,
 * not a BaseDataPojo, and exposes only that list.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事库    tab
 **/
public class CompetitionDBRankPO implements Serializable {
    private static final long serialVersionUID = 5079822258044175373L;


    private List<ScheduleCustomData.ScheduleCustomItem> rankTabs;


    public List<ScheduleCustomData.ScheduleCustomItem> getRankTabs() {
        return rankTabs;
    }
}
