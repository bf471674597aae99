/*
 * Holds int codes for jump target types, int codes for how an H5 link is opened, and string tags
 * naming where an app launch came from. The target codes are spread over several numeric ranges
 * and declared out of numeric order, so a new code must be checked against every constant in the
 * class rather than just its neighbours.
 */
package com.tencent.news.sports.jumpdata;

/**
 * App内部或外部链接跳转数据相关常量
 */
public class JumpDataConstants {
    // 跳转目标类型
    public static final int APP_TYPE_HOME_PAGE = 5;

    /**
     * Codes 106 and 112 are not defined in this class, while 101 and 113 are declared further
     * down.
     */
    public static final int APP_TYPE_COMPETITION_SCHEDULE = 103; // 赛程赛果列表
    public static final int APP_TYPE_COMPETITION_HOT = 104;      // 热门赛程列表
    public static final int APP_TYPE_MATCH_DETAIL = 105;         // 直播中
    public static final int APP_TYPE_MATCH_NEWS = 107;           // 资讯列表
    public static final int APP_TYPE_MATCH_STAT = 108;           // 统计列表
    public static final int APP_TYPE_MATCH_SUMMARY = 109;        // 战报列表

    public static final int APP_TYPE_JOURNAL_LIST = 110;
    public static final int APP_TYPE_COMPETITION_SCHEDULE_NO_RANK = 111;
    public static final int APP_TYPE_CUSTOM_COMPETITON_ORDER = 114;

    /**
     * 1006 belongs with the VIP codes 1001, 1004 and 1005 declared further down.
     */
    public static final int APP_TYPE_VIP_CUSTOM_MATCH_LIST = 1006;  // VIP自选赛程列表

    /**
     * 10058 extends the 10050 to 10057 block whose other members are declared elsewhere in this
     * class.
     */
    public static final int APP_TYPE_COMPETITION_WORLD_CUP = 10058; // 世界杯深度专题列表

    public static final int APP_TYPE_VIDEO_FULLSCREEN = 10050;      // 全屏播放
    public static final int APP_TYPE_USER_CARD_LIST_PAGE = 601;     // 用户主页面
    public static final int APP_TYPE_RECOMMEND_MATCH_LIST = 113;    // 包含已关注赛事列表

    public static final int APP_TYPE_WORLD_CUP_TEAM_PAGE = 701;

    public static final int APP_TYPE_VIP_CENTER = 1001;             // 会员中心
    public static final int APP_TYPE_VIP_TEAM_SEL = 1004;           // 会员选择球队
    public static final int APP_TYPE_VIP_MATCH_LIST = 1005;         // 会员选择赛事

    public static final int APP_TYPE_VIDEO_IMMERSE_LIST = 204;      // 沉浸视频列表
    /**
     * The 202 to 208 codes are declared out of order, and 201 is not defined here.
     */
    public static final int APP_TYPE_VIDEO_DETAIL = 203;            // 视频播放详情
    public static final int APP_TYPE_VIDEO_DOCUMENTARY_DETAIL = 205;// 视频纪录片
    public static final int APP_TYPE_HOME_SECONDARY_VIDEO_LIST = 206;   // 二级视频列表
    public static final int APP_TYPE_NEWS_DETAIL = 202;
    public static final int APP_TYPE_HARD_DISK = 20002;
    public static final int APP_TYPE_COMPETITION_SPECIAL = 20001;

    /**
     * The forum codes run from 301 to 303, with 303 declared before 302.
     */
    public static final int APP_TYPE_BBS_HOME = 301;
    public static final int APP_TYPE_BBS_TOPIC = 303;
    public static final int APP_TYPE_BBS_MODULE = 302;
    /**
     * The three exchange codes 411 to 413 sit among the other 4xx codes from 402 to 417, which are
     * spread across this class.
     */
    public static final int APP_TYPE_EXCHANGE_WATCH_TICKET = 411;
    public static final int APP_TYPE_EXCHANGE_DIAMOND = 412;
    public static final int APP_TYPE_EXCHANGE_K_COIN = 413;

    public static final int APP_TYPE_NEW_VIP = 402;
    public static final int APP_TYPE_WALLET = 403;
    public static final int APP_TYPE_MSG = 404;
    public static final int APP_TYPE_MY_CIRCLE = 406;
    public static final int APP_TYPE_MY_TOPIC = 407;
    public static final int APP_TYPE_ONE_MATCH_GUESS = 410;

    public static final int APP_TYPE_AR_PAGE = 207;

    public static final int APP_TYPE_PROP_CATEGORY_RANK = 501;

    /**
     * This code and APP_TYPE_HOME_PAGE (5) are separate values, so both must be kept distinct.
     */
    public static final int APP_TYPE_HOME_PAGE_OLD = 101; // 老赛程
    public static final int APP_TYPE_BUY_RECORDS = 417;
    public static final int APP_TYPE_MY_ATTEND = 414;
    public static final int APP_TYPE_TEAM_ATTEND_EDIT = 416;

    public static final int APP_TYPE_NEWS_MUTI_PHOTO = 10055;     // 互动查看大图
    public static final int APP_TYPE_DLNA_DEVICE_LIST = 10056;    // DLNA设备列表
    public static final int APP_TYPE_BBS_CIRCLE_LIST = 10057;     // 俱乐部列表

    public static final int APP_TYPE_WORLD_CUP_VIDEO_LIST = 208; // 世界杯视频列表
    public static final int APP_TYPE_UPLOAD_LOG = 10053; // 打开上传日志
    public static final int APP_TYPE_LIVING_MATCH_VIDEO_LIST = 10052; // 打开直播时的视频列表

    public static final int APP_TYPE_PRE_MATCH_LIVE_GUESS = 10051; //直播前的竞猜浮层列表

    // jumpData如果为h5链接时，webBrowserType的取值有四种
    public static final int WEB_BROWSER_INNER_TYPE = 1;     // 内部浏览器打开
    /**
     * The four browser codes run from 1 to 4; any other value matches none of these constants.
     */
    public static final int WEB_BROWSER_OUTER_TYPE = 2;     // 外部浏览器打开
    public static final int WEB_BROWSER_PLAYER_TYPE = 3;    // 播放器打开
    public static final int WEB_BROWSER_TEAM_TYPE = 4;      // 专业球队打开

    // 应用启动来源
    public static final String LAUNCH_FROM_SELF = "appself";      // 应用内启动
    public static final String LAUNCH_FROM_NEWS = "qqnews";       // 新闻流启动
    public static final String LAUNCH_FROM_PUSH = "push";         // 通知栏启动
    public static final String LAUNCH_FROM_H5 = "H5";             // H5启动
    /**
     * Unlike the other launch tags, this one ends in an underscore and is a prefix rather than a
     * complete value.
     */
    public static final String LAUCH_FROM_EMBED_PREFIX = "page_embed_";   // 应用内启动页

    public static final String LAUNCH_FROM_UNKOWN = "unknown";      // 未知启动来源
}
