/*
 * Declares a runtime service, identified by its name and code constants, that reports the main
 * account: its type (TYPE_QQ, TYPE_WX or INVALID), uin, cookie string and user info.
 */
package com.tencent.news.dlplugin.plugin_interface.account;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IUserInfoService extends IRuntimeService {
    String code = "0.1";
    String name = "userinfo_service";

    int INVALID = -1;
    int TYPE_QQ = 0;
    int TYPE_WX = 1;

    String createCookieStr();

    int getMainAccountType();

    String getMainUin();

    String getMainUserInfo(int i);

    String getQQUserInfo(int i);

    String getSuid();

    boolean isMainAvailable();

    boolean isUseWtloginNow();
}
