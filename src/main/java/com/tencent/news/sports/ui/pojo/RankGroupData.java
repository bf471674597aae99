/*
 * Describes one group of a standings page: a title, a type code, an optional comment block and a
 * list of rank tables. Each table pairs head entries, which give column keys and widths, with
 * rows. A row's config holds its identity and styling, and its data map holds cell text keyed by a
 * head entry's index. The size and lookup helpers treat null lists and null configs as empty,
 * returning zero, null, empty strings or -1 instead of throwing.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.common.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RankGroupData implements Serializable {

    private static final long serialVersionUID = 7160278037688236482L;

    public static final int RANK_TABLE_TYP = 1;

    public String title;
    public int type;
    public CommentItemList comment;
    public List<RankInfoData> rank;


    public int getCommentListSize() {
        return comment == null ? 0 : comment.getCommentListSize();
    }

    public int getRankListSize() {
        return (rank == null ? 0 : rank.size());
    }

    /**
     * Returns the final table in the list, or null when the list is null or empty, so callers must
     * check for null.
     */
    public RankInfoData getLastRankInfo() {
        if (rank != null && rank.size() > 0) {
            return rank.get(rank.size() - 1);
        }

        return null;
    }

    public static class CommentItemList implements Serializable {
        private static final long serialVersionUID = -6598208468567327113L;

        public String title;
        public List<CommentItem> commentList;

        public int getCommentListSize() {
            return commentList == null ? 0 : commentList.size();
        }

    }

    public static class CommentItem implements Serializable {
        private static final long serialVersionUID = 2262847588565058024L;

        public String colorType;
        public String comment;
    }

    public static class RankInfoData implements Serializable {

        private static final long serialVersionUID = -1912392968372800298L;

        public List<RankHeadPo> head;// 表格头
        public List<RankRowPo> rows;// 表格行

        /**
         * 当前行在{@param index}列所占据的比例
         * @param index 列标
         * @return 占据的比例，若表头数据异常，返回默认值
         */
        public int getLayoutWeight(int index) {
            // With three head entries, index 5 skips the lookup and yields the fallback of 10; a
            // null head list or a null entry at that index also yields 10.
            if (head != null && head.size() > index) {
                RankHeadPo headPo = head.get(index);
                if (headPo != null) {
                    return headPo.width;
                }
            }

            return 10;
        }

    }

    public static class RankHeadPo implements Serializable {

        private static final long serialVersionUID = -2536810856163381664L;
        public String desc;
        public String index;
        public int width;

    }

    public static class RankRowPo implements Serializable {

        private static final long serialVersionUID = -826510776001279239L;
        public RankRowConfig config;
        public Map<String, String> data;

        /**
         * Column 0 returns the whole row config rather than a cell string, so the caller gets a
         * RankRowConfig there and a String elsewhere; other columns look up data by the head
         * entry's index field. Even column 0 needs a non-null data map and head entry. Example:
         * with heads whose index fields are "r", "w", "l", index 2 returns data.get("l"), while
         * index 3, index -1 or a null head list return null.
         */
        public Object getColDataAtIdx(int index, List<RankHeadPo> headPoList) {
            if (index < 0 || headPoList == null || headPoList.size() <= index) return null;

            RankHeadPo headPo = headPoList.get(index);
            if (headPo != null && data != null) {
                return index == 0 ? config : data.get(headPo.index);
            }

            return null;
        }

        /**
         * The config getters return -1, null or an empty string when config is null; the default
         * differs per getter, so callers need different checks for each field.
         */
        public int getType() {
            return config != null ? config.type : -1;
        }

        public String getId() {
            return config != null ? config.id : "";
        }

        public String getIcon() {
            return config != null ? config.icon : null;
        }

        public String getName() {
            return config != null ? config.name : "";
        }

        public String getSerial() {
            return config != null ? config.serial : null;
        }

        public String getDetailUrl() {
            return config != null ? config.detailUrl : null;
        }

        public int getColor() {
            return config != null ? config.color : -1;
        }

        public String getLabelColorType() {
            return config != null ? config.labelColorType : "";
        }

        public String getBgColorType() {
            return config != null ? config.bgColorType : "";
        }

        /**
         * optInt gets 0 as its fallback, and only a parsed value above 0 selects the new style; a
         * null config gives false.
         */
        public boolean isNewItemBgStyle() {
            return config != null && CommonUtil.optInt(config.bgColorType, 0) > 0;
        }

        public boolean isNewRankTxtStyle() {
            return config != null && CommonUtil.optInt(config.labelColorType, 0) > 0;
        }

    }

    public static class RankRowConfig implements Serializable {

        private static final long serialVersionUID = 3797720797172444332L;

        /**
         * Row kinds that a config's type field can hold.
         */
        public static final int RANK_PLAYER_TYP = 1;
        public static final int RANK_TEAM_TYP = 2;
        public static final int RANK_LINE_TYP = 3;

        public int type;
        public String name;
        public String icon;
        public String id;
        public String serial;
        public String detailUrl;
        public int color;
        public String labelColorType;
        public String bgColorType;

    }

}
