/*
 * Holds the string keys and identifiers shared between the sports plugin and the host. They cover
 * extras and bundle keys, channel ids, target names for plugin views, and the names of invoke and
 * request actions. Each value must equal what the receiving side looks up, so editing a string
 * changes that contract, not just a label. Constants without public are visible only inside
 * com.tencent.news.sports.
 */
package com.tencent.news.sports;

public class DLConstants {

    public static final String CANCEL = "cancel";

    /**
     * Key under which a BBS topic id travels between screens.
     */
    public static final String BBS_TOPIC_ID = "topic_id";

    /**
     * 直播channel ID
     * */
    public static final String CHANNEL_SPORTS_MAJOR = "news_news_tag_20014398";

    /**
     * The football, NBA and CBA channel ids share the "news_news_tag_" form of
     * CHANNEL_SPORTS_MAJOR and must match the host's channel ids exactly.
     */
    public static final String CHANNEL_FOOTBALL_MAJOR = "news_news_tag_1569594";

    public static final String CHANNEL_NBA_MAJOR = "news_news_tag_3783896";

    public static final String CHANNEL_CBA_MAJOR = "news_news_tag_802853";

    /**
     * These two keys are package-private and serve only classes in this package.
     */
    static final String KEY_TITLE = "title";
    static final String KEY_URL = "url";

    /**
     * Same string as KEY_CHANNEL_ID in DLHostCaller, so either constant reads the same extra.
     */
    public static final String CHANNEL_ID = "channel_id";

    public static final String NEWS_CHANNEL_CHLID_KEY = "com.tencent_news_detail_chlid";
    public static final String NEWS_CLICK_ITEM_POSITION = "com.tencent_news_list_item";

    public static final String NEWS_DETAIL_KEY = "com.tencent.news.detail";
    /**
     * 直播Tab插件页面
     */
    static final String TARGET_SPORTS_CHANNEL_VIEW = "sports_channel_view";

    public static final String TARGET_SPORTS_CHANNEL_POPUP = "sports_channel_popup";

    /**
     * The target string is "pre_live_play_popup"; lookups compare that value, not the constant's
     * name.
     */
    public static final String TARGET_VIP_REMINDER = "pre_live_play_popup";

    public static final String TARGET_ROSE_SPORTS_PLUGIN_CHANNEL = "rose_sports_plugin_channel";

    public static final String TARGET_ROSE_SPORTS_PLUGIN_NEW_CHANNEL = "rose_sports_plugin_new_channel";

    public static final String TARGET_LIVE_COMMENT = "rose_sports_comment_channel";

    public static final String TARGET_LIVE_NEW_COMMENT = "rose_sports_comment_new_channel";

    /**
     * Target name compared as plain text, like the other TARGET_ values.
     */
    public static final String TARGET_HIDE_SELF = "hide_self";

    /**
     * 打开直播webview页面
     */
    static final String PLUGIN_INVOKE_OPEN_SPORTS_WEBVIEW = "open_sport_webview";

    /**
     * 进入比赛详情页面
     */
    static final String PLUGIN_INVOKE_OPEN_DETAIL = "open_match_detail";

    /**
     * 进入（全部赛况、重要、积分排行等）展示页
     */
    static final String PLUGIN_INVOKE_OPEN_NBA_DATA_PAGE = "open_nba_data_page";

    static final String PLUGIN_INVOKE_OPEN_DATA_PAGE = "sports_data_page";

    /**
     * 进入（全部赛程、重要、积分排行等）页
     */
    static final String PLUGIN_INVOKE_OPEN_SCHEDULE_PAGE = "sports_schedule_page";

    static final String PLUGIN_INVOKE_OPEN_NBA_SCHEDULE_PAGE = "open_nba_schedule_page";

    static final String PLUGIN_INVOKE_OPEN_VIP_PAGE = "sports_vip_page";

    static final String PLUGIN_INVOKE_OPEN_TAG_PAGE = "sports_tag_page";

    /**
     * 进入AI嗷汪
     */
    static final String PLUGIN_INVOKE_OPEN_AI_DOG = "open_sports_ai_dog";

    /**
     * 跳转到直播全部赛程页面
     */
    static final String PLUGIN_INVOKE_OPEN_ALL_SCHEDULE_PAGE = "open_sports_schedule_page";
    /**
     * 跳转到bbs帖子列表
     */
    static final String PLUGIN_INVOKE_OPEN_BBS_LIST = "open_sports_bbs_list";
    /**
     * 跳转到bbs详情
     */
    static final String PLUGIN_INVOKE_OPEN_BBS_DETAIL_PAGE = "open_sports_bbs_detail_page";

    /**
     * This action name is a numeric string but is matched as text like the others.
     */
    static final String PLUGIN_INVOKE_UNIVERSAL_JUMP = "206";

    static final String PLUGIN_REQUEST_VIP_AUTH = "sports_live_auth";


    /**
     * 申请开通会员
     */
    static final String PLUGIN_REQUEST_OPEN_VIP = "sports_open_vip";

    static final String PLUGIN_REQUEST_EXCHANGE_KB = "sports_exchange_kb";

    public static final String SPORT_EXT = "sports_ext";

    /**
     * 状态码
     */
    public static final String STATUS_CODE = "result_code";

    /**
     * Key for a flag that controls whether sports tips are shown.
     */
    public static final String KEY_SHOW_TIPS = "show_sports_tips";

    /**
     * 圈子 ID
     */
    public static final String MID = "mid";

    /**
     * The host application's package name, used where the host must be named explicitly.
     */
    public static final String NEWS_APP_ID = "com.tencent.news";
    /**
     * DLHostCaller passes the news id under this key when opening the detail, report and video
     * pages.
     */
    public static final String NEWS_ID = "news_id";

    /**
     * web 加载错误
     */
    public static final String WEB_ERROR = "file:///android_asset/error.html";
}
