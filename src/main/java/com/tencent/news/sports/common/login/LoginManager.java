/*
 * Wraps the plugin account services for the sports module. It reads the main account from
 * PUserInfoService, starts logins through PLoginService with itself as the ILoginCallback, and
 * rebroadcasts the results to LoginStatusListener objects. A login started with
 * triggerLoginForWeixinOrQQ records a pending jump and a waiting flag; onLoginFinished consumes
 * both after success, cancel, failure or logout. Pages should call onPagePause and onPageResume,
 * because resume compares the current QQ/WeChat state with the one saved earlier and produces
 * success, logout or cancel from the difference.
 */
package com.tencent.news.sports.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.dlplugin.helper.account.PLoginService;
import com.tencent.dlplugin.helper.account.PUserInfoService;
import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.jumpdata.JumpDataManager;

import java.util.ArrayList;
import java.util.List;

public class LoginManager implements ILoginService.ILoginCallback {

    public static final String TAG = "LoginManager";

    public static final String LOGIN_STATE_EXPIRED_HINT = "登录态失效，请重新登录";
    public static final int LOGIN_STATE_EXPIRED = 2;

    public static final String TARGET_LOGIN = "request_login";
    //从哪里触发的登录
    public static final String KEY_FROM = "from";
    //用于进入登录前，业务方自己需要知道是哪个跳转
    public static final String KEY_REQUEST_CODE = "request_code";
    private static final String SPORTS_LOGIN_FROM = "sports";


    /**
     * Last known QQ/WeChat login state; onPageResume compares against it to detect changes made
     * while the page was away.
     */
    private boolean mIsLogin = false;
    private List<LoginStatusListener> mLoginStatusListeners;

    /**
     * The jump to perform once login succeeds; onLoginFinished clears it whatever the outcome.
     */
    private AppJumpParam mWaitingLoginJumpParam;
    /**
     * True from a trigger until onLoginFinished runs; it lets onPageResume treat an unchanged
     * state as a cancelled login.
     */
    private boolean isWaitingLoginResult = false;

    private Runnable mSuccessRunnable;

    private LoginManager() {
        refreshLoginState();
    }

    public static LoginManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * 懒汉单例类
     */
    private static class InstanceHolder {
        private static LoginManager sInstance = new LoginManager();
    }

    /**
     * Duplicates are skipped through contains, so adding the same listener twice still gives one
     * callback.
     */
    public synchronized void addLoginStatusListener(LoginStatusListener listener) {
        if (null == mLoginStatusListeners) {
            mLoginStatusListeners = new ArrayList<>(8);
        }
        if (!mLoginStatusListeners.contains(listener)) {
            mLoginStatusListeners.add(listener);
        }
    }

    public synchronized void removeLoginStatusListener(LoginStatusListener listener) {
        if (null != mLoginStatusListeners) {
            mLoginStatusListeners.remove(listener);
        }
    }

    public void login() {
        // A plain login with no request code and no recorded jump or waiting state, unlike
        // triggerLoginForWeixinOrQQ.
        PLoginService.getInstance().triggerLogin(17, SPORTS_LOGIN_FROM, this);
    }

    /**
     * 检查是否为QQ或微信登录，否则触发登录
     *
     * @return 是否已用QQ或微信登录
     */
    public boolean checkAndTriggerLoginForWeixinOrQQ(Activity activity) {
        final boolean isQQOrWxLogined = isQQOrWxLogined();
        if (!isQQOrWxLogined) {
            triggerLoginForWeixinOrQQ(activity,0);
        }
        return isQQOrWxLogined;
    }

    /**
     * 是否是QQ或微信登录
     *
     * @return 已用QQ或微信登录返回true
     */
    public boolean isQQOrWxLogined() {
        int type = PUserInfoService.getInstance().getMainAccountType();
        // Type 0 is what isQQLogin checks and 1 is what isWxLogin checks. The account must also be
        // available, so a QQ type whose account is not available returns false.
        return (type == 1 || type == 0)
                && PUserInfoService.getInstance().isMainAvailable();
    }


    public void triggerLoginForWeixinOrQQ(Activity activity, int requestCode) {
        triggerLoginForWeixinOrQQ(activity, requestCode, null, null);
    }

    public void triggerLoginForWeixinOrQQ(Activity activity, int requestCode, AppJumpParam appJumpParam) {
        triggerLoginForWeixinOrQQ(activity, requestCode, appJumpParam, null);
    }

