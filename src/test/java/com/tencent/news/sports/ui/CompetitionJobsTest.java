/*
 * Opens CompetitionActivity with column id and name extras, against one SportsServer for the
 * class. The first test reads the server's own match-list answer for column 100008 through
 * MatchJobsTest.answer. It expects the first match's matchDesc and the column name on screen. The
 * second test checks that onMorePrev loads earlier days, putting 100000:1001 at the top. That
 * happens only after a downward drag on the TouchEventMonitorRelativeLayout has gone far enough.
 */
package com.tencent.news.sports.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.news.sports.common.widget.TouchEventMonitorRelativeLayout;
import com.tencent.news.sports.common.widget.recyclerview.IPullLoadMore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.find;
import static com.tencent.news.sports.competition.CompScreens.pullLoader;
import static com.tencent.news.sports.competition.CompScreens.shownMids;
import static com.tencent.news.sports.match.MatchJobsTest.answer;
import static com.tencent.news.sports.match.MatchJobsTest.texts;
import static com.tencent.news.sports.match.MatchJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The expected text comes from the same server answer rather than a fixed string. It is
        // the first date in "dates", then that date's first match.
        JsonObject data = answer("newsVertical/matchList?columnId=100008").getAsJsonObject("data");
        String day = data.getAsJsonArray("dates").get(0).getAsString();
        String desc = data.getAsJsonObject("matches").getAsJsonObject(day).getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonObject("matchInfo").get("matchDesc").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra(CompetitionActivity.EXTRA_KEY_COLUMN_ID, "100008")
                .putExtra(CompetitionActivity.EXTRA_KEY_COLUMN_NAME, "CBA");
        // setup() brings the activity to resumed, which starts its request for the column's
        // matches.
        View root = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains(desc));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains(desc));
        assertTrue(shown.toString(), shown.contains("CBA"));
    }

    @Test
    public void earlierDaysLoadOnlyAfterADownwardDragOfMoreThan20dp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra(CompetitionActivity.EXTRA_KEY_COLUMN_ID, "100000")
                .putExtra(CompetitionActivity.EXTRA_KEY_COLUMN_NAME, "NBA");
        Activity screen = Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
        waitFor(() -> shownMids(screen).contains("100000:1003"));
        // The drag is dispatched to the monitoring layout, while onMorePrev is called directly on
        // the list's pull-to-load hook.
        View root = find(screen.getWindow().getDecorView(), TouchEventMonitorRelativeLayout.class);
        IPullLoadMore pull = pullLoader(screen);

        // A drag of 10 falls short of the threshold, so the following onMorePrev must load
        // nothing.
        drag(root, 10);
        pull.onMorePrev();
        // The absence of a load can't be awaited. Instead, the main looper is idled ten times for
        // 100 ms each, with short real sleeps for background work, before checking that 1001 is
        // still absent.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(shownMids(screen).toString(), shownMids(screen).contains("100000:1001"));

        // A drag of 200 is well past the threshold, so this onMorePrev loads the earlier days.
        drag(root, 200);
        pull.onMorePrev();
        waitFor(() -> shownMids(screen).contains("100000:1001"));
        // Earlier days are placed on top, so 1001 becomes the first mid shown.
        assertEquals("100000:1001", shownMids(screen).get(0));
    }

    /** A finger pressed on the list and moved down by dy pixels; the gesture then ends without a tap. */
    private static void drag(View root, float dy) {
        // All three events use time 0 and x 10; only y changes, from 100 to 100 + dy.
        // ACTION_CANCEL ends the gesture so it is not read as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 100 + dy, 0));
    }
}
