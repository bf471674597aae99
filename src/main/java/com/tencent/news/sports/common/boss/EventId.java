/*
 * Collects the strings used for reporting: event names, and the property keys and values sent with
 * them. They are grouped by page: live text rooms, the NBA and sports home modules, the winter and
 * world-cup cards, the forum, and a few single entries. The class declares only constants. The
 * strings themselves are what get reported, so editing one changes the reported text even if the
 * Java name stays the same. Letter case is part of each string, and the suffixes mix "_View",
 * "_view", "_Click" and "_click".
 */
package com.tencent.news.sports.common.boss;

/**
 * <p/>
 * Description: 记录所有的EventId
 * <p/>
 */
public class EventId {

    // 以下四个必须填BOSS重复过滤的必填字段
    public static final String BOSS_BACK_TO_MAIN = "boss_back_to_main";
    /**
     * The two constants after this one are property keys, not boss_ names.
     */
    public static final String BOSS_BACK_TO_OTHERS = "boss_back_to_others";
    /**
     * Holds the same text "position" as BOSS_SPORTS_HOME_LIVE_CARD_CLICK_PROP_POSITION. If both
     * are set in one property set, they overwrite each other.
     */
    public static final String BOSS_POSITION = "position";  // 跳转回主页的列表中的位置
    public static final String BACK_TO_WHERE = "back_to_where"; //跳转回about页还是push栏

    // 图文直播的广告
    public static final String BOSS_IMGTXT_AD_CLICK = "boss_sports_roselive_livingAD_click";
    /**
     * Each click and view pair here differs only in its suffix, and the capital V in "View" is
     * part of the string.
     */
    public static final String BOSS_IMGTXT_AD_PV = "boss_sports_roselive_livingAD_View";

    // 图文直播的直播源
    public static final String BOSS_IMGTXT_LIVE_SOURCE_CLICK = "boss_sports_roselive_livesource_click";
    public static final String BOSS_IMGTXT_LIVE_SOURCE_PV = "boss_sports_roselive_livesource_View";

    /*
     *  NBA首页模块的数据统计
     * */
    // 功能入口
    public static final String BOSS_NBA_HOME_FUNCTION_VIEW = "boss_nba_home_function_View";
    public static final String BOSS_NBA_HOME_FUNCTION_CLICK = "boss_nba_home_function_click";
    // H5热门比赛
    public static final String BOSS_NBA_HOME_HOT_MATCH_CLICK = "boss_nba_home_hot_match_click";
    // 热门赛程 ->  比赛赛程
    public static final String BOSS_NBA_HOME_MATCHES_VIEW = "boss_nba_home_matches_view";
    /**
     * Unlike the "_View" strings above, this view event ends in a lowercase "view".
     */
    public static final String BOSS_NBA_HOME_MATCHES_CLICK = "boss_nba_home_matches_click";
    // 功能专区 ->  比赛赛程
    public static final String BOSS_NBA_HOME_SPECIAL_CLICK = "boss_nba_home_special_click";
    // 赛程
    public static final String BOSS_NBA_HOME_NEW_MATCHES_VIEW = "boss_nba_home_matches_view_new";
    /**
     * The "_new" strings differ from the matches pair above, so the two schedule modules report
     * under separate names.
     */
    public static final String BOSS_NBA_HOME_NEW_MATCHES_CLICK = "boss_nba_home_matches_click_new";
    public static final String BOSS_NBA_HOME_LIVE_CARD_CLICK_PROP_LIVE_PEROID = "live_period";   // 直播卡片所在的直播类型: 1:美国时间，2:中国时间
    /**
     * The sports home live card reports the same 1, 2 and 3 codes under the key "position"
     * instead. The NBA and sports cards therefore use different keys for the location.
     */
    public static final String BOSS_NBA_HOME_LIVE_CARD_CLICK_PROP_LOCATION = "location";    // 直播卡片所在的位置:1:直播中, 2:近期已结束，3:即将进行
    // 更多赛程
    public static final String BOSS_NBA_HOME_NEW_MATCHES_CLICK_MORE = "boss_nba_home_matches_click_more_new";
    // key
    public static final String BOSS_NBA_HOME_IS_LOGIN = "isLogin"; // 已登录或者未登录
    /**
     * The values for this key are the two VALUE_SCHEDULE_LIST_TYPE_ constants that follow.
     */
    public static final String KEY_SCHEDULE_LIST_TYPE = "schedule_list_type";   // 推荐赛程列表类型
    public static final String VALUE_SCHEDULE_LIST_TYPE_HOT = "schedule_list_type_hot";
    public static final String VALUE_SCHEDULE_LIST_TYPE_NBA = "schedule_list_type_nba";
    public static final String KEY_ITEM_POS_INDEX = "pos_index"; // 列表中元素位置
    public static final String KEY_NBA_HOME_H5_INDEX = "h5_index"; // H5接口返回的位置，因为有一些元素是旧版本兼容


