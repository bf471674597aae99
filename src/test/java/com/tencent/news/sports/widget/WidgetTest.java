/*
 * Drives two custom views inside a Robolectric activity. CommentBar is built from a hand-made
 * AttributeSet to check that it reads its hint and divider attributes. SlideRemoveView gets a
 * synthetic leftward drag to check that it reports a removal to the left.
 */
package com.tencent.news.sports.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void commentBarTakesItsHintAndDividerFromTheLayout() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // enableDivider is given as the string false; the bar must read it as a boolean and hide
        // comment_divider with GONE, not INVISIBLE.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hint, "Say something")
                .addAttribute(R.attr.enableDivider, "false")
                .build();
        CommentBar bar = new CommentBar(activity, attrs);

        assertEquals("Say something", ((TextView) bar.findViewById(R.id.comment_hint)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.comment_divider).getVisibility());
    }

    @Test
    public void dragPastAThirdOfTheScreenRemovesTheViewToThatSide() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        SlideRemoveView view = new SlideRemoveView(activity);
        // The view is 400 by 300 inside a FrameLayout set as the content view, so it is attached
        // to the window when the touch events arrive.
        root.addView(view, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        SlideRemoveView.RemoveDirection[] removed = new SlideRemoveView.RemoveDirection[1];
        // The remove listener stores the direction it receives; a null slot means no removal has
        // happened yet.
        view.setRemoveListener(direction -> removed[0] = direction);
        // isCanTriggerSlide returning true lets any touch start a slide, and onInterceptTouchEvent
        // returning false takes no part in the gesture.
        view.setSlideHelperListener(new SlideRemoveView.SlideHelperListener() {
            @Override
            public boolean isCanTriggerSlide(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return false;
            }
        });

        // The steps are fractions of the screen width in pixels, not of the 400-pixel view,
        // because the third in the test's name is of the screen.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // slow steps to the left, further than a third of the screen
        for (int i = 1; i <= 20; i++) {
            // Step i lies i*width/40 left of x 300, so step 20 is width/2 away: on a 320-pixel
            // screen that is 8 pixels a step, ending at x 140, well past the third at about 107.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 300 - i * width / 40f, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 300 - width / 2f, 100, 0));

        // The 50 by 50 bitmap only gives draw a target; its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // Each round idles the main looper for 50 ms and draws the tree, so both posted callbacks
        // and any animation advanced by drawing can run. The loop stops once the listener fires or
        // after 100 rounds, 5 s of looper time.
        for (int i = 0; i < 100 && removed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
        assertEquals(SlideRemoveView.RemoveDirection.LEFT, removed[0]);
    }
}
