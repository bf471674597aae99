// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's account, the one the newer
// API's sign-in stand-in (LoginService) has signed in; the user id is empty while nobody is.
package com.tencent.news.dynamicload.bridge.account;

import com.tencent.news.dlplugin.host.LoginService;

public class DLUserInfoUtils {

    public static String getMainUserId() {
        return new LoginService.UserInfo().getMainUin();
    }
}
