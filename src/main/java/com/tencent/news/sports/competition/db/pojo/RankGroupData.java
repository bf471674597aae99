/*
 * Describes one rank group: a type, a title, a list of rank tables, a remarks block and an ad
 * list. Each table pairs column headers with rows. A header sets its column's layout weight and
 * the map key used to read that column from a row, but column 0 comes from the row's config
 * instead. Row getters fall back to defaults when config is missing, so callers can read them
 * without null checks.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RankGroupData implements Serializable {
    private static final long serialVersionUID = 7160278037688236482L;


    /**
     * Value of type that marks the group as a rank table.
     */
    public static final int RANK_TABLE_TYP = 1;   // 榜单

    public int type;   // 榜单类型
    public String title;    // 标题
    public List<RankInfoData> rank;   // 数据

    public CommentItemList comment; // 备注

    private List<WorldCupAdInfo> adLogo;


    /**
     * The banner and the logo both come from the same adLogo list, picked by WorldCupAdHelper.
     */
    public WorldCupAdInfo getAdBanner() {
        return WorldCupAdHelper.getAdBanner(adLogo);
    }

    public WorldCupAdInfo getAdLogo() {
        return WorldCupAdHelper.getAdLogo(adLogo);
    }


    public int getRankListSize() {
        return rank == null ? 0 : rank.size();
    }


    public int getCommentListSize() {
        return comment == null ? 0 : comment.getCommentListSize();
    }


    /**
     * 可能为null
     */
    public RankInfoData getLastRankInfo() {

        // Returns null for a null or empty list; otherwise it returns the table at the highest
        // index.
        if (rank != null
                && rank.size() > 0) {

            return rank.get(rank.size() - 1);
        }

        return null;
    }


    public static class RankInfoData implements Serializable {
        private static final long serialVersionUID = -1912392968372800298L;

        public List<RankHeadPo> head;   // head
        public List<RankRowPo> rows;   // 行 数据

        /**
         * 有可能 head 信息没有带过来
         */
        public int getLayoutWeight(int colIndex) {
            // Falls back to weight 10 when head is null, has no entry at colIndex, or holds null
            // there; with three headers, colIndex 5 gives 10.
            if (head != null
                    && head.size() > colIndex) {

                RankHeadPo rankHeadPo = head.get(colIndex);
                if (rankHeadPo != null) {
                    return rankHeadPo.width;
                }
            }
            return 10;
        }
    }


    public static class RankHeadPo implements Serializable {

        private static final long serialVersionUID = -2536810856163381664L;
        public int width;  // 宽度
        public String desc;
        public String index;
    }


    public static class RankRowPo implements Serializable {
        private static final long serialVersionUID = -826510776001279239L;

        public RankRowConfig config;
        public Map<String, String> data;



        public String getBgColorType() {
            // When config is missing, the color-type, name and id getters give "", detailUrl,
            // serial and icon give null, and type and color give -1, so callers must handle both
            // empty and null.
            return config != null ? config.bgColorType : "";
        }

        public String getLabelColorType() {
            return config != null ? config.labelColorType : "";
        }


        public boolean isNewItemBgStyle() {
            // True only when config exists and bgColorType, read by NumberUtils.optInt with a
            // fallback of 0, is positive; "0", or text that optInt maps to 0, keeps the old style.
            return config != null
                    && NumberUtils.optInt(config.bgColorType, 0) > 0;
        }

        public boolean isNewRankTxtStyle() {
            return config != null
                    && NumberUtils.optInt(config.labelColorType, 0) > 0;
        }


        public String getName() {
            return config != null ? config.name : "";
        }


        public String getId() {
            return config != null ? config.id : "";
        }


        public String getDetailUrl() {
            return config != null ? config.detailUrl : null;
        }


        public String getSerial() {
            return config != null ? config.serial : null;
        }

        public String getIcon() {
            return config != null ? config.icon : null;
        }

        public int getType() {
            return config != null ? config.type : -1;
        }

        public int getColor() {
            return config != null ? config.color : -1;
        }


        /**
         * 获取行数据 索引 对应的 col data
         */
        public Object getColDataAtIdx(int colIndex, List<RankHeadPo> head) {
            // Bounds are checked before indexing head, so a negative or too-large index yields
            // null instead of an exception.
            if (colIndex < 0 || head == null || head.size() <= colIndex) {
                return null;
            }

            RankHeadPo rankHeadPo = head.get(colIndex);
            // A null data map returns null even for column 0, although that column's value comes
            // from config.
            if (rankHeadPo == null || data == null) {
                return null;
            }

            // Column 0 returns the whole RankRowConfig for the name cell; any other column looks
            // up data by its header's index key, so a header with index "pts" reads
            // data.get("pts").
            if (colIndex == 0) {   // 第一列 名称数据
                return config;
            } else {
                return data.get(rankHeadPo.index);
            }
        }

    }


    public static class RankRowConfig implements Serializable {

        private static final long serialVersionUID = 3797720797172444332L;

        /**
         * Values of type: a player row, a team row, or a row holding a single string as a divider.
         */
        public static final int RANK_PLAYER_TYP = 1;  // 球员数据
        public static final int RANK_TEAM_TYP = 2;    // 球队数据
        public static final int RANK_LINE_TYP = 3;    // 只有一个字符串 分割线


        public String bgColorType;
        public String labelColorType;
        public String name;
        public int type;

        public String id;

        public String detailUrl;
        public String serial;    //  跳转信息


        public String icon;
        public int color;


    }


    public static class CommentItemList implements Serializable {
        private static final long serialVersionUID = -6598208468567327113L;

        public String title;   // 备注 标题
        public List<CommentItem> commentList;   // 备注内容


        public int getCommentListSize() {
            return commentList == null ? 0 : commentList.size();
        }


    }

    public static class CommentItem implements Serializable {

        private static final long serialVersionUID = 2262847588565058024L;
        public String colorType;
        public String comment;  // 内容

    }
}
