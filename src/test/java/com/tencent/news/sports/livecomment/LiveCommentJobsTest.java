/*
 * Tests the live comment channel export view and provides the show, waitFor and texts helpers that
 * ImgTxtLiveJobsTest also uses. show drives SportsViewControllerExportService in the host's order.
 * waitFor pumps the main looper while background answers arrive. texts gathers every shown
 * TextView's text. The tests check the comments of the asked match, then touch a comment to open
 * its action bar and follow the report button to the host route. CommentInfo's rules are checked
 * directly, without a view.
 */
package com.tencent.news.sports.livecomment;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportsViewControllerExportService;
import com.tencent.news.sports.common.widget.PopupActionBar;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SportsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live comment channel (export type rose_sports_comment_channel) on the local data server. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentJobsTest {
    /**
     * One server for the class, started before the first test.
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

    /** getViewHolder, init, getView, onAttach, onShow: the host's order for an export view. */
    public static View show(Activity host, String type, HashMap<String, Object> params) {
        // The holder is set inside the response callback, so getViewHolder must answer before
        // returning or init receives null.
        Object[] holder = new Object[1];
        SportsViewControllerExportService service = new SportsViewControllerExportService();
        service.getViewHolder(host, type, params, new IPluginExportViewService.IPluginExportViewResponse() {
            @Override
            public void result(Object remote, HashMap<String, Object> result, Throwable exception) {
                holder[0] = remote;
            }

            @Override
            public void onRawResponse(String response) {
            }
        });
        service.init(holder[0]);
        View view = service.getView(holder[0]);
        // The view is in the window before onAttach and onShow, matching the host's order.
        host.setContentView(view);
        service.onAttach(holder[0]);
        service.onShow(holder[0]);
        return view;
    }

    /**
     * Checks the condition before each round and gives up silently after 100 rounds, leaving the
     * assertions that follow to report. Each round advances the looper clock 100 ms and sleeps 50
     * ms of real time, so at most about 10 s of looper time and 5 s of sleep pass.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Returns the list's printed form, for example "[a, b]". String contains can therefore match
     * part of one text, and the touch test compares against that exact form.
     */
    public static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // hidden labels are left out.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void commentChannelListsTheCommentsOfTheAskedMatch() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "100000:1003");
        View view = show(host, "rose_sports_comment_channel", params);

        waitFor(() -> texts(view).contains("Great pace in the first half."));
        String shown = texts(view);
        assertTrue(shown, shown.contains("Courtside Fan") && shown.contains("Let's go Kings!"));
        assertTrue(shown, shown.contains("Giants look sharp tonight."));
    }

    @Test
    public void aTouchedCommentShowsItsActionsAndReportReachesTheHost() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", "100000:1003");
        View view = show(host, "rose_sports_comment_channel", params);
        waitFor(() -> texts(view).contains("Let's go Kings!"));

        // a finger's touch-down and up on the first comment's content
        View content = view.findViewById(R.id.original_content_container);
        // Window coordinates of the content, used to aim both events at its centre.
        int[] at = new int[2];
        content.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Events go to the root view, so the normal touch routing reaches the comment, just as
            // a finger would.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + content.getWidth() / 2f, at[1] + content.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The action bar is expected as the most recently added window.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View bar = windows.get(windows.size() - 1);
        assertEquals("[复制, 投诉]", texts(bar));

        bar.findViewById(PopupActionBar.BTN_ID_REPORT).performClick();
        // The last navigation is read because earlier tests in this run may have recorded their
        // own.
        assertEquals("news_report_for_comment", RouterService.NAVIGATIONS.get(RouterService.NAVIGATIONS.size() - 1));
    }

    @Test
    public void ownCommentMergesTheReplyAndOnlyKnownTypesAreShown() {
        // generateMyComment marks the comment as one's own. Merging the reply appends "//@", the
        // replied name, ":" and its content, giving "Agreed//@Courtside Fan:Let's go Kings!".
        CommentInfo mine = CommentInfo.generateMyComment("u9", "9", "c9", "Agreed", null);
        mine.mergeReplyContent(CommentInfo.generateComment("u1", "1", "c1", "Let's go Kings!", "Courtside Fan", null));
        assertTrue(mine.isOwnComment());
        assertEquals("Agreed//@Courtside Fan:Let's go Kings!", mine.getContent());

        CommentInfo other = CommentInfo.generateComment("u1", "1", "c1", "x", "n", null);
        assertFalse(other.isOwnComment());
        // Type "2" counts as a prop type and valid, "9" is not valid, and a VIP status of "2"
        // makes the user a VIP.
        other.setType("2");
        assertTrue(other.isPropType() && other.isValidType());
        other.setType("9");
        assertFalse(other.isValidType());
        assertFalse(other.isUserVip());
        other.setVipStatus("2");
        assertTrue(other.isUserVip());
    }
}
