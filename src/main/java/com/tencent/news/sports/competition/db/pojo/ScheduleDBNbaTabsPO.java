/*
 * Holds the team tabs for a schedule page: a status code, a version and a wrapper that lists the
 * teams. Each team implements the slide nav bar item interface, showing its name as the tab text
 * and keeping its id as the tab's request parameter.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;

import java.io.Serializable;
import java.util.List;

/**
 * 赛程=》 球队 tab
 */
public class ScheduleDBNbaTabsPO extends BaseDataPojo {
    private static final long serialVersionUID = -127672141466006691L;
    public int code; // 0正常， 非0 异常
    public String version;
    public ScheduleDBNbaTabs data;



    /**
     * Returns null, not an empty list, when data is missing, and the teams list inside may itself
     * be null.
     */
    public List<TeamInfo> getTeams() {
        return data == null ? null : data.teams;
    }


    public static class ScheduleDBNbaTabs implements Serializable {
        private static final long serialVersionUID = 2085831990035469824L;
        public List<TeamInfo> teams; // 球队 数据 tab
    }



    public static class TeamInfo implements Serializable, SlideNavBar.ISlideNavBarItem {
        private static final long serialVersionUID = 4794616082040298500L;
        private String teamId;    // tab 返回参数
        private String name;
        private String badge;


        /**
         * Builds a team here because its fields are private and have no setters.
         */
        public static TeamInfo newInstance(String teamId, String name, String badge) {
            TeamInfo teamInfo = new TeamInfo();
            teamInfo.teamId = teamId;
            teamInfo.name = name;
            teamInfo.badge = badge;

            return teamInfo;
        }


        @Override
        public String getSlideNavBarItemText() {
            return name;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getName() {
            return name;
        }
    }


}
