/*
 * Reports a custom PBoss event when a home plug-in cell is clicked, with the channel id and the
 * click position as string properties.
 */
package com.tencent.news.sports.home.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class HomeEventReporter {

    /**
     *<p>Description: 首页插件点击事件上报
     *@param channelId 频道ID
     *@param position 點擊位置
     */
    public static void trackPlugInClick(String channelId, int position){
        Loger.d("BossHomeEvent", "-->trackHomePlugInClickEvent(), channelId=" + channelId + ", position=" + position);
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("channel", channelId);
        properties.setProperty("position", String.valueOf(position));
        // The event name is fixed, so all channels report under one event and are told apart only
        // by the channel property.
        PBoss.trackCustomEvent(Application.getInstance(), "qqnews_verticalCell_click", properties);
    }

}
