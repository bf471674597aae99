/*
 * Turns user actions in the sports forum screens into named report events sent through an
 * IReportService that is looked up from the plugin runtime. Each public method builds a Properties
 * set, holding either a login flag from LoginManager or a single position value, and passes it
 * with a fixed event name to trackBbsEvent. trackBbsEvent drops the event when no service was
 * found. Several methods share one event name and differ only in their properties, so the
 * receiving side tells them apart by those values.
 */
package com.tencent.news.sports.bbs.boss;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.report.IReportService;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.login.LoginManager;

import java.util.Properties;

/**
 * Has no instance state; every method is static and uses the shared service reference.
 */
public class BbsBoss {

    //在哪展示发帖页面
    public static final String POST_CIRCLE_POSITION = "circle";
    public static final String POST_HOME_POSITION = "home";

    // 帖子详情页-展示用户关注或者取消关注用户上报路劲
    public static final String CIRCLE_FOLLOW_CLICK = "follow";
    public static final String CIRCLE_UNFOLLOW_CLICK = "unfollow";

    // 进入bbs 页面上报路径
    public static final String BBS_BANNER_CLICK = "banner";
    public static final String BBS_HOT_TOPIC_CLICK = "hot";
    public static final String BBS_TOP_TOPIC_CLICK = "top";
    //上报进入圈子页路径
    public static final String CIRCLE_CARD_CLICK = "card";
    public static final String BBS_CIRCLE_CLICK = "circle";

    /**
     * Looked up once when the class is initialised; a null result is kept, so every later event is
     * dropped and the lookup is never retried.
     */
    private static final IReportService service = (IReportService) RepluginRuntime.getRuntime().getRuntimeService(IReportService.class);


    private static final String TAG = "report";

    private static void trackBbsEvent(String eventName, Properties properties) {
        if (service == null) {
            return;
        }
        service.report(eventName, properties);
    }


    /* 进入话题详情事件 */
    public static void enterTopicDetailEvent(){
        // Reports the login state, Y or N, under the same click event name that the other
        // topic-detail methods use.
        Properties properties = getLoginProperties();
        trackTopicDetailEvent(properties);
    }
    /**
     * 点赞话题事件
     */
    public static void praiseTopicEvent(){
        // Topic likes report position likea, reply likes report likeb, and replies report reply,
        // all under one event name.
        Properties properties = getPositionProperties(TOPIC_DETAIL_PRAISE_TOPIC);
        trackTopicDetailEvent(properties);
    }

    /**
     * 点赞话题回复事件
     */
    public static void praiseTopicReplyEvent(){
        Properties properties = getPositionProperties(TOPIC_DETAIL_PRAISE_REPLY);
        trackTopicDetailEvent(properties);
    }

    /**
     * 回复话题事件
     */
    public static void replyTopicEvent(){
        Properties properties = getPositionProperties(TOPIC_DETAIL_REPLY);
        trackTopicDetailEvent(properties);
    }


    /**
     * 构造是否登录的上报属性
     * @return
     */
    private static Properties getLoginProperties() {
        Properties properties = new PropertiesSafeWrapper();
        boolean qqOrWxLogined = LoginManager.getInstance().isQQOrWxLogined();
        // Y when LoginManager's isQQOrWxLogined returns true, otherwise N.
        properties.setProperty("isLogin", qqOrWxLogined ? "Y" : "N");
        return properties;
    }

    private static final String TOPIC_DETAIL_PRAISE_TOPIC = "likea";
    private static final String TOPIC_DETAIL_PRAISE_REPLY = "likeb";
    private static final String TOPIC_DETAIL_REPLY = "reply";

    /**
     * 话题详情页事件的上报
     * @param properties
     */
    private static void trackTopicDetailEvent(Properties properties){
        // This event name is shared with trackClickCircleCardEvent and trackClickAttendUserEvent,
        // so only the isLogin or position property tells these reports apart.
        trackBbsEvent("boss_sports_bbs_card_Click", properties);
    }


