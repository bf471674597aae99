/*
 * Reports World Cup video clicks and video ad clicks as PBoss custom events, each with its own
 * event name and a PropertiesSafeWrapper of click details.
 */
package com.tencent.news.sports.worldcup.tracking;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

import java.util.Properties;

public class BossTracker {

	public static void trackVideoClick(WorldCupVideoItemInfo itemInfo, VideoGroupItemInfo groupInfo) {
		final Properties properties = new PropertiesSafeWrapper();
		// The position is the group title with the item's original index appended, or -1 appended
		// when there is no item; title "Goals" with index 3 gives "Goals3". A missing item also
		// sends an empty vid.
		properties.put("position", groupInfo.getTitle() + (itemInfo == null ? -1 : itemInfo.getOriginalIndex()));
		properties.put("vid", itemInfo == null ? "" : itemInfo.getVid());
		PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_video_click", properties);
	}

	public static void trackVideoAdClick(VideoGroupItemInfo groupInfo) {
		final Properties properties = new PropertiesSafeWrapper();
		// A missing group sends an empty position instead of a title.
		properties.put("position", groupInfo == null ? "" : groupInfo.getTitle());
		PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_videoAD_click", properties);
	}
}
