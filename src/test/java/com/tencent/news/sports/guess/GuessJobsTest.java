/*
 * Tests the guess list and its bet sheet against a stub server shared by the whole class, with a
 * user signed in before each test and signed out after. One test taps an option and submits with
 * an empty wallet. The tap opens the sheet, and the submit routes to the pay page, shows a failure
 * toast and leaves the K-coin count at zero. The other tests cover the record page, the amount
 * filter on the bet box, and a score card reused for a guess without options.
 */
package com.tencent.news.sports.guess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO.BaseGuessCompetition;
import com.tencent.news.sports.guess.view.GuessOptionHorizontalScrollView;
import com.tencent.news.sports.guess.view.LiveGuessOptionTextView;
import com.tencent.news.sports.guess.view.OptionScoreWrapper;
import com.tencent.news.sports.pay.WalletExchangeManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SportsServer;

import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.texts;
import static com.tencent.news.sports.livecomment.LiveCommentJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guess list (DLEntry view rose_sports_guess_channel) and its bet sheet; the wallet is empty. */
@RunWith(RobolectricTestRunner.class)
public class GuessJobsTest {
    /**
     * The server is static and started once per class; the system property points the code under
     * test at it and is cleared afterwards.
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
        System.clearProperty("sports.server");
    }

    @Before
    public void signIn() {
        LoginService.signInForTest(0, "10001");
    }

    @After
    public void signOut() {
        // Signing out with INVALID after each test keeps the signed-in user from leaking into
        // later tests.
        LoginService.signInForTest(IUserInfoService.INVALID, "");
    }

    /**
     * Depth-first search that returns the first option view whose texts contain the text, or null
     * when none matches.
     */
    private static LiveGuessOptionTextView option(View v, String text) {
        if (v instanceof LiveGuessOptionTextView && texts(v).contains(text)) {
            return (LiveGuessOptionTextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LiveGuessOptionTextView found = option(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aBetWithAnEmptyWalletGoesToTheUnpaidPurchaseAndIsNotPlaced() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("mid", "100000:1003");
        // The fragment is driven by hand in the order init, setContentView, onAttach, onShow; the
        // "mid" argument selects the match's guesses.
        LiveGuessListFragment list = new LiveGuessListFragment(host, args);
        list.init();
        host.setContentView(list.getView());
        list.onAttach();
        list.onShow();
        waitFor(() -> texts(list.getView()).contains("Who wins?"));
        assertTrue(texts(list.getView()), texts(list.getView()).contains("Total points over 200?"));

        // A tap within 500 ms of the one before it is dropped.
        Thread.sleep(600);
        option(list.getView(), "Kings").performClick();
        // The tap opens the bet sheet as a dialog, so the latest dialog is the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LiveGuessSubmitFragment);
        TextView confirm = sheet.findViewById(R.id.btn_submit_txt);
        waitFor(() -> sheet.findViewById(R.id.pannel_container).getVisibility() == View.VISIBLE);
        // The balance prompt moves onto the predict line, beside the predict text and below the odds.
        TextView odds = sheet.findViewById(R.id.live_guess_odds);
        TextView predict = sheet.findViewById(R.id.live_guess_predict);
        TextView prompt = sheet.findViewById(R.id.prompt_tv);
        // The prompt is checked only after its text is set and its alpha has reached 1, so any
        // fade-in has finished before its position is read.
        waitFor(() -> prompt.getText().length() > 0 && prompt.getAlpha() == 1f);
        assertEquals("K币和钻石余额不足", prompt.getText().toString());
        // The prompt's top, including its translation, is at or below the bottom of the odds, and
        // its left edge starts at or after the right edge of the predict text.
        assertTrue(prompt.getTop() + prompt.getTranslationY() >= odds.getBottom() && prompt.getLeft() >= predict.getRight());

        // Clearing the navigation record leaves only the submit's navigations to check.
        RouterService.NAVIGATIONS.clear();
        // The wait spaces the submit beyond the drop window of the option tap.
        Thread.sleep(600);
        sheet.findViewById(R.id.submit_container).performClick();
        // The test waits until both the failure toast and the "兑换并下注" (exchange and bet) label
        // appear, then checks that the pay route was opened and nothing was bought.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && confirm.getText().toString().contains("兑换并下注"));
        assertTrue(RouterService.NAVIGATIONS.toString(), RouterService.NAVIGATIONS.contains("news_for_pay"));
        assertEquals("兑换失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, WalletExchangeManager.getInstance().getKbCount2());
    }

    @Test
    public void theGuessFloatOpensTheBetRecordsOfTheMatch() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // createRecordArgs builds the arguments for the record page of match 100000:1003 with the
        // given title.
        GuessContainerFragment page = new GuessContainerFragment(host, GuessContainerFragment.createRecordArgs("100000:1003", "本场竞猜记录"));
        page.init();
        host.setContentView(page.getView());
        page.onAttach();
        page.onShow();
        waitFor(() -> texts(page.getView()).contains("My guesses"));
        assertTrue(texts(page.getView()), texts(page.getView()).contains("本场竞猜记录"));
    }

    @Test
    public void anAmountTypedOverTheOneInTheBoxIsCheckedAsItWillRead() {
        Context ctx = RuntimeEnvironment.getApplication();
        EditText box = new EditText(ctx);
        // NumberRangeFilter is an inner class, so it needs a scroll-view instance to be created.
        box.setFilters(new InputFilter[]{new GuessOptionHorizontalScrollView(ctx, null).new NumberRangeFilter(0, 1000)});
        box.setText("100");
        // Replacing "100" with "500" is accepted because 500 is within 0 to 1000; appending "0"
        // would read 5000 and is rejected, leaving "500".
        box.getText().replace(0, 3, "500");
        assertEquals("500", box.getText().toString());
        box.getText().append("0");
        assertEquals("500", box.getText().toString());
    }

    @Test
    public void aScoreGuessWithoutOptionsKeepsNoneOfTheGuessShownBefore() {
        Context ctx = RuntimeEnvironment.getApplication();
        OptionScoreWrapper card = new OptionScoreWrapper(ctx, null);
        card.inflateConvertView(LayoutInflater.from(ctx), 0, 0, true, false, new FrameLayout(ctx));
        RecyclerView options = card.getConvertView().findViewById(R.id.recycler_view);
        card.fillDataToView(null, new Gson().fromJson("{\"gid\":\"g1\",\"choiceOpts\":[{\"text\":\"1:0\"}]}", BaseGuessCompetition.class), 0, 2, true, false);
        // One choice option binds four adapter items on the first fill.
        assertEquals(4, ((RecyclerViewAdapterEx<?>) options.getAdapter()).getDataCount());
        card.fillDataToView(null, new Gson().fromJson("{\"gid\":\"g2\"}", BaseGuessCompetition.class), 1, 2, true, false);
        // Refilling the same card with a guess that has no choiceOpts empties the adapter instead
        // of keeping g1's options.
        assertEquals(0, ((RecyclerViewAdapterEx<?>) options.getAdapter()).getDataCount());
    }
}
