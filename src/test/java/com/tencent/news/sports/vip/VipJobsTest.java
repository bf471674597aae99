/*
 * Checks the match entitlement answer and the pre-live membership layer against a local sports
 * server that is started once for the whole class. liveAuth runs the plug-in's request model and
 * waits for its callback. The tests then pass its net_video to the layer, either through
 * LiveCommentJobsTest.show or by driving VipReminderLayerController directly. Two tests press the
 * layer's button to sign in, so the @After hook signs out again and each test starts signed out
 * whatever the run order.
 */
package com.tencent.news.sports.vip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.vip.model.NetVideoInfoQueryModel;
import com.tencent.news.sports.vip.pojo.NetVideoInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.show;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.texts;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The video entitlement request (sports_live_auth) and the pre-live VIP layer (pre_live_play_popup). */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    private static SportsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        // The server's URL is kept in the sports.server system property while the class runs, and
        // stopServer clears it again.
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sports.server");
    }

    @After
    public void signOut() {
        // Undoes the sign-in that the layer's button makes, so a later test does not start logged
        // in and pass its login wait at once or get the member's answer.
        LoginService.signInForTest(IUserInfoService.INVALID, "");
    }

    /** What sports_live_auth answers for a match, through the model the plug-in's request runs. */
    private static Bundle liveAuth(String mid) throws Exception {
        Bundle ask = new Bundle();
        ask.putString("mid", mid);
        // A one-element array lets the anonymous callback hand its result out, because a local
        // captured there must stay effectively final.
        Bundle[] answer = new Bundle[1];
        new NetVideoInfoQueryModel(null, ask, new PluginRequestModel.RequestCallback() {
            @Override
            public void onSuccess(Bundle data) {
                answer[0] = data;
            }

            @Override
            public void onError(String msg) {
                // An error also fills the slot, with an empty Bundle, so waitFor still ends and
                // every getBoolean on that Bundle reads false.
                answer[0] = new Bundle();
            }
        }).loadData();
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void paidMatchAnswersNotPaidAndTheLayerAsksTheNonMemberToLogIn() throws Exception {
        // For the paid match 100000:1003, is_pay and success hold while the signed-out user is
        // neither paid nor VIP, and net_video must hold the texts the layer later shows.
        Bundle auth = liveAuth("100000:1003");
        assertTrue(auth.toString(), auth.getBoolean("is_pay"));
        assertFalse(auth.getBoolean("is_user_paid"));
        assertFalse(auth.getBoolean("is_user_vip"));
        assertFalse(auth.getBoolean("skip_ad"));
        assertTrue(auth.getBoolean("success"));
        NetVideoInfo info = (NetVideoInfo) auth.getSerializable("net_video");
        assertNotNull(info);

        // The layer gets the same mid and the NetVideoInfo just fetched, so its login guide and
        // button label must come from that object.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "100000:1003");
        params.put("net_video", info);
        View layer = show(host, "pre_live_play_popup", params);
        String shown = texts(layer);
        assertTrue(shown, shown.contains(info.getLoginGuideText()) && shown.contains(info.getLoginButtonText()));
    }

    @Test
    public void freeMatchNeedsNoLayer() throws Exception {
        // Unlike the paid match, success is expected to be false here, together with is_pay.
        Bundle auth = liveAuth("100000:1002");
        assertFalse(auth.getBoolean("is_pay"));
        assertFalse(auth.getBoolean("success"));
    }

    @Test
    public void afterTheLayersLoginItsNextShowAsksTheHostOnceToReAuthTheMatch() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "100000:1003");
        params.put("net_video", liveAuth("100000:1003").getSerializable("net_video"));
        VipReminderLayerController layer = new VipReminderLayerController(Robolectric.buildActivity(FragmentActivity.class).setup().get(), params);
        // Each request is recorded as its key plus the params map's toString, so the final
        // assertion checks both the key and the exact params.
        List<String> asked = new ArrayList<>();
        layer.setCommunicator(new IPluginExportViewService.ICommunicator() {
            @Override
            public void accept(Object remote, String key, HashMap<String, Object> p) {
                asked.add(key + " " + p);
            }

            @Override
            public void onRawResponse(String response) {
            }
        });
        // The first show happens while still signed out, so it must send nothing to the host.
        layer.init();
        layer.onShow();
        layer.getView().findViewById(R.id.vip_btn).performClick();
        // The click's sign-in may finish later, so the test waits until LoginManager reports a
        // login before it checks anything.
        waitFor(() -> LoginManager.getInstance().isQQOrWxLogined());
        assertTrue(asked.toString(), asked.isEmpty());
        // Two shows after the login give exactly one request: the re-auth for the layer's mid is
        // asked on the next show only and is not repeated on later ones.
        layer.onShow();
        layer.onShow();
        assertEquals("[sports_live_reauth {mid=100000:1003}]", asked.toString());
    }

    @Test
    public void theLayersLoginSignsInAndTheServerThenOffersTheUnpaidMembership() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "100000:1003");
        params.put("net_video", liveAuth("100000:1003").getSerializable("net_video"));
        show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "pre_live_play_popup", params)
                .findViewById(R.id.vip_btn).performClick();
        waitFor(() -> LoginManager.getInstance().isQQOrWxLogined());

        // The match is asked for again after the login. The signed-in user is still neither paid
        // nor VIP, so the new net_video should turn the layer into the membership offer.
        Bundle auth = liveAuth("100000:1003");
        assertFalse(auth.toString(), auth.getBoolean("is_user_paid") || auth.getBoolean("is_user_vip"));
        params.put("net_video", auth.getSerializable("net_video"));
        View layer = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "pre_live_play_popup", params);
        assertTrue(texts(layer), texts(layer).contains("QQ  Local Reader") && texts(layer).contains("Join"));
        // NAVIGATIONS is static and shared, so it is cleared first to make index 0 the navigation
        // that this click causes.
        RouterService.NAVIGATIONS.clear();
        layer.findViewById(R.id.vip_btn).performClick();
        // The click must open an outside link whose URL-encoded target contains /mvip/open.htm.
        assertTrue(RouterService.NAVIGATIONS.toString(), RouterService.NAVIGATIONS.get(0).startsWith("open_out_link")
                && RouterService.NAVIGATIONS.get(0).contains("%2Fmvip%2Fopen.htm"));
    }
}
