/*
 * Drives SportPullRefreshRecyclerViewContainer through showState with the codes used here: 3
 * loading, 1 empty, 2 error and 0 list. Views inside a hidden parent are checked with isShown
 * rather than their own visibility. In the error state, the loading animation view doubles as the
 * retry button, and its click reaches the retry listener.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list container that the base screens drive with showState: loading, empty, error with retry,
 * and the list itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonListStatesTest {

    @Test
    public void loadingEmptyErrorRetryAndContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SportPullRefreshRecyclerViewContainer container = new SportPullRefreshRecyclerViewContainer(activity);
        // Attaching the container to a window makes isShown meaningful, since a detached view
        // never reports itself as shown.
        activity.setContentView(container, new FrameLayout.LayoutParams(-1, -1));
        final int[] retries = {0};
        container.setRetryButtonClickedListener(v -> retries[0]++);
        View list = container.findViewById(R.id.timeline_list);

        container.showState(3);
        assertEquals(View.GONE, list.getVisibility());
        View loading = container.findViewById(R.id.loading_anim_view);
        assertTrue(loading.isShown());

        container.showState(1);
        assertTrue(container.findViewById(R.id.empty_layout).isShown());
        assertFalse(loading.isShown());

        container.showState(2);
        assertFalse(container.findViewById(R.id.empty_layout).isShown());
        assertTrue(container.findViewById(R.id.error_tv).isShown());
        // The click counts as a retry only while the error state is showing.
        loading.performClick();
        assertEquals(1, retries[0]);

        container.showState(0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(loading.isShown());
    }
}
