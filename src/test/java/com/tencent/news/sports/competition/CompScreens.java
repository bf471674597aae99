/*
 * Shared helpers for the competition-screen tests. A test starts the local data server, then opens
 * a screen through the plug-in's route as the host would, using openRoute and then followStarted.
 * It waits with waitFor while requests complete and then reads the screen: texts collects visible
 * text, shownList, itemsOf and shownMids read the first list that holds data, pullLoader reaches
 * the pull-to-load listener, and clickText presses a labelled view. All view searches go
 * depth-first and skip hidden branches, so they only see what is on screen.
 */
package com.tencent.news.sports.competition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.sports.DLRoute;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.IPullLoadMore;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SportsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the competition screens: the local data server, a host route, the started activity,
 * and what it shows.
 */
public final class CompScreens {

    /**
     * No instances: only the static helpers are used.
     */
    private CompScreens() {
    }

    /**
     * The caller owns the returned server and the property; nothing here stops the server or
     * clears the property.
     */
    public static SportsServer startServer() throws Exception {
        SportsServer server = SportsServer.start();
        System.setProperty("sports.server", server.url());
        return server;
    }

    /** Applies the route as the host does and creates the activity it starts. */
    public static Activity openRoute(String target, Object... extras) throws Exception {
        // A fresh host activity serves as the context the route starts from.
        Context host = host();
        Intent intent = new Intent().putExtra("target", target);
        // extras is read as key, value pairs. For example ("a", true, "b", "x") puts a boolean a
        // and a string b. An odd length throws ArrayIndexOutOfBoundsException, and a value that is
        // neither Boolean nor String throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // The route built by DLRoute is used as a resolver and must accept the intent with request
        // code 0, or the test fails here.
        assertTrue(((IRouterService.PluginRouterResolver) DLRoute.build()).apply(host, 0, intent));
        return followStarted();
    }

    /** Creates the activity last started, as the system would. */
    public static Activity followStarted() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        // The started class name is loaded and checked to be an Activity subclass before
        // Robolectric builds it.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, which the isShown and visible-rect checks of the other
        // helpers need.
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    /** Runs the main looper while the network stand-in answers, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass gives the looper 100 ms of time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A last idle runs work posted by the final answer before the condition is checked for the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        // A view that isn't VISIBLE hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first list on screen whose adapter holds data. */
    public static BeanBaseRecyclerAdapter shownList(Activity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    private static BeanBaseRecyclerAdapter findList(View v) {
        // Checks both the view's own visibility and, through isShown, that of every ancestor.
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
            return null;
        }
        // A RecyclerView counts only if three things hold: its adapter is a
        // BeanBaseRecyclerAdapter, the adapter has at least one item, and part of the view lies
        // inside the window. Empty or off-screen lists are passed over and the search goes on.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BeanBaseRecyclerAdapter
                && ((BeanBaseRecyclerAdapter) ((RecyclerView) v).getAdapter()).getDataCount() > 0 && v.getGlobalVisibleRect(new Rect())) {
            return (BeanBaseRecyclerAdapter) ((RecyclerView) v).getAdapter();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BeanBaseRecyclerAdapter found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The items of the list that are instances of the type, in list order. */
    public static <T> List<T> itemsOf(BeanBaseRecyclerAdapter adapter, Class<T> type) {
        List<T> out = new ArrayList<>();
        // A null adapter yields an empty list, so shownList's null result can be passed straight
        // in.
        for (int i = 0; adapter != null && i < adapter.getDataCount(); i++) {
            Object data = adapter.getBeanItemData(i);
            if (type.isInstance(data)) {
                out.add(type.cast(data));
            }
        }
        return out;
    }

    /** The match ids of the shown schedule, in list order. */
    public static List<String> shownMids(Activity activity) {
        List<String> mids = new ArrayList<>();
        // Only ScheduleMatchItem entries are kept; any other items in the list are dropped by
        // itemsOf.
        for (ScheduleMatchItem item : itemsOf(shownList(activity), ScheduleMatchItem.class)) {
            mids.add(item.getMatchInfo().getMid());
        }
        return mids;
    }

    /** What the shown list's pull at either end calls: earlier days (onMorePrev) and later days (onMoreNext). */
    public static IPullLoadMore pullLoader(Activity activity) throws Exception {
        // If no container is shown, find returns null and field.get then throws
        // NullPointerException.
        SportPullRefreshRecyclerViewContainer container = find(activity.getWindow().getDecorView(), SportPullRefreshRecyclerViewContainer.class);
        // The listener sits in a private field and is read by reflection, so renaming that field
        // breaks this helper.
        Field field = SportPullRefreshRecyclerViewContainer.class.getDeclaredField("mPrevNxtDataListener");
        field.setAccessible(true);
        return (IPullLoadMore) field.get(container);
    }

    /** The first shown view of the type. */
    public static <T> T find(View v, Class<T> type) {
        // Unlike findList, only isShown is tested here.
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An activity of the host, to start the plug-in's screens from. */
    public static Context host() {
        // Each call builds and sets up a new activity.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Clicks the shown view that holds the text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        assertTrue("no " + text, v != null);
        // Climbs from the text view to the nearest clickable ancestor. If none is clickable, the
        // topmost view reached gets the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // The whole text must match exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
