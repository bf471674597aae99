/*
 * Calls the services that the plug-in's start registered, through the stub
 * ServiceRegisterService.request(name, bundle, callback), and records the answers in Answer. Some
 * services answer synchronously, while live auth answers only after a round trip to a local
 * SportsServer, whose url the test puts in the sports.server system property first. Answer.await
 * pumps the main looper until either callback runs. The server field is set only by tests that
 * start one, and stopServer shuts it down after each test.
 */
package com.tencent.news.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.news.dlplugin.host.ServiceRegisterService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import stubs.server.SportsServer;

/**
 * The start, and the services it registers as the host calls them (ServiceRegisterService).
 */
@RunWith(RobolectricTestRunner.class)
public class EntryServiceTest {
    private SportsServer server;

    /** The host's answer to one request: the success bundle or the failure message. */
    static class Answer implements IPluginRuntimeService.IReflectPluginRuntimeResponse {
        Bundle success;
        String failure;
        boolean answered;

        @Override
        public void onSuccess(Bundle bundle) {
            success = bundle;
            answered = true;
        }

        @Override
        public void onFail(String message, Bundle extra) {
            failure = message;
            answered = true;
        }

        @Override
        public void onRawResponse(String response) {
        }

        /**
         * Runs up to 100 rounds of advancing the main looper 50 ms and sleeping 20 ms, about 5 s
         * of looper time, before failing with "no answer".
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 100 && !answered; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertTrue("no answer", answered);
            return this;
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startRegistersServicesAndAnInternalServerReceiver() {
        assertNotNull(URLConstants.SPORT_BASE_URL);
        ShadowApplication.Wrapper receiver = null;
        // Scans every receiver registered on the application for the newsdl.extra.change_server
        // action; if several match, the last one wins.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("newsdl.extra.change_server")) {
                receiver = w;
            }
        }
        assertNotNull(receiver);
        // Masking with RECEIVER_NOT_EXPORTED checks that this flag is set whatever other flags are
        // present, so other apps cannot deliver that action to the receiver.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
        // A service name that was never registered makes request return false.
        assertFalse(ServiceRegisterService.request("sports_unknown", new Bundle(), new Answer()));
    }

    @Test
    public void liveAuthAnswersUnpaidFromTheServer() throws Exception {
        server = SportsServer.start();
        System.setProperty("sports.server", server.url());
        Bundle query = new Bundle();
        query.putString("mid", "100000:1001");
        Answer answer = new Answer();
        // request returns true at once, and the result arrives only after the server round trip,
        // which is why await is called.
        assertTrue(ServiceRegisterService.request("sports_live_auth", query, answer));

        Bundle result = answer.await().success;
        assertEquals("100000:1001", result.getString("mid"));
        // The stub server marks the match as paid, but the user as neither paid nor VIP.
        assertTrue(result.getBoolean("is_pay"));
        assertFalse(result.getBoolean("is_user_paid"));
        assertFalse(result.getBoolean("is_user_vip"));
        assertTrue(result.getBoolean("success"));
    }

    @Test
    public void openVipOpensThePageAndNeedsAUrl() throws Exception {
        Bundle query = new Bundle();
        query.putString("url", "http://127.0.0.1/mvip/open.htm");
        query.putString("mid", "100000:1001");
        assertTrue(ServiceRegisterService.request("sports_open_vip", query, new Answer()));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportWebBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The started page's url is the given url with an info_remark query parameter appended;
        // only that prefix is compared, so anything after it may vary.
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1/mvip/open.htm?info_remark=%242%3A6%243%3A908%246%3A100000%3A1001"));

        Answer noUrl = new Answer();
        ServiceRegisterService.request("sports_open_vip", new Bundle(), noUrl);
        // Without a url, the call answers through onFail with this message.
        assertEquals("OpenVipService invoke fail", noUrl.await().failure);
    }

    @Test
    public void refreshPlayerAuthTellsVipListeners() {
        final int[] changes = {0};
        // The listener counts notifications. The refresh must notify it exactly once and
        // synchronously, and a null callback is accepted.
        VipManager.getInstance().addVipChangeListener(() -> changes[0]++);
        assertTrue(ServiceRegisterService.request("sports_refresh_player_auth", new Bundle(), null));
        assertEquals(1, changes[0]);
    }
}
