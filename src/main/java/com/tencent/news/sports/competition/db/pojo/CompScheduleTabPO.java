/*
 * Wraps a pair of server flags that tell whether the schedule and stats tabs exist, along with the
 * stats tab's name, its H5 link and the rank table columns; callers read the "1"/"0" flags only
 * through the boolean getters.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

/**
 * 赛程 - 积分/统计 聚合数据
 */
public class CompScheduleTabPO extends BaseDataPojo {
    private static final long serialVersionUID = -4073832045879128242L;


    private String matchTab;  // 1：有赛程  0 ： 无赛程

    private String statTab;  // 1：有统计   0 ：无统计
    private String statName;


    private String statH5Url;


    private List<ScheduleCustomData.RankColumn> rankColumn;

    public List<ScheduleCustomData.RankColumn> getRankColumn() {
        return rankColumn;
    }


    public String getStatH5Url() {
        return statH5Url;
    }

    public String getStatName() {
        return statName;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other value means there is no schedule
     * tab, and isHasStatTab reads statTab the same way.
     */
    public boolean isHasMatchTab() {
        return "1".equals(matchTab);
    }

    public boolean isHasStatTab() {
        return "1".equals(statTab);
    }

}
