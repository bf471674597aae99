/*
 * Holds the tab data of the competition page as a nested serializable type that callers build
 * through newInstance.
 */
package com.tencent.news.sports.data;

import java.io.Serializable;

/**
 * Tabs of the competition page: each names one page by its type, the text shown on the tab and
 * the column id the page loads.
 */
public class CompetitionRankTabPO {

    /**
     * The type decides which page a tab opens; only the two values below are defined here.
     */
    public static class RankTabPo implements Serializable {
        /** Type of a tab that lists the column's matches. */
        public static final int TYPE_SCHEDULE = 2;
        /** Type of a tab that lists the column's leagues. */
        public static final int TYPE_LEAGUE = 3;

        public int type;
        public String desc;
        public String columnId;

        /**
         * Copies the three values into a new tab with no checks, so null desc or columnId are kept
         * as given.
         */
        public static RankTabPo newInstance(int type, String desc, String columnId) {
            RankTabPo tab = new RankTabPo();
            tab.type = type;
            tab.desc = desc;
            tab.columnId = columnId;
            return tab;
        }
    }
}
