/*
 * Sends one named custom event through PBoss for each kind of tap on the AI dog's home animation,
 * and logs each event id at debug level before sending it.
 */
package com.tencent.news.sports.ai.tracking;

import android.content.Context;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.utils.Loger;

/**
 * Reports taps on the AI dog's home animation to the host's report service.
 */
public class AIClickTracker {
    private static final String TAG = "AIClickTracker";

    public static void trackFootballClick(Context context) {
        track(context, "boss_sports_ai_dog_football_click");
    }

    public static void trackGestureClick(Context context) {
        track(context, "boss_sports_ai_dog_gesture_click");
    }

    public static void trackPowerSourceClick(Context context) {
        track(context, "boss_sports_ai_dog_power_source_click");
    }

    public static void trackRecommendMsgClick(Context context) {
        track(context, "boss_sports_ai_dog_recommend_msg_click");
    }

    /**
     * Every public method goes through here, so each report is logged just before it is sent.
     */
    private static void track(Context context, String eventId) {
        Loger.d(TAG, "--->track(), " + eventId);
        PBoss.trackCustomEvent(context, eventId);
    }
}
