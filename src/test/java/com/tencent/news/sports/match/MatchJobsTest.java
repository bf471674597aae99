/*
 * Tests the match detail screen the way it opens itself: MatchDetailActivityEx.startActivity on
 * the application, then building the page from the captured Intent. Expected scores and names come
 * from the server's own JSON through answer, so the assertions follow whatever data the server
 * serves. This class keeps its own waitFor and a texts that returns a list, so a contains check
 * must match a whole text. The video player, the attend button and a recycled news row are tested
 * as well.
 */
package com.tencent.news.sports.match;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.match.video.VideoPlayerActivity;
import com.tencent.news.sports.match.view.NewsTextWrapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.server.SportsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the match detail screen, through its own start, against the stand-in data server. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /**
     * Shared by every test in the class and started once.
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
    }

    /**
     * Same polling as LiveCommentJobsTest.waitFor: up to 100 rounds, each advancing the looper 100
     * ms and sleeping 50 ms, and it never fails by itself.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Returns the texts as separate items, so contains here needs the whole text of one view.
     */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The stand-in server's whole answer to pathAndQuery. */
    public static JsonObject answer(String pathAndQuery) throws Exception {
        // Reads the server URL from the property at call time and joins it to the path with "/".
        // The "\A" delimiter makes Scanner return the whole stream as one token, which must be a
        // JSON object.
        try (InputStream in = new URL(System.getProperty("sports.server") + "/" + pathAndQuery).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static Activity open(String mid) {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the Application, so the Intent is taken from the application's shadow
        // rather than from an Activity.
        MatchDetailActivityEx.startActivity(app, mid);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MatchDetailActivityEx.class, started).setup().get();
    }

    static String text(Activity page, int id) {
        // Fails with ClassCastException when the id is not a TextView, and with
        // NullPointerException when it is absent.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void liveMatchShowsBothTeamsAndTheScoreOfTheAskedMatch() throws Exception {
        // The expected match is fetched before the page opens, with the same match id the page
        // will ask for.
        JsonObject match = answer("newsVertical/matchDetailWithAttr?sportmid=8:3002&isFull=0")
                .getAsJsonObject("data").getAsJsonObject("detail").getAsJsonObject("matchInfo");
        Activity page = open("8:3002");
        View root = page.getWindow().getDecorView();
        // " LIVE " with its spaces must be one exact item.
        waitFor(() -> texts(root).contains(" LIVE "));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains(" LIVE "));
        // startsWith allows the name view to carry more text after the team name.
        assertTrue(text(page, R.id.team1_name).startsWith(match.get("leftName").getAsString()));
        assertTrue(text(page, R.id.team2_name).startsWith(match.get("rightName").getAsString()));
        assertEquals(match.get("leftGoal").getAsString(), text(page, R.id.team1_score));
        assertEquals(match.get("rightGoal").getAsString(), text(page, R.id.team2_score));
        assertEquals(match.get("leftName").getAsString(), text(page, R.id.title_bar_left_name));
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void finishedMatchShowsRecentResultsStatsAndNews() throws Exception {
        View root = open("100000:1001").getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Related news"));
        assertTrue(((ViewGroup) root.findViewById(R.id.left_match_result)).getChildCount() > 0);
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("Leaders", "J. Carter", "M. Olsen", "Hawks hold off Kings late")));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void theFansTopicRowOpensItsTopic() throws Exception {
        Activity page = open("100000:1001");
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Hawks win the opener"));

        View row = find(root, "Hawks win the opener");
        // Climbs from the title text to the first clickable ancestor, which is the row that opens
        // the topic.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BbsTopicDetailActivity.class.getName(), started.getComponent().getClassName());
        // The topic is passed on by id, here "101".
        assertEquals("101", started.getStringExtra("topicId"));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void videoScreenHandsItsVideoToTheHostPlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.startActivity(host, "vid_8_3001", "Highlights");
        Intent started = shadowOf(host).getNextStartedActivity();
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        // The page keeps the vid it was started with and places a player view inside
        // player_container.
        assertEquals("vid_8_3001", page.getPlayerCurrentVid());
        assertTrue(((ViewGroup) page.findViewById(R.id.player_container)).getChildCount() > 0);
    }

    @Test
    public void attendingAPreStartMatchFlipsItsButton() throws Exception {
        Activity page = open("8:3003");
        View root = page.getWindow().getDecorView();
        // Each tap flips the button text, and each flip is awaited because the text changes only
        // after the page reacts.
        waitFor(() -> texts(root).contains("预约"));
        TextView attend = page.findViewById(R.id.match_live_tv);
        assertEquals("预约", attend.getText().toString());
        attend.performClick();
        waitFor(() -> "已预约".contentEquals(attend.getText()));
        assertEquals("已预约", attend.getText().toString());
        attend.performClick();
        waitFor(() -> "预约".contentEquals(attend.getText()));
        assertEquals("预约", attend.getText().toString());
    }

    @Test
    public void aRecycledNewsRowDropsTheCountOfAnItemWithoutComments() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsTextWrapper row = new NewsTextWrapper(host);
        // The row's view is inflated and put in the window before any data is filled in.
        host.setContentView(row.inflateConvertView(LayoutInflater.from(host), 0, 0, false, false, null));
        row.fillDataToView(null, new Item("{\"title\":\"Hawks hold off Kings late\",\"commentNum\":\"12\"}"), 0, 0, false, false);
        // The same row is filled twice, first with 12 comments and then with 0, as a recycled list
        // row would be. No shown text may then contain "评", so the first item's count is gone.
        row.fillDataToView(null, new Item("{\"title\":\"Carter scores 31\",\"commentNum\":\"0\"}"), 1, 0, false, false);
        List<String> shown = texts(row.getConvertView());
        assertTrue(shown.toString(), shown.contains("Carter scores 31") && !shown.toString().contains("评"));
    }
}
