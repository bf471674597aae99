/*
 * Drives DLEntry, the older host entry, through its three surfaces under Robolectric. getDLView
 * builds a view for each controller name and runs it through initView, attach, show, hide and
 * detach. pluginRequest answers through a DLRequestCallBack that Answer records. pluginInvoke
 * starts activities, which the tests read back from the application shadow. Each test gets a fresh
 * host Activity and DLEntry from the field initialisers, and asynchronous answers are waited for
 * with Answer.await, which pumps the main looper until a callback lands.
 */
package com.tencent.news.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.db.CompetitionDBFootballActivity;
import com.tencent.news.sports.competition.db.CompetitionDBSingleActivity;
import com.tencent.news.sports.competition.schedule.NScheduleCbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBFootballActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The older host API's entry: views built from the controllers, requests answered through the
 * host's callback, and invocations that open the plug-in's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryDLEntryTest {
    /**
     * Robolectric's setup() drives the activity through create, start and resume, so views built
     * against it see a live host.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final DLEntry entry = new DLEntry();

    /**
     * Records whichever callback arrives. The answered flag lets a test accept an answer whose
     * success bundle is null, which the empty-wallet test relies on.
     */
    static class Answer implements DLRequestCallBack {
        Bundle success;
        String error;
        boolean answered;

        @Override
        public void onSuccess(Bundle result) {
            success = result;
            answered = true;
        }

        @Override
        public void onError(String msg) {
            error = msg;
            answered = true;
        }

        /**
         * Polls up to 100 times, advancing the main looper's clock 50 ms and sleeping 20 ms each
         * round so background work can post its result. That gives about 5 s of looper time before
         * it fails with "no answer"; it returns this so calls chain.
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 100 && !answered; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertTrue("no answer", answered);
            return this;
        }
    }

    /**
     * Reads the varargs as key, value, key, value, so bundle("a", "1") holds a=1. An odd count
     * reads past the end and throws ArrayIndexOutOfBoundsException.
     */
    private static Bundle bundle(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    @Test
    public void getDLViewBuildsEachControllerForTheHost() {
        // Every name gets the same bundle with both sportmid and mid set, so one loop covers all
        // nine controllers.
        String[] names = {"sports_channel_popup", "rose_sports_plugin_channel", "pre_live_play_popup", "rose_sports_gift_show",
                "rose_sports_gift_buy", "rose_sports_gift_rank", "rose_sports_comment_channel", "rose_sports_guess_channel",
                "rose_sports_guess_float"};
        for (String name : names) {
            DLBaseView view = entry.getDLView(host, name, bundle("sportmid", "100000:1001", "mid", "100000:1001"));
            assertNotNull(name, view);
            assertTrue(name, view.initView());
            assertNotNull(name, view.getView());
            // The lifecycle calls follow host order, attach before show and hide before dettach;
            // the test only checks that they complete without throwing.
            view.attach();
            view.onShow();
            view.onHide();
            view.dettach();
        }
        // An unknown controller name yields null rather than an exception.
        assertNull(entry.getDLView(host, "rose_sports_unknown", new Bundle()));
    }

    @Test
    public void requestWithoutUrlOrUnknownGetsTheGenericError() {
        Answer noUrl = new Answer();
        // sports_open_vip with no url fails at once: pluginRequest returns false and onError has
        // already run, so no await is needed.
        assertFalse(entry.pluginRequest(host, "sports_open_vip", new Bundle(), noUrl));
        assertEquals("plugin request error", noUrl.error);
        Answer unknown = new Answer();
        assertFalse(entry.pluginRequest(host, "sports_unknown", new Bundle(), unknown));
        assertEquals("plugin request error", unknown.error);
    }

    @Test
    public void exchangeKbWithAnEmptyWalletEndsUnpaid() throws Exception {
        Answer answer = new Answer();
        // A valid count starts asynchronous work, so pluginRequest returns true and the answer
        // comes later. The test only requires that some answer arrives and that its success bundle
        // is null.
        assertTrue(entry.pluginRequest(host, "sports_exchange_kb", bundle("kb_count", "10", "kb_purpose", "gift"), answer));
        answer.await();
        assertNull(answer.success);

        Answer noCount = new Answer();
        // A count of zero is rejected with the parameter error, and the assertion without await
        // shows this happens synchronously.
        entry.pluginRequest(host, "sports_exchange_kb", bundle("kb_count", "0"), noCount);
        assertEquals("KB参数错误", noCount.error);
    }

    @Test
    public void pluginInvokeOpensEachPage() {
        // Each row holds a target, a bundle that may be null, and the activity pluginInvoke must
        // start. channel_id and the sports_ext JSON choose between screens for one target:
        // sports_data_page opens CompetitionDBFootballActivity for news_news_football, but
        // CompetitionDBSingleActivity for news_news_cba with an id.
        Object[][] cases = {
                {"sports_data_page", bundle("channel_id", "news_news_football"), CompetitionDBFootballActivity.class},
                {"sports_data_page", bundle("channel_id", "news_news_cba", "sports_ext", "{\"id\":\"100008\"}"), CompetitionDBSingleActivity.class},
                {"open_sport_webview", bundle("url", "http://127.0.0.1/h5", "title", "T"), SportWebBrowserActivity.class},
                {"sports_schedule_page", bundle("channel_id", "news_news_football"), NScheduleDBFootballActivity.class},
                {"sports_schedule_page", bundle("channel_id", "news_news_cba"), NScheduleCbaActivity.class},
                {"sports_schedule_page", bundle("channel_id", "news_news_esport", "sports_ext", "{\"title\":\"E\",\"gameType\":\"1\"}"), NScheduleGameActivity.class},
                {"sports_tag_page", bundle("channel_id", "c", "sports_ext", "{\"title\":\"T\",\"columnId\":\"300\"}"), CompScheduleSpecialActivity.class},
                {"sports_vip_page", bundle("sports_ext", "{\"vipUrl\":\"http://127.0.0.1/vip\"}"), SportWebBrowserActivity.class},
                {"open_sports_schedule_page", bundle(), NScheduleDBActivity.class},
                {"open_sports_bbs_list", null, BbsListActivity.class},
                {"open_sports_bbs_detail_page", bundle("topic_id", "101"), BbsTopicDetailActivity.class},
                {"open_nba_data_page", null, CompetitionDBSingleActivity.class},
                {"open_nba_schedule_page", null, NScheduleDBNbaActivity.class},
                {"206", bundle("sports_ext", "{\"type\":301}"), BbsListActivity.class},
        };
        for (Object[] c : cases) {
            // pluginInvoke returns null for every handled target. getNextStartedActivity removes
            // the intent from the queue, so each row sees only its own.
            assertNull(entry.pluginInvoke(host, (String) c[0], (Bundle) c[1]));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals((String) c[0], ((Class<?>) c[2]).getName(), next.getComponent().getClassName());
        }
        // These two targets open nothing, so the queue must be empty afterwards; this also proves
        // the loop consumed every intent it produced.
        entry.pluginInvoke(host, "open_sports_ai_dog", null);
        entry.pluginInvoke(host, "sports_schedule_page", bundle("channel_id", "news_news_icesnow"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
