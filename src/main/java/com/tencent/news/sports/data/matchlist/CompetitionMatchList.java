/*
 * Extends the schedule response with the team list and the more-matches button text, and finds
 * rows in the schedule list. The row helpers rebuild the full row list through getRowData on each
 * call, so the indexes they return match the list laid out from the same data. syncMatchInfo
 * refreshes a match's copy from MatchInfoPool wherever any day holds it.
 */
package com.tencent.news.sports.data.matchlist;

import android.text.TextUtils;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.helper.ScheduleUtils;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.pojo.DayMatchListInfo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The schedule list answer the older schedule screens read: the built match list with the team
 * tabs of the NBA list and the text of the "more matches" bar.
 */
public class CompetitionMatchList {

    public static class CompetitionMatchListData extends CompetitionMatchListPO {
        private static final long serialVersionUID = 1L;

        /**
         * Text of the more-matches bar, read straight from the response.
         */
        public String button;
        private ArrayList<Teams> teams;

        public ArrayList<Teams> getTeams() {
            return teams;
        }

        /** Row of the match with this mid in the schedule list; -1 when the list does not hold it. */
        public int getMatchIndexAccordingMid(String mid) {
            List<Object> rows = getRowData();
            // An empty mid ends the loop before the first row, so it gives -1 without building a
            // search.
            for (int i = 0; !TextUtils.isEmpty(mid) && i < rows.size(); i++) {
                // Only match rows are compared; title and separator rows are skipped by the
                // instanceof test.
                if (rows.get(i) instanceof ScheduleMatchItem && mid.equals(((ScheduleMatchItem) rows.get(i)).getMid())) {
                    return i;
                }
            }
            return -1;
        }

        /** Row of today's title in the schedule list; -1 when the list has no matches today. */
        public int getMatchIndexAccordingDate() {
            // Found by equals on the row data, so today's title row must hold a value equal to the
            // getToday() string; with no today value this returns -1 without building the rows.
            return TextUtils.isEmpty(getToday()) ? -1 : getRowData().indexOf(getToday());
        }

        /** Brings the list's copy of this match up to date from MatchInfoPool, which holds its newest state. */
        public void syncMatchInfo(MatchInfo matchInfo) {
            // A null match or an empty schedule does nothing.
            if (matchInfo != null && !isMatchesEmpty()) {
                // Every day is searched, so a match listed on more than one day is refreshed in
                // each.
                for (DayMatchListInfo day : getMatches().values()) {
                    ScheduleMatchItem item = day == null ? null : day.getScheduleMatchItem(matchInfo.getMid());
                    if (item != null) {
                        MatchInfoPool.getInstance().syncFromPool(item.getMatchInfo());
                    }
                }
            }
        }

        /**
         * The data of each schedule list row, laid out as MatchListDataModel lays out this list: day
         * by day in date order, each day's title (its date), then its matches with a separator
         * between two matches.
         */
        private List<Object> getRowData() {
            List<Object> rows = new ArrayList<>();
            // Rows come from ScheduleUtils.groupMatchesByDay, keyed by date, and are read in the
            // order of getDates so the rows follow date order.
            Map<String, List<IBeanItem>> days = ScheduleUtils.groupMatchesByDay(this);
            // A null grouping leaves the list empty.
            for (int i = 0; days != null && i < getDatesSize(); i++) {
                // A date with no entry in the grouping adds no rows instead of failing.
                for (IBeanItem row : CollectionUtils.get(days, getDates().get(i), Collections.<IBeanItem>emptyList())) {
                    // Each row's item data is unwrapped twice, from the bean item to the group
                    // data to its inner data, so the list holds plain titles and matches.
                    rows.add(((GroupBeanData) row.getItemData()).getItemData());
                }
            }
            return rows;
        }
    }

    public static class Teams implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public int teamId;

        /**
         * Gives id and name joined by a colon; team 5 named "Home" prints as 5:Home.
         */
        @Override
        public String toString() {
            return teamId + ":" + name;
        }
    }
}
