/*
 * Robolectric tests of AbsPullRefreshRecyclerView through a minimal subclass whose header and
 * footer are dynamic proxies that log every call. setUp builds an Activity and a list with header
 * and footer over 30 rows of 100 px, plus counters for refresh and footer-click callbacks. The
 * helpers feed synthetic touch gestures or scrolls, then drain the main looper so that posted work
 * runs before the asserts. One test checks that only a far enough pull refreshes and that a pull
 * during the update is ignored. The other checks automatic load-more at the end, and that it stops
 * once no more data is reported.
 */
package com.tencent.news.pullrefreshrecyclerview.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IHeader;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IPullFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullRefreshListTest {

    /** A list as a screen builds one: a header that asks for a refresh once pulled 60 px out. */
    static class PullList extends AbsPullRefreshRecyclerView {
        /**
         * Names of every header and footer method called, in order, shared by both proxies; the
         * tests look in it for specific calls.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The last height the list passed to setHeaderHeight; the header proxy's isUpdateNeeded
         * answers from it.
         */
        int headerHeight;

        PullList(Context context) {
            super(context);
        }

        private <T> T recorder(Class<T> type) {
            // One handler serves any interface: it logs the method, remembers header heights,
            // answers isUpdateNeeded from the threshold, and returns 0 for int methods and null
            // for the rest.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("setHeaderHeight")) {
                    headerHeight = (Integer) args[0];
                }
                // A header height of 59 gives false and 60 gives true, so whether a pull refreshes
                // depends only on how tall the list has made the header.
                return method.getName().equals("isUpdateNeeded") ? (Object) (headerHeight >= 60)
                        : method.getReturnType() == int.class ? (Object) 0 : null;
            }));
        }

        @Override public void initHeader() {
            // Empty views give the list real header and footer views to lay out while the proxies
            // take the calls.
            mHeaderView = new View(getContext());
            mHeaderImpl = recorder(IHeader.class);
        }

        @Override public void initFooter() {
            mFooterView = new View(getContext());
            mFooterImpl = recorder(IFooter.class);
        }

        /**
         * The remaining hooks are empty or return fixed values, so the search header and pull
         * footer play no part in these tests.
         */
        @Override public void doCallbackOnPullMove() {}
        @Override public void doCallbackOnPullUp() {}
        @Override public void doExpandImmediate() {}
        @Override public boolean doOnDispatchTouchEvent(MotionEvent ev, boolean top) { return false; }
        @Override public boolean doOnInterceptTouchEvent(MotionEvent ev, boolean top) { return false; }
        @Override public void expandSearchHead() {}
        @Override public int getDefaultFooterType() { return 0; }
        @Override public IPullFooter getIPullFooter() { return null; }
        @Override public int getPrimaryFooterHeight() { return 0; }
        @Override public boolean isPullHeadView(View view) { return false; }
        @Override public boolean isPullLoadAndRetryBar(View view) { return false; }
        @Override public boolean searchBoxNotExpanded() { return false; }
        @Override public boolean searchBoxNotShrinked() { return false; }
        @Override public void setSearchHeaderHeight(int height) {}
        @Override public void shrinkSearchHead(boolean anim) {}
    }

    static class TextAdapter extends RecyclerViewAdapterEx<String> {
        @Override public View getLayoutViewByViewType(ViewGroup vg, int itemViewType) {
            TextView view = new TextView(vg.getContext());
            // Fixed 100 px rows make the 30 items add up to 3000 px of content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return view;
        }

        @Override public void bindData(RecyclerViewHolderEx holder, String data, int dataPos) {
            ((TextView) holder.itemView).setText(data);
        }

        @Override public int getNormalItemType(int dataPos) {
            return 0;
        }
    }

    private PullList list;
    private int refreshes;
    private final List<Integer> footClicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullList(activity);
        list.setHasHeader(true);
        list.setHasFooter(true);
        list.initView();
        TextAdapter adapter = new TextAdapter();
        list.setAdapter(adapter);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            items.add("item " + i);
        }
        adapter.initData(items);
        // The listeners only count calls; the tests assert on refreshes and footClicks.
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnClickFootViewListener(type -> footClicks.add(type));
        activity.setContentView(list);
        // Running the posted work lets the list be measured and laid out before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pullDown(int distance) {
        long down = SystemClock.uptimeMillis();
        // Every gesture starts at (100, 50) and moves straight down, so the pull has no horizontal
        // part.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart split the distance evenly; 300 gives steps of 30 px ending at
            // y 350.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 100, 50 + i * distance / 10f, 0));
        }
        // The finger lifts at the full distance, 176 ms after the down event.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // Scrolling far up first, then far down, makes each call a fresh arrival at the end
        // instead of leaving the list already sitting there.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingTheTopDownFarEnoughRefreshesOnce() {
        // The test expects a 60 px drag to leave the header below the 60 px threshold, and a 300
        // px drag to pass it.
        pullDown(60);
        assertEquals(0, refreshes);
        pullDown(300);
        assertEquals(1, refreshes);
        // The list stays in STATE_UPDATING until onRefreshComplete, so the third pull must not
        // start a second refresh.
        assertEquals(AbsPullRefreshRecyclerView.STATE_UPDATING, list.getState());
        pullDown(300);
        assertEquals(1, refreshes);
        list.onRefreshComplete(true);
        // Completing the refresh must reach the header's updateLastTimeLable.
        assertTrue(list.calls.contains("updateLastTimeLable"));
    }

    @Test
    public void reachingTheEndLoadsMoreUntilThereIsNoMoreData() {
        assertEquals(0, footClicks.size());
        scrollToEnd();
        // The second arrival adds no click: until the caller reports with setFootViewAddMore,
        // reaching the end again does not ask for more.
        scrollToEnd();
        assertEquals(Arrays.asList(AbsPullRefreshRecyclerView.FOOT_CLICK_AUTO), footClicks);
        // This report re-arms the footer, so the next arrival at the end clicks again.
        list.setFootViewAddMore(true, true, false);
        scrollToEnd();
        assertEquals(2, footClicks.size());
        // With the second argument false, reaching the end adds no click and the footer is told
        // showComplete.
        list.setFootViewAddMore(true, false, false);
        scrollToEnd();
        assertEquals(2, footClicks.size());
        assertTrue(list.calls.contains("showComplete"));
    }
}
