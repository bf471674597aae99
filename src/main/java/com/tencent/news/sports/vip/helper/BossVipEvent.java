/*
 * Sends VIP-related custom analytics events through PBoss.trackCustomEvent, always passing the
 * application instance. Each live-stage tracker builds a PropertiesSafeWrapper holding a single
 * key (vip style, button style or the try flag) with the caller's value, then reports it under a
 * fixed event id. The two pre-live trackers log a debug line and send no properties. The public
 * VALUE_* strings are the vocabulary callers pass in as those property values. Three trackers are
 * public.
 */
package com.tencent.news.sports.vip.helper;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class BossVipEvent {
	private static final String TAG = "BossVipEvent";

	/**
	 * Property keys attached to events; each tracker sets exactly one of them.
	 */
	private static final String KEY_BUTTON_STYLE = "button_style";     //按钮样式
	private static final String KEY_VIP_STYLE = "vip_style";           //vip样式
	private static final String KEY_IS_TRY = "istry";                  //是否是试看

	/**
	 * Values for the properties above, e.g. VALUE_YES or VALUE_NO for the istry key, or a style
	 * name such as VALUE_BASIC_VIP for vip_style.
	 */
	public static final String VALUE_YES = "Y";
	public static final String VALUE_NO = "N";
	public static final String VALUE_SELECT_TEAM = "choose";           //选择球队
	public static final String VALUE_UNLOGIN = "unlogin";              //未登录
	public static final String VALUE_LOGIN = "login";                  //登录
	public static final String VALUE_LOGIN_TRY = "logintry";           //登录试看
	public static final String VALUE_TRY_SEE = "try";                  //试看
	public static final String VALUE_BASIC_VIP = "vip";                //普通VIP
    public static final String VALUE_TEAMPASS_VIP = "teampass";        //VIP球会通卡
	public static final String VALUE_UPDATE_VIP = "upgrade";           //升级VIP
	public static final String VALUE_JOIN_VIP = "joinvip";             //开通VIP
	public static final String VALUE_NOT_VIP = "unvip";                //非VIP
	public static final String VALUE_OTHER = "other";

	
	/**
	 * Event ids reported to PBoss. The _View ids are exposures and the _Click ids are button
	 * clicks.
	 */
	private static final String EVENT_LIVE_AFTER_TRY_SEE_PV = "boss_sportvip_live_aftertry_View";
	private static final String EVENT_ID_PRE_LIVE_VIP_GUIDE_CLICK = "boss_sportvip_prelive_Click"; // 赛前VIP引导点击
	private static final String EVENT_ID_PRE_LIVE_VIP_GUIDE_PV = "boss_sportvip_prelive_View"; // 赛前VIP引导PV

	private static final String EVENT_LIVE_AFTER_TRY_SEE_CLICK = "boss_sportvip_live_aftertry_Click"; // 试看结束后点击按钮
	private static final String EVENT_LIVE_NO_TRY_SEE_CLICK = "boss_sportvip_live_notry_Click"; // 不让试看时点击按钮
	private static final String EVENT_LIVE_TRY_SEE_CLICK = "boss_sportvip_live_try_Click"; // 让试看时点击按钮
	private static final String EVENT_LIVE_UNLOGIN_CLICK = "boss_sportvip_live_unlogin_Click"; // 未登录时点击按钮
	private static final String EVENT_LIVE_NO_TYR_SEE_PV = "boss_sportvip_live_notry_View"; // 不让试看时样式曝光率
	private static final String EVENT_LIVE_TRY_SEE_PV = "boss_sportvip_live_try_View"; //让试看时样式曝光率
	private static final String EVENT_LIVE_UNLOGIN_PV = "boss_sportvip_live_unlogin_View"; // 未登录时按钮曝光
	
	/**
	 * Reports the exposure after the trial ends, carrying the caller's vipStyle under vip_style.
	 */
	public static void trackLiveAfterTrySeePV(String vipStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_VIP_STYLE, vipStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_AFTER_TRY_SEE_PV, prop);
	}

	/**
	 * Same shape as the after-trial exposure, but reported under the in-trial event id.
	 */
	private static void trackLiveTrySeePV(String vipStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_VIP_STYLE, vipStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_TRY_SEE_PV, prop);
	}

	/**
	 * Exposure when no trial is allowed, keyed by vip_style.
	 */
	private static void trackLiveNOTrySeePV(String vipStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_VIP_STYLE, vipStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_NO_TYR_SEE_PV, prop);
	}

	/**
	 * Unlike the other exposures, this one carries whether a trial applies, under istry, rather
	 * than a style.
	 */
	private static void trackLiveUnloginPV(String isTry) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_IS_TRY, isTry);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_UNLOGIN_PV, prop);
	}


	/**
	 * Each click tracker records the pressed button's style under button_style; only the event id
	 * differs.
	 */
	private static void trackLiveAfterTrySeeClick(String buttonStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_BUTTON_STYLE, buttonStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_AFTER_TRY_SEE_CLICK, prop);
	}

	private static void trackLiveTrySeeClick(String buttonStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_BUTTON_STYLE, buttonStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_TRY_SEE_CLICK, prop);
	}

	private static void trackLiveNOTrySeeClick(String buttonStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_BUTTON_STYLE, buttonStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_NO_TRY_SEE_CLICK, prop);
	}

	private static void trackLiveUnLoginClick(String buttonStyle) {
		Properties prop = new PropertiesSafeWrapper();
		prop.put(KEY_BUTTON_STYLE, buttonStyle);
		PBoss.trackCustomEvent(Application.getInstance(), EVENT_LIVE_UNLOGIN_CLICK, prop);
	}

    /**
     * 赛前VIP引导点击
     */
    public static void trackPreLiveVipGuideClick() {
        // Pre-live events carry no properties, so null is passed as the property set.
        Loger.d(TAG, "-->trackPreLiveVipGuideClick()--");
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_PRE_LIVE_VIP_GUIDE_CLICK, null);
    }

    /**
     * 赛前VIP引导PV
     */
    public static void trackPreLiveVipGuidePV() {
        Loger.d(TAG, "-->trackPreLiveVipGuidePV()--");
        // Logs before reporting, the same way as the pre-live click tracker.
        PBoss.trackCustomEvent(Application.getInstance(), EVENT_ID_PRE_LIVE_VIP_GUIDE_PV, null);
    }

}
