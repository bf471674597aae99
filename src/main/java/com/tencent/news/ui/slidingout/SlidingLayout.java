/*
 * Lets the user swipe the top child to the right with ViewDragHelper, revealing what lies under
 * it. trackGesture judges each touch event for direction and angle and decides whether a drag may
 * go on. Only after it marks the gesture accepted does DragCallback let the helper capture the
 * last child. Each position change becomes mSlideOffset, a share of the width from 0 to 1. That
 * offset feeds the mask, the listener, the fade over the content and the shadow at its left edge.
 * On release the helper settles the view at 0 or at the full width through a runnable posted each
 * frame; at rest, mOpen and the open or closed callback follow.
 */
package com.tencent.news.ui.slidingout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds the mask view (first child) under the page content (last child). Dragging the content to
 * the right reveals the mask; released far or fast enough, the content slides off and the panel
 * is open, otherwise it slides back. In un-slide mode the content stays put and the same gesture
 * runs the open action instead.
 */
public class SlidingLayout extends FrameLayout {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }

    private final ViewDragHelper mDragHelper;
    private PanelSlideListener mPanelSlideListener;
    private Runnable mUnSlideModeOpenAction;
    private GradientDrawable mShadowDrawable;
    private DimMaskView mMaskView;
    private int mSliderFadeColor = Color.TRANSPARENT;
    private boolean mSlideDisabled;
    private boolean mUnSlideMode;
    private boolean mCompleteDrawingRect;
    private boolean mShowVelocity;
    private int mMinVelocity;
    private float mDragOffsetPercent = 0.5f;
    private float mSlideTan = 1f;

    /**
     * Left edge of the slide view as a share of the width; onLayout uses it to restore the
     * position after a relayout, and the drawing code uses it to scale the fade and shadow.
     */
    private float mSlideOffset;
    /**
     * Set only when a drag comes to rest at the full width; trackGesture refuses every gesture
     * while it is true.
     */
    private boolean mOpen;
    private float mDownX, mDownY;
    /** The current gesture went too steep (or has run the open action) and is left alone. */
    private boolean mGestureRejected;
    /** The current gesture has gone past the touch slop to the right within the angle. */
    private boolean mGestureAccepted;
    /**
     * The last release speed, kept only for the debug text drawn when showVelocity is on.
     */
    private float mLastVelocity;
    private Paint mVelocityPaint;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0 keeps the helper's default touch slop, which trackGesture also uses as
        // its threshold.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // Lets this ViewGroup draw itself, not only its children.
        setWillNotDraw(false);
    }

    private View getSlideView() {
        // With one child or none there is nothing to slide, and every drag, draw and layout path
        // checks for null.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public void setSliderFadeColor(int color) {
        mSliderFadeColor = color;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    public void setPanelUnSlideModeOpenAction(Runnable action) {
        mUnSlideModeOpenAction = action;
    }

    public void setShadowDrawable(GradientDrawable drawable) {
        mShadowDrawable = drawable;
    }

    public void setMaskView(DimMaskView maskView) {
        mMaskView = maskView;
    }

    public void disableSlide(boolean disable) {
        mSlideDisabled = disable;
    }

    public boolean isSlideDisable() {
        return mSlideDisabled;
    }

    /** Rightward release speed in px/s that opens the panel whatever the distance. */
    public void setMinVelocity(int minVelocity) {
        mMinVelocity = minVelocity;
    }

    /** Share of the width past which a release opens the panel. */
    public void setDragOffsetPercent(float percent) {
        mDragOffsetPercent = percent;
    }

    public void showVelocity(boolean show) {
        mShowVelocity = show;
    }

    /** Steepest gesture, as |dy| / |dx|, still taken as a horizontal slide. */
    public void setSlideAngle(float tan) {
        mSlideTan = tan;
    }

    public void enableDim(boolean enable) {
        if (mMaskView != null) {
            mMaskView.enableDim(enable);
        }
    }

    public void enableClone(boolean enable) {
        if (mMaskView != null) {
            mMaskView.enableClone(enable);
        }
    }

    public void enableUnSlideMode(boolean enable) {
        mUnSlideMode = enable;
    }

    /** False clips the mask to the part the content has uncovered. */
    public void enableCompleteDrawingRect(boolean enable) {
        mCompleteDrawingRect = enable;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public boolean isSliding() {
        return mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    /**
     * Tracks the gesture against the angle limit; in un-slide mode it runs the open action once
     * the finger has gone as far right as a slide would need. Returns true while the gesture may
     * still drag the content.
     */
    private boolean trackGesture(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mGestureRejected = false;
            mGestureAccepted = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mGestureRejected && !mGestureAccepted) {
            float dx = ev.getX() - mDownX;
            float dy = Math.abs(ev.getY() - mDownY);
            // Nothing is decided until the finger passes the slop on either axis, so small jitters
            // leave both flags false.
            if (dx > mDragHelper.getTouchSlop() || dy > mDragHelper.getTouchSlop()) {
                // Leftward moves and moves steeper than the angle are rejected for the rest of the
                // gesture; with tan 1, dx 20 and dy 25 is rejected, while dx 20 and dy 15 is
                // accepted.
                if (dx <= 0 || dy > dx * mSlideTan) {
                    mGestureRejected = true;
                } else if (!mUnSlideMode) {
                    mGestureAccepted = true;
                } else if (dx >= getWidth() * mDragOffsetPercent) {
                    // Rejecting the gesture makes the action run at most once per gesture.
                    mGestureRejected = true;
                    if (mUnSlideModeOpenAction != null) {
                        mUnSlideModeOpenAction.run();
                    }
                }
            }
        }
        // Evaluated on every event, so disabling slide or opening the panel cuts a gesture off
        // partway.
        return !mGestureRejected && !mSlideDisabled && !mOpen && getSlideView() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!trackGesture(ev)) {
            // Cancel drops the helper's tracked pointer state, so a refused gesture leaves no
            // capture behind.
            mDragHelper.cancel();
            return false;
        }
        // While the gesture is undecided the helper only tracks it; a capture, and with it the
        // intercept, can happen only after tryCaptureView sees mGestureAccepted.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean canDrag = trackGesture(ev);
        // A drag already under way keeps getting events even after trackGesture turns false, so
        // the helper still sees the up event and can release the view.
        if (canDrag || mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            mDragHelper.processTouchEvent(ev);
        }
        // Returning true in un-slide mode keeps the rest of the gesture coming here, so
        // trackGesture can see the finger reach the open distance.
        return canDrag || mUnSlideMode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View slideView = getSlideView();
        // A relayout puts the child back at its laid-out left; this moves it to mSlideOffset of
        // the width, so 0.25 of 1080 px puts it at 270.
        if (slideView != null && mSlideOffset > 0) {
            slideView.offsetLeftAndRight((int) (mSlideOffset * getWidth()) - slideView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        View slideView = getSlideView();
        if (slideView == null || child == slideView) {
            boolean result = super.drawChild(canvas, child, drawingTime);
            // The fade alpha scales with the offset: a colour alpha of 200 at offset 0.5 gives
            // 100, painted over the content's bounds only.
            if (child == slideView && Color.alpha(mSliderFadeColor) > 0 && mSlideOffset > 0) {
                int alpha = (int) (Color.alpha(mSliderFadeColor) * mSlideOffset);
                canvas.save();
                canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                // Keeps the colour's RGB and replaces its alpha with the scaled one.
                canvas.drawColor((alpha << 24) | (mSliderFadeColor & 0xFFFFFF));
                canvas.restore();
            }
            return result;
        }
        int save = canvas.save();
        if (!mCompleteDrawingRect) {
            // With the content's left edge at 270, the other children draw only in x 0 to 270.
            canvas.clipRect(0, 0, slideView.getLeft(), getHeight());
        }
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View slideView = getSlideView();
        if (mShadowDrawable != null && slideView != null && mSlideOffset > 0) {
            int right = slideView.getLeft();
            // The shadow ends at the content's left edge and reaches its intrinsic width to the
            // left, over the uncovered area.
            mShadowDrawable.setBounds(right - mShadowDrawable.getIntrinsicWidth(), slideView.getTop(), right,
                    slideView.getBottom());
            mShadowDrawable.draw(canvas);
        }
        if (mShowVelocity) {
            // The Paint is created on first use, so nothing is allocated while the debug text is
            // off.
            if (mVelocityPaint == null) {
                mVelocityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mVelocityPaint.setColor(Color.RED);
                mVelocityPaint.setTextSize(40);
            }
            canvas.drawText("v=" + (int) mLastVelocity + " min=" + mMinVelocity, 20, getHeight() / 2, mVelocityPaint);
        }
    }

    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling moves the view one step; reposting on each animation frame goes on
            // until it returns false as the view reaches its target.
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SlidingLayout.this, this);
            }
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Requiring mGestureAccepted keeps the helper from grabbing the content on a down
            // event or a steep move before trackGesture has judged the gesture.
            return child == getSlideView() && !mSlideDisabled && mGestureAccepted;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal moves of this child as drags.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between 0 and the full width, so the content cannot move left of
            // its place or past the right edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // A left of 540 on 1080 px gives 0.5; a zero width before layout gives 0 instead of
            // dividing by zero.
            mSlideOffset = getWidth() > 0 ? (float) left / getWidth() : 0;
            if (mMaskView != null) {
                mMaskView.setDragOffset(mSlideOffset);
            }
            if (mPanelSlideListener != null) {
                mPanelSlideListener.onPanelSlide(changedView, mSlideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            mLastVelocity = xvel;
            // Either test opens the panel. With the default min velocity of 0, any release not
            // moving left opens it. With percent 0.5, a release at offset 0.6 opens at any speed.
            boolean open = xvel >= mMinVelocity || mSlideOffset >= mDragOffsetPercent;
            mDragHelper.settleCapturedViewAt(open ? getWidth() : 0, releasedChild.getTop());
            // The settle is driven by the posted runnable, not by computeScroll.
            ViewCompat.postOnAnimation(SlidingLayout.this, mSettleRunnable);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            // Only the full width counts as open, and a rest between 0 and 1 fires neither
            // callback.
            mOpen = mSlideOffset >= 1f;
            if (mPanelSlideListener == null) {
                return;
            }
            View slideView = getSlideView();
            if (mOpen) {
                mPanelSlideListener.onPanelOpened(slideView);
            } else if (mSlideOffset <= 0f) {
                mPanelSlideListener.onPanelClosed(slideView);
            }
        }
    }
}
