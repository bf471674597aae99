/*
 * Lets the user drag left past the last page of a single ViewPagerEX child, which reveals a
 * right-aligned AnimationView footer whose width grows with the drag. onInterceptTouchEvent takes
 * over the gesture once a leftward drag passes minPullDistance while the pager cannot scroll
 * further right. onTouchEvent then passes each x position to updateViews, which shifts the pager
 * left and resizes the footer. On release, mIsPulling locks touch handling, dragRelease animates
 * back, and after BACK_TOP_DUR the shared CustomRunnable calls finishRefreshing and, if the footer
 * had reached MAX_WIDTH, notifies the right-animation listener.
 */
package com.tencent.news.sports.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ViewPagerEX;

public class HorizontalPullLayout extends FrameLayout {
    private static final String TAG = HorizontalPullLayout.class.getName();




    /**
     * Reset to unknown on ACTION_DOWN and fixed by the first move with any displacement; a tie
     * between |dx| and |dy| counts as horizontal.
     */
    private static final int DIRECTION_UNKNOWN = 0;
    private static final int DIRECTION_X = 1;
    private static final int DIRECTION_Y = 2;
    private int mScrollDirection;


    /**
     * One reused runnable; getCustomRunnable removes any pending post first, so at most one
     * completion is queued.
     */
    private CustomRunnable mCustomRunnable;

    private HorizontalPullListener mHorizontalPullListener;
    private static final long BACK_TOP_DUR = 400;

    /**
     * True from a release at the pager's end until finishRefreshing; while set, every touch is
     * intercepted and handed to the superclass.
     */
    private boolean mIsPulling = false;

    private ViewPagerEX mChildView;
    private AnimationView  mFooterView;

    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Last x seen on ACTION_MOVE; dragRelease animates from it back to mTouchStartX.
     */
    private float mTouchCurX;

    /**
     * With factor 10 the curve is 1 - (1 - t)^20, which is already near 1 for small t, so the
     * footer width tracks about half the drag distance almost at once.
     */
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(10);

    private final int minPullDistance = SystemUtil.dpToPx(5); // 最小的拉动距离
    /**
     * 150dp in pixels; updateViews divides half the drag distance by it to get the interpolator
     * input.
     */
    private float mPullHeight; // 拉动距离插值的基准值

    private OnRightAnimationCompleteListener onCircleRefreshListener;
    private OnClickListener onFooterClick;

    public HorizontalPullLayout(Context context) {
        this(context, null);
    }

