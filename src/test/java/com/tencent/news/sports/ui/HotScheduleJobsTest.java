/*
 * Opens HotScheduleActivity and NBAHotScheduleActivity with a "mid" extra, against one
 * SportsServer for the class. Every expected text is taken from the server's own list answers.
 * firstMatch picks a match from a list path, and opened launches a screen and waits for a text.
 * shownAfterOpening returns every shown text. reportOfTapping taps a match, checks that
 * MatchDetailActivityEx was started with its mid, and returns the matching report event. The tests
 * check that each list shows its first match, that the NBA screen shows its "全部" team tab, and
 * what a tap reports.
 */
package com.tencent.news.sports.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.news.dlplugin.host.ReportService;
import com.tencent.news.sports.match.MatchDetailActivityEx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.clickText;
import static com.tencent.news.sports.match.MatchJobsTest.answer;
import static com.tencent.news.sports.match.MatchJobsTest.texts;
import static com.tencent.news.sports.match.MatchJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older hot and NBA schedule screens, opened with the mid they read, on the stand-in server's lists. */
@RunWith(RobolectricTestRunner.class)
public class HotScheduleJobsTest {

    private static SportsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The first match of the server's first day in the list answer at path. */
    private static JsonObject firstMatch(String path) throws Exception {
        // The path walks data.dates[0], then data.matches under that date, then the first list
        // entry's matchInfo.
        JsonObject data = answer(path).getAsJsonObject("data");
        String day = data.getAsJsonArray("dates").get(0).getAsString();
        return data.getAsJsonObject("matches").getAsJsonObject(day).getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonObject("matchInfo");
    }

    private static View opened(Class<? extends Activity> screen, JsonObject match, String shownText) throws Exception {
        // The mid is the only extra these screens are given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mid", match.get("mid").getAsString());
        View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
        // Returns the decor view once the text appears, so callers can read it or tap inside it.
        waitFor(() -> texts(root).contains(shownText));
        return root;
    }

    private static List<String> shownAfterOpening(Class<? extends Activity> screen, JsonObject match, String shownText) throws Exception {
        return texts(opened(screen, match, shownText));
    }

    /** Taps the match on the screen; its match page opens and the list's click report is kept. */
    private static String reportOfTapping(Class<? extends Activity> screen, JsonObject match, String event) throws Exception {
        String desc = match.get("matchDesc").getAsString();
        // The events are cleared so the search below sees only what this tap reports.
        ReportService.EVENTS.clear();
        clickText(opened(screen, match, desc), desc);
        // Robolectric records the intent instead of launching it. The intent must target the match
        // page and carry the tapped mid somewhere in its extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchDetailActivityEx.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(match.get("mid").getAsString()));
        // Events are strings of the form "report <event> ...". If none matches, the returned text
        // lists every event, so the failing assertion's message shows what was reported.
        return ReportService.EVENTS.stream().filter(e -> e.startsWith("report " + event + " ")).findFirst().orElse("none: " + ReportService.EVENTS);
    }

    @Test
    public void hotScheduleShowsTheMatchesOfTheHotList() throws Exception {
        JsonObject match = firstMatch("newsVertical/hotListWithAttr?from=newsApp&date=&flag=0");
        String desc = match.get("matchDesc").getAsString();
        // The matchDesc serves both as the condition the screen waits for and as the text
        // asserted.
        List<String> shown = shownAfterOpening(HotScheduleActivity.class, match, desc);
        assertTrue(shown.toString(), shown.contains(desc));
    }

    @Test
    public void nbaScheduleShowsTheTeamTabsAndTheNbaMatches() throws Exception {
        JsonObject match = firstMatch("newsVertical/nbaMatchList?teamId=");
        String desc = match.get("matchDesc").getAsString();
        List<String> shown = shownAfterOpening(NBAHotScheduleActivity.class, match, desc);
        assertTrue(shown.toString(), shown.contains(desc));
        // "全部" is the team tab label that the NBA screen shows alongside its list.
        assertTrue(shown.toString(), shown.contains("全部"));
    }

    @Test
    public void tappingAMatchOpensItsPageAndReportsTheScheduleListClick() throws Exception {
        JsonObject hot = firstMatch("newsVertical/hotListWithAttr?from=newsApp&date=&flag=0");
        String report = reportOfTapping(HotScheduleActivity.class, hot, "boss_sports_schedule_list_click");
        assertTrue(report, report.contains("clickSportsMatchId=" + hot.get("mid").getAsString()));
        // A hot-list tap reports the mid and schedule_list_type_hot.
        assertTrue(report, report.contains("schedule_list_type=schedule_list_type_hot"));

        JsonObject nba = firstMatch("newsVertical/nbaMatchList?teamId=");
        report = reportOfTapping(NBAHotScheduleActivity.class, nba, "boss_sports_nba_schedule_list_click");
        // The NBA tap reports the livePeriod from the same answer, and teamid=all because the
        // request names no team.
        assertTrue(report, report.contains("live_period=" + nba.get("livePeriod").getAsString()));
        assertTrue(report, report.contains("teamid=all"));
    }
}
