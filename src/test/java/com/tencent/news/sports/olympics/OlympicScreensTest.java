/*
 * Drives the Olympic schedule activities against a SportsServer started through CompScreens, and
 * reads the screens through the CompScreens helpers. Each test opens OlympicScheduleTabActivity
 * for competition "200" and follows the activity it launched. It waits for the match ids to load,
 * then taps a label and waits again. The "中国" label narrows the list to 200:6001 alone. The "项目"
 * tab leads to a grid whose "diving" entry starts OlympicScheduleActivity, listing only 200:6002.
 */
package com.tencent.news.sports.olympics;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.host;
import static com.tencent.news.sports.competition.CompScreens.clickText;
import static com.tencent.news.sports.competition.CompScreens.followStarted;
import static com.tencent.news.sports.competition.CompScreens.shownMids;
import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Olympic schedule hub: all matches, China's matches, and the grid of sports. */
@RunWith(RobolectricTestRunner.class)
public class OlympicScreensTest {

    private SportsServer server;

    /**
     * Unlike the class-wide servers of the other suites, each test here gets its own server, which
     * is stopped in stopServer.
     */
    @Before
    public void startServer() throws Exception {
        server = com.tencent.news.sports.competition.CompScreens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scheduleTabsShowAllMatchesThenChinasOnly() throws Exception {
        OlympicScheduleTabActivity.startActivity(host(), "200", "Summer Games");
        // The screen is taken from the activity launched by the call above, not from host().
        Activity screen = followStarted();
        waitFor(() -> shownMids(screen).containsAll(Arrays.asList("200:6001", "200:6002")));
        clickText(screen.getWindow().getDecorView(), "中国");
        // This uses equals rather than containment: the filtered list must hold 200:6001 and
        // nothing else.
        waitFor(() -> shownMids(screen).equals(Collections.singletonList("200:6001")));
    }

    @Test
    public void gamesGridOpensTheScheduleOfASport() throws Exception {
        OlympicScheduleTabActivity.startActivity(host(), "200", "Summer Games");
        Activity screen = followStarted();
        clickText(screen.getWindow().getDecorView(), "项目");
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("diving"));
        clickText(screen.getWindow().getDecorView(), "diving");
        // The grid tap starts a second activity, which must be followed before its list can be
        // read.
        Activity sport = followStarted();
        assertTrue(sport instanceof OlympicScheduleActivity);
        // The exact comparison only comes after this wait, because the sport's list fills
        // asynchronously.
        waitFor(() -> shownMids(sport).contains("200:6002"));
        assertEquals(Collections.singletonList("200:6002"), shownMids(sport));
    }
}