    public HorizontalPullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getChildCount() > 1) {
            throw new RuntimeException("you can only attach one child");
        }

        mPullHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                context.getResources().getDisplayMetrics());

        // Posted so it runs after inflation has attached the child; the footer is added after the
        // pager, so the pager stays child 0.
        post(new Runnable() {
            @Override
            public void run() {
                mChildView = (ViewPagerEX) getChildAt(0);

                addFooterView();
            }
        });
    }

    @Override
    public void addView(View child) {
        if (getChildCount() >= 1) {
            throw new RuntimeException("you can only attach one child");
        }
        mChildView = (ViewPagerEX) child;
        super.addView(child);
    }
    private void addFooterView() {
        if (mFooterView == null) {
            mFooterView = new AnimationView(getContext());
            // Zero width at first, so the footer is collapsed until updateFooterView gives it a
            // width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            mFooterView.setLayoutParams(params);
            addViewInternal(mFooterView);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterClick != null) {
                        onFooterClick.onClick(v);
                    }
                }
            });
            post(this::hideFooterView);
        }
    }

    /**
     * Bypasses the single-child check in addView so the footer can sit next to the pager.
     */
    private void addViewInternal(View child)  {
        super.addView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mIsPulling){
            return true;
        }
        // 记录触摸的位置
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = ev.getX();
                mTouchStartY = ev.getY();
                mTouchCurX = mTouchStartX;
                mScrollDirection = DIRECTION_UNKNOWN;
                if (getParent() != null) {
                    // Keeps the parent from stealing the gesture until the axis is known; the
                    // block below releases it only for a vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                float dx = curX - mTouchStartX;
                float dy = curY - mTouchStartY;
                Loger.d(TAG,  "dx: " + dx + ", dy: " + dy);
                // No movement yet, so the axis stays undecided.
                if (dx == 0 && dy == 0) {
                }else if (mScrollDirection == DIRECTION_UNKNOWN) {
                    // 始移滑动时决定是横向滑动还是纵向滑动
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        // 横向
                        mScrollDirection = DIRECTION_X;
                    } else {
                        // 纵向
                        mScrollDirection = DIRECTION_Y;
                    }

                    if (getParent() != null && mScrollDirection == DIRECTION_Y) {
                        // 纵向滑动时允许父布局拦截事件
                        Loger.d(TAG,  "requestDisallowInterceptTouchEvent false" );
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // This runs whatever the axis decision was. Example: with 5dp = 15px, dx = -20
                // while the pager is on its last page intercepts, but dx = -10 or any rightward dx
                // does not.
                if (dx < 0 && Math.abs(dx) > minPullDistance && !canChildScrollUp()) {
                    Loger.d(TAG,  "onInterceptTouchEvent true");
                    return true;
                }
                break;
        }
        return false;
    }
    /**
     * Each frame calls updateViews, so the footer and the pager's translation shrink back to zero
     * over 400 ms.
     */
    private void dragRelease() {
        // 从当前位置回弹到起始位置
        ValueAnimator anim = ValueAnimator.ofFloat(mTouchCurX, mTouchStartX);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dis = (float) animation.getAnimatedValue();
                updateViews(dis, AnimationView.AnimatorStatus.DRAG_DOWN);
            }
        });
        anim.setDuration(BACK_TOP_DUR);
        anim.start();
    }

    public void applyTheme() {
        if (mFooterView != null) {
            mFooterView.applyTheme();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsPulling) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch on the visible footer strip is consumed so that the rest of the gesture
                // comes here.
                if (isShowFooterView() && isActionInFooterView(ev)) {
                    Loger.d(TAG, "ACTION_DOWN  mIsPulling   " + mIsPulling);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                mTouchCurX = ev.getX();
                // Footer and pager follow the finger only while the pager cannot scroll right;
                // MOVE is consumed either way.
                if (mChildView != null && !canChildScrollUp()) {
                    updateViews(mTouchCurX, AnimationView.AnimatorStatus.DRAG_DOWN);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Loger.d(TAG,  "ACTION_CANCEL " + ev.getAction());
                if (mChildView != null && !canChildScrollUp()) {
                    mIsPulling = true;
                    // Read before the release animation shrinks the footer: only a footer pulled
                    // to full width makes the delayed runnable notify onRightAnimComplete.
                    boolean isCircleRefreshing = mFooterView.getWidth() >= AnimationView.MAX_WIDTH;
                    dragRelease();
                    // Same delay as the release animation, so completion runs once the footer has
                    // settled.
                    UiThreadUtil.postDelay(getCustomRunnable(isCircleRefreshing), BACK_TOP_DUR);
                } else {
                    mIsPulling = false;
                }
                return true;
        }
        // Reached only for actions not handled above; it schedules a completion that does not
        // notify.
        UiThreadUtil.postDelay(getCustomRunnable(false), BACK_TOP_DUR);
        return super.onTouchEvent(ev);
    }
    /**
     * The flag is overwritten on every call, so the most recent request decides whether the
     * listener fires.
     */
    private CustomRunnable getCustomRunnable(boolean isNotifyRightCmp) {
        if (mCustomRunnable != null) {
            UiThreadUtil.removeRunnable(mCustomRunnable);
        }
        if (mCustomRunnable == null) {
            mCustomRunnable = new CustomRunnable();
        }
        mCustomRunnable.setNotifyRightCmp(isNotifyRightCmp);
        return mCustomRunnable;
    }

    private boolean isShowFooterView() {
        return mFooterView != null && mFooterView.getWidth() > 0;
    }
    private boolean isActionInFooterView(MotionEvent event) {
        Rect footerRect = new Rect();
        footerRect.top = getTop();
        footerRect.right = getRight();
        // The strip is as wide as the sports_cell_match_left_margin dimension at the right edge,
        // and full height; it also requires the pager to be unable to scroll right.
        footerRect.left = footerRect.right - Application.getDimensionPixelSize(R.dimen.sports_cell_match_left_margin);
        footerRect.bottom = getBottom();
        return footerRect.contains((int) event.getX(), (int) event.getY()) && !canChildScrollUp();
    }
    /**
     * Example with mPullHeight = 450px: a drag of -90 gives t = 90/2/450 = 0.1, interpolation 1 -
     * 0.9^20 ≈ 0.88, and a width of about 0.88 × 45 ≈ 39.5px. The pager moves left by the same
     * amount.
     */
    private void updateViews(float moveDrag, AnimationView.AnimatorStatus offsetType){
        float dis = moveDrag - mTouchStartX;
        // Rightward drags and drags longer than 3 × MAX_WIDTH leave the views as they were.
        if (dis > 0) {
            return;
        }
        if (Math.abs(dis) > AnimationView.MAX_WIDTH * 3) {
            return;
        }
        // 根据拉动距离计算footer的宽度
        float footerWidthCur = decelerateInterpolator.getInterpolation(Math.abs(dis) / 2 / mPullHeight) * Math.abs(dis) /2;
        if (mChildView != null) {
            mChildView.setTranslationX(-footerWidthCur);
        }
        mFooterView.updateFooterView(footerWidthCur, offsetType);
        if (mHorizontalPullListener != null && Math.abs(dis) >= minPullDistance) {
            // Progress is the raw distance over MAX_WIDTH, capped at 1; it is reported only after
            // the drag passes minPullDistance.
            float per = Math.abs(dis) / (1.0f * AnimationView.MAX_WIDTH);
            mHorizontalPullListener.updatePullDistance(per > 1 ? 1 : per);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断子视图是否还能向右滑动
     *
     * @return true 能继续滑动
     */
    private boolean canChildScrollUp() {
        // True only when there is a pager, it has an adapter, and it can still scroll toward
        // content on the right.
        if (mChildView != null && mChildView.getAdapter() != null && mChildView.canScrollHorizontally(1)) {
            return true;
        }
        return false;
    }

    /**
     * 结束拉动，显示footer并通知监听
     */
    public void finishRefreshing() {
        // Clearing mIsPulling here lets touches reach the pager again after a release.
        Log.d(TAG, "finishRefreshing");
        showFooterView();
        if(mHorizontalPullListener != null){
            mHorizontalPullListener.endPull();
        }
        mIsPulling = false;
    }

    /**
     * 直接设置footer的宽度
     */
    public void updateFooterView(float updateFooterViewWidth) {
        if (mFooterView != null) {
            // Uses DRAW_INIT rather than the DRAG_DOWN status that the drag and release paths use.
            mFooterView.updateFooterView(updateFooterViewWidth, AnimationView.AnimatorStatus.DRAW_INIT);
        }
    }

    public void hideFooterView() {
        if (mFooterView != null) {
            mFooterView.hide();
        }
    }
    public void showFooterView() {
        if (mFooterView != null) {
            mFooterView.show();
        }
    }

    /**
     * Posted by onTouchEvent through getCustomRunnable; it ends the pull and, only if flagged,
     * fires onRightAnimComplete after finishRefreshing.
     */
    private class CustomRunnable implements Runnable {
        private boolean isNotifyRightCmp;

        @Override
        public void run() {
            finishRefreshing();
            if (isNotifyRightCmp) {
                if (onCircleRefreshListener != null) {
                    onCircleRefreshListener.onRightAnimComplete();
                }
            }
        }

        void setNotifyRightCmp(boolean notifyRightCmp) {
            isNotifyRightCmp = notifyRightCmp;
        }
    }

    public void setHorizontalPullListener(HorizontalPullListener horizontalPullListener) {
        mHorizontalPullListener = horizontalPullListener;
    }

    public void setOnRightAnimaCompListener(OnRightAnimationCompleteListener listener) {
        onCircleRefreshListener = listener;
    }

    interface OnRightAnimationCompleteListener {
        void onRightAnimComplete();
    }

    public void setOnFooterClickListener(OnClickListener onClickListener){
        this.onFooterClick = onClickListener;
    }

    public interface HorizontalPullListener {

        void updatePullDistance(float percent); // 拉动距离百分比

        void endPull(); // 拉动结束
    }
}
