/*
 * Tests JumpDataManager: it reads sports_ext JSON of the form type plus param and starts the
 * matching page from a bare host. The scheme parser SchemeUtil is tested as well. jump wraps the
 * JSON in extras, dispatches it and returns the next started Intent, or null when nothing was
 * started. Other cases hand the jump to the host router instead, which the test reads from
 * RouterService.NAVIGATIONS, or hold it until login. tearDown signs out, because the login test
 * signs a user in.
 */
package com.tencent.news.sports.jumpdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.news.sports.bbs.BbsCircleDetailActivity;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.harddisk.MatchVideoListActivity;
import com.tencent.news.sports.match.MatchDetailActivityEx;
import com.tencent.news.sports.worldcup.WorldCupCompetitionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page dispatcher as route 206 hands it the host's extras (sports_ext), and the scheme parser of the
 * cold start.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpDataManagerTest {
    /**
     * A new host per test, so getNextStartedActivity sees only this test's starts.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginService.signInForTest(IUserInfoService.INVALID, null);
    }

    private Intent jump(String sportsExt) {
        Bundle extras = new Bundle();
        extras.putString("sports_ext", sportsExt);
        JumpDataManager.getInstance().jump(host, extras);
        // Null when the dispatcher started no Activity, for example when it routed to the host or
        // is waiting for login.
        return shadowOf(host).getNextStartedActivity();
    }

    private void assertOpens(Class<? extends Activity> page, String sportsExt) {
        Intent started = jump(sportsExt);
        // The message carries the sports_ext, so a failure names the case that opened nothing.
        assertTrue(sportsExt + " opened nothing", started != null);
        assertEquals(sportsExt, page.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachRegisteredPageTypeOpensItsPageWithTheParams() {
        assertOpens(SportWebBrowserActivity.class, "{'type':1,'param':{'url':'https://example.org/','title':'Web'}}");
        assertOpens(BbsListActivity.class, "{'type':301,'param':{}}");
        assertOpens(BbsCircleDetailActivity.class, "{'type':302,'param':{'id':'1'}}");
        assertOpens(BbsTopicDetailActivity.class, "{'type':303,'param':{'topicId':'101'}}");
        assertOpens(NScheduleDBActivity.class, "{'type':103,'param':{'columnId':'100000'}}");
        assertOpens(CompScheduleSpecialActivity.class, "{'type':20001,'param':{'columnId':'8'}}");
        assertOpens(MatchDetailActivityEx.class, "{'type':105,'param':{'mid':'100000:1003'}}");

        // Type 20002 is checked further. Its competitionId gets an extra of its own, the whole
        // param goes in as a Serializable JumpParam, and the original sports_ext is kept.
        Intent library = jump("{'type':20002,'param':{'competitionId':'100000'}}");
        assertEquals(MatchVideoListActivity.class.getName(), library.getComponent().getClassName());
        assertEquals("100000", library.getStringExtra("competitionId"));
        assertTrue(library.getSerializableExtra("jumpParamMap") instanceof JumpParam);
        assertEquals("extras of the route stay beside the params", "{'type':20002,'param':{'competitionId':'100000'}}",
                library.getStringExtra("sports_ext"));
    }

    @Test
    public void scheduleOfTheWorldCupColumnOpensTheWorldCupPage() {
        // The same type 103 that opens NScheduleDBActivity for column 100000 opens the world-cup
        // page for column 4.
        assertOpens(WorldCupCompetitionActivity.class, "{'type':103,'param':{'columnId':'4'}}");
    }

    @Test
    public void liveMatchWithANewsIdOpensTheHostNewsPageElseTheMatch() {
        // Cleared so that index 0 is this jump's navigation.
        RouterService.NAVIGATIONS.clear();
        // A live match (livePeriod 1) with a newsId starts no Activity and goes to the host route
        // "news_detail". Without newsId the same match opens its own page.
        assertNull(jump("{'type':105,'param':{'mid':'100000:1003','livePeriod':'1','newsId':'N1'}}"));
        assertEquals("news_detail", RouterService.NAVIGATIONS.get(0));

        assertOpens(MatchDetailActivityEx.class, "{'type':105,'param':{'mid':'100000:1003','livePeriod':'1'}}");
    }

    @Test
    public void needLoginAsksForLoginAndOpensOnlyWhenSignedIn() {
        String page = "{'type':20002,'param':{'competitionId':'100000','needLogin':'1'}}";

        assertNull("nobody is signed in", jump(page));
        // Running the main looper lets the login step finish. The held jump then starts the page,
        // which is read from the host below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the host signed in its local user", LoginManager.getInstance().isQQOrWxLogined());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchVideoListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void schemeLinkGivesThePageTypeAndItsParams() throws Exception {
        // The prefix is read from the class by reflection, so the test links follow whatever
        // scheme it holds.
        java.lang.reflect.Field prefix = SchemeUtil.class.getDeclaredField("SCHEME_PREFIX");
        prefix.setAccessible(true);
        String scheme = (String) prefix.get(null);
        // pageType becomes the type and the other query values land in param. pageType itself is
        // removed from param, as asserted below.
        AppJumpParam param = SchemeUtil.parseFromUri(Uri.parse(scheme + "://open?pageType=20002&competitionId=4"));
        assertEquals(20002, param.type);
        assertEquals("4", param.param.getCompetitionId());
        assertTrue(param.param.get("pageType") == null);

        // A link of another scheme, or one without pageType, gives null rather than a partial
        // result.
        assertNull("another scheme", SchemeUtil.parseFromUri(Uri.parse("https://open?pageType=20002")));
        assertNull("no page type", SchemeUtil.parseFromUri(Uri.parse(scheme + "://open?competitionId=4")));
    }
}
