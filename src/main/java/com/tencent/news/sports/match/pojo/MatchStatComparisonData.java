/*
 * Serializable holders for a match's statistics comparison. All fields are public and mostly
 * strings, and no parsing happens here. The outer object carries the availability flag and text,
 * plus one detail object. The detail holds a type code, which the two TYPE constants can be
 * compared with, and two lists: scoring-style events, and best-player pairs that each pair a left
 * and a right player.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.List;

/**
 * 比赛统计数据实体。
 */
public class MatchStatComparisonData extends BaseDataPojo{
    /**
     * 足球统计类型值
     */
    public static final String TYPE_FOOTBALL_STAT = "101";
    /**
     * 篮球统计-最佳球员类型值
     */
    public static final String TYPE_BASKETBALL_BEST_STAT = "13";

    private static final long serialVersionUID = -434047079928981603L;

    /** 是否存在统计数据 */
    public String hasStatDetail;
    
    /** 文案 */
    public String text;

    public String detailText;

    /**
     * Holds the type, the caption and the events and maxPlayers lists. Its type is what
     * TYPE_FOOTBALL_STAT or TYPE_BASKETBALL_BEST_STAT can be matched against.
     */
    public MatchStatComparisonDataDetail data;

    /**
     * 具体数据
     */
    public static class MatchStatComparisonDataDetail extends BaseDataPojo {
        /**
         * Each nested class has its own fixed serialVersionUID, checked whenever instances of that
         * class are deserialized.
         */
        private static final long serialVersionUID = 1690905752007218694L;
        
        /** 数据类型 */
        public String type;
        
        /** 文案 */
        public String text;
        
        /**事件 */
        public List<MatchStatEventInfo> events;
        
        /**最佳球员 */
        public List<MatchStatBaskballMaxPlayerItem> maxPlayers;
    }
    
    /**
     * 最佳球员信息单个球员
     */
    public static class MatchStatBaskballMaxPlayerItem extends BaseDataPojo {
        /**
         * One stat line comparing two players. leftVal and rightVal stay strings, so a caller must
         * parse them before comparing them as numbers.
         */
        private static final long serialVersionUID = 7211718321947544839L;
        
        /** 文案 */
        public String text;
        
        /** 左侧球员数值 */
        public String leftVal;
        
        /** 右侧球员数值 */
        public String rightVal;
        
        /** 左侧球员信息*/
        public MatchStatPlayerInfoItem leftPlayer;
        
        /** 右侧球员信息*/
        public MatchStatPlayerInfoItem rightPlayer;   
    }
    
    /**
     * 最佳球员信息单个球员信息
     */
    public static class MatchStatPlayerInfoItem extends BaseDataPojo {
        private static final long serialVersionUID = 8965156071076189049L;
        
        /** 球员id */
        public String playerId;
        
        /** 球员名字 */
        public String name;
        
        /** 位置*/
        public String position;
        
        /** 球衣号*/
        public String jerseyNum;

        /** icon */
        public String icon;

        /**
         * 球员页url
         */
        public String playerUrl;
    }
    
    /**
     * 具体事件信息
     */
    public static class MatchStatEventInfo extends BaseDataPojo {
        /**
         * Every event field is a string, including index and time. Sorting on them as text puts
         * "10" before "9".
         */
        private static final long serialVersionUID = 2134923907377880942L;
        
        /** 左或者右 */
        public String side;
        
        /** 球队id */
        public String teamId;
        
        /** 球员id */
        public String playerId;
        
        /** 球员名字 */
        public String playerName;
        
        /** 时间 */
        public String time;
        
        /** 事件类型 */
        public String type;
        
        /** 比分变化 */
        public String score;
        
        /** 小集锦vid*/
        public String vid;
        
        /**小集锦在线播放地址*/
        public String playUrl;

        /**
         * 第几个事件
         */
        public String index;
        
        /**
         * 事件发生的阶段
         */
        public String eventPeriod;

        public String newsAppUrl;

        /**
         * 跳转文章id
         */
        public String newsId;

    }
}
