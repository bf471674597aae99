/*
 * Checks LoginManager's shared singleton together with the host login service, which
 * LoginService.signInForTest can set to any account kind. Because the manager is shared, each
 * test's listener is removed and the account reset after the test, so no sign-in or listener leaks
 * into the next test. The manager's answers depend on the account kind. With nobody signed in, a
 * login is started and its success is posted to the listeners. With kind 2, a switch dialog is
 * shown. With kind 1, the check passes at once.
 */
package com.tencent.news.sports.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Nobody is signed in by default, so a QQ/WeChat-only feature starts the host's login, whose
 * success (the host signs in its local QQ user) reaches the listeners; a signed-in account of
 * another kind is asked to switch instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginManagerTest {
    /**
     * Each callback appends one word, so events.toString() gives the calls in order, for example
     * "[success]".
     */
    private final List<String> events = new ArrayList<>();
    private final LoginStatusListener listener = new LoginStatusListener() {
        @Override
        public void onLoginSuccess() {
            events.add("success");
        }

        @Override
        public void onLoginCancel() {
            events.add("cancel");
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }
    };

    @After
    public void signOut() {
        // INVALID with an empty id signs out. This leaves the manager not logged in, which the
        // first test requires at its start.
        LoginService.signInForTest(IUserInfoService.INVALID, "");
        LoginManager.getInstance().removeLoginStatusListener(listener);
    }

    @Test
    public void notLoggedInByDefaultStartsLoginWhichSignsInTheHostsQqUser() {
        LoginManager manager = LoginManager.getInstance();
        manager.addLoginStatusListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(manager.isLogined());
        // The check returns false whenever it has to start a login, even though that login then
        // succeeds.
        assertFalse(manager.checkAndTriggerLoginForWeixinOrQQ(activity));
        // The login success is delivered through the main looper; without idling here, events
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", events.toString());
        assertTrue(manager.isQQLogin());
        // The user the host signs in has the id u3.
        assertEquals("u3", manager.getUserId());
        // No switch dialog appears when nobody was signed in.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherAccountKindIsAskedToSwitch() {
        // Account kind 2 is not accepted by the check, which shows the switch dialog instead of
        // starting a login.
        LoginService.signInForTest(2, "13800000000");
        LoginManager manager = LoginManager.getInstance();
        manager.addLoginStatusListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(manager.isLogined());
        assertFalse(manager.checkAndTriggerLoginForWeixinOrQQ(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该功能仅支持微信或QQ账号，是否切换账号？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No listener is called while the dialog is waiting for an answer.
        assertTrue(events.isEmpty());

        // Kind 1 passes the check, which returns true without showing or starting anything.
        LoginService.signInForTest(1, "wx-user");
        assertTrue(manager.checkAndTriggerLoginForWeixinOrQQ(activity));
    }
}
