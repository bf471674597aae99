/*
 * Opens the gift views PropBuyFragment, PropShowFragment and RankContainerFragment, each inside a
 * bare FragmentActivity, for match 100000:1003. One SportsServer serves the whole class. Each test
 * signs in as 10001 with an empty wallet. The buy tests open the sheet with a prop already picked
 * and tap buy. They judge the outcome by the router's navigation log, the latest toast, or the
 * server's prop message list fetched over HTTP. The other tests cover the communicator that
 * carries gift and comment taps out to the host, and the rank container's stack of pages.
 */
package com.tencent.news.sports.prop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.DLEntry;
import com.tencent.news.sports.ExportViewBuilder;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import stubs.server.SportsServer;

import static com.tencent.news.sports.home.HomeChannelCellTest.find;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.texts;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gift views DLEntry opens (rose_sports_gift_buy, _show, _rank); payment stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PropJobsTest {
    private static SportsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SportsServer.start();
        System.setProperty("sports.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sports.server");
    }

    @Before
    public void signIn() {
        LoginService.signInForTest(0, "10001");
        // The wallet is a singleton, so the balance is reset before every test to keep one test's
        // update from reaching the next.
        WalletExchangeManager.getInstance().updateBalance(WalletBalanceDetail.newInstance(0, 0));
    }

    @After
    public void signOut() {
        LoginService.signInForTest(IUserInfoService.INVALID, "");
    }

    /** The sheet as DLEntry.getDLView builds it, with the prop picked in advance, once its list is shown. */
    private static SportsViewController open(SportsViewController view) {
        // init creates the view first, so there is something to hand to setContentView; onAttach
        // and onShow then run in the order a host would call them.
        view.init();
        ((Activity) view.getContext()).setContentView(view.getView());
        view.onAttach();
        view.onShow();
        return view;
    }

    private static Bundle args(String key, String value) {
        Bundle args = new Bundle();
        // Every view is opened for match 100000:1003; the extra key may carry a null value, as
        // top_height and targetCode do.
        args.putString("mid", "100000:1003");
        args.putString(key, value);
        return args;
    }

    private static View openSheet(String propId) throws Exception {
        // setup() takes the activity through create, start and resume, so each view is attached to
        // a live window.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportsViewController sheet = open(new PropBuyFragment(host, args("prop_id", propId)));
        // "Trophy" showing up means the prop list has loaded from the server.
        waitFor(() -> texts(sheet.getView()).contains("Trophy"));
        // The sheet drops a tap within 500 ms of the one before it.
        Thread.sleep(600);
        return sheet.getView();
    }

    private static String propMessages() {
        // The "\\A" delimiter makes Scanner return the whole response body as a single token.
        try (InputStream in = new URL(server.url() + "/nprops/msgList?sportmid=100000:1003").openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so this helper can be called inside waitFor
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void buyingAPaidGiftWithAnEmptyWalletEndsInTheUnpaidPurchaseAndBuysNothing() throws Exception {
        View sheet = openSheet("p2");
        // The log is cleared so that the check below sees only navigation caused by this tap.
        RouterService.NAVIGATIONS.clear();
        sheet.findViewById(R.id.prop_buy_tv).performClick();
        // With a zero balance, tapping buy on the paid prop p2 routes to "news_for_pay"; the KB
        // stays 0 and no Trophy message reaches the server.
        waitFor(() -> RouterService.NAVIGATIONS.contains("news_for_pay"));
        assertTrue(RouterService.NAVIGATIONS.toString(), RouterService.NAVIGATIONS.contains("news_for_pay"));
        assertEquals(0, WalletExchangeManager.getInstance().getKbCount2());
        assertFalse(propMessages().contains("Trophy"));
    }

    @Test
    public void theServerRefusesABuyThatAStaleLocalWalletWouldCoverAndTheSheetSaysSo() throws Exception {
        View sheet = openSheet("p2");
        // The local balance is raised only after the sheet has loaded, while the server still
        // holds none. The server refuses the buy, the sheet shows the server's message as a toast,
        // and waiting_buy_layer is hidden again.
        WalletExchangeManager.getInstance().updateBalance(WalletBalanceDetail.newInstance(0, 1000));
        sheet.findViewById(R.id.prop_buy_tv).performClick();
        waitFor(() -> "insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("insufficient balance", ShadowToast.getTextOfLatestToast());
        assertFalse(propMessages().contains("Trophy"));
        assertTrue(sheet.findViewById(R.id.waiting_buy_layer).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aFreeGiftBoughtInTheSheetFliesInTheShowViewOnceTheCommentRoomIsOpen() throws Exception {
        View sheet = openSheet("p1");
        sheet.findViewById(R.id.prop_buy_tv).performClick();
        // p1 is bought without payment, so the buy goes straight into the server's message list
        // for the match.
        waitFor(() -> propMessages().contains("Cheer"));
        assertTrue(propMessages().contains("Cheer"));

        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportsViewController show = open(new PropShowFragment(host, args("top_height", null)));
        HashMap<String, Object> inRoom = new HashMap<>();
        inRoom.put("in_room", true);
        // The show view only starts polling prop messages after this proxy request reports that
        // the user is in the comment room.
        show.doProxyRequest("rose_sports_in_room", inRoom);
        // The first poll of the prop messages comes one refresh interval (10 s) later.
        for (int i = 0; i < 4 && !texts(show.getView()).contains("Cheer"); i++) {
            waitFor(() -> texts(show.getView()).contains("Cheer"));
        }
        // The flown gift reads as the sender's name, a newline, then "送 Cheer".
        assertTrue(texts(show.getView()), texts(show.getView()).contains("Local Reader\n送 Cheer"));
    }

    @Test
    public void giftAndCommentTapsReachTheChannelTheHostHandsBeforeInitThroughEitherApi() {
        List<String> heard = new ArrayList<>();
        // Records each key with its params in call order, so one list captures both ways of
        // opening a view.
        IPluginExportViewService.ICommunicator channel = new IPluginExportViewService.ICommunicator() {
            @Override
            public void accept(Object remote, String key, HashMap<String, Object> params) {
                heard.add(key + " " + params);
            }

            @Override
            public void onRawResponse(String response) {
            }
        };
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The older DLBaseView route sets the communicator before initView. Tapping R.id.gift then
        // sends click_gift_btn with a null prop_id and the mid.
        DLBaseView older = new DLEntry().getDLView(host, "rose_sports_gift_show", args("top_height", null));
        older.setCommunicator(channel);
        older.initView();
        older.getView().findViewById(R.id.gift).performClick();

        SportsViewController exported = new PropShowFragment(host, args("top_height", null));
        ExportViewBuilder builder = new ExportViewBuilder();
        // The ExportViewBuilder route calls communicator, then init, then getView. Tapping
        // write_comment sends click_comment_btn with null params.
        builder.communicator(exported, channel);
        builder.init(exported);
        builder.getView(exported).findViewById(R.id.write_comment).performClick();
        // The string fixes both the order of the calls and that each tap reached the channel
        // exactly once.
        assertEquals("[click_gift_btn {prop_id=null, mid=100000:1003}, click_comment_btn null]", heard.toString());
    }

    @Test
    public void theRankViewWithoutATeamShowsTheMatchRankIndex() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null targetCode means no team, so the container opens the match's rank index, titled
        // "Support ranking".
        SportsViewController rank = open(new RankContainerFragment(host, args("targetCode", null)));
        waitFor(() -> texts(rank.getView()).contains("Support ranking"));
        assertTrue(texts(rank.getView()), texts(rank.getView()).contains("Support ranking"));
    }

    @Test
    public void theRulesPageOpenedFromTheRankGoesBackToTheRankOnItsReturnButton() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportsViewController rank = open(new RankContainerFragment(host, args("targetCode", null)));
        waitFor(() -> texts(rank.getView()).contains("Gift rules"));
        View back = rank.getView().findViewById(R.id.bar_return);
        // The return button stays hidden while the rank is the only page.
        assertFalse(back.isShown());
        View row = find(rank.getView(), "Gift rules");
        // The code climbs from the matched text up to the RecyclerView's direct child, the row
        // that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Opening the rules page makes the return button visible.
        waitFor(back::isShown);
        back.performClick();
        // the rules page slides out, then leaves the container to the rank
        ViewGroup pages = rank.getView().findViewById(R.id.inner_container);
        // The container drops back to one child only after the slide-out ends, so the test waits
        // before checking the bar.
        waitFor(() -> pages.getChildCount() == 1);
        assertEquals(1, pages.getChildCount());
        assertFalse(back.isShown());
        assertEquals("Support ranking", ((TextView) rank.getView().findViewById(R.id.bar_title)).getText().toString());
    }
}
