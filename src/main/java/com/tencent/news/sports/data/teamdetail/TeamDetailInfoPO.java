/*
 * Data objects for the team detail page. The response holds the sport type, a jump link, an error
 * code, a title and one TeamDetailInfo. TeamDetailInfo serves the header card through the
 * SportCardInfo.CardInfo getters and builds its display lines from its own fields plus an optional
 * TeamHeaderParams. TeamSeasonTechStats serves the season statistics table as an ExpandableGroup
 * with a single child, a table whose first row is the header.
 */
package com.tencent.news.sports.data.teamdetail;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.data.ExpandableGroup;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.match.pojo.FormerMatchInfo;
import com.tencent.news.sports.view.card.SportCardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 球队详情页实体类
 */
public class TeamDetailInfoPO {
    public int sportType;                   // 球类

    public TeamDetailInfo detailInfo;       // 球队详情实体

    public String jumpUrl;                  // 跳转链接

    public int errCode;                     // 回包的错误码

    public String title;

    /**
     * 球队详情实体
     */
    public static class TeamDetailInfo implements SportCardInfo.CardInfo, Serializable {
        private static final long serialVersionUID = 8626687359900017934L;
        /**
         * Placeholder shown in the front-side lines when a value is null or empty.
         */
        private static final String NA_SEPERATOR = "--";

        public String teamId;                 // TeamId
        public String name;                   // 球队名称
        public String pic;                    // 背景图片
        public String button;
        public String league;                 // 所在的赛事
        public String division;               // 赛区
        public String badge;                  // 徽标
        public TeamHeaderParams params;       //列表中的样式参数
        public SportShareInfo share;          // 分享相关信息
        public List<SportTag> tags;

        public List<TeamDetailNewsGroup> idlist;
        // 关注 赞 踩
        public int support;                   // 支持数
        public int oppose;                    // 不支持数
        public int supportType = 0;             // 支持情况，支持 1, 反对 2，未选中 0

        public TeamSeasonTechStats stats;               // 球队本赛季专业数据
        public FormerMatchInfo futureMatch;             // 即将开始的比赛

        @Override
        public String getLogoImgUrl() {
            return badge;
        }

        @Override
        public CharSequence getFstTxtF() {
            // A missing params object is replaced by an empty one, so every params field reads as
            // null and shows the placeholder, with no null check per field. For example, league
            // "NBA" with no params gives "赛事: NBA  排名: --".
            TeamHeaderParams params = this.params != null ? this.params : new TeamHeaderParams();
            return "赛事: "
                    + ((this.league == null || "".equals(this.league)) ? NA_SEPERATOR : this.league)
                    + "  排名: "
                    + ((params.rank == null || "".equals(params.rank)) ? NA_SEPERATOR : params.rank);
        }

        @Override
        public CharSequence getSecTxtF() {
            TeamHeaderParams params = this.params != null ? this.params : new TeamHeaderParams();
            return "主场: "
                    + ((params.city == null || "".equals(params.city)) ? NA_SEPERATOR : params.city);
        }

        @Override
        public CharSequence getThirdTxtF() {
            TeamHeaderParams params = this.params != null ? this.params : new TeamHeaderParams();
            // Each count is substituted on its own. For example, wins "10", ties "" and losses "5"
            // give "10胜 --平 5负".
            return ((params.wins == null || "".equals(params.wins)) ? NA_SEPERATOR : params.wins) +
                    "胜 " +
                    ((params.ties == null || "".equals(params.ties)) ? NA_SEPERATOR : params.ties) +
                    "平 " +
                    ((params.losses == null || "".equals(params.losses)) ? NA_SEPERATOR : params.losses) + "负";
        }

        @Override
        public String getTeamName() {
            return this.name;
        }

        @Override
        public CharSequence getFstTxtB() {
            // Unlike the front-side lines, empty values are dropped here instead of shown as "--".
            // League "A" with a null division gives "A  ", and both missing gives "".
            return ((league == null || "".equals(league)) ? "" : (league + "  ")) +
                    ((division == null || "".equals(division)) ? "" : division);
        }

        @Override
        public CharSequence getSecTxtB() {
            TeamHeaderParams params = this.params != null ? this.params : new TeamHeaderParams();
            return "成立:" + ((params.joinNBADate == null || "".equals(params.joinNBADate)) ? NA_SEPERATOR : params.joinNBADate);
        }

        @Override
        public CharSequence getThirdTxtB() {
            TeamHeaderParams params = this.params != null ? this.params : new TeamHeaderParams();
            return "教练:" + ((params.coach == null || "".equals(params.coach)) ? NA_SEPERATOR : params.coach);
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        @Override
        public String getFocusImgUrl() {
            return pic;
        }

        @Override
        public CharSequence getSupportCnt() {
            // String concatenation turns the int into text, so a count that was never set shows
            // "0".
            return "" + support;
        }

        @Override
        public CharSequence getOpposeCnt() {
            return "" + oppose;
        }

        @Override
        public boolean isSupported() {
            // Only code 1 counts as supported and only 2 as opposed (next method), so any other
            // value, including the default 0, means neither.
            return this.supportType == 1;
        }

        @Override
        public boolean isOpposed() {
            return this.supportType == 2;
        }

        public Item getShareInfo() {
            // Returns null when the response carried no share block, so callers must handle a
            // missing share item.
            return this.share != null ? this.share.toShareItem() : null;
        }
    }

    /**
     * 球队详情页面的列表中的样式参数
     */
    public static class TeamHeaderParams implements Serializable {
        public static final long serialVersionUID = 2794601303838189120L;

        // 排名
        public String rank;

        // 常规赛（包括胜、负、平）
        public String city;           // 主场城市
        public String wins;           // 胜场
        public String losses;         // 负场
        public String ties;           // 平场

        public String joinNBADate;    // 加入NBA日期

        public String coach;          // 主教练
    }

    /**
     * 球队详情页“球队专业数据”模块
     */
    public static class TeamSeasonTechStats extends ExpandableGroup implements Serializable{
        public static final long serialVersionUID = -6877429100379901854L;

        // 详细数据数组
        public String [] header;
        public String [][] values;

        // 带有列头的列表
        private String [][] childData = null;

        public boolean hasData() {
            // Only values decides whether there is data; a header without any rows still counts as
            // empty.
            return this.values != null && this.values.length > 0;
        }

        @Override
        public int getGroupType(int position) {
            return 1;
        }

        @Override
        public int getChildrenCount() {
            // The whole table is exposed as one child, and getChild ignores its index.
            return 1;
        }

        @Override
        public Object getChild(int index) {
            // The table is built once and reused, so later changes to header or values are not
            // reflected. When values is null it returns null and tries again next time. Two value
            // rows give a three-row table: row 0 is the header, which may be null, and rows 1–2
            // are the same row arrays as in values.
            if (childData == null && values != null) {
                childData = new String[values.length + 1][];
                childData[0] = header;
                for (int i = 0; i < values.length; i++) {
                    childData[i + 1] = values[i];
                }
            }
            return childData;
        }

        @Override
        public int getChildType(int index) {
            return 3;
        }
    }
}
