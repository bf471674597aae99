/*
 * Exercises the sports channel cell in the host's call order. showCell walks
 * SportsChannelViewExportService through getViewHolder, attachToChannel, communicator, an optional
 * setData, init, getView and onShow, then polls isPluginCellReady. The communicator records every
 * key the cell sends and keeps the params of onPopupShow. The popup test hands those params back
 * to SportsViewControllerExportService to build the competition popup, as the host would. Each
 * test clicks a tab or button and checks which Activity the host would start. The static helpers
 * find, clickable, response and idle are shared with other test classes.
 */
package com.tencent.news.sports.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportsViewControllerExportService;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.fiba.FibaRankActivity;
import com.tencent.news.sports.fiba.FibaScheduleActivity;
import com.tencent.news.sports.fiba.FibaTeamListActivity;
import com.tencent.news.sports.olympics.OlympicScheduleTabActivity;
import com.tencent.news.sports.worldcup.WorldCupCompetitionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.SportsServer;

import static com.tencent.news.sports.competition.CompScreens.texts;
import static com.tencent.news.sports.competition.CompScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel cell of the host's news list (export type sports_channel_view) and its competition popup,
 * driven the way the host drives them, on the local data server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class HomeChannelCellTest {
    /**
     * Each test gets its own server and its own host, because JUnit creates a new instance of the
     * class per test.
     */
    private SportsServer server;
    private Activity host;
    /**
     * Keys the cell sends through the communicator, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Stays null until the cell sends onPopupShow.
     */
    private HashMap<String, Object> popupParams;

    @Before
    public void setUp() throws Exception {
        server = SportsServer.start();
        System.setProperty("sports.server", server.url());
        // A bare host whose started Intents are read back through shadowOf.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sports.server");
    }

    /** getViewHolder, attachToChannel, init, getView, onShow: the host's order for a cell of the sports channel. */
    private View showCell(SportsChannelViewExportService service) throws Exception {
        // The plain sports channel id with no host data, which is what most tests need.
        return showCell(service, "news_news_sports", null);
    }

    private View showCell(SportsChannelViewExportService service, String channelId, Bundle hostData) throws Exception {
        // A one-slot array lets the anonymous response store the holder. This relies on
        // getViewHolder calling result before returning; otherwise cell[0] would still be null on
        // the next line.
        Object[] cell = new Object[1];
        service.getViewHolder(host, "sports_channel_view", new HashMap<>(), response(cell));
        HashMap<String, Object> channel = new HashMap<>();
        channel.put("channel", channelId);
        channel.put("channelName", "Sports");
        // The channel id and name are attached before init, following the host's order.
        service.request(cell[0], "attachToChannel", channel, null);
        // The communicator is registered before init and onShow, so keys sent while the cell
        // loads, such as notifyCellStatus, are not missed.
        service.communicator(cell[0], new IPluginExportViewService.ICommunicator() {
            @Override
            public void accept(Object remote, String key, HashMap<String, Object> params) {
                events.add(key);
                if ("onPopupShow".equals(key)) {
                    popupParams = params;
                }
            }

            @Override
            public void onRawResponse(String response) {
            }
        });
        // Host data goes in only when given, wrapped as target "sports_ext" with the Bundle under
        // "bundle", before init so the cell starts with it.
        if (hostData != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("target", "sports_ext");
            data.put("bundle", hostData);
            service.request(cell[0], "setData", data, null);
        }
        service.init(cell[0]);
        View view = service.getView(cell[0]);
        // The view is attached to the window before onShow, as the host shows only attached cells.
        host.setContentView(view);
        service.onShow(cell[0]);
        // Readiness is asked through request rather than read from texts, so every test starts
        // from a cell that reports itself ready.
        waitFor(() -> Boolean.TRUE.equals(service.request(cell[0], "isPluginCellReady", null, null)));
        return view;
    }

    @Test
    public void cellShowsTodaysMatchesAndTabsAndScheduleOpensTheSchedule() throws Exception {
        View cell = showCell(new SportsChannelViewExportService());

        assertTrue(events.contains("notifyCellStatus"));
        waitFor(() -> texts(cell).toString().contains("River Kings") && texts(cell).contains("Data"));
        // the schedule button first shows how many matches are live (server's liveOnNum)
        assertTrue(texts(cell).toString(), texts(cell).toString().contains("场直播中"));

        cell.findViewById(R.id.schedule_content).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NScheduleDBActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void olympicButtonOpensTheOlympicSchedule() throws Exception {
        View cell = showCell(new SportsChannelViewExportService());
        waitFor(() -> texts(cell).contains("Olympic schedule"));

        // find returns the label itself, which may have no listener, so clickable climbs to the
        // view that takes the click.
        clickable(find(cell, "Olympic schedule")).performClick();
        assertEquals(OlympicScheduleTabActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchesTabPopsUpTheCompetitionsAndOneOpensItsPage() throws Exception {
        View cell = showCell(new SportsChannelViewExportService());
        waitFor(() -> texts(cell).contains("Matches"));

        cell.findViewById(R.id.match_content).performClick();
        // Tapping the tab does not show a popup itself. It asks the host through onPopupShow, with
        // the popup's data as a Bundle.
        assertTrue(events.contains("onPopupShow"));
        assertTrue(popupParams.get("bundle") instanceof Bundle);

        Object[] popup = new Object[1];
        SportsViewControllerExportService controllers = new SportsViewControllerExportService();
        // The cell's params are passed on unchanged. With type sports_channel_popup the holder
        // must be a MatchFloatViewController.
        controllers.getViewHolder(host, "sports_channel_popup", popupParams, response(popup));
        assertTrue(popup[0] instanceof MatchFloatViewController);
        controllers.init(popup[0]);
        View view = controllers.getView(popup[0]);
        host.setContentView(view);
        // Pending main-looper tasks run once, with no polling, before the popup's competition
        // names are read.
        idle();
        assertTrue(texts(view).toString(), texts(view).containsAll(java.util.Arrays.asList("NBA", "Premier", "World Cup")));

        clickable(find(view, "Premier")).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompScheduleSpecialActivity.class.getName(), next.getComponent().getClassName());
        // This only checks that "8" occurs somewhere in the extras' text.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("8"));
    }

    @Test
    public void fibaChannelLoadsItsOwnIndex() throws Exception {
        // With the FIBA channel id the cell shows FIBA content, with its own Schedule, Teams and
        // Rankings buttons.
        View cell = showCell(new SportsChannelViewExportService(), SportsChannelContentView.FIBA_CHANNEL_ID, null);
        waitFor(() -> texts(cell).toString().contains("Eastland") && texts(cell).contains("Schedule"));

        clickable(find(cell, "Schedule")).performClick();
        assertEquals(FibaScheduleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call takes the oldest recorded start, so every click is
        // checked against its own Intent.
        clickable(find(cell, "Teams")).performClick();
        assertEquals(FibaTeamListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        clickable(find(cell, "Rankings")).performClick();
        assertEquals(FibaRankActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transmissionChannelShowsTheHostsMatchesAndMoreOpensItsSchedule() throws Exception {
        Bundle data = new Bundle();
        // The host's match list is passed as JSON with single quotes, under "matchlist" in the
        // setData bundle.
        data.putString("matchlist", "[{'matchInfo':{'mid':'100000:1003','matchType':2,'matchPeriod':1,"
                + "'leftName':'River Kings','rightName':'Bay Giants','leftGoal':'54','rightGoal':'60','startTime':'2024-01-01 10:00:00'}}]");
        View cell = showCell(new SportsChannelViewExportService(), "news_news_nba", data);
        // No extra wait is needed, since showCell returned only once the cell reported itself
        // ready.
        assertTrue(texts(cell).toString(), texts(cell).toString().contains("River Kings"));

        // On this channel the module's content row opens the NBA schedule page.
        cell.findViewById(R.id.module_item_div_content).performClick();
        assertEquals(NScheduleDBNbaActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void worldCupDataFromTheHostShowsTheWorldCupCell() throws Exception {
        Bundle data = new Bundle();
        data.putInt("isWorldCup", 1);
        // The server's world-cup index JSON is fetched and passed in as host data under
        // "worldCupExt", together with isWorldCup 1.
        data.putString("worldCupExt", get("/newsVertical/wc2018index"));
        View cell = showCell(new SportsChannelViewExportService(), "news_news_football", data);
        waitFor(() -> texts(cell).containsAll(java.util.Arrays.asList("Schedule", "Groups", "Videos")));

        clickable(find(cell, "Groups")).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WorldCupCompetitionActivity.class.getName(), next.getComponent().getClassName());
        // The Groups button must open the competition page on tab type "40".
        assertEquals("40", next.getStringExtra("tabType"));
    }

    /**
     * Unlike the lambda-safe helper in the library test, this one lets IOException propagate,
     * because it is only called directly in a test body.
     */
    private String get(String path) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A host response that keeps the view holder it is handed. */
    static IPluginExportViewService.IPluginExportViewResponse response(Object[] holder) {
        // Only the remote holder is kept; the result map and any exception are dropped, so a
        // failed getViewHolder shows up later as a null holder.
        return new IPluginExportViewService.IPluginExportViewResponse() {
            @Override
            public void result(Object remote, HashMap<String, Object> result, Throwable exception) {
                holder[0] = remote;
            }

            @Override
            public void onRawResponse(String response) {
            }
        };
    }

    static void idle() {
        // Runs every task already due on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view itself or the nearest parent that takes clicks. */
    public static View clickable(View v) {
        // Stops at the first view with a click listener, or at the top view whose parent is not a
        // View. If nothing takes clicks, that top view is returned.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static TextView find(View v, String text) {
        // contentEquals compares character content, so styled text matches too, but only when the
        // whole text equals the given string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // Depth-first in child order; the first match wins, and null comes back when no TextView
        // matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
