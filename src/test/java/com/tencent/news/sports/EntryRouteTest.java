/*
 * Opens each DLRoute target the way the host does: RouterService.open with a target and an intent
 * of string extras. Each case checks both the boolean result and which activity, if any, was
 * started. Missing extras, unsupported channels and unhandled targets return false and leave the
 * started-activity queue empty, which nothingStarted checks. The last test also drives the
 * cold-start resolver from DLRoute.build(), which takes its target from the "target" extra or else
 * from the pageType of a qqsportsplugin link.
 */
package com.tencent.news.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.db.CompetitionDBActivity;
import com.tencent.news.sports.competition.db.CompetitionDBFootballActivity;
import com.tencent.news.sports.competition.db.CompetitionDBSingleActivity;
import com.tencent.news.sports.competition.schedule.NScheduleCbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBFootballActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleGameActivity;
import com.tencent.news.sports.match.MatchDetailActivityEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DLRoute's targets as the host opens them: through the router targets that the start registered,
 * and through the cold-start resolver (extra "target", else the link's pageType).
 */
@RunWith(RobolectricTestRunner.class)
public class EntryRouteTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Extras come in key, value pairs and are put as strings, so open("x", "a", "1") sends target
     * x with a=1. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private boolean open(String target, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return RouterService.open(host, target, intent);
    }

    /**
     * Removes the next started intent, so successive calls see successive intents. If nothing was
     * started, the null intent fails with NullPointerException rather than an assertion.
     */
    private static Intent started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Null means the queue is empty, so every earlier intent must already have been consumed.
     */
    private static void nothingStarted() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void webViewAndVipPageOpenTheBrowser() {
        assertTrue(open("open_sport_webview", "url", "http://127.0.0.1/h5", "title", "T"));
        assertEquals("http://127.0.0.1/h5", started(SportWebBrowserActivity.class).getStringExtra("url"));

        // The VIP page takes its url from vipUrl inside the sports_ext JSON; with {} there is no
        // url and nothing opens.
        assertTrue(open("sports_vip_page", "sports_ext", "{\"vipUrl\":\"http://127.0.0.1/vip\"}"));
        assertEquals("http://127.0.0.1/vip", started(SportWebBrowserActivity.class).getStringExtra("url"));
        assertFalse(open("sports_vip_page", "sports_ext", "{}"));
        nothingStarted();
    }

    @Test
    public void dataPagesByChannel() {
        assertTrue(open("sports_data_page", "channel_id", "news_news_football"));
        started(CompetitionDBFootballActivity.class);
        // A tag channel with sports_ext opens the general data screen and passes the JSON through
        // unchanged.
        assertTrue(open("sports_data_page", "channel_id", "news_news_tag_20014398", "sports_ext", "{\"title\":\"All\"}"));
        assertEquals("{\"title\":\"All\"}", started(CompetitionDBActivity.class).getStringExtra("sports_ext"));
        assertTrue(open("sports_data_page", "channel_id", "news_news_cba", "sports_ext", "{\"id\":\"100008\",\"title\":\"CBA\"}"));
        started(CompetitionDBSingleActivity.class);
        assertTrue(open("open_nba_data_page"));
        started(CompetitionDBSingleActivity.class);
        // news_news_esport has no data screen, although it does have a schedule screen in the next
        // test.
        assertFalse(open("sports_data_page", "channel_id", "news_news_esport"));
        nothingStarted();
    }

    @Test
    public void schedulePagesByChannelAndIceSnowIsNotHandled() {
        // The channel id picks the schedule screen; for esport, the title is read from sports_ext
        // and passed on as the title extra.
        assertTrue(open("sports_schedule_page", "channel_id", "news_news_sports"));
        started(NScheduleDBActivity.class);
        assertTrue(open("sports_schedule_page", "channel_id", "news_news_tag_1569594"));
        started(NScheduleDBFootballActivity.class);
        assertTrue(open("sports_schedule_page", "channel_id", "news_news_cba"));
        started(NScheduleCbaActivity.class);
        assertTrue(open("sports_schedule_page", "channel_id", "news_news_esport", "sports_ext", "{\"title\":\"Arena Cup\",\"gameType\":\"1\"}"));
        assertEquals("Arena Cup", started(NScheduleGameActivity.class).getStringExtra("title"));
        assertTrue(open("open_nba_schedule_page"));
        started(NScheduleDBNbaActivity.class);

        // The boolean show_sports_tips extra must arrive on the started screen as
        // EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS set to true.
        Intent tips = new Intent().putExtra("show_sports_tips", true);
        assertTrue(RouterService.open(host, "open_sports_schedule_page", tips));
        assertTrue(started(NScheduleDBActivity.class).getBooleanExtra("EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS", false));

        // The ice and snow channel falls through: open returns false and no activity starts.
        assertFalse(open("sports_schedule_page", "channel_id", "news_news_icesnow"));
        nothingStarted();
    }

    @Test
    public void tagPageNeedsChannelAndExt() {
        // sports_tag_page reads its title from sports_ext, and without channel_id it refuses to
        // open.
        assertTrue(open("sports_tag_page", "channel_id", "news_news_sports", "sports_ext", "{\"title\":\"Arena Cup\",\"columnId\":\"300\",\"gameType\":\"1\"}"));
        assertEquals("Arena Cup", started(CompScheduleSpecialActivity.class).getStringExtra("title"));
        assertFalse(open("sports_tag_page", "sports_ext", "{\"title\":\"Arena Cup\"}"));
        nothingStarted();
    }

    @Test
    public void forumListAndTopicDetail() {
        assertTrue(open("open_sports_bbs_list"));
        started(BbsListActivity.class);
        assertTrue(open("open_sports_bbs_detail_page", "topic_id", "101"));
        // The topic_id extra reaches the screen as topicId; without topic_id nothing opens.
        assertEquals("101", started(BbsTopicDetailActivity.class).getStringExtra("topicId"));
        assertFalse(open("open_sports_bbs_detail_page"));
        nothingStarted();
    }

    @Test
    public void aiDogIsNotHandled() {
        assertFalse(open("open_sports_ai_dog"));
        nothingStarted();
    }

    @Test
    public void matchDetailKeepsTheIntent() {
        // The mid extra reaches MatchDetailActivityEx unchanged, so the incoming intent's extras
        // are carried over.
        assertTrue(open("open_match_detail", "mid", "100000:1001"));
        assertEquals("100000:1001", started(MatchDetailActivityEx.class).getStringExtra("mid"));
    }

    @Test
    public void pageTypeJumpsThroughTarget206AndColdStart() {
        // Target 206 picks its screen from the type inside sports_ext; type 301 opens the forum
        // list.
        assertTrue(open("206", "sports_ext", "{\"type\":301}"));
        started(BbsListActivity.class);

        // The resolver is applied with -1 as its int argument and an intent that carries either a
        // target extra or a link.
        IRouterService.PluginRouterResolver coldStart = (IRouterService.PluginRouterResolver) DLRoute.build();
        assertTrue(coldStart.apply(host, -1, new Intent().putExtra("target", "open_sports_bbs_list")));
        started(BbsListActivity.class);
        // With no target extra, pageType in the qqsportsplugin link picks the screen, and 303 with
        // an id opens the topic detail. A link with any other scheme is refused.
        assertTrue(coldStart.apply(host, -1, new Intent().setData(Uri.parse("qqsportsplugin://open?pageType=303&id=101"))));
        started(BbsTopicDetailActivity.class);
        assertFalse(coldStart.apply(host, -1, new Intent().setData(Uri.parse("other://open?pageType=301"))));
        nothingStarted();
    }
}
