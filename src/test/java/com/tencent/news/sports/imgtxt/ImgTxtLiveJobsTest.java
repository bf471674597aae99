/*
 * Checks the text and picture live feed shown through export views: the older channel keyed by
 * mid, and the newer one keyed by rose_id. One server serves the whole class through the
 * "sports.server" property. feed builds a host, shows the view with LiveCommentJobsTest.show,
 * waits for an expected entry and returns every shown text as one string. The last test swaps in a
 * second server for its own run, to see an entry appear while the feed is on screen.
 */
package com.tencent.news.sports.imgtxt;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubs.server.SportsServer;

import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.show;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.texts;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The text and picture live feed (export types rose_sports_plugin_channel and _new_channel). */
@RunWith(RobolectricTestRunner.class)
public class ImgTxtLiveJobsTest {
    /**
     * Static and started once for the class, so all tests read the same feed data.
     */
    private static SportsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sports.server");
    }

    private static String feed(HashMap<String, Object> params, String type, String expected) throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = show(host, type, params);
        // texts returns the list's printed form, so contains also matches an entry that is part of
        // a longer line.
        waitFor(() -> texts(view).contains(expected));
        return texts(view);
    }

    @Test
    public void liveTextShowsTheEntriesOfTheAskedMatch() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "8:3002");
        String shown = feed(params, "rose_sports_plugin_channel", "Kick-off.");
        assertTrue(shown, shown.contains("Blues equalise from the spot."));
        // Entries of match 100000:1003, which the next test shows, must not leak into the feed of
        // 8:3002.
        assertFalse(shown, shown.contains("Tip-off, Kings win the jump ball."));
    }

    @Test
    public void newProtocolFeedComesByLiveId() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "100000:1003");
        // rose_id and channel_id select the newer protocol, which finds the feed by its live id.
        params.put("rose_id", "7003");
        params.put("channel_id", "rose_sports_plugin_new_channel");
        String shown = feed(params, "rose_sports_plugin_new_channel", "Tip-off, Kings win the jump ball.");
        assertTrue(shown, shown.contains("Half time, Giants ahead by four."));
    }

    @Test
    public void anEntryTheServerGainsWhileTheFeedIsShownAppearsWithoutAPull() throws Exception {
        // a server of its own, whose entry with "after": 10 comes ten seconds after it starts
        SportsServer fresh = SportsServer.start();
        // Switched before the view is shown, so the feed talks to the fresh server. The finally
        // block points the property back at the class server.
        System.setProperty("sports.server", fresh.url());
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mid", "100000:1003");
            params.put("rose_id", "7003");
            params.put("channel_id", "rose_sports_plugin_new_channel");
            View view = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "rose_sports_plugin_new_channel", params);
            waitFor(() -> texts(view).contains("Half time, Giants ahead by four."));
            // Right after the first entries arrive, the later entry must not be shown yet.
            assertFalse(texts(view), texts(view).contains("Giants go six up in the third."));
            // One waitFor sleeps at most about five seconds of real time (100 rounds of 50 ms),
            // less than the ten seconds the entry needs. Up to three more rounds are therefore
            // allowed.
            for (int i = 0; i < 3 && !texts(view).contains("Giants go six up in the third."); i++) {
                waitFor(() -> texts(view).contains("Giants go six up in the third."));
            }
            assertTrue(texts(view), texts(view).contains("Giants go six up in the third."));
        } finally {
            fresh.stop();
            System.setProperty("sports.server", server.url());
        }
    }
}
