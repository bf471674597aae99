/*
 * Opens the world cup competition and video screens through their static startActivity methods and
 * checks what they show against answers from the same local server. The competition tests use
 * CompScreens to follow the started Activity and press tabs. The video test starts from a bare
 * host Activity and builds the screen from the Intent it started. Expected texts come from the
 * server's own JSON where possible; the stage filters and the final use fixed mids.
 */
package com.tencent.news.sports.worldcup;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.news.sports.competition.CompScreens;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.MatchJobsTest;
import com.tencent.news.sports.worldcup.view.WorldCupPlayoffsFinalItemView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubs.server.SportsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The world cup competition and video screens, through their own starts, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class WorldCupJobsTest {

    private static SportsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        // The URL goes into the sports.server system property for the class; stopServer does not
        // clear it.
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An activity of the host, from which the plug-in's screens are started. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static View open(Activity host, Class<? extends Activity> screen) {
        // Takes the Intent the host started, which Robolectric removes from its queue, and builds
        // the screen with it so the screen sees the same extras. The host must have started an
        // Activity first.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, started).setup().get().getWindow().getDecorView();
    }

    @Test
    public void competitionScreenLoadsItsTabsAndTheScheduleOfTheColumn() throws Exception {
        // Column 4's tab data is fetched before the screen opens, so the expected tab label and
        // column name are the server's own values.
        JsonObject column = MatchJobsTest.answer("NewsVertical/columnTabInfo?columnId=4").getAsJsonObject("data");
        JsonArray tabs = column.getAsJsonArray("rankTabs");
        WorldCupCompetitionActivity.startActivity(CompScreens.host(), "4", "世界杯");
        Activity screen = CompScreens.followStarted();
        View root = screen.getWindow().getDecorView();
        String tab = tabs.get(0).getAsJsonObject().get("desc").getAsString();
        // The tabs load from the network, so the test waits for the first tab's label before it
        // reads the shown texts.
        MatchJobsTest.waitFor(() -> MatchJobsTest.texts(root).contains(tab));
        List<String> shown = MatchJobsTest.texts(root);
        assertTrue(shown.toString(), shown.contains(tab));
        assertTrue(shown.toString(), shown.contains(column.get("columnName").getAsString()));
        // all, group stage, knockout, and back: each lists the column's matches of its stage
        String[][] stages = {{"全部", "4:4001", "4:4002", "4:4003"}, {"小组赛", "4:4001", "4:4002"}, {"淘汰赛", "4:4003"}, {"全部", "4:4001", "4:4002", "4:4003"}};
        for (String[] stage : stages) {
            CompScreens.clickText(root, stage[0]);
            // Idling first runs the work the click posted. waitFor then compares the shown mids
            // with the row's tail, subList(1, length), as an exact ordered list.
            shadowOf(Looper.getMainLooper()).idle();
            CompScreens.waitFor(() -> CompScreens.shownMids(screen).equals(Arrays.asList(stage).subList(1, stage.length)));
        }
    }

    @Test
    public void knockoutMapDrawsTheFinalInItsCentreAndItsRowOpensTheFinal() throws Exception {
        WorldCupCompetitionActivity.startActivity(CompScreens.host(), "4", "世界杯");
        Activity screen = CompScreens.followStarted();
        View root = screen.getWindow().getDecorView();
        // The map's tab label appears only after the screen's data has loaded.
        MatchJobsTest.waitFor(() -> MatchJobsTest.texts(root).contains("对阵图"));
        CompScreens.clickText(root, "对阵图");
        MatchJobsTest.waitFor(() -> CompScreens.find(root, WorldCupPlayoffsFinalItemView.class) != null);
        CompScreens.find(root, WorldCupPlayoffsFinalItemView.class).findViewById(R.id.ll_above_info_container).performClick();
        // The started Intent is read from the application's shadow, not the screen's. Its mid must
        // be 4:4003, the only match the stage table lists as a knockout.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the final's row opens no match", next != null && "4:4003".equals(next.getStringExtra("mid")));
    }

    @Test
    public void videoScreenShowsOneTabPerColumnAndTheColumnsVideos() throws Exception {
        // The column list and the first column's first video title come from the server, found at
        // data[0].videoList[0].title.
        JsonArray columns = MatchJobsTest.answer("newsVertical/videoColumns").getAsJsonArray("data");
        String first = columns.get(0).getAsJsonObject().get("id").getAsString();
        String video = MatchJobsTest.answer("newsVertical/videoListByColumns?id=" + first).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("videoList").get(0).getAsJsonObject().get("title").getAsString();
        Activity host = host();
        WorldCupVideoActivity.startActivity(host);
        View root = open(host, WorldCupVideoActivity.class);
        // The test waits on the video title, the deepest value it expects, before checking that
        // every column's name is shown as a tab text.
        MatchJobsTest.waitFor(() -> MatchJobsTest.texts(root).contains(video));
        List<String> shown = MatchJobsTest.texts(root);
        for (JsonElement c : columns) {
            assertTrue(shown.toString(), shown.contains(c.getAsJsonObject().get("name").getAsString()));
        }
        assertTrue(shown.toString(), shown.contains(video));
    }
}
