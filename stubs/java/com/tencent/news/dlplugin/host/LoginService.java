/*
 * Stand-in for the news app's sign-in (ILoginService, IUserInfoService): nobody is signed in at start; when the
 * plug-in triggers sign-in, one plain local user (QQ account, user id u3, the user the data server stores writes
 * under) is signed in and the callback answers onLoginSuccess on the main thread, as the host does once its login
 * page closes. Sign-out signs out. The cookie names the user (uin=…) for the data server.
 */
package com.tencent.news.dlplugin.host;

import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;

public class LoginService extends HostService {
    private static final String LOCAL_USER = "u3";

    public final UserInfo userInfo = new UserInfo();

    /**
     * The signed-in account; nobody (INVALID) at start.
     */
    private static volatile int accountType = IUserInfoService.INVALID;
    private static volatile String uin = "";

    /**
     * Tests, and this stand-in's own sign-in and sign-out, call this: account type 0 (QQ) or 1 (WeChat) with its user id;
     * IUserInfoService.INVALID signs out again.
     */
    public static void signInForTest(int type, String userId) {
        accountType = type;
        uin = type == IUserInfoService.INVALID ? "" : userId;
    }

    /** Signs in the local user and answers success once the current main-thread work is done. */
    private static void signIn(final ILoginService.ILoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // the user's moment on the host's sign-in page, in real time (a tap the plug-in replays after it then
                    // passes the plug-in's 500 ms double-click guard)
                    Thread.sleep(600);
                } catch (InterruptedException ignored) {
                }
                signInForTest(IUserInfoService.TYPE_QQ, LOCAL_USER);
                callback.onLoginSuccess();
            }
        });
    }

    public void triggerLogin(int type, String from, ILoginService.ILoginCallback callback) {
        signIn(callback);
    }

    public void triggerLogin(int type, String from, int flag, ILoginService.ILoginCallback callback) {
        signIn(callback);
    }

    public void triggerWxOrQqOnly(ILoginService.ILoginCallback callback, String from) {
        signIn(callback);
    }

    public boolean isUserLogOff(String userId) {
        return false;
    }

    public void logoutMainAccount() {
        signInForTest(IUserInfoService.INVALID, "");
    }

    public static class UserInfo extends HostService {

        public String createCookieStr() {
            return uin.isEmpty() ? "" : "uin=" + uin + "; main_login=" + (accountType == IUserInfoService.TYPE_WX ? "wx" : "qq");
        }

        public int getMainAccountType() {
            return accountType;
        }

        public String getMainUin() {
            return uin;
        }

        /** Field 0 is the user's name (the data server's name for u3), 1 the head picture (none). */
        public String getMainUserInfo(int field) {
            return field == 0 && !uin.isEmpty() ? "Local Reader" : "";
        }

        public boolean isMainAvailable() {
            return accountType != IUserInfoService.INVALID;
        }
    }
}