    /*
     *   图文直播统计上报
     */
    public static final String BOSS_SPORTS_IMG_TXT_PIC_CLICK = "boss_sports_roselive_living_pic_click"; //图文直播页-图集模式的展示和点击
    public static final String BOSS_SPORTS_IMG_TXT_H5_CLICK = "boss_sports_roselive_living_h5_click"; //图文直播页-h5模式的展示和点击
    public static final String BOSS_SPORTS_IMG_TXT_TAB_PAGEVIEW = "boss_sports_roselive_living_matchlive_pageview"; //图文直播页-各tab(图文聊天室、直播、直播聊天室、排行榜、介绍)的展示
    public static final String BOSS_SPORTS_IMG_TXT_VIDEO_CLICK = "boss_sports_roselive_living_vedio_click"; //图文直播页-视频入口的点击
    public static final String BOSS_SPORTS_PROP_BTN_CLICK = "boss_sports_roselive_giftbutton_Click"; //直播聊天室-道具装置按钮的点击
    public static final String BOSS_SPORTS_PROP_BTN_PAGEVIEW = "boss_sports_roselive_giftbutton_View"; //直播聊天室-道具装置按钮的展示
    /**
     * This is a property key, not an event name, even though it sits among the prop-button events.
     */
    public static final String BOSS_SPORTS_HOME_LIVE_CARD_CLICK_PROP_ISPAY = "ispay";   // 是否是有球票
    public static final String BOSS_SPORTS_PROP_RANK_PAGEVIEW = "boss_sports_roselive_giftlist_View"; //道具排行榜的展示
    public static final String BOSS_SPORTS_PROP_RANK_CLICK = "boss_sports_roselive_giftlist_Click"; //道具排行榜的点击
    public static final String BOSS_SPORTS_BUY_PROP = "boss_sports_roselive_giftsend_Click"; //购买道具

    // 直播列表的页面和点击
    public static final String BOSS_SPORTS_HOME_FUNCTION_VIEW = "boss_sports_home_function_View";
    public static final String BOSS_SPORTS_HOME_FUNCTION_CLICK = "boss_sports_home_function_click";
    /**
     * These mirror the NBA home function events but use the sports prefix, so the two home pages
     * report separately.
     */
    public static final String BOSS_SPORTS_HOME_HOT_MATCH_CLICK = "boss_sports_home_hot_match_click";

    /* 体育改版2 赛事赛程和足彩首页的信息上报 **/
    public static final String BOSS_SPORTS_MATCH_COLUMN_ID = "columnid";        // 从那个入口打开，可以是科体，或者是体育
    /**
     * columnid is a property key, unlike the event strings around it.
     */
    public static final String BOSS_SPORTS_MATCH_ITEM_CLICK = "boss_sports_home_function_matches_item_click";    // 点击某场比赛
    // 按钮样式
    public static final String BOSS_SPORTS_HOME_BUTTON_STYLE = "button_style";     // 图标的样式，3：功能页，2：二级页
    /**
     * Holds the same text as BOSS_POSITION.
     */
    public static final String BOSS_SPORTS_HOME_LIVE_CARD_CLICK_PROP_POSITION = "position";   // 直播卡片所在的位置:1:直播中, 2:近期已结束，3:即将进行

