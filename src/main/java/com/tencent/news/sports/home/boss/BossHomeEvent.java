/*
 * Defines event names, property keys and property values for analytics events on the sports home
 * pages, and reports one of them, the home cell click, through PBoss.trackCustomEvent. The one
 * reporting method logs its arguments, puts the channel id and position into a Properties object
 * under KEY_CHANNEL_ID and KEY_POSITION_INDEX, and sends it with the application instance as
 * context.
 */
package com.tencent.news.sports.home.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class BossHomeEvent {

    private static final String TAG = "BossHomeEvent";

    // 冬奥页面功能卡片曝光：
    public static final String BOSS_WINTER_FUNCTION_VIEW = "boss_winter_home_function_View";
    // 冬奥页面功能卡片点击：
    public static final String BOSS_WINTER_FUNCTION_CLICK = "boss_winter_home_function_click";
    // 体育页面功能卡片曝光：
    public static final String BOSS_SPORTS_FUNCTION_VIEW = "boss_sports_home_functionwinter_View";
    // 体育页面功能卡片点击：
    public static final String BOSS_SPORTS_FUNCTION_CLICK = "boss_sports_home_functionwinter_click";
    // 首页精选关注图按钮点击事件：
    public static final String BOSS_SPORTS_HOME_CELL_CLICK = "qqnews_verticalCell_click";


    // 属性名称，属性所属频道
    public static final String KEY_CHANNEL_ID = "channel";

    // 属性名称，属性索引号
    public static final String KEY_POSITION_INDEX = "position";

    // 按钮样式（属性名称）
    public static final String KEY_BUTTON_STYLE = "button_style";

    // 赛程（属性值）
    public static final String VALUE_SCHEDULE = "schedule";

    // 专题（属性值）
    public static final String VALUE_TOPIC = "topic";

    // 勋章（属性值）
    public static final String VALUE_MEDAL = "medal";

    /**
     * Reports a click on a home cell; any int position is accepted and sent as its decimal text,
     * so position 3 is reported as "3".
     */
    public static void trackHomePlugInClickEvent(String channelId, int position) {
        Loger.d(TAG, "-->trackHomePlugInClickEvent(), channelId=" + channelId + ", position=" + position);

        // 首页精选关注图按钮点击
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty(KEY_CHANNEL_ID, channelId);
        // Properties values must be strings, so the index is converted here rather than stored as
        // an int.
        properties.setProperty(KEY_POSITION_INDEX, String.valueOf(position));
        // The event is always reported under BOSS_SPORTS_HOME_CELL_CLICK, whatever channel is
        // passed in.
        PBoss.trackCustomEvent(Application.getInstance(), BOSS_SPORTS_HOME_CELL_CLICK, properties);
    }
}
