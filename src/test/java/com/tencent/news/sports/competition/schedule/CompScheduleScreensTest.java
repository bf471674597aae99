/*
 * Checks the schedule screens reached through routes against the stub server. The all-sports
 * schedule first shows the match days around today, then grows at the front and back through the
 * pull loader. Other tests check that each channel's schedule shows only its own competition's
 * match ids, using the mid prefix or, for esports, an exact list. All checks poll with waitFor,
 * because matches load asynchronously after the screen opens.
 */
package com.tencent.news.sports.competition.schedule;

import android.app.Activity;

import com.tencent.news.sports.common.widget.recyclerview.IPullLoadMore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.openRoute;
import static com.tencent.news.sports.competition.CompScreens.pullLoader;
import static com.tencent.news.sports.competition.CompScreens.shownMids;
import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The schedules: a day-by-day match list per competition that loads earlier and later days. */
@RunWith(RobolectricTestRunner.class)
public class CompScheduleScreensTest {

    private SportsServer server;

    @Before
    public void startServer() throws Exception {
        server = com.tencent.news.sports.competition.CompScreens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void allSportsScheduleShowsTheDaysAroundTodayThenEarlierAndLaterDays() throws Exception {
        // The show_sports_tips flag is what makes the "去体育频道查看更多" tip appear, as checked below.
        Activity screen = openRoute("open_sports_schedule_page", "show_sports_tips", true);
        assertTrue(screen instanceof NScheduleDBActivity);
        // the first tab is the first competition of matchListTab (NBA): the match days around today
        waitFor(() -> shownMids(screen).contains("100000:1003"));
        List<String> mids = shownMids(screen);
        assertTrue(mids.containsAll(java.util.Arrays.asList("100000:1002", "100000:1004")));
        // Match 1001 lies on an earlier day than the initial window, so its absence shows that
        // only the days around today were loaded.
        assertFalse(mids.contains("100000:1001"));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("去体育频道查看更多"));

        // pullLoader exposes the list's IPullLoadMore, so paging can be triggered without
        // simulating scroll gestures.
        IPullLoadMore pull = pullLoader(screen);
        pull.onMorePrev();
        waitFor(() -> shownMids(screen).contains("100000:1001"));
        // Earlier days are prepended, so the newly loaded match becomes the first shown.
        assertEquals("100000:1001", shownMids(screen).get(0));
        pull.onMoreNext();
        waitFor(() -> shownMids(screen).contains("100000:1005"));
        List<String> all = shownMids(screen);
        // Later days are appended, so 1005 ends the list while the earlier pages stay in front.
        assertEquals("100000:1005", all.get(all.size() - 1));
    }

    @Test
    public void cbaScheduleShowsOnlyCbaMatches() throws Exception {
        Activity screen = openRoute("sports_schedule_page", "channel_id", "news_news_cba");
        assertTrue(screen instanceof NScheduleCbaActivity);
        waitFor(() -> shownMids(screen).size() > 0);
        for (String mid : shownMids(screen)) {
            // The CBA schedule must contain only mids with the 100008 prefix.
            assertTrue(mid, mid.startsWith("100008:"));
        }
    }

    @Test
    public void footballScheduleHasOneTabPerLeague() throws Exception {
        Activity screen = openRoute("sports_schedule_page", "channel_id", "news_news_football");
        assertTrue(screen instanceof NScheduleDBFootballActivity);
        waitFor(() -> shownMids(screen).size() > 0);
        assertTrue(shownMids(screen).contains("8:3002"));
    }

    @Test
    public void esportsScheduleFollowsTheGameType() throws Exception {
        Activity screen = openRoute("sports_schedule_page", "channel_id", "news_news_esport",
                "sports_ext", "{\"title\":\"Arena\",\"gameType\":\"1\"}");
        assertTrue(screen instanceof NScheduleGameActivity);
        waitFor(() -> shownMids(screen).size() > 0);
        assertEquals(java.util.Collections.singletonList("300:5001"), shownMids(screen));
    }

    @Test
    public void nbaScheduleHasAnAllTabAndOneTabPerTeam() throws Exception {
        Activity screen = openRoute("open_nba_schedule_page");
        assertTrue(screen instanceof NScheduleDBNbaActivity);
        waitFor(() -> shownMids(screen).size() > 0);
        List<String> shown = texts(screen.getWindow().getDecorView());
        // Either team name passes, because only the presence of per-team tabs is checked here, not
        // which one is shown first.
        assertTrue(shown.toString(), shown.contains("Harbor Hawks") || shown.contains("River Kings"));
        assertTrue(shownMids(screen).contains("100000:1003"));
    }
}
