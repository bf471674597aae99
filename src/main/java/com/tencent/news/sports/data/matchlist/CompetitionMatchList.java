package com.tencent.news.sports.data.matchlist;

import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The schedule list answer the older schedule screens read: the built match list with the team
 * tabs of the NBA list and the text of the "more matches" bar.
 */
public class CompetitionMatchList {

    public static class CompetitionMatchListData extends CompetitionMatchListPO {
        private static final long serialVersionUID = 1L;

        public String button;
        private ArrayList<Teams> teams;

        public ArrayList<Teams> getTeams() {
            return teams;
        }
    }

    public static class Teams implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public int teamId;

        @Override
        public String toString() {
            return teamId + ":" + name;
        }
    }
}
