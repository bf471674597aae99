/*
 * Checks that SlidingBaseActivity closes on a rightward swipe across most of the screen and keeps
 * the page on a short, steep or switched-off swipe. setUp gives Sliding.init a provider of the
 * previous Activity and a counter of host notifications. Each test opens a minimal PageActivity,
 * and openAndSwipe sends a synthetic drag, then idles the main looper so the close can run. With
 * no previous Activity, a splash must stand behind the page and the host must be told once.
 */
package com.tencent.news.ui.slidingout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.Sliding;
import com.tencent.news.shareprefrence.SpSlidingOut;
import com.tencent.news.sliding.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingBackTest {

    public static class PageActivity extends SlidingBaseActivity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText("page");
            setContentView(text);
        }
    }

    /**
     * The provider lambda reads this field each time it is called, so a test that sets it to null
     * before opening a page gets no previous Activity.
     */
    private Activity previous;
    /**
     * Counts calls of the second callback given to Sliding.init. JUnit makes a new instance per
     * test, so it starts each test at zero.
     */
    private int quits;

    @Before
    public void setUp() {
        previous = Robolectric.buildActivity(Activity.class).setup().get();
        Sliding.init(RuntimeEnvironment.getApplication(), cur -> previous, () -> quits++, null);
    }

    /** Opens the page, waits out the start-up lock, then drags a finger from left to right. */
    private PageActivity openAndSwipe(float widthShare, float slope) {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View decor = page.getWindow().getDecorView();
        // Starting at x 20 and moving dx ten times covers widthShare of the decor width: with 320
        // pixels and 0.8, dx is 25.6 and the finger ends near 276. Each y step is slope times dx,
        // so slope 1.5 makes the drag steeper than a diagonal.
        float x = 20, y = decor.getHeight() / 2f, dx = decor.getWidth() * widthShare / 10;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves come 16 ms apart, about one frame each, and the lift comes 16 ms after the
            // last move.
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dx * slope, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x + 10 * dx, y + 10 * dx * slope, 0));
        // One second of looper time lets any closing animation and the finish run before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void swipeRightClosesThePageOverThePreviousOne() {
        PageActivity page = openAndSwipe(0.8f, 0);
        assertTrue(page.isFinishing());
        // The page left through finish with fade_out_very_fast as its exit animation, and the mask
        // behind it holds the Activity the provider returned.
        assertEquals(R.anim.fade_out_very_fast, shadowOf(page).getPendingTransitionExitAnimationResourceId());
        assertSame(previous, ((DimMaskView) page.getMaskView()).getPreActivity());
        // A previous page existed, so the host callback must not be called.
        assertEquals(0, quits);
    }

    @Test
    public void shortOrSteepSwipesAndTheSettingKeepThePage() {
        // A share of 0.1, about 32 pixels on a 320-pixel screen, is too short. Slope 1.5 makes the
        // same long swipe too steep. With sliding switched off, even the full swipe keeps the
        // page.
        assertFalse(openAndSwipe(0.1f, 0).isFinishing());
        assertFalse(openAndSwipe(0.8f, 1.5f).isFinishing());
        SpSlidingOut.disableSliding(true);
        assertFalse(openAndSwipe(0.8f, 0).isFinishing());
    }

    @Test
    public void withoutPreviousPageTheSplashShowsBehindAndTheHostIsTold() {
        previous = null;
        PageActivity page = openAndSwipe(0.8f, 0);
        // With the provider returning null, the mask shows the splash layout, and the close raises
        // quits to 1.
        assertNotNull(page.getMaskView().findViewById(R.id.splash_logo));
        assertTrue(page.isFinishing());
        assertEquals(1, quits);
    }

    @Test
    public void leavingAndReturningKeepsOneSplashBehind() {
        previous = null;
        // A full pause, stop, restart and resume cycle runs the lifecycle callbacks a second time;
        // exactly one child afterwards shows that the splash was not added twice.
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup()
                .pause().stop().restart().resume().get();
        ViewGroup mask = (ViewGroup) page.getMaskView();
        assertEquals(1, mask.getChildCount());
        assertNotNull(mask.findViewById(R.id.splash_logo));
    }
}
