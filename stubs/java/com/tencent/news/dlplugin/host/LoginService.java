/*
 * Stand-in for the news app's sign-in (ILoginService, IUserInfoService): nobody is signed in and
 * no sign-in can be made here, so a sign-in request ends cancelled.
 */
package com.tencent.news.dlplugin.host;

import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;

public class LoginService extends HostService {
    public final UserInfo userInfo = new UserInfo();

    public void triggerLogin(int type, String from, ILoginService.ILoginCallback callback) {
        callback.onLoginCancel();
    }

    public void triggerLogin(int type, String from, int flag, ILoginService.ILoginCallback callback) {
        callback.onLoginCancel();
    }

    public void triggerWxOrQqOnly(ILoginService.ILoginCallback callback, String from) {
        callback.onLoginCancel();
    }

    public boolean isUserLogOff(String userId) {
        return false;
    }

    public void logoutMainAccount() {
    }

    public static class UserInfo extends HostService {

        public String createCookieStr() {
            return "";
        }

        public int getMainAccountType() {
            return IUserInfoService.INVALID;
        }

        public String getMainUin() {
            return "";
        }

        public String getMainUserInfo(int field) {
            return "";
        }

        public boolean isMainAvailable() {
            return false;
        }
    }
}
