package com.tencent.news.sports.ui;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.match.MatchJobsTest.answer;
import static com.tencent.news.sports.match.MatchJobsTest.texts;
import static com.tencent.news.sports.match.MatchJobsTest.waitFor;
import static org.junit.Assert.assertTrue;

/** The older competition page, opened for one column, on the stand-in server's match list of that column. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionJobsTest {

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

    @Test
    public void competitionPageShowsTheColumnNameAndItsMatches() throws Exception {
        JsonObject data = answer("newsVertical/matchList?columnId=100008").getAsJsonObject("data");
        String day = data.getAsJsonArray("dates").get(0).getAsString();
        String desc = data.getAsJsonObject("matches").getAsJsonObject(day).getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonObject("matchInfo").get("matchDesc").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra(CompetitionActivity.EXTRA_KEY_COLUMN_ID, "100008")
                .putExtra(CompetitionActivity.EXTRA_KEY_COLUMN_NAME, "CBA");
        View root = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains(desc));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains(desc));
        assertTrue(shown.toString(), shown.contains("CBA"));
    }
}
