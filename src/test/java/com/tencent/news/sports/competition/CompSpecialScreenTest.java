/*
 * Opens the special-column route for column 8 against the stub sports server and checks the
 * resulting screen. The route's sports_ext JSON carries the title and column id that pick the
 * tabs. The test waits for the schedule tab's matches to arrive before it reads any text. It then
 * checks the tab labels and the title, and checks that every shown match id belongs to column 8.
 */
package com.tencent.news.sports.competition;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.openRoute;
import static com.tencent.news.sports.competition.CompScreens.shownMids;
import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertTrue;

/** The special-column page: tabs from columnTabInfo, the schedule tab first. */
@RunWith(RobolectricTestRunner.class)
public class CompSpecialScreenTest {

    private SportsServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, stopped in the @After method, so no test sees another's
        // requests.
        server = CompScreens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tagPageShowsScheduleAndDataTabsOfTheColumn() throws Exception {
        Activity screen = openRoute("sports_tag_page", "channel_id", "news_news_tag_8",
                "sports_ext", "{\"title\":\"Premier\",\"columnId\":\"8\"}");
        assertTrue(screen instanceof CompScheduleSpecialActivity);
        // The schedule loads asynchronously, so the test polls until a known column-8 match is
        // shown before asserting.
        waitFor(() -> shownMids(screen).contains("8:3002"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("赛程") && shown.contains("数据") && shown.contains("Premier"));
        // Every shown mid must carry the "8:" prefix, which proves the list was filtered to this
        // column and no other competition's matches leaked in.
        for (String mid : shownMids(screen)) {
            assertTrue(mid, mid.startsWith("8:"));
        }
    }
}
