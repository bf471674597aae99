/*
 * Drives the data-library screens through routes against the stub server. It checks that
 * basketball standings come out in rank order and that the football league table leads with its
 * top team. It also follows the scorer and player-leader lists into their detail activities. Each
 * test opens a route and polls with waitFor until the asynchronous data appears. A tap that starts
 * an activity is followed by followStarted, which returns the newly launched screen so its texts
 * can be read.
 */
package com.tencent.news.sports.competition.db;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.clickText;
import static com.tencent.news.sports.competition.CompScreens.followStarted;
import static com.tencent.news.sports.competition.CompScreens.openRoute;
import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The competition data library: standings per competition, player leaders and their full list. */
@RunWith(RobolectricTestRunner.class)
public class CompDataScreensTest {

    private SportsServer server;

    @Before
    public void startServer() throws Exception {
        server = com.tencent.news.sports.competition.CompScreens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The shown texts that are among the names, in screen order. */
    private static List<String> shownOf(Activity screen, List<String> names) {
        // The result keeps the screen's order, not the order of names, so it can be compared
        // against an expected ranking; a name shown twice appears twice.
        List<String> out = new ArrayList<>();
        for (String text : texts(screen.getWindow().getDecorView())) {
            if (names.contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    @Test
    public void dataLibraryShowsTheStandingsInRankOrder() throws Exception {
        Activity screen = openRoute("sports_data_page", "channel_id", "news_news_sports");
        assertTrue(screen instanceof CompetitionDBActivity);
        // NBA, the first competition: Hawks and Bears won their one finished match, Kings and Giants lost
        List<String> teams = Arrays.asList("Harbor Hawks", "River Kings", "Bay Giants", "Mountain Bears");
        // The test waits for all four rows first, so the order comparison never runs on a partly
        // loaded table.
        waitFor(() -> shownOf(screen, teams).size() == 4);
        // Winners rank above losers, giving Hawks, Bears, Kings, Giants rather than the order of
        // the teams list.
        assertEquals(Arrays.asList("Harbor Hawks", "Mountain Bears", "River Kings", "Bay Giants"), shownOf(screen, teams));
    }

    @Test
    public void footballDataShowsTheLeagueTable() throws Exception {
        Activity screen = openRoute("sports_data_page", "channel_id", "news_news_football");
        assertTrue(screen instanceof CompetitionDBFootballActivity);
        List<String> teams = Arrays.asList("City Rovers", "United Reds", "Athletic Blues");
        waitFor(() -> shownOf(screen, teams).size() == 3);
        // Only the leader is pinned; the order of the other two rows is left unchecked.
        assertEquals("City Rovers", shownOf(screen, teams).get(0));
    }

    @Test
    public void footballScorersOpenTheFullList() throws Exception {
        Activity screen = openRoute("sports_data_page", "channel_id", "news_news_football");
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Scorers"));
        // The Scorers tab must be selected before its "查看更多" (see more) link exists, hence the two
        // separate waits.
        clickText(screen.getWindow().getDecorView(), "Scorers");
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("查看更多"));
        clickText(screen.getWindow().getDecorView(), "查看更多");
        // The link starts a new activity; followStarted hands back that detail screen, and its own
        // rows load asynchronously too.
        Activity detail = followStarted();
        assertTrue(detail instanceof CompDBFootDetailActivity);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("R. Santos"));
    }

    @Test
    public void nbaPlayerLeadersOpenTheFullList() throws Exception {
        // The NBA data route takes no parameters and opens the single-competition variant of the
        // library.
        Activity screen = openRoute("open_nba_data_page");
        assertTrue(screen instanceof CompetitionDBSingleActivity);
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("球员榜"));
        clickText(screen.getWindow().getDecorView(), "球员榜");
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("J. Carter"));
        // Clicking happens only after a leader row appears, because the link belongs to the player
        // list loaded by the tab switch.
        clickText(screen.getWindow().getDecorView(), "查看更多");
        Activity detail = followStarted();
        assertTrue(detail instanceof CompDBBasketDetailActivity);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("M. Olsen"));
    }
}