    private void triggerLoginForWeixinOrQQ(Activity activity, int requestCode, AppJumpParam appJumpParam, Runnable runnable) {
        // A null or finishing activity cannot host the dialog, so nothing is recorded or started.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        isWaitingLoginResult = true;
        if (appJumpParam != null) {
            // Kept until onLoginFinished, which jumps to it only on success.
            mWaitingLoginJumpParam = appJumpParam.cloneInstance();
        }
        mSuccessRunnable = runnable;
        boolean isLogined = isLogined();
        int currentType = PUserInfoService.getInstance().getMainAccountType();
        if (!isLogined) {
            doLogin(requestCode);
        } else if (currentType != 0 && currentType != 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle("账户管理")
                    .setMessage("该功能仅支持微信或QQ账号，是否切换账号？")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PLoginService.getInstance().logoutMainAccount();
                            doLogin(requestCode);
                        }
                    })
                    .setPositiveButton("取消", null)
                    .create();
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * 是否是QQ登录
     *
     * @return QQ登录返回true
     */
    public boolean isQQLogin() {
        return PUserInfoService.getInstance().getMainAccountType() == 0;
    }

    /**
     * 是否是微信登录
     *
     * @return 微信登录返回true
     */
    public boolean isWxLogin() {
        return PUserInfoService.getInstance().getMainAccountType() == 1;
    }

    public String getUserId() {
        return PUserInfoService.getInstance().getMainUserId();
    }

    public String getUserNickName() {
        return PUserInfoService.getInstance().getMainName();
    }

    public String getUserLogo() {
        return PUserInfoService.getInstance().getMainHead();
    }

    public boolean isLogined() {
        return PUserInfoService.getInstance().isMainAvailable();
    }


    /**
     * 登录
     *
     * @param requestCode 这个参数带回哪个跳转
     */
    private void doLogin(int requestCode) {
        PLoginService.getInstance().triggerLogin(17, SPORTS_LOGIN_FROM, requestCode, this);
    }

    @Override
    public void onRawResponse(String s) {

    }

    @Override
    public void onLoginSuccess() {
        Loger.i(TAG, "LoginManager, onSuccess: ");
        // Set here so the next onPageResume does not report this same login again as a change.
        mIsLogin = true;
        if (mSuccessRunnable != null)
            mSuccessRunnable.run();
        // Listeners hear of the success before the pending jump runs in onLoginFinished.
        notifyLoginSuccess();
        onLoginFinished(true);
    }

    @Override
    public void onLoginCancel() {
        Loger.w(TAG, "LoginManager, onCancel...");
        notifyLoginCancel();
        onLoginFinished(false);
    }

    @Override
    public void onLoginFailure() {
        Loger.w(TAG, "LoginManager, onFailure: ");
        // A failure tells no LoginStatusListener; it only clears the waiting state, jump and
        // runnable.
        onLoginFinished(false);
    }

    /**
     * Shared by every outcome: it performs the saved jump only on success, then resets the waiting
     * flag, the jump and the runnable so the next trigger starts clean.
     */
    private void onLoginFinished(boolean isSuccess) {
        if (mWaitingLoginJumpParam != null) {
            if (isSuccess) {
                JumpDataManager.getInstance().jump(Application.getInstance(), mWaitingLoginJumpParam);
            }
            mWaitingLoginJumpParam = null;
        }
        isWaitingLoginResult = false;
        mSuccessRunnable = null;
    }

    /**
     * 广播登录取消消息
     */
    private synchronized void notifyLoginCancel() {
        if (null != mLoginStatusListeners && mLoginStatusListeners.size() > 0) {
            // Iterates from the end, so a listener that removes itself during its callback does
            // not shift the entries still to be visited.
            for (int i = mLoginStatusListeners.size() - 1; i >= 0; --i) {
                LoginStatusListener listener = mLoginStatusListeners.get(i);
                if (null != listener) {
                    listener.onLoginCancel();
                }
            }
        }

    }

    /**
     * 广播登录成功消息
     */
    private synchronized void notifyLoginSuccess() {

        Loger.d(TAG, "-->notifyLoginSuccess()");
        if (null != mLoginStatusListeners && mLoginStatusListeners.size() > 0) {
            for (int i = mLoginStatusListeners.size() - 1; i >= 0; --i) {
                LoginStatusListener listener = mLoginStatusListeners.get(i);
                if (null != listener) {
                    listener.onLoginSuccess();
                }
            }
        }
    }

    private void notifyLogout() {
        if (null != mLoginStatusListeners && mLoginStatusListeners.size() > 0) {
            for (int i = mLoginStatusListeners.size() - 1; i >= 0; --i) {
                LoginStatusListener listener = mLoginStatusListeners.get(i);
                if (null != listener) {
                    listener.onLogout();
                }
            }
        }
    }

    /**
     * 登出
     */
    private void onLogout() {
        // A logout also ends any pending login as unsuccessful and drops its jump.
        notifyLogout();
        onLoginFinished(false);
    }

    /**
     * 刷新登录态。
     */
    private void refreshLoginState() {
        mIsLogin = isQQOrWxLogined();
    }

    /**
     * 通知登录状态改变。
     */
    public void onPageCreate() {
        mIsLogin = isQQOrWxLogined();
    }

    /**
     * 通知登录状态改变。
     */
    public void onPagePause() {
        // Saves the state that onPageResume will compare against.
        refreshLoginState();
    }

    /**
     * 通知登录状态改变。
     */
    public void onPageResume() {
        final boolean currentLogin = isQQOrWxLogined();
        Loger.d(TAG, "onPageResume and judge login status change, currentLogin: " + currentLogin + ", mIsLogin: " + mIsLogin);

        // Example: false at pause, a QQ login completed elsewhere, true at resume, so
        // onLoginSuccess runs and performs the pending jump. If both are false and a trigger is
        // pending, onLoginCancel runs instead.
        if (currentLogin != mIsLogin) {
            mIsLogin = currentLogin;
            if (currentLogin) {
                onLoginSuccess();
            } else {
                onLogout();
            }
        } else if (isWaitingLoginResult) {
            onLoginCancel();
        }
    }
}
