package com.tencent.news.sports.bbs.core;

import android.app.Activity;

import com.tencent.news.sports.common.login.LoginManager;

/**
 * Runs an action right away if the user is logged in with QQ or WeChat. Otherwise it starts that
 * login and returns a task holding the action, so the caller can run it later. The task's run
 * executes the action only once login has succeeded, and at most once.
 */
public final class LoginTask {
    private Runnable mLoginRunnable;

    private LoginTask(Runnable r) {
        mLoginRunnable = r;
    }

    /**
     * A null return means either the action already ran or there was no activity to start login
     * from, so null alone does not tell the caller which one happened.
     */
    public static LoginTask getLoginTask(Runnable r, Activity tActivity) {
        if (r == null) {
            return null;
        }

        if (LoginManager.getInstance().isQQOrWxLogined()) {
            r.run();
        } else {
            if (tActivity != null) {
                // Login is started before the task is returned, so the caller must keep the task
                // and call run after login completes.
                LoginManager.getInstance().triggerLoginForWeixinOrQQ(tActivity, 0);
                LoginTask tTask = new LoginTask(r);
                return tTask;
            }
        }
        return null;
    }

    public void run() {
        if (mLoginRunnable != null && LoginManager.getInstance().isQQOrWxLogined()) {
            mLoginRunnable.run();
            // Clearing the runnable makes any further run calls do nothing.
            mLoginRunnable = null;
        }
    }
}
