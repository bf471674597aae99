/*
 * Reports sports VIP live-stream guide views and clicks as custom events through
 * PBoss.trackCustomEvent, with the application instance as context. The public track methods take
 * the caller's login and display flags and choose which event to send. They also derive one
 * property value for it: guideStyle turns the operate guide on click events into a button_style,
 * and userStyle turns the video's VIP state on view events into a vip_style. Each private send
 * method puts that one value in a PropertiesSafeWrapper under a fixed event name, while the two
 * pre-live methods send no properties. No state is kept between calls.
 */
package com.tencent.news.sports.vip.tracking;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.vip.pojo.NetVideoInfo;
import com.tencent.news.sports.vip.pojo.VipOperateGuide;

import java.util.Properties;

/**
 * 体育VIP Boss打点，For DL
 */
public class VipBossEvent {
    /**
     * A logged-out click always reports button_style "joinvip", whatever the guide is. A logged-in
     * click goes to the try event when fromPreVip and isShowViewEvent are both true, to the
     * after-try event when only fromPreVip is true, and to the no-try event otherwise, each
     * carrying the guide's style.
     */
    public static void trackTrySeeClick(boolean hasLogin, boolean fromPreVip, boolean isShowViewEvent, VipOperateGuide vipOperateGuide) {
        if (!hasLogin) {
            // 未登录用户点击引导
            sendUnloginClick("joinvip");
        } else {
            if (fromPreVip) {
                if (isShowViewEvent) {
                    // 已登录用户试看点击
                    sendTryClick(guideStyle(vipOperateGuide));
                } else {
                    // 试看结束提示点击
                    sendAfterTryClick(guideStyle(vipOperateGuide));
                }
            } else {
                // 已登录用户引导点击
                sendNotTryClick(guideStyle(vipOperateGuide));
            }

        }
    }

    /**
     * A logged-out click reports "logintry" when showNotify is set and "login" otherwise. A
     * logged-in click is counted as a try click with the guide's style, whatever showNotify is.
     */
    public static void trackLoginClick(boolean hasLogin, boolean showNotify, VipOperateGuide operateGuide) {
        if (!hasLogin) {
            sendUnloginClick(showNotify ? "logintry" : "login");
        } else {
            sendTryClick(guideStyle(operateGuide));
        }
    }

    /**
     * showNotify becomes the istry value "Y" or "N" for logged-out users, and for logged-in users
     * it chooses between the try and no-try view events. The vip_style comes from userStyle, which
     * checks login through LoginManager itself, so if that check disagrees with hasLogin the
     * logged-in events carry "unlogin".
     */
    public static void trackPreviewView(boolean hasLogin, boolean showNotify, NetVideoInfo netVideoInfo) {
        if (!hasLogin) {
            sendUnloginView(showNotify ? "Y" : "N");
        } else {
            if (showNotify) {
                // 已登录试看后上报事件
                sendTryView(userStyle(netVideoInfo));
            } else {
                // 已登录用户引导
                sendNotTryView(userStyle(netVideoInfo));
            }
        }
    }

    /**
     * Flags are tested in a fixed order and the first true one wins, so a guide that is both
     * to-be-VIP and upgrade reports "joinvip". A null guide, or one with no flag set, yields ""
     * rather than null.
     */
    private static String guideStyle(VipOperateGuide vipOperateGuide) {
        if (vipOperateGuide != null) {
            if (vipOperateGuide.isToBeVip()) {
                return "joinvip";
            } else if (vipOperateGuide.isSelectTeam()) {
                return "choose";
            } else if (vipOperateGuide.isUpgrade()) {
                return "upgrade";
            } else if (vipOperateGuide.isTrySeeOperate()) {
                return "try";
            } else if (vipOperateGuide.isOpenMore()) {
                return "other";
            }
        }
        return "";
    }

    /**
     * When LoginManager's isQQOrWxLogined is false the result is "unlogin", and a non-VIP video
     * gives "unvip". For a VIP user only the first operation of the service guide info is checked:
     * select-team gives "vip" and upgrade gives "teampass". Every other case, including a null
     * video or a missing guide, returns "".
     */
    public static String userStyle(NetVideoInfo netVideoInfo) {
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            return "unlogin";
        } else {
            if (netVideoInfo != null) {
                if (!netVideoInfo.isUserVip()) {
                    return "unvip";
                } else {
                    VipOperateGuide operateGuide = netVideoInfo.getServiceGuideInfo() != null
                            ? netVideoInfo.getServiceGuideInfo().getFirstOperation() : null;
                    if (operateGuide != null) {
                        if (operateGuide.isSelectTeam()) {
                            return "vip";
                        } else if (operateGuide.isUpgrade()) {
                            return "teampass";
                        }

                    }
                }
            }
        }
        return "";
    }

    /**
     * 未登录视频开播提示view
     * @param isShowEvent
     */
    private static void sendUnloginView(String isShowEvent) {
        // Every send method below follows this pattern: one property keyed by istry, button_style
        // or vip_style, and an event name ending in _View or _Click.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("istry", isShowEvent);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_unlogin_View",
                properties);
    }

    /**
     * 未登录视频开播提示Click
     * @param buttonShowType
     */
    private static void sendUnloginClick(String buttonShowType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("button_style", buttonShowType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_unlogin_Click",
                properties);
    }

    /**
     * 已登录试看后上报事件
     * @param vipMemberType
     */
    private static void sendTryView(String vipMemberType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("vip_style", vipMemberType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_try_View",
                properties);
    }

    /**
     * 已登录用户试看点击
     * @param buttonShowType
     */
    private static void sendTryClick(String buttonShowType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("button_style", buttonShowType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_try_Click",
                properties);
    }

    /**
     * 已登录用户引导
     * @param vipMemberType
     */
    private static void sendNotTryView(String vipMemberType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("vip_style", vipMemberType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_notry_View",
                properties);
    }

    /**
     * 已登录用户引导点击
     * @param buttonShowType
     */
    private static void sendNotTryClick(String buttonShowType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("button_style", buttonShowType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_notry_Click",
                properties);
    }

    /**
     * 试看结束提示view
     * @param vipMemberType
     */
    public static void sendAfterTryView(String vipMemberType) {
        // Public, so callers pass the vip_style value themselves, for example the string returned
        // by userStyle.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("vip_style", vipMemberType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_aftertry_View",
                properties);
    }

    /**
     * 试看结束提示Click
     * @param buttonShowType
     */
    private static void sendAfterTryClick(String buttonShowType) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("button_style", buttonShowType);
        PBoss.trackCustomEvent(Application.getInstance(),
                "boss_sportvip_live_aftertry_Click",
                properties);
    }

    /**
     * 开播引导view
     */
    public static void trackPreLiveVipGuideView() {
        Loger.d("BossVipEvent", "-->trackPreLiveVipGuidePV()--");
        // Null properties mean the event carries only its name and no custom fields.
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sportvip_prelive_View", null);
    }

    /**
     * 开播引导Click
     */
    public static void trackPreLiveVipGuideClick() {
        Loger.d("BossVipEvent", "-->trackPreLiveVipGuideClick()--");
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sportvip_prelive_Click", null);
    }
}
