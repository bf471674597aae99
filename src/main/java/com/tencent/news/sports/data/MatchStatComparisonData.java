/*
 * Data holder for the statistics comparison of a match, with nested holders for events, player
 * pairs and player info. The type field in the nested detail selects which list is relevant:
 * per-event entries for football or best-player pairs for basketball. All fields are public
 * strings or lists filled by whatever populates BaseDataPojo objects, and no logic lives here.
 */
package com.tencent.news.sports.data;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.List;

public class MatchStatComparisonData extends BaseDataPojo {

    /**
     * Values compared against MatchStatComparisonDataDetail.type to pick between the events list
     * and the maxPlayers list.
     */
    public static final String TYPE_FOOTBALL_STAT = "101";
    public static final String TYPE_BASKETBALL_BEST_STAT = "13";
    
    /**
     * One compared statistic, such as a leading category, with the player and value for each side.
     */
    public static class MatchStatBaskballMaxPlayerItem extends BaseDataPojo {
        public String text;
        public MatchStatPlayerInfoItem leftPlayer;
        public String leftVal;
        public MatchStatPlayerInfoItem rightPlayer;
        public String rightVal;
    }
    
    public static class MatchStatPlayerInfoItem extends BaseDataPojo {
        public String playerId;
        public String name;
        public String jerseyNum;
        public String position;
        public String icon;
        public String playerUrl;
    }
    
    public String text;
    public String detailText;
    /**
     * A string flag, not a boolean; the meaning of its values is decided by callers.
     */
    public String hasStatDetail; //是否有更多的统计
    
    public MatchStatComparisonDataDetail data;
    
    public static class MatchStatComparisonDataDetail extends BaseDataPojo {
        
        public String text; //更多统计的文字
        public String type; //统计类型: 101足球，13篮球最佳球员
        public List<MatchStatEventInfo> events; //event: 针对足球的统计
        public List<MatchStatBaskballMaxPlayerItem> maxPlayers;

    }
    
    /**
     * One match event attributed to a side and player, with the running score and optional video
     * references.
     */
    public static class MatchStatEventInfo extends BaseDataPojo {
        public String playerId;
        public String playerName;
        public String index;
        public String side; //左右
        public String type; //事件类型
        public String score; //目前比分
        public String time; //时间
        public String eventPeriod; //时间段
        public String teamId;  //球队
        public String playUrl; //视频链接
        public String newsId;  //视频新闻id
        public String vid; 
        public String newsAppUrl; //视频新闻url
    }
}
