package com.tencent.news.sports.match.constants;

/**
 * KBS channel ids for match detail page entries. Pre-match entries use 3378 to 3381 and post-match
 * entries use 3382 and 3383, all kept as strings.
 */
public class KBSChannelConstants {

    /**
     * 赛前 在比赛详情页面 讨论以及更多数据上面的tips bar
     */
    public static final String KBS_CHANNEL_ID_PRE_MATCH_DETAIL_PAGE_TOP_TIPS_BAR = "3378";

    /**
     * 赛前 在比赛详情页面 比分榜上面的 更多数据
     */
    public static final String KBS_CHANNEL_ID_PRE_MATCH_DETAIL_PAGE_MORE_DATA = "3379";

    /**
     * 赛前 在比赛详情页面 底部的 看球挣金币
     */
    public static final String KBS_CHANNEL_ID_PRE_MATCH_DETAIL_PAGE_GUESS = "3380";

    /**
     * 赛前 在比赛详情页面 底部的 导航条
     */
    public static final String KBS_CHANNEL_ID_PRE_MATCH_DETAIL_PAGE_BOTTOM_BAR = "3381";

    /**
     * 赛后 在比赛详情页面 底部的 三张图片
     */
    public static final String KBS_CHANNEL_ID_POST_MATCH_DETAIL_PAGE_MORE_DATA = "3382";

    /**
     * 赛后 在比赛详情页面 底部的 讨论导航条
     */
    public static final String KBS_CHANNEL_ID_POST_MATCH_DETAIL_PAGE_BOTTOM_BAR = "3383";

}
