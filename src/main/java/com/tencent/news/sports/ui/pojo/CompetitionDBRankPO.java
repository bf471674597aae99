/*
 * Holds a serializable list of rank tab items, and the getter returns the stored list as is, so it
 * is null when none was set.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.data.ScheduleCustomData;

import java.io.Serializable;
import java.util.List;

public class CompetitionDBRankPO implements Serializable {

    private static final long serialVersionUID = 5079822258044175373L;

    // tab数据
    private List<ScheduleCustomData.ScheduleCustomItem> rankTabs;

    public List<ScheduleCustomData.ScheduleCustomItem> getRankTabs() {
        return rankTabs;
    }

}
