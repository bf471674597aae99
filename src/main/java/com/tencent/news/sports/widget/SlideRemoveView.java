/*
 * A FrameLayout that lets the user swipe a view sideways and, once the swipe is far or fast
 * enough, animates it off screen and reports the removal. dispatchTouchEvent tracks DOWN, MOVE and
 * UP, asks a SlideHelperListener whether a slide may start, and scrolls the view returned by
 * getRemoveView. On release, a Scroller animates either to a full screen width or back to zero.
 * computeScroll drives that animation frame by frame and calls OnRemoveListener with the direction
 * when it ends.
 */
package com.tencent.news.sports.widget;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

public class SlideRemoveView extends FrameLayout {

    private static final String TAG = "SlideRemoveView";
    /**
     * Fling threshold in pixels per second, because getXScrollVelocity computes velocity over 1000
     * ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private static final int SLIDE_NONE = 0;
    private static final int SLIDE_INIT = 1;
    private static final int SLIDE_MOVE = 2;

    private int downX;
    private int downY;
    private int mTouchSlop;
    /**
     * Moves from SLIDE_NONE to SLIDE_INIT on an allowed DOWN, then to SLIDE_MOVE once a horizontal
     * drag is detected, and back to SLIDE_NONE on UP or CANCEL.
     */
    private int mSlideState;

    private View itemView;
    private OnRemoveListener mRemoveListener;
    /**
     * Set by scrollLeft or scrollRight and read in computeScroll when the animation finishes, so
     * it always reports the last animation started.
     */
    private RemoveDirection removeDirection;
    private SlideHelperListener mSlideHelperListener;
    private int screenWidth;
    private Scroller scroller;
    private VelocityTracker velocityTracker;


    public SlideRemoveView(Context context) {
        super(context);
        init(context);
    }

    public SlideRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideRemoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Subclasses may return a different view to be scrolled. The default scrolls this layout's own
     * content.
     */
    protected View getRemoveView() {
        return this;
    }

    private void init(Context context) {
        screenWidth = SystemUtil.getScreenWidthIntPx();
        scroller = new Scroller(context);
        mTouchSlop = SystemUtil.getScaledTouchSlop();
    }

    /**
     * Returns 0 once the tracker has been recycled, so it must be read before resetVarState.
     */
    private int getXScrollVelocity() {
        int velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = (int) velocityTracker.getXVelocity();
        }
        return velocity;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Hover events are handed to the helper's onInterceptTouchEvent, and a true result
        // intercepts them.
        if (mSlideHelperListener != null && mSlideHelperListener.onInterceptTouchEvent(event)) {
            return true;
        }
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // While a removal animation is running, a new DOWN is passed through untouched, so
                // no new slide can begin until the current one ends.
                if (!scroller.isFinished()) {    // animation is not over, won't handle the event
                    return super.dispatchTouchEvent(event);
                }
                downX = (int) event.getX();
                downY = (int) event.getY();
                Loger.d(TAG, "dis ACTION_DOWN downX:" + downX + ", downY: " + downY);
                // A slide starts only when a helper is set and it accepts this DOWN. Otherwise the
                // state stays at SLIDE_NONE and later MOVE events fall through.
                if (isCanSilde(event)) {
                    mSlideState = SLIDE_INIT;
                    addVelocityTracker(event);
                    itemView = getRemoveView();
                }

                Loger.d(TAG, "ACTION_DOWN, mSlideState: " + mSlideState + ", downX: " + downX + ", downY: " + downY + ", itemView: " + itemView);

