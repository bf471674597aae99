/*
 * Decides on each move event whether this RecyclerView takes the gesture or leaves it to a nested
 * scrollable view under the finger. On down it records the rounded touch point. On move it
 * measures vertical distance from that point and calls canChildScroll, which walks the views under
 * the point. If some descendant can still scroll the way the finger moves, interception is
 * refused; otherwise RecyclerView's own logic decides.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.common.utils.Loger;

/**
 *
 * 外层 RecyclerView 嵌套可滚动子 view 的情况：触点下的子 view 可纵向滚动时不拦截触摸事件。
 */
public class OuterRecyclerViewEx extends RecyclerView {
    private static final String TAG = "OuterRecyclerViewEx";
    private int mInitialTouchX;
    private int mInitialTouchY;

    public OuterRecyclerViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OuterRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterRecyclerViewEx(Context context) {
        super(context);
    }

    /**
     * Returns true when the layout manager is not a LinearLayoutManager, when no view exists at
     * the first visible position, or when that view's top is exactly 0; e.g. a top of -40 after
     * scrolling gives false.
     */
    private boolean isFirstChildViewAtTop() {
        boolean isAtTop = true;
        if ((getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager localLinearLayoutManager = (LinearLayoutManager)getLayoutManager();
            View localView = localLinearLayoutManager.findViewByPosition(localLinearLayoutManager.findFirstVisibleItemPosition());
            if ((localView != null) && (localView.getTop() != 0)) {
                isAtTop = false;
            }
        }

        return isAtTop;
    }

    /**
     * Recursive hit test: children are scanned from last to first, so later-drawn views are tried
     * first. The point is moved into each child's coordinates by adding the parent's scroll offset
     * and subtracting the child's left and top. Any descendant under the point that can scroll
     * returns true at once. The root call passes checkV false, so the outer list never counts
     * itself; with checkV true a view counts only if it can scroll toward -dy.
     */
    protected boolean canChildScroll(View target, boolean checkV, int dy, int x, int y) {
        boolean result = true;
        if ((target instanceof ViewGroup)) {
            ViewGroup tmpParent = (ViewGroup)target;
            int scrollX = target.getScrollX();
            int scrollY = target.getScrollY();

            for (int i = tmpParent.getChildCount() - 1; i >= 0; i--) {
                View localView = tmpParent.getChildAt(i);
                int canScrollHorizontal = x + scrollX;
                if ((canScrollHorizontal >= localView.getLeft()) &&
                        (canScrollHorizontal < localView
                                .getRight())) {
                    int canScrollVertical = y + scrollY;
                    if ((canScrollVertical >= localView.getTop()) &&
                            (canScrollVertical < localView
                                    .getBottom()) &&
                            (canChildScroll(localView, true, dy, canScrollHorizontal - localView
                                                             .getLeft(),
                                    canScrollVertical - localView.getTop())))
                    {
                        return true;
                    }
                }
            }
        }
        if (checkV) {
            // E.g. dy 30 (finger moved down) asks whether the target can scroll toward -30, that
            // is, reveal content above; a nested list already at its top answers false.
            if (!ViewCompat.canScrollVertically(target, -dy))
                result = false;
        } else {
            result = false;
        }
        return result;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        try
        {
            int action = MotionEventCompat.getActionMasked(event);
            switch (action)
            {
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the cast rounds a positive coordinate, e.g. 12.6 becomes
                    // 13; these values are the reference point for every later move.
                    mInitialTouchX = ((int)(event.getX() + 0.5F));
                    mInitialTouchY = ((int)(event.getY() + 0.5F));

                    // A running fling is halted on touch-down only when the first visible item
                    // sits flush at the top.
                    if (isFirstChildViewAtTop()) {
                        stopScroll();
                    }
                    Loger.d(TAG, "onIntercept ActionDown, mInitialTouchX: " + mInitialTouchX + ", mInitialTouchY: " + mInitialTouchY + ",ScrollState: " + getScrollState());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Loger.d(TAG, "onIntercept up or cancel and reset var state ...");
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int)(event.getX() + 0.5F);
                    int y = (int)(event.getY() + 0.5F);
                    // dy is measured from the down point, not from the previous move, so it keeps
                    // growing during one gesture.
                    int dy = y - mInitialTouchY;

                    // A dy of 0 gives no direction to test, so it falls through to the default
                    // decision; returning false leaves the events to the children.
                    if ((dy != 0) && (canChildScroll(this, false, dy, x, y))) {
                        Loger.d(TAG, "onIntercept return false .");
                        return false;
                    }
            }

        } catch (Exception e) {
            // Any exception during the hit test is logged, and the event falls through to
            // RecyclerView's own decision.
            Loger.e(TAG, e);
        }
        boolean result = super.onInterceptTouchEvent(event);
        Loger.d(TAG, "onIntercept " + result);
        return result;
    }
}
