/*
 * Names the extra keys used to pass parameters when jumping between pages. Each value is the
 * literal key read on the receiving side, so changing a string breaks any caller that still uses
 * the old one.
 */
package com.tencent.news.sports.common;

/**
 * 跳转参数的key
 *
 */
public class AppJumpParamConstants {

    private static final String TAG = "AppJumpParamConstants";

    public static final String EXTRA_KEY_ID = "id";
    // 栏目id
    public static final String EXTRA_KEY_COLUMN_ID = "columnId";

    public static final String EXTRA_KEY_EVENT = "event";
    public static final String EXTRA_KEY_CALLBACK_NAME = "callbackName";

    public static final String EXTRA_KEY_CID = "cid";

    /**
     * Same text as DLBaseOperations.KEY_MATCHINFO, so both constants name one entry and must
     * change together.
     */
    public static final String EXTRA_KEY_MATCHINFO = "matchinfo";

    // 新闻图片的位置
    public static final String EXTRA_KEY_NEWS_IMG_INDEX = "newsImgIndex";

    public static final String EXTRA_FROM_USER_CENTER = "fromUserCenter";

    public static final String EXTRA_KEY_URL = "url";
    public static final String EXTRA_MEMBER_ID = "memberId";

    public static final String EXTRA_OPERATE_TYPE = "operateType";

    public static final String EXTRA_LIVE_ID = "liveId";

    public static final String EXTRA_COMPETITION_ID = "competitionId";

    // 跳转来源
    public static final String EXTRA_KEY_FROM = "from";

    // gameType
    public static final String EXTRA_KEY_GAME_TYPE = "gameType";

    public static final String EXTRA_KEY_IS_TEAM_SEL = "teamSelect";

    // 接口service id
    public static final String EXTRA_KEY_SERVICE_ID = "serviceId";
    // 分类标识
    public static final String EXTRA_KEY_ATYPE = "atype";
    // tab id
    public static final String EXTRA_KEY_TAB = "tab";

    // 模块id
    public static final String EXTRA_KEY_MODULE_ID = "moduleId";

    // 标题
    public static final String EXTRA_KEY_TITLE = "title";

    public static final String EXTRA_KEY_UPLOAD = "uploadKey";

    public static final String EXTRA_KEY_PARTIAL_AID = "partialAid";

    //专题
    public static final String EXTRA_KEY_TOPIC_ID = "topicId";

    public static final String EXTRA_KEY_IS_RANK = "isRank";

    //礼物榜玩家id
    public static final String EXTRA_KEY_SELECTED_UID = "selected_uid";

    /**
     * Same text as DLBaseOperations.KEY_PROP_RANK_TARGET_CODE.
     */
    public static final String EXTRA_KEY_TARGET_CODE = "targetCode";

    public static final String EXTRA_KEY_ROOMID = "roomId";

    public static final String EXTRA_KEY_SETID = "setId";

    /**
     * Same text as DLBaseOperations.KEY_MID.
     */
    public static final String EXTRA_KEY_MID = "mid";

    //tabtype
    public static final String EXTRA_KEY_TAB_TYPE = "tabType";

    //上报
    public static final String EXTRA_REPORT_INFO = "report";

    // 搜索词
    public static final String EXTRA_KEY_SEARCH_KEY = "searchKey";

    public static final String EXTRA_KEY_PACKAGE_ID = "packageId";
}
