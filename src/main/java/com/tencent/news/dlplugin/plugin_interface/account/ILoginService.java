/*
 * Login operations the host offers: start a login, watch login events, call changeSKEY, and handle
 * logoff of the main account or of a plug-in user.
 */
package com.tencent.news.dlplugin.plugin_interface.account;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface ILoginService extends IRuntimeService {
    /**
     * Interface fields are implicitly public static final; every service interface here declares a
     * code and a name.
     */
    String code = "0.1";
    String name = "login_service";

    void changeSKEY(IChangeSkeyCallback callback);

    boolean isUserLogOff(String userId);

    void logoutMainAccount();

    void pluginUserLogOffComplete(String userId);

    void subscribeLoginEvent(ILoginEventCallback callback);

    void triggerLogin(int type, String from, ILoginCallback callback);

    /**
     * Same as the three-argument form plus an int flag.
     */
    void triggerLogin(int type, String from, int flag, ILoginCallback callback);

    void triggerWxOrQqOnly(ILoginCallback callback, String from);

    void unSubscribeLoginEvent();

    interface ILoginCallback extends IRuntimeService.IRuntimeResponse {
        void onLoginSuccess();

        void onLoginFailure();

        void onLoginCancel();
    }

    /**
     * These two callbacks add no methods, so onRawResponse is all they receive.
     */
    interface IChangeSkeyCallback extends IRuntimeService.IRuntimeResponse {
    }

    interface ILoginEventCallback extends IRuntimeService.IRuntimeResponse {
    }
}
