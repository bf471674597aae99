/*
 * Holds a schedule customization response: a code and version plus a ScheduleCustomListData
 * payload carrying a list of competition tab items, an optional ad and a column version. The outer
 * class forwards most reads to that payload. When the payload is missing, those reads return null
 * or 0 instead of failing, so callers need no null check of their own. Each ScheduleCustomItem
 * describes one competition entry shown in a SlideNavBar and may carry RankColumn entries that say
 * which ranking tabs it offers. Items and rank columns can travel both by Java serialization and
 * through Android Parcels.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;
import com.tencent.news.sports.common.toolbox.ObjectEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleCustomData implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized copies of this class
     * unreadable, and the same holds for the ids of the nested classes.
     */
    private static final long serialVersionUID = -1522313857863794634L;
    private String code;
    private String version;
    private ScheduleCustomListData data;


    /**
     * Public flag kept on the outer object; it is separate from the int isCustom held by
     * ScheduleCustomListData, and nothing here copies one into the other.
     */
    public boolean isCustom = false;

    public String getAdPicUrl() {
        return data == null ? null : data.getAdPicUrl();
    }

    /**
     * Returns 0 when there is no payload. The payload itself yields 0 when there is no ad and -1
     * when the ratio text is empty or unparsable, so callers can see three distinct fallbacks.
     */
    public float getAdRatio() {
        return data == null ? 0 : data.getAdRatio();
    }

    public String getAdUrl() {
        return data == null ? null : data.getAdUrl();
    }

    public String getCode() {
        return code;
    }

    public String getColumnVersion() {
        if (data != null) {
            return data.getColumnVersion();
        }
        return null;
    }

    public ScheduleCustomListData getData() {
        return data;
    }

    /**
     * Returns null when there is no payload, the list is empty, or position is at or past the end;
     * for example with 3 items, position 3 gives null and position 2 gives the last item.
     */
    public ScheduleCustomItem getItem(int position) {
        if (data != null && data.getItemSize() > 0 && position < data.getItemSize()) {
            return data.getList().get(position);
        }

        return null;
    }

    public int getItemSize() {
        if (this.data != null) {
            return this.data.getItemSize();
        }
        return 0;
    }

    /**
     * Hands back the payload's own list object, not a copy, so changes made to it show up in this
     * object too.
     */
    public List<ScheduleCustomItem> getListItems() {
        if (data != null) return data.getList();
        return null;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Does nothing when there is no payload, so the version is dropped silently until setData or
     * setListItems has created one.
     */
    public void setColumnVersion(String columnVersion) {
        if (data != null) {
            data.setColumnVersion(columnVersion);
        }
    }

    public void setData(ScheduleCustomListData data) {
        this.data = data;
    }

    /**
     * Creates the payload on demand so a list can be stored even before setData was called; an
     * existing payload keeps its ad and column version and only its list is replaced.
     */
    public void setListItems(List<ScheduleCustomItem> list) {
        if (data != null) {
            data.setList(list);
            return;
        }

        data = new ScheduleCustomListData();
        data.setList(list);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class AdItem implements Serializable {

        private static final long serialVersionUID = -2491286130728341837L;

        public String pic;
        public String url;
        public String whRatio;

        /**
         * Parses the width-to-height ratio text; a null or empty string, or one Float.parseFloat
         * rejects, gives -1. For example "1.5" gives 1.5 and "wide" gives -1.
         */
        public float getWHRatioFloat() {
            if (!TextUtils.isEmpty(whRatio)) {
                try {
                    return Float.parseFloat(whRatio);
                } catch (Exception e) {
                }
            }

            return -1;
        }
    }


    /**
     * One ranking tab of a competition item: teamOrPlayer chooses team or player ranking and
     * category carries the sport code, both matched against the constants below.
     */
    public static class RankColumn extends ObjectEx implements Serializable, Parcelable {

        private static final long serialVersionUID = 5462313271699676997L;

        private String tabType;
        private String tabName;
        private String category;
        private String teamOrPlayer;

        private static final String TEAM = "team";
        private static final String PLAYER = "player";
        private static final String CATEGORY_FOOTBALL = "1";
        private static final String CATEGORY_BASKETBALL = "2";

        public RankColumn() {
        }

        public String getCategory() {
            return category;
        }

        public String getTabName() {
            return tabName;
        }

        public String getTabType() {
            return tabType;
        }

        /**
         * True only when both fields match, teamOrPlayer "player" with category "2"; a null in
         * either field gives false, since TextUtils.equals treats null as equal only to null.
         */
        public boolean isBasketballPlayerTab() {
            return TextUtils.equals(teamOrPlayer, PLAYER) && TextUtils.equals(category, CATEGORY_BASKETBALL);
        }

        public boolean isFootballPlayerTab() {
            return TextUtils.equals(teamOrPlayer, PLAYER) && TextUtils.equals(category, CATEGORY_FOOTBALL);
        }

        /**
         * Checks only teamOrPlayer, so a team tab is reported for any category, including a null
         * one.
         */
        public boolean isTeamTab() {
            return TextUtils.equals(teamOrPlayer, TEAM);
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setTabType(String tabType) {
            this.tabType = tabType;
        }

        public void setTeamOrPlayer(String teamOrPlayer) {
            this.teamOrPlayer = teamOrPlayer;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor exactly, because Parcel values
            // are read back by position, not by name.
            dest.writeString(this.tabType);
            dest.writeString(this.tabName);
            dest.writeString(this.category);
            dest.writeString(this.teamOrPlayer);
        }

        protected RankColumn(Parcel in) {
            this.tabType = in.readString();
            this.tabName = in.readString();
            this.category = in.readString();
            this.teamOrPlayer = in.readString();
        }

        public static final Creator<RankColumn> CREATOR = new Creator<RankColumn>() {
            @Override
            public RankColumn createFromParcel(Parcel source) {
                return new RankColumn(source);
            }

            @Override
            public RankColumn[] newArray(int size) {
                return new RankColumn[size];
            }
        };
    }



    /**
     * The payload proper: the item list, the ad and the column version, plus two int flags where
     * any value above zero counts as set.
     */
    public static class ScheduleCustomListData implements Serializable {

        private static final long serialVersionUID = 6530172790869924615L;
        private List<ScheduleCustomItem> list;
        private AdItem ad;
        private String columnVersion;

        // 是视为赛事定制
        private int isCustom = 0;

        /**
         * setHasNew and clearHasNew only switch this between 1 and 0, while isHasNew reads any
         * positive value as true.
         */
        private int isHasNew = 0;

        public void clearHasNew() {
            isHasNew = 0;
        }

        public String getAdPicUrl() {
            return ad == null ? null : ad.pic;
        }

        public float getAdRatio() {
            return ad == null ? 0 : ad.getWHRatioFloat();
        }


        public String getAdUrl() {
            return ad == null ? null : ad.url;
        }

        public String getColumnVersion() {
            return columnVersion;
        }

        public int getItemSize() {
            return (list != null ? list.size() : 0);
        }

        public List<ScheduleCustomItem> getList() {
            return list;
        }

        public boolean isCustom() {
            return isCustom > 0;
        }

        /**
         * 是否包含ITEM
         */
        public boolean isHasItem(ScheduleCustomItem item) {
            // Walks the list comparing with equals and skipping null entries, so the result
            // depends on how ScheduleCustomItem or ObjectEx define equality; a null list or a null
            // item gives false.
            if (list == null || item == null) return false;

            Iterator<ScheduleCustomItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                ScheduleCustomItem i = iterator.next();
                if (i != null && i.equals(item)) return true;
            }

            return false;
        }

        public boolean isHasNew() {
            return isHasNew > 0;
        }

        public void setColumnVersion(String columnVersion) {
            this.columnVersion = columnVersion;
        }

        public void setCustom() {
            isCustom = 1;
        }

        public void setHasNew() {
            isHasNew = 1;
        }

        public void setList(List<ScheduleCustomItem> list) {
            this.list = list;
        }
    }

    /**
     * One competition entry: display name, description, icon and column id, optional jump and H5
     * links, and the rank columns it offers; its name is also the text shown in the SlideNavBar.
     */
    public static class ScheduleCustomItem extends ObjectEx implements Serializable, Parcelable, SlideNavBar.ISlideNavBarItem {

        private static final long serialVersionUID = 67994441549256885L;

        public static final String COMPETITION_SPECIAL_TAB_NAME_NEWS = "资讯";
        public static final String COMPETITION_SPECIAL_TAB_NAME_SCHEDULE = "赛程";
        public static final String COMPETITION_SPECIAL_TAB_NAME_DATA = "数据";

        /**
         * Tab type codes for the special news, schedule and data tabs; schedule and data each also
         * have a game variant one above the base code.
         */
        public static final int COMPETITION_SPECIAL_TAB_TYPE_NEWS = 1071;
        public static final int COMPETITION_SPECIAL_TAB_TYPE_SCHEDULE = 2071;
        public static final int COMPETITION_SPECIAL_TAB_TYPE_SCHEDULE_GAME = 2072;
        public static final int COMPETITION_SPECIAL_TAB_TYPE_DATA = 3071;
        public static final int COMPETITION_SPECIAL_TAB_TYPE_DATA_GAME = 3072;

        public int require;
        public int type;
        public boolean isNew = false;

        private String name;
        private String desc;
        private String icon;
        private String columnId;
        private String jumpUrl;
        private String exType;
        private String h5Url;
        private List<RankColumn> rankColumn;

        private boolean isStared = false;

        private boolean isSelected = false;

        public ScheduleCustomItem() {
        }

        /**
         * Builds a fixed default item with two rank columns, a team table and a player table, both
         * in category "2", so isTeamTab is true for the first and isBasketballPlayerTab for the
         * second.
         */
        public static ScheduleCustomItem createNbaItemInfo() {
            ScheduleCustomItem nba = new ScheduleCustomItem();
            nba.setDesc("常规赛、季后赛");
            nba.setColumnId("100000");
            nba.setIcon("https://img.example/sports/sportapp/liansai_logo/NBA.png");
            nba.setName("NBA");

            RankColumn rc1 = new RankColumn();
            rc1.setTabType("1");
            rc1.setTabName("球队榜");
            rc1.setCategory("2");
            rc1.setTeamOrPlayer("team");


            RankColumn rc2 = new RankColumn();
            rc2.setTabType("20");
            rc2.setTabName("球员榜");
            rc2.setCategory("2");
            rc2.setTeamOrPlayer("player");

            List<RankColumn> rcl = new ArrayList<>(2);
            rcl.add(rc1);
            rcl.add(rc2);

            nba.setRankColumn(rcl);
            return nba;
        }

        /**
         * Sets only name and column id; every other field keeps its default, so rankColumn stays
         * null and getColumnSize returns 0.
         */
        public static ScheduleCustomItem newItem(String name, String columnId) {
            ScheduleCustomItem result = new ScheduleCustomItem();
            result.name = name;
            result.columnId = columnId;

            return result;
        }

        public String getColumnId() {
            return columnId;
        }

        public int getColumnSize() {
            return (rankColumn == null ? 0 : rankColumn.size());
        }

        public String getDesc() {
            return desc;
        }

        public String getExType() {
            return exType;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public List<RankColumn> getRankColumn() {
            return rankColumn;
        }

        /**
         * Bounds-checks through getColumnSize, so a null rankColumn list or an index outside 0 to
         * size-1 returns null; for example with two columns, idx 2 or -1 gives null.
         */
        public RankColumn getRankColumnByIdx(int idx) {
            if (idx >= 0 && idx < getColumnSize()) {
                return rankColumn.get(idx);
            }
            return null;
        }

        @Override
        public String getSlideNavBarItemText() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isStared() {
            return isStared;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRankColumn(List<RankColumn> rankColumn) {
            this.rankColumn = rankColumn;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setStared(boolean stared) {
            isStared = stared;
        }

        @Override
        public String toString() {
            return "columnId: " + columnId + ", " + "name: " + name + ", " + "rankColumn: " + rankColumn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must mirror the Parcel constructor below; each boolean goes out as a
            // single byte, 1 or 0, and is read back as true for any non-zero byte.
            dest.writeInt(this.require);
            dest.writeInt(this.type);
            dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.icon);
            dest.writeString(this.columnId);
            dest.writeString(this.jumpUrl);
            // writeList here pairs with readArrayList in the constructor, which is given
            // RankColumn's class loader so the entries can be rebuilt from their Parcelable form.
            dest.writeList(this.rankColumn);
            dest.writeByte(this.isStared ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        protected ScheduleCustomItem(Parcel in) {
            this.require = in.readInt();
            this.type = in.readInt();
            this.isNew = in.readByte() != 0;
            this.name = in.readString();
            this.desc = in.readString();
            this.icon = in.readString();
            this.columnId = in.readString();
            this.jumpUrl = in.readString();
            this.rankColumn = in.readArrayList(RankColumn.class.getClassLoader());
            this.isStared = in.readByte() != 0;
            this.isSelected = in.readByte() != 0;
        }

        public static final Creator<ScheduleCustomItem> CREATOR = new Creator<ScheduleCustomItem>() {
            @Override
            public ScheduleCustomItem createFromParcel(Parcel source) {
                return new ScheduleCustomItem(source);
            }

            @Override
            public ScheduleCustomItem[] newArray(int size) {
                return new ScheduleCustomItem[size];
            }
        };

        /**
         * Fills one fresh item field by field and returns that same instance from build, so
         * calling build twice gives one shared object and later Builder calls still change it.
         */
        public static class Builder {
            ScheduleCustomItem item;
            public Builder() {
                item = new ScheduleCustomItem();
            }
            public ScheduleCustomItem build() {
                return item;
            }

            public Builder isNew(boolean isNew) {
                item.isNew = isNew;
                return this;
            }

            public Builder name(String name) {
                item.name = name;
                return this;
            }
            public Builder desc(String dsec) {
                item.desc = dsec;
                return this;
            }
            public Builder icon(String icon) {
                item.icon = icon;
                return this;
            }
            public Builder columnId(String columnId) {
                item.columnId = columnId;
                return this;
            }
            public Builder jumpUrl(String jumpUrl) {
                item.jumpUrl = jumpUrl;
                return this;
            }

            public Builder exType(String exType) {
                item.exType = exType;
                return this;
            }

            public Builder h5Url(String h5Url) {
                item.h5Url = h5Url;
                return this;
            }
            public Builder rankColumn(List<RankColumn> rankColumn) {
                item.rankColumn = rankColumn;
                return this;
            }
            public Builder type(int type) {
                item.type = type;
                return this;
            }
            public Builder require(int require) {
                item.require = require;
                return this;
            }
        }
    }
}
