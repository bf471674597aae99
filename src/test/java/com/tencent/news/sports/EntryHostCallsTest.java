/*
 * Checks the plug-in's outbound calls against stub host services under Robolectric. DLHostCaller
 * and SportsPageRouter are called with the host activity, and the results are read from static
 * recorders on the stubs: RouterService.NAVIGATIONS, ChannelService.ADDED and
 * ExportViewService.REQUESTS. Because those recorders are static, each test clears the ones it
 * checks before calling. Video calls with no news id bypass the router and start
 * VideoPlayerActivity, and playerStarted takes that intent from the started-activity queue.
 */
package com.tencent.news.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.dlplugin.helper.pay.PayHelper;
import com.tencent.news.dlplugin.host.ChannelService;
import com.tencent.news.dlplugin.host.ExportViewService;
import com.tencent.news.dlplugin.host.ImageSelectService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.image.IImageSelectService;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.sports.match.video.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plug-in's calls to its host (DLHostCaller, and SportsPageRouter through the older API) reach
 * the host's services, which answer as the host does; a video with no news id plays in the
 * plug-in's own player, and an embedded host view hears each lifecycle event.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryHostCallsTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Takes the next started intent and checks that it targets VideoPlayerActivity. The vid is
     * matched against the extras' toString, so any extra containing that text passes.
     */
    private static void playerStarted(String vid) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(vid));
    }

    @Test
    public void hostCallerNavigatesAndAsksTheHostsServices() {
        RouterService.NAVIGATIONS.clear();
        // Each call must add exactly one route name, in call order; openVideoPage with a news id
        // goes through the router as video_detail.
        DLHostCaller.openNewsDetailPage(host, "n1", "news_news_sports");
        DLHostCaller.openUserProfilePage(host, "10001", "u1");
        DLHostCaller.openTeamDetailPage(host, "100000", "1");
        DLHostCaller.reportComment(host, "c1", "r1");
        DLHostCaller.openVideoPage(host, "T", "n2", "v1");
        assertEquals(Arrays.asList("news_detail", "guest_page", "news_team_page", "news_report_for_comment", "video_detail"),
                RouterService.NAVIGATIONS);

        // With a null news id the video opens in the plug-in's own player, and no navigation is
        // recorded.
        DLHostCaller.openVideoPage(host, "T", null, "v2");
        playerStarted("v2");

        ChannelService.ADDED.clear();
        // ADDED was just cleared, so the channel starts out absent, and requestSportsChannel must
        // make it present.
        assertFalse(DLHostCaller.isChannelAdded(host, "news_news_sports"));
        DLHostCaller.requestSportsChannel(host);
        assertTrue(DLHostCaller.isChannelAdded(host, "news_news_sports"));

        final List<List<String>> picked = new ArrayList<>();
        // The stub offers two files, but with a maximum of 1 only the first comes back, in a
        // single onSelected call.
        ImageSelectService.setFiles(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        DLHostCaller.openSelectPicPage(host, 1, new ArrayList<String>(), new IImageSelectService.ISelectResponse() {
            @Override
            public void onSelected(List<String> paths) {
                picked.add(paths);
            }

            @Override
            public void onRawResponse(String response) {
            }
        });
        assertEquals(Arrays.asList(Arrays.asList("/sdcard/a.jpg")), picked);

        final List<String> paid = new ArrayList<>();
        // The stub pay page answers once, with the raw response "cancel".
        DLHostCaller.openBuyDiamondPage(host, 10, "Diamonds", "", new PayHelper.BasePayCallBack() {
            @Override
            public void onRawResponse(String response) {
                paid.add(response);
            }
        });
        assertEquals(Arrays.asList("cancel"), paid);
    }

    @Test
    public void hostSearchListGetsEachLifecycleEvent() {
        ExportViewService.REQUESTS.clear();
        // The wrapper holds a host view, which the stub renders as a TextView reading "News: "
        // plus the keyword.
        DLHostCaller.HEViewLifeCycleWrapper list = DLHostCaller.getNewsSearchListView(host, "100000", "NBA");
        assertEquals("News: NBA", ((TextView) list.getView()).getText().toString());
        list.onAttach();
        list.onShow();
        list.onHide();
        list.onDetach();
        // Each wrapper call must forward exactly one request of the same name, in the same order.
        list.onDestroy();
        assertEquals(Arrays.asList("onAttach", "onShow", "onHide", "onDetach", "onDestroy"), ExportViewService.REQUESTS);
    }

    @Test
    public void pageRouterGoesThroughTheOlderHostApi() {
        RouterService.NAVIGATIONS.clear();
        // Through the older API the recorded route names differ: open_video_page and
        // news_user_page.
        SportsPageRouter.openVideoPage(host, "T", "n3", "v3");
        SportsPageRouter.openUserPage(host, "10001", "u1");
        assertEquals(Arrays.asList("open_video_page", "news_user_page"), RouterService.NAVIGATIONS);
        SportsPageRouter.openVideoPage(host, "T", null, "v4");
        playerStarted("v4");

        assertFalse(SportsPageRouter.isChannelAdded(host, "news_news_sports"));
        final Bundle[] wallet = {null};
        // The monetary answer arrives only once the main looper runs its queued work, so idle()
        // must come before wallet[0] is read; the stub wallet reports a kb_count of 0.
        SportsPageRouter.requestNewsMonetary(host, new DLRequestCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                wallet[0] = result;
            }

            @Override
            public void onError(String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, wallet[0].getLong("kb_count"));
    }
}
