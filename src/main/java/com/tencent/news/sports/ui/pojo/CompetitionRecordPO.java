/*
 * Carries the record board: a list of tab index entries and a map from a string key to the rows
 * shown for each tab. Two checks report whether the index list or the map is null or has no
 * entries. Each index entry has a "more" flag that is true only for the string "1". Each row item
 * is a flat set of string fields filled from the response.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 赛事模块-数据版数据
 */
public class CompetitionRecordPO extends BaseDataPojo {

    private static final long serialVersionUID = 4036488418261040453L;

    public List<TabIndexItem> tabIndex;
    public Map<String, List<TabDataItem>> tabData;


    public boolean isTabIndexEmpty() {
        return ((tabIndex == null) || (tabIndex.size() <= 0));
    }

    public boolean isTabDataEmpty() {
        return ((tabData == null) || (tabData.size() <= 0));
    }

    public static class TabIndexItem implements Serializable {

        private static final long serialVersionUID = -114022036425889562L;

        public String tabType;
        public String desc;
        public String isChild;
        public String enDesc;
        public String hasMore;

        /**
         * A null hasMore or any value other than "1" gives false.
         */
        public boolean isHasMore() {
            return "1".equals(hasMore);
        }

    }

    /**
     * CompetitionRecordDetailPO reuses this type for its rows, so changing these fields affects
     * both payloads.
     */
    public static class TabDataItem implements Serializable {

        private static final long serialVersionUID = -911222756567794135L;

        public String serial;
        public String teamLogo;
        public String bgColorType;
        public String value;
        public String labelColorType;
        public String teamName;
        public String icon;
        public String assistsPG;
        public String name;
        public String detailUrl;
        public String pointPG;
        public String reboundsPG;
        public String playerId;
        public String position;

    }

}
