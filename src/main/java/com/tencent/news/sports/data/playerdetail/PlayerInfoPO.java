/*
 * Holds the player card reply and the player it describes. ret starts at -1 until the reply sets
 * it, so an unfilled object never reads as the success value 0. PlayerInfo supplies
 * SportCardInfo.CardInfo. Its text getters build labelled Chinese lines and pass each field
 * through orNA, so a null or empty value shows as "--". The support and oppose counts and
 * supportType give the card's vote state. MatchStats holds the season table referenced by
 * PlayerInfo.seasonParam.
 */
package com.tencent.news.sports.data.playerdetail;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.match.pojo.FormerMatchInfo;
import com.tencent.news.sports.view.card.SportCardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the player card request: a JSON array [ret, playerInfo, md5] when ret is 0, otherwise
 * [ret, errorMsg].
 */
public class PlayerInfoPO implements Serializable {
    private static final long serialVersionUID = -1630839467251326140L;

    /**
     * Defaults to -1, so a reply whose ret was never filled is not taken as success (0).
     */
    private int ret = -1;
    private PlayerInfo playerInfo;
    private String md5;
    private String errorMsg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * A season table: one header row and the value rows under it.
     */
    public static class MatchStats implements Serializable {
        private static final long serialVersionUID = 2217046431553117839L;

        private String[] header;
        /**
         * Each inner array is one row under header; nothing here checks that a row has as many
         * cells as header.
         */
        private String[][] values;

        public String[] getHeader() {
            return header;
        }

        public String[][] getValues() {
            return values;
        }
    }

    /**
     * 球员详情实体
     */
    public static class PlayerInfo implements SportCardInfo.CardInfo, Serializable {
        private static final long serialVersionUID = -4378514931216400172L;
        /**
         * The placeholder every card line shows in place of a missing field.
         */
        private static final String NA_SEPERATOR = "--";

        private String playerId;
        private String cateId;
        private String name;
        private String logo;            // 头像
        private String pic;             // 背景图片
        private String teamName;
        private String position;
        private String jerseyNum;
        private String height;
        private String weight;
        private String birthday;
        private String nationality;
        private String button;
        private SportShareInfo share;
        private List<SportTag> tags;
        private PlayerDetailNewsGroup[] news;
        private MatchStats seasonParam;     // 赛季数据
        private List<FormerMatchInfo> param; // 单场比赛数据

        // 赞 踩
        public int support;
        public int oppose;
        /** 支持 1, 反对 2, 未选 0 */
        public int supportType = 0;

        public String getPlayerId() {
            return playerId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getButton() {
            return button;
        }

        public SportShareInfo getShare() {
            return share;
        }

        /**
         * Builds a fresh host share Item from the share block on each call; null when the reply
         * carried no share.
         */
        public Item getShareInfo() {
            return share != null ? share.toShareItem() : null;
        }

        public List<SportTag> getTags() {
            return tags;
        }

        public PlayerDetailNewsGroup[] getNews() {
            return news;
        }

        public MatchStats getSeasonParam() {
            return seasonParam;
        }

        public List<FormerMatchInfo> getParam() {
            return param;
        }

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getOppose() {
            return oppose;
        }

        public void setOppose(int oppose) {
            this.oppose = oppose;
        }

        public void setSupportType(int supportType) {
            this.supportType = supportType;
        }

        /**
         * Both null and "" become "--"; a string of spaces is not empty here and is shown as it
         * is.
         */
        private static String orNA(String value) {
            return (value == null || "".equals(value)) ? NA_SEPERATOR : value;
        }

        @Override
        public String getLogoImgUrl() {
            return logo;
        }

        @Override
        public String getFocusImgUrl() {
            return pic;
        }

        /**
         * The card's title slot, declared for teams, carries the player's own name here, not
         * teamName.
         */
        @Override
        public String getTeamName() {
            return name;
        }

        /**
         * Example: teamName null and position "前锋" give "球队: --  位置: 前锋", with two spaces before
         * the second label.
         */
        @Override
        public CharSequence getFstTxtF() {
            return "球队: " + orNA(teamName) + "  位置: " + orNA(position);
        }

        @Override
        public CharSequence getSecTxtF() {
            return "号码: " + orNA(jerseyNum);
        }

        @Override
        public CharSequence getThirdTxtF() {
            return "身高: " + orNA(height) + "  体重: " + orNA(weight);
        }

        @Override
        public CharSequence getFstTxtB() {
            return "国籍: " + orNA(nationality);
        }

        @Override
        public CharSequence getSecTxtB() {
            return "生日: " + orNA(birthday);
        }

        /**
         * Shows the same team value as the first F line, through orNA, so an empty team reads "球队:
         * --" on both.
         */
        @Override
        public CharSequence getThirdTxtB() {
            return "球队: " + orNA(teamName);
        }

        @Override
        public CharSequence getSupportCnt() {
            // The raw count as a string, e.g. 1234 gives "1234"; nothing is abbreviated.
            return "" + support;
        }

        @Override
        public CharSequence getOpposeCnt() {
            return "" + oppose;
        }

        /**
         * A supportType other than 1 or 2, such as the default 0, makes both isSupported and
         * isOpposed false.
         */
        @Override
        public boolean isSupported() {
            return supportType == 1;
        }

        @Override
        public boolean isOpposed() {
            return supportType == 2;
        }
    }
}
