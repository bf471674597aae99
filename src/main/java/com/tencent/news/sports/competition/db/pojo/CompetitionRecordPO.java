/*
 * Models recent-comparison data as a list of tab descriptors plus a map from a string key to each
 * tab's rows. Each row item carries team and player fields and builds two display strings: one
 * joins the per-game numbers and one joins team and position. Flags arrive as strings and are read
 * by comparing them with "1".
 */
package com.tencent.news.sports.competition.db.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 联赛=> 近期对比
 */
public class CompetitionRecordPO extends BaseDataPojo {
    private static final long serialVersionUID = 4036488418261040453L;
    public Map<String, List<TabDataItem>> tabData;    // tab teams 对应list
    public List<TabIndexItem> tabIndex;    // tab 数组


    /**
     * Null and empty both count as empty; isTabIndexEmpty below applies the same rule to the tab
     * list.
     */
    public boolean isTabDataEmpty() {
        return tabData == null || tabData.size() <= 0;
    }

    public boolean isTabIndexEmpty() {
        return tabIndex == null || tabIndex.size() <= 0;
    }


    public static class TabIndexItem implements Serializable {
        private static final long serialVersionUID = -114022036425889562L;
        public String tabType;   // tab id
        public String desc;   // tab 名字
        public String enDesc;   // tab 英文名字
        public String isChild;   // 是否子项
        public String hasMore;   // 是否更多

        /**
         * Only the exact string "1" means more; null or any other text gives false.
         */
        public boolean isHasMore() {
            return "1".equals(hasMore);
        }

    }





    public static class TabDataItem implements Serializable {

        private static final long serialVersionUID = -911222756567794135L;
        public String name;   // 球队名字
        public String teamName;   // 球队名字
        public String teamLogo;// 球队头像

        // 背景色type
        public String bgColorType;

        public String playerId;//  球员id
        public String value;// 球员 数据value

        public String icon;// 球员Icon
        public String labelColorType;
        public String detailUrl;

        public String pointPG;    //    球员 数据
        public String reboundsPG;    //    球员 数据
        public String assistsPG;    //    球员 数据

        public String serial;    //  跳转信息

        public String position;// 球员 位置


        /**
         * 拼接  PG  球员数据 ： 26.3 5.5 8.2
         */
        public String getMultiScoreStr() {
            // Each non-empty value is followed by one space, so the result keeps a trailing space:
            // points "26.3", rebounds empty and assists "8.2" give "26.3 8.2 ", and all three
            // empty give "".
            StringBuilder tempStrBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(pointPG)) {
                tempStrBuilder.append(pointPG);
                tempStrBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(reboundsPG)) {
                tempStrBuilder.append(reboundsPG);
                tempStrBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(assistsPG)) {
                tempStrBuilder.append(assistsPG);
                tempStrBuilder.append(" ");
            }

            return tempStrBuilder.toString();
        }


        /**
         * 介绍 例如 球队 | 位置
         */
        public String getTeamPositionStr() {
            StringBuilder tempStrBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(teamName)) {
                tempStrBuilder.append(teamName);
            }
            if (!TextUtils.isEmpty(position)) {
                // The separator is added only when a team name is already present: teamName
                // "Lakers" with position "SF" gives "Lakers | SF", while position alone gives
                // "SF".
                if (tempStrBuilder.length() > 0) {
                    tempStrBuilder.append(" | ");
                }
                tempStrBuilder.append(position);
            }

            return tempStrBuilder.toString();
        }
    }




}
