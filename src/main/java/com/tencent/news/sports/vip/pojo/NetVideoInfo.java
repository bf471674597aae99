/*
 * Holds the server's per-video access reply and turns its string flags and nested guide data into
 * values the paywall view can show directly. Flags are kept as strings and count as true only when
 * exactly "1". Text getters fall back to built-in defaults when empty, and getters that reach into
 * serviceGuide or userInfo return null when those objects are absent. Being Serializable lets the
 * whole object go into a Bundle.
 */
package com.tencent.news.sports.vip.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class NetVideoInfo implements Serializable {

    private static final long serialVersionUID = -2456679081826028134L;
    private static final String LOGIN_BTN_DEF = "立即登录";
    private static final String LOGIN_GUIDE_TEXT = "当前未登录，登录后可观看本场比赛";

    /**
     * Null or any value other than "1", such as "0" or "true", reads as false in the is* methods
     * below.
     */
    private String isPay; // 比赛是否收费的标记
    private String isUserPay;// 用户是否有权限看比赛的标记
    private String isUserVip; // 用户是否是VIP的标记
    private String needButNotLogin;
    private NetVideoUserInfo userInfo; // 用户信息
    private ServiceGuideInfo serviceGuide; // 服务引导
    private String loginButtonText;
    private String loginGuideText;

    /**
     * Both null and "" fall back to LOGIN_BTN_DEF.
     */
    public String getLoginButtonText() {
        return TextUtils.isEmpty(loginButtonText) ? LOGIN_BTN_DEF : loginButtonText;
    }

    public String getLoginGuideText() {
        return TextUtils.isEmpty(loginGuideText) ? LOGIN_GUIDE_TEXT : loginGuideText;
    }

    /**
     * Only the first operate guide is used; null when serviceGuide is missing or its list is null
     * or empty.
     */
    public String getOperationText() {
        VipOperateGuide firstOperation = serviceGuide != null ? serviceGuide.getFirstOperation() : null;
        return firstOperation != null ? firstOperation.getTitle() : null;
    }

    public String getOperationUrl() {
        VipOperateGuide firstOperation = serviceGuide != null ? serviceGuide.getFirstOperation() : null;
        return firstOperation != null ? firstOperation.getUrl() : null;
    }

    public ServiceGuideInfo getServiceGuideInfo() {
        return serviceGuide;
    }

    public String getTicketNum() {
        return serviceGuide != null ? serviceGuide.getTicketNum() : null;
    }

    public String getTitle() {
        return serviceGuide != null ? serviceGuide.getTitle() : null;
    }

    public NetVideoUserInfo getUserInfo() {
        return userInfo;
    }

    public List<String> getVipIcons() {
        return userInfo != null ? userInfo.getVipIcons() : null;
    }

    /**
     * Free when isPay is not "1": isPay "1" with isUserPay "0" gives false, while isPay "0" gives
     * true whatever isUserPay holds.
     */
    public boolean isFreeOrUserPaid() {
        return !isVideoNeedPay() || isUserPaidForVideo();
    }

    public boolean isNotLogin() {
        return "1".equals(needButNotLogin);
    }

    public boolean isUserPaidForVideo() {
        return "1".equals(isUserPay);
    }

    public boolean isUserVip() {
        return "1".equals(isUserVip);
    }

    public boolean isVideoNeedPay() {
        return "1".equals(isPay);
    }

    @Override
    public String toString() {
        return "NetVideoInfo{isPay='" + this.isPay + '\'' + ", isUserPay='" + this.isUserPay + '\'' + ", isUserVip='" + this.isUserVip + '\'' + ", needButNotLogin='" + this.needButNotLogin + '\'' + ", loginButtonText='" + this.loginButtonText + '\'' + ", loginGuideText='" + this.loginGuideText + '\'' + ", serviceGuide=" + this.serviceGuide + ", userInfo=" + this.userInfo + '}';
    }
}
