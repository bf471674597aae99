/*
 * Sends click events for the video list through PBoss: one for a video item, carrying a position
 * label and a vid, and one for an ad, carrying only the position. Both put their values into a
 * PropertiesSafeWrapper and then track the event with the application instance.
 */
package com.tencent.news.sports.worldcup.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

import java.util.Properties;

public class BossWorldCupVideoListEvent {
    private static final String TAG = "BossWorldCupVideoListEvent";

    private static final String EVENT_ID_LEAGUES_VIDEO_CLICK = "boss_leagues_video_click";
    private static final String EVENT_ID_LEAGUES_VIDEO_AD_CLICK = "boss_leagues_videoAD_click";

    private static final String KEY_POSITION = "position";
    private static final String KEY_VID = "vid";

    /**
     * 视频列表点击
     */
    public static void trackVideoItemClick(WorldCupVideoItemInfo itemInfo, VideoGroupItemInfo groupItemInfo) {
        Properties props = new PropertiesSafeWrapper();
        // Position is the group title followed by the item's original index, e.g. title "A" and
        // index 3 give "A3". With no item the index part is -1, giving "A-1". This method expects
        // a non-null groupItemInfo.
        String position = groupItemInfo.getTitle() + (itemInfo == null ? -1 : itemInfo.getOriginalIndex());
        // A missing item sends an empty vid.
        String vid = itemInfo == null ? "" : itemInfo.getVid();
        props.put(KEY_POSITION, position);
        props.put(KEY_VID, vid);

        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_LEAGUES_VIDEO_CLICK, props);
    }


    /**
     * 广告视频点击
     */
    public static void trackVideoAdClick(VideoGroupItemInfo groupItemInfo) {
        Properties props = new PropertiesSafeWrapper();
        // A missing group sends an empty position.
        String position = groupItemInfo == null ? "" : groupItemInfo.getTitle();
        props.put(KEY_POSITION, position);

        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_LEAGUES_VIDEO_AD_CLICK, props);
    }

}
