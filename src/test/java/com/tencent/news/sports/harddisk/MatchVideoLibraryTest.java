/*
 * Drives the match-video library page (type 20002) from a dispatched jump to a like that lands on
 * the server. Before each test a fresh SportsServer starts and its URL is published through the
 * "sports.server" system property. The test jumps from a bare FragmentActivity and builds
 * MatchVideoListActivity from the captured Intent. It then polls the screen's texts while
 * switching team tags and finally reads the server's own list over HTTP. tearDown stops the
 * server, clears the property and signs out, so later tests start signed out.
 */
package com.tencent.news.sports.harddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.ReportService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.boss.BossEventConstants;
import com.tencent.news.sports.jumpdata.JumpDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.SportsServer;

import static com.tencent.news.sports.home.HomeChannelCellTest.find;
import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match-video library (page type 20002) on the local data server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MatchVideoLibraryTest {
    /**
     * A new server per test, so a like written here cannot show up in another test's counts.
     */
    private SportsServer server;

    @Before
    public void setUp() throws Exception {
        server = SportsServer.start();
        // Set before any page is built, so every request the page makes goes to this server.
        System.setProperty("sports.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sports.server");
        // Undoes the signInForTest made in the test body, and runs even when the test fails before
        // reaching it.
        LoginService.signInForTest(IUserInfoService.INVALID, null);
    }

    @Test
    public void libraryListsVideosForATeamTagAndALikeReachesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("sports_ext", "{'type':20002,'param':{'competitionId':'100000'}}");
        JumpDataManager.getInstance().jump(host, extras);
        // The dispatcher only records the start on the host's shadow, so the page is built by hand
        // from that Intent to keep its extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity library = Robolectric.buildActivity(MatchVideoListActivity.class, started).setup().visible().get();
        View screen = library.getWindow().getDecorView();
        // the catalogue's first team is the tag selected at the start
        waitFor(() -> texts(screen).contains("Hawks vs Kings highlights"));
        assertTrue(texts(screen).contains("NBA视频库"));
        assertTrue("the page view is reported (WDKBossStat)",
                ReportService.EVENTS.toString().contains("begin " + BossEventConstants.EVENT_PAGE_VIEW));
        // Only the selected tag's videos are listed, so the other team's video must be absent
        // until its tag is chosen.
        assertFalse(texts(screen).contains("Giants vs Bears highlights"));

        find(screen, "Mountain Bears").performClick();
        waitFor(() -> texts(screen).contains("Giants vs Bears highlights"));
        assertFalse(texts(screen).contains("Hawks vs Kings highlights"));

        // Sign-in happens only now, so loading and switching tags run signed out and only the like
        // needs a user.
        LoginService.signInForTest(1, "u1");
        View like = screen.findViewById(R.id.thumb_view);
        like.performClick();
        // The count is read from the server for competition 100000 and team 4, not from the
        // screen, so this proves the like went over the network.
        waitFor(() -> get("/video/repositorylist?competitionId=100000&teamId=4").contains("\"thumbUpNum\":\"5\""));
    }

    /**
     * IOException is rethrown as AssertionError because get is called inside a waitFor lambda, and
     * a BooleanSupplier cannot throw checked exceptions.
     */
    private String get(String path) {
        try (java.io.InputStream in = new java.net.URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
