/*
 * Carries the user profile part of the video access reply: nickname, avatar URL, a user type flag
 * and a nested list of VIP icon URLs.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;
import java.util.List;

public class NetVideoUserInfo implements Serializable {

    private static final long serialVersionUID = 5400298246629044706L;

    public String nick;  // 用户昵称
    public String icon;  // 用户头像URL
    public String userType; // 用户类型标识
    public VipInfo vipInfo;

    /**
     * Returns null, not an empty list, when vipInfo is absent; a present vipInfo may still give a
     * null list.
     */
    public List<String> getVipIcons() {
        return vipInfo != null ? vipInfo.icons : null;
    }

    @Override
    public String toString() {
        return "NetVideoUserInfo{" +
                "nick='" + nick + '\'' +
                ", icon='" + icon + '\'' +
                ", userType='" + userType + '\'' +
                ", vipInfo=" + vipInfo +
                '}';
    }

    /**
     * VIP相关信息：Vip图标
     */
    private static class VipInfo implements Serializable {

        private static final long serialVersionUID = -3722538344769801043L;

        public List<String> icons; // VIP图标列表
    }


}
