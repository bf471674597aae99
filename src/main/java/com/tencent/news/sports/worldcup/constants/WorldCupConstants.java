/*
 * Holds the constants for the World Cup pages: the tab type codes that choose which competition
 * page to show, list and ad image sizes, row heights, and share content. The pixel sizes are read
 * from the screen and from resources once, when the class is first loaded. Application must be
 * ready by that point, and the values do not follow later screen changes.
 */
package com.tencent.news.sports.worldcup.constants;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * App中的常量定义
 */

public class WorldCupConstants {

    // 赛程
    public static final String TAB_TYPE_SCHEDULE = "100";
    // 积分榜
    public static final String TAB_TYPE_RANK = "40";
    // 晋级图
    public static final String TAB_TYPE_PLAYOFFS = "42";
    // 射手榜
    public static final String TAB_TYPE_GOAL = "61";
    // 助攻榜
    public static final String TAB_TYPE_ASSIST = "62";

    // 视频列表
    public static final float VIDEO_LIST_IMG_WIDTH_HEIGHT_RATIO = 16f / 9;
    // 广告图片宽度：Screen.width
    public static final int AD_BANNER_IMAGE_VIEW_WIDTH = SystemUtil.getScreenWidthIntPx();
    // 广告logo 高度
    public static final int AD_LOGO_IMAGE_VIEW_HEIGHT = Application.getDimensionPixelSize(R.dimen.world_cup_ad_img_height);
    // schedule
    public static final int SCHEDULE_DATA_GROUP_VIEW_HEIGHT = Application.getDimensionPixelSize(R.dimen.schedule_date_view_height);
    /**
     * Height of a schedule category title row.
     */
    public static final int SCHEDULE_CATEGORY_TITLE_HEIGHT = Application.getDimensionPixelSize(R.dimen.world_cup_schedule_group_title_height);

    // rank
    public static final int COMPETITION_RANK_TITLE_HEIGHT = Application.getDimensionPixelSize(R.dimen.rank_group_row_height_size);

    // 分享
    public static final String SHARE_IMG = "https://mat1.gtimg.com/sports/sportapp/worldcup2018cupshare.png";
    /**
     * Title shared together with SHARE_IMG and SHARE_URL.
     */
    public static final String SHARE_TITLE = "2018世界杯淘汰赛";
    public static final String SHARE_URL = "https://sports.qq.com/kbsweb/qb/leagues.htm#/4/knockout";
}
