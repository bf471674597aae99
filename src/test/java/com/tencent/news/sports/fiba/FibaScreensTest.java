/*
 * Launches the FIBA team list, rankings and schedule activities through their static starters, all
 * with column id "4", against the stub server. followStarted picks up each launched activity, and
 * waitFor polls until its asynchronous content appears. The team list must show a continent
 * heading before its team, the rankings must show the passed title, and the schedule must show a
 * known match.
 */
package com.tencent.news.sports.fiba;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.host;
import static com.tencent.news.sports.competition.CompScreens.followStarted;
import static com.tencent.news.sports.competition.CompScreens.shownMids;
import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertTrue;

/** The FIBA screens the home FIBA cell opens with its column id: teams by continent, rankings, schedule. */
@RunWith(RobolectricTestRunner.class)
public class FibaScreensTest {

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
    public void teamListGroupsTheTeamsByContinent() throws Exception {
        // The starter needs a host context; followStarted then returns the activity it launched.
        FibaTeamListActivity.startActivity(host(), "4");
        Activity screen = followStarted();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Northland"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        // The continent heading must come before its team in screen order, which shows that teams
        // are grouped under their continent.
        assertTrue(shown.toString(), shown.contains("Europe") && shown.indexOf("Europe") < shown.indexOf("Northland"));
    }

    @Test
    public void rankingsShowTheColumnStandings() throws Exception {
        FibaRankActivity.startActivity(host(), "World Cup", "4");
        Activity screen = followStarted();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Northland"));
        // The title passed to the starter is shown on the screen.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("World Cup"));
    }

    @Test
    public void scheduleShowsTheColumnMatches() throws Exception {
        FibaScheduleActivity.startActivity(host(), "Schedule", "4");
        Activity screen = followStarted();
        waitFor(() -> shownMids(screen).contains("4:4002"));
    }
}