    /* 体育标签页的赛事直播入口*/
    public static final String BOSS_SPORTS_HOME_LIVECARD_VIEW = "boss_sports_home_livecard_View";
    /**
     * live_style is a property key rather than a boss_ event string.
     */
    public static final String BOSS_SPORTS_HOME_LIVE_STYLE = "live_style";
    public static final String BOSS_SPORTS_HOME_FUNCTION_LIVECARD_CLICK = "boss_sports_home_livecard_click";

    /*冬奥*/
    public static final String BOSS_WINTER_HOME_LIVECARD_VIEW = "boss_winter_home_livecard_View";
    public static final String BOSS_WINTER_HOME_LIVECARD_CLICK = "boss_winter_home_livecard_click";

    /*世界杯*/
    public static final String BOSS_WORLD_CUP_STAT_MATCH_PV = "boss_leagues_home_livecard_View";
    public static final String BOSS_WORLD_CUP_STAT_MATCH_CLICK = "boss_leagues_home_livecard_click";
    public static final String BOSS_WORLD_CUP_BTN_PV = "boss_leagues_home_function_View";
    public static final String BOSS_WORLD_CUP_BTN_CLICK = "boss_leagues_home_function_click";

    /*体育论坛*/
    public static final String BOSS_SPORTS_BBS_CARD_CLICK = "boss_sports_bbs_card_Click";
    /**
     * All forum strings share the boss_sports_bbs_ prefix and end in a capitalised "_Click" or
     * "_View".
     */
    public static final String BOSS_SPORTS_BBS_CIRCLE_CLICK = "boss_sports_bbs_circle_Click";
    public static final String BOSS_SPORTS_BBS_CIRCLE_VIEW = "boss_sports_bbs_circle_View";
    public static final String BOSS_SPORTS_BBS_CIRCLE_USER_PAGE_CLICK = "boss_sports_bbs_circle_userpage_Click";
    public static final String BOSS_SPORTS_BBS_COMMENT_CLICK = "boss_sports_bbs_comment_Click";
    public static final String BOSS_SPORTS_BBS_FOLLOW_CLICK = "boss_sports_bbs_follow_Click";
    public static final String BOSS_SPORTS_BBS_HOME_CIRCLE_CLICK = "boss_sports_bbs_home_circle_Click";
    public static final String BOSS_SPORTS_BBS_HOME_CLICK = "boss_sports_bbs_home_Click";
    public static final String BOSS_SPORTS_BBS_HOME_VIEW = "boss_sports_bbs_home_View";
    public static final String BOSS_SPORTS_BBS_HOME_MY_PAGE_CLICK = "boss_sports_bbs_home_mypage_Click";
    public static final String BOSS_SPORTS_BBS_LIKE_CLICK = "boss_sports_bbs_like_Click";
    public static final String BOSS_SPORTS_BBS_POST_CLICK = "boss_sports_bbs_post_Click";

    /**
     * This string uses the roselive prefix of the live text events at the top, not the bbs prefix
     * of the constants next to it.
     */
    public static final String BOSS_SPORTS_LIVE_COMMET_PAGEVIEW = "boss_sports_roselive_chat_View";

    /*文字直播手Q分享按钮*/
    public static final String BOSS_SPORTS_SHARE_BTN_CLICK = "boss_sports_share_btn_click";

    /*球员详情页*/
    public static final String BOSS_SPORTS_PLAYER_DETAIL_OPEN = "boss_sports_player_detail_open";

    /* 球衣vip提示气泡*/
    public static final String VALUE_TRIGGER_KBS_POSITION_TIPS_BAR = "top_view";
    /**
     * These four are short values rather than boss_ event names. For example, TIPS_BAR holds
     * "top_view", which does not match its Java name.
     */
    public static final String VALUE_TRIGGER_KBS_POSITION_GUESS = "guess";
    public static final String VALUE_TRIGGER_KBS_POSITION_MORE_DATA = "match_data";
    public static final String VALUE_TRIGGER_KBS_POSITION_GUIDE_BAR = "bottom_download_view";

    /*APP设置提醒*/
    public static final String BOSS_APN_CHANGE_CLICK = "boss_apn_change_click";

    /**
     * Same form as BOSS_SPORTS_PLAYER_DETAIL_OPEN, but for the team detail page.
     */
    public static final String BOSS_SPORTS_TEAM_DETAIL_OPEN = "boss_sports_team_detail_open";
}
