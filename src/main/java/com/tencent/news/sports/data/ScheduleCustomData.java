/*
 * Holds the configurable channel or tab list for the schedule area. The top level keeps a response
 * code, a version and a ScheduleCustomListData. That list object holds the items, a column
 * version, custom and has-new flags, and an optional ad. Top-level getters delegate to the list
 * object and return 0 or null when it is absent; setColumnVersion does nothing in that case, while
 * setListItems creates the list object first. Each ScheduleCustomItem can carry RankColumn
 * sub-tabs that classify themselves as team, football-player or basketball-player tabs.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.ObjectEx;

import java.io.Serializable;
import java.util.List;

public class ScheduleCustomData implements Serializable {

    private static final long serialVersionUID = -1522313857863794634L;

    public static class ScheduleCustomItem extends ObjectEx implements Serializable {

        private static final long serialVersionUID = 67994441549256885L;
        /**
         * Values for the public type field: ordinary codes 0 to 3 and special codes 997 to 999.
         */
        public static final int COMPETITION_TYPE = 0; // 赛事
        public static final int NEWS_TYPE = 1; // 资讯
        public static final int HOT_TOPIC_TYPE = 2; // 热门话题/球员
        public static final int H5_TYPE = 3; // h5
        public static final int ATTEND_TYPE = 998; // 我的关注
        public static final int RECOMMEND_TYPE = 997; // 我的推荐
        public static final int VIDEO_TYPE = 999; // 视频
        // 赛事专属tab名称
        public static final String COMPETITION_SPECIAL_TAB_NAME_SCHEDULE = "赛程";
        public static final String COMPETITION_SPECIAL_TAB_NAME_NEWS = "资讯";
        public static final String COMPETITION_SPECIAL_TAB_NAME_DATA = "数据";

        private String name;
        private String desc; // 描述
        private String icon; // 图标的url
        private String columnId;
        public int type; // 类型
        private String jumpUrl;
        private List<RankColumn> rankColumn; // 数据tab的子tab列表
        public boolean isNew = false; // 是否为新频道
        /**
         * Stored as an int rather than a boolean; its values are not interpreted here.
         */
        public int require; // 是否必选

        private boolean isStared = false;
        private boolean isSelected = false;

        /**
         * Sets only name and columnId; type, icon and the flags keep their defaults (type 0, the
         * competition code).
         */
        public static ScheduleCustomItem newItem(String name, String columnId) {
            ScheduleCustomItem data = new ScheduleCustomItem();
            data.name = name;
            data.columnId = columnId;
            return data;
        }

        public static ScheduleCustomItem newItem(String name, String columnId, String desc) {
            ScheduleCustomItem data = newItem(name, columnId);
            data.desc = desc;
            return data;
        }

        public static ScheduleCustomItem newItem(String name, String columnId, List<RankColumn> rankColumns) {
            ScheduleCustomItem data = newItem(name, columnId);
            data.rankColumn = rankColumns;
            return data;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public List<RankColumn> getRankColumn() {
            return rankColumn;
        }

        public int getColumnSize() {
            return rankColumn != null ? rankColumn.size() : 0;
        }

        public RankColumn getRankColumnByIdx(int idx) {
            // Checks both bounds, so any index outside 0..size-1, or a null list, returns null.
            return (idx >= 0 && idx < getColumnSize()) ? rankColumn.get(idx) : null;
        }

        public boolean isStared() {
            return isStared;
        }

        public void setStared(boolean isStared) {
            this.isStared = isStared;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            return "columnId: " + columnId + ", name: " + name + ", rankColumn: " + rankColumn;
        }

    }

    public static class RankColumn extends ObjectEx implements Serializable {

        private static final long serialVersionUID = 5462313271699676997L;

        private static final String TEAM = "team";
        private static final String PLAYER = "player";
        private static final String CATEGORY_FOOTBALL = "1";
        private static final String CATEGORY_BASKETBALL = "2";

        private String tabType;
        private String tabName;
        private String category; // 1.足球 2.篮球
        private String teamOrPlayer;

        public String getTabType() {
            return tabType;
        }

        public String getTabName() {
            return tabName;
        }

        public String getCategory() {
            return category;
        }
        
        /**
         * Ignores category. Player tabs also need a category of "1" or "2". TextUtils.equals
         * treats two nulls as equal, but a null field never equals these non-null constants.
         */
        public boolean isTeamTab() {
            return TextUtils.equals(teamOrPlayer, TEAM);
        }
        
        public boolean isFootballPlayerTab() {
            return TextUtils.equals(teamOrPlayer, PLAYER) && TextUtils.equals(category, CATEGORY_FOOTBALL);
        }
        
        public boolean isBasketabllPlayerTab() {
            return TextUtils.equals(teamOrPlayer, PLAYER) && TextUtils.equals(category, CATEGORY_BASKETBALL);
        }

        @Override
        public String toString() {
            return "RankColumn{" +
                    "tabType='" + tabType + '\'' +
                    ", tabName='" + tabName + '\'' +
                    ", category='" + category + '\'' +
                    ", teamOrPlayer='" + teamOrPlayer + '\'' +
                    '}';
        }

    } // RankColumn

    /**
     * Separate from the public isCustom boolean below, and from the int isCustom inside
     * ScheduleCustomListData; nothing here keeps them in sync.
     */
    private String code;
    private String version;
    private ScheduleCustomListData data;
    public boolean isCustom = false;

    public int getItemSize() {
        return data != null ? data.getItemSize() : 0;
    }

    public String getColumnVersion() {
        return data != null ? data.getColumnVersion() : null;
    }

    /**
     * Silently ignored while data is null, so call setData or setListItems first.
     */
    public void setColumnVersion(String columnVersion) {
        if (data != null) {
            data.setColumnVersion(columnVersion);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ScheduleCustomListData getData() {
        return data;
    }

    public void setData(ScheduleCustomListData data) {
        this.data = data;
    }

    public List<ScheduleCustomItem> getListItems() {
        return data != null ? data.getList() : null;
    }

    /**
     * Creates the inner list object on demand, which is the only way this class builds one itself.
     */
    public void setListItems(List<ScheduleCustomItem> item) {
        if (data != null) {
            data.setList(item);
        } else {
            data = new ScheduleCustomListData();
            data.setList(item);
        }
    }

    public ScheduleCustomItem getItem(int idx) {
        // Returns null when data is missing, the list is empty, or idx is at or past the size;
        // only the upper bound is tested before List.get.
        return (data != null && data.getItemSize() > 0 && idx < data.getItemSize()) ?
                data.getList().get(idx) :
                null;
    }

    public float getAdRatio() {
        // Returns 0 when there is no data or no ad, which differs from the -1 that AdItem returns
        // for a missing or unparseable ratio.
        return (data == null) ? 0 : data.getAdRatio();
    }

    public String getAdPicUrl() {
        return (data == null) ? null : data.getAdPicUrl();
    }

    public String getAdUrl() {
        return (data == null) ? null : data.getAdUrl();
    }

    public static class ScheduleCustomListData implements Serializable {

        private static final long serialVersionUID = 6530172790869924615L;

        private List<ScheduleCustomItem> list;
        private String columnVersion;
        /**
         * Stored as ints so that any positive value reads as true; setCustom and setHasNew always
         * store 1.
         */
        private int isCustom = 0;
        private int isHasNew = 0;
        private AdItem ad;

        public float getAdRatio() {
            return (ad == null) ? 0 : ad.getWHRatioFloat();
        }

        public String getAdPicUrl() {
            return (ad == null) ? null : ad.pic;
        }

        public String getAdUrl() {
            return (ad == null) ? null : ad.url;
        }

        public List<ScheduleCustomItem> getList() {
            return list;
        }

        public void setList(List<ScheduleCustomItem> list) {
            this.list = list;
        }

        public String getColumnVersion() {
            return columnVersion;
        }

        public void setColumnVersion(String columnVersion) {
            this.columnVersion = columnVersion;
        }

        public int getItemSize() {
            return list != null ? list.size() : 0;
        }

        public boolean isCustom() {
            return isCustom > 0;
        }

        public void setCustom() {
            this.isCustom = 1;
        }

        public void setHasNew() {
            this.isHasNew = 1;
        }

        public boolean isHasNew() {
            return this.isHasNew > 0;
        }

        public void clearHasNew() {
            this.isHasNew = 0;
        }

        /**
         * Matches through ScheduleCustomItem.equals, as inherited from ObjectEx. Null entries are
         * skipped, and a null argument or list gives false.
         */
        public boolean isHasItem(ScheduleCustomItem item) {
            if (item == null || list == null) {
                return false;
            }
            for (ScheduleCustomItem ci : list) {
                if (ci != null && ci.equals(item)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class AdItem implements Serializable {

        private static final long serialVersionUID = -2491286130728341837L;

        public String pic;

        public String url;

        /**
         * Width-to-height ratio kept as text and parsed on each call to getWHRatioFloat.
         */
        public String whRatio;

        public float getWHRatioFloat() {
            // "1.5" parses to 1.5. Null, empty or unparseable text such as "abc" gives -1 rather
            // than an exception.
            float value = -1;
            if (!TextUtils.isEmpty(whRatio)) {
                try {
                    value = Float.parseFloat(whRatio);
                } catch (Exception e) {
                    value = -1;
                }
            }
            return value;
        }
    }
}
