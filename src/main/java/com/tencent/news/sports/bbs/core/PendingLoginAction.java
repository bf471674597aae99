/*
 * Runs an action at once when the user is logged in with QQ or WeChat. Otherwise it starts that
 * login and keeps the action in a returned handle. The caller must keep the handle and call
 * runPending after the login flow returns. The stored action runs once, and only if the user is by
 * then logged in.
 */
package com.tencent.news.sports.bbs.core;

import android.app.Activity;
import androidx.annotation.Nullable;

import com.tencent.news.sports.common.login.LoginManager;

public final class PendingLoginAction {
  private Runnable pendingAction;

  private PendingLoginAction(Runnable action) {
    pendingAction = action;
  }

  /**
   * Returns null when there is no action, when it already ran, or when no activity is available to
   * show the login, in which case the action is dropped. A handle is returned only when a login
   * was started.
   */
  @Nullable
  public static PendingLoginAction tryRunOrLogin(Runnable action, Activity activity) {
    if (action == null) {
      return null;
    }
    if (LoginManager.getInstance().isQQOrWxLogined()) {
      action.run();
    } else if (activity != null) {
      LoginManager.getInstance().triggerLoginForWeixinOrQQ(activity, 0);
      return new PendingLoginAction(action);
    }
    return null;
  }

  /**
   * If login still fails, the action stays stored, so a later call can run it. After it runs, the
   * field is cleared and further calls do nothing.
   */
  public void runPending() {
    if (pendingAction == null) {
      return;
    }
    if (LoginManager.getInstance().isQQOrWxLogined()) {
      pendingAction.run();
      pendingAction = null;
    }
  }
}