    /**
     * 构造特定位置的上报属性值
     * @param position
     * @return
     */
    private static Properties getPositionProperties(String position) {
        Properties properties = new PropertiesSafeWrapper();
        // Each call creates a fresh PropertiesSafeWrapper, so no two reports share a property set.
        properties.setProperty("position", position);
        return properties;
    }



    // 用户行为上报-1进入话题列表页上报
    public static void trackBbsListPageEvent(){
        Properties properties = getLoginProperties();
        trackBbsEvent("boss_sports_bbs_home_View", properties);
    }

    // 进入圈子列表页
    public static void trackBbsCircleListPageEvent(){
        Properties properties = getLoginProperties();
        trackBbsEvent("boss_sports_bbs_circle_View", properties);
    }

    //   用户行为上报-2话题列表点击事件
    public static void trackBbsListClickEvent(String sourceFlag){

        Properties properties = new PropertiesSafeWrapper();
        // sourceFlag is reported under position exactly as given; no value is checked here.
        properties.setProperty("position",sourceFlag);
        trackBbsEvent("boss_sports_bbs_home_Click",properties);

    }
    /**
     * 用户行为上报-2圈子列表点击事件
     */
    public static void trackBbsCircleListClickEvent(String sourceFlag) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("position", sourceFlag);
        trackBbsEvent("boss_sports_bbs_circle_Click", properties);
    }

    /**
     * 用户行为上报-3  发话题点击事件
     */
    public static void trackBbsPostClickEvent(String sourceFlag) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("position", sourceFlag);
        trackBbsEvent("boss_sports_bbs_post_Click", properties);
    }

    /**
     * 点击话题列表的添加圈子事件
     */
    public static void trackBbsAddCircleClickEvent() {
        // This event and the other ones without properties pass null straight to the report
        // service.
        trackBbsEvent("boss_sports_bbs_follow_Click", null);
    }

    /**
     * 点击用户头像
     */
    public static void trackClickTopicItemUserIconEvent() {
        trackBbsEvent("boss_sports_bbs_circle_userpage_Click", null);
    }

    /**
     * 点击评论按钮
     *
     * position - 入口名称，入口分为圈子页和首页 圈子页：circle 首页：home
     */
    public static void trackClickTopicItemCommentInCircleEvent() {
        Properties properties = new PropertiesSafeWrapper();
        // The comment and like methods come in pairs that send the same event name and differ only
        // in the position value, circle or home.
        properties.setProperty("position", POST_CIRCLE_POSITION);
        trackBbsEvent("boss_sports_bbs_comment_Click", properties);
    }

    public static void trackClickTopicItemCommentInHomeEvent() {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("position", POST_HOME_POSITION);
        trackBbsEvent("boss_sports_bbs_comment_Click", properties);
    }

    /**
     * 点赞按钮
     */
    public static void trackClickTopicItemSupportInCircleEvent() {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("position", POST_CIRCLE_POSITION);
        trackBbsEvent("boss_sports_bbs_like_Click", properties);
    }

    public static void trackClickTopicItemSupportInHomeEvent() {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("position", POST_HOME_POSITION);
        trackBbsEvent("boss_sports_bbs_like_Click", properties);
    }

    /**
     * 点击圈子标签
     */
    public static void trackClickTopicItemCircleIconEvent() {
        trackBbsEvent("boss_sports_bbs_home_circle_Click", null);
    }

    /**
     * 点击个人中心按钮
     */
    public static void trackClickMyPageEvent() {
        trackBbsEvent("boss_sports_bbs_home_mypage_Click", null);
    }

    public static void trackClickCircleCardEvent() {
        Properties properties = new PropertiesSafeWrapper();
        // Shares the card click event name with the topic-detail reports and is told apart from
        // them by the position value circle.
        properties.put("position", POST_CIRCLE_POSITION);
        trackBbsEvent("boss_sports_bbs_card_Click", properties);

    }

    public static void trackClickAttendUserEvent(boolean isFollow) {
        Properties properties = new PropertiesSafeWrapper();
        // true reports follow and false reports unfollow.
        properties.put("position", isFollow ? CIRCLE_FOLLOW_CLICK : CIRCLE_UNFOLLOW_CLICK);
        trackBbsEvent("boss_sports_bbs_card_Click", properties);

    }


}