                break;
            case MotionEvent.ACTION_MOVE:
                // The velocity is read before the current event is added. The drag counts as
                // horizontal if it is already fast, or if it has moved more than the touch slop
                // along x while staying within the slop along y.
                if ((mSlideState == SLIDE_INIT || mSlideState == SLIDE_MOVE) && (Math.abs(getXScrollVelocity()) > SNAP_VELOCITY
                        || Math.abs(event.getX() - downX) > mTouchSlop && Math.abs(event.getY() - downY) < mTouchSlop)) {
                    mSlideState = SLIDE_MOVE;
                    addVelocityTracker(event);
                    int ex = (int) event.getX();
                    // downX is moved to the current x, so each delta is incremental. For example,
                    // downX 100 and x 80 give deltaX 20, and scrollBy(20) shifts the content 20 px
                    // left.
                    int deltaX = downX - ex;
                    downX = ex;
                    Loger.d(TAG, "ontouch ACTION_MOVE deltaX:" + deltaX);
                    if (itemView != null) {
                        itemView.scrollBy(deltaX, 0);
                    }
                    // Consuming the event here keeps children from receiving MOVE events while the
                    // view is being dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Loger.d(TAG, "dis ACTION_UP or CANCEL, mSlideState=" + mSlideState);
                // Velocity takes priority over distance: a fast fling removes the view in its
                // direction even if it has moved only a little.
                if (mSlideState == SLIDE_MOVE) {
                    int xVelocity = getXScrollVelocity();
                    if (xVelocity > SNAP_VELOCITY) {
                        scrollRight();
                    } else if (xVelocity < -SNAP_VELOCITY) {
                        scrollLeft();
                    } else {
                        scrollByDistanceX();
                    }
                    // Done after the velocity has been read, because resetting recycles the
                    // tracker.
                    resetVarState();
                    return true;
                } else {
                    resetVarState();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    protected boolean isCanSilde(MotionEvent event) {
        return mSlideHelperListener != null && mSlideHelperListener.isCanTriggerSlide(event);
    }

    private void scrollByDistanceX() {

        if (itemView == null) {
            return;
        }

        // 如果向左滚动的距离大于屏幕的三分之一，就让其删除
        if (itemView.getScrollX() >= screenWidth / 3) {
            scrollLeft();
        }

        // 如果向右滚动的距离大于屏幕的三分之一，就让其删除
        else if (itemView.getScrollX() <= -screenWidth / 3) {
            scrollRight();
        }

        // 滚回到原始位置
        else {
            itemView.scrollTo(0, 0);
        }
    }

    private void scrollRight() {
        if (itemView == null) {
            return;
        }
        removeDirection = RemoveDirection.RIGHT;
        // The target scrollX is -screenWidth and the duration in ms equals the distance. For
        // example, scrollX -200 on a 1080 px screen gives delta 880, an 880 ms animation that ends
        // at -1080.
        final int delta = (screenWidth + itemView.getScrollX());
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        scroller.startScroll(itemView.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        postInvalidate(); // 刷新视图
    }

    private void scrollLeft() {
        if (itemView == null) {
            return;
        }
        removeDirection = RemoveDirection.LEFT;
        // The target scrollX is +screenWidth. For example, scrollX 400 gives delta 680 px over 680
        // ms, ending at 1080.
        final int delta = (screenWidth - itemView.getScrollX());
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        scroller.startScroll(itemView.getScrollX(), 0, delta, 0,
                Math.abs(delta));
        postInvalidate(); // 刷新视图
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while the Scroller is active, and postInvalidate schedules the next
        // frame.
        if (scroller.computeScrollOffset()) {
            if (itemView == null) {
                return;
            }
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate(); // 通知UI线程的更新

            if (scroller.isFinished()) {
                Loger.i(TAG, "onScrollFinished ....");
                // The view is scrolled back to its origin before the listener runs, so the
                // listener receives it in its resting position.
                itemView.scrollTo(0, 0);
                if (mRemoveListener != null) {
                    mRemoveListener.onRemove(removeDirection);
                }
            }
        }
    }

    private void resetVarState() {
        mSlideState = SLIDE_NONE;
        recycleVelocityTracker();
    }

    public interface OnRemoveListener {
        void onRemove(RemoveDirection direction);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    public void setSlideHelperListener(SlideHelperListener listener) {
        mSlideHelperListener = listener;
    }

    public enum RemoveDirection {
        RIGHT, LEFT
    }

    /**
     * isCanTriggerSlide decides on each DOWN whether a slide may begin. onInterceptTouchEvent is
     * consulted from onInterceptHoverEvent.
     */
    public interface SlideHelperListener {
        boolean isCanTriggerSlide(MotionEvent event);

        boolean onInterceptTouchEvent(MotionEvent event);
    }
}
