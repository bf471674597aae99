/*
 * Stand-in for the news app's sign-in (ILoginService, IUserInfoService): nobody is signed in (unless a test's own call signs in) and
 * no sign-in can be made here, so a sign-in request ends cancelled.
 */
package com.tencent.news.dlplugin.host;

import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;

public class LoginService extends HostService {
    public final UserInfo userInfo = new UserInfo();

    /**
     * The account a test's own call signed in (signInForTest); nobody otherwise.
     */
    private static volatile int testAccountType = IUserInfoService.INVALID;
    private static volatile String testUin = "";

    /**
     * Only a test calls this: account type 0 (QQ) or 1 (WeChat) with its user id;
     * IUserInfoService.INVALID signs out again.
     */
    public static void signInForTest(int accountType, String uin) {
        testAccountType = accountType;
        testUin = accountType == IUserInfoService.INVALID ? "" : uin;
    }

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
            return testAccountType;
        }

        public String getMainUin() {
            return testUin;
        }

        public String getMainUserInfo(int field) {
            return "";
        }

        public boolean isMainAvailable() {
            return testAccountType != IUserInfoService.INVALID;
        }
    }
}
