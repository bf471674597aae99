/*
 * A pull-up footer whose height follows the drag. Upward drags feed setFooterHeight, which
 * switches between the pull and release prompts as the height crosses mUpdateTouchSlop. On
 * release, shrink animates the height back to primaryHeight with CloseTimer, and if loading was
 * requested, the first height update after that shows the spinner. onMeasure reports the stored
 * height, so every change reaches the screen through requestLayout. reset ends a cycle, either as
 * complete or ready for a new pull.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.tencent.news.pullrefreshrecyclerview.interfaces.IPullFooter;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.MobileUtil;

public class PullLoadAndRetryBar extends LoadAndRetryBar implements IPullFooter {

    /**
     * The upper limit in milliseconds for the shrink animation. Shorter distances give shorter
     * animations.
     */
    public static final int MAX_DURATION = 350;

    public static final long REFRESH_SHOW_TIME = 1 * 1000;

    private static final int MAX_PULL_HEIGHT_PX = MobileUtil.dpToPx(200);

    private static final int UPDATING_IDLE = 0;
    private static final int UPDATING_READY = 1;
    private static final int UPDATING_ON_GOING = 2;
    private static final int UPDATING_FINISH = 3;
    private static final int INVALID_STATE = -1;

    /**
     * Cubic ease-out, (t-1)^3+1: t=0 gives 0, t=0.5 gives 0.875 and t=1 gives 1, so most of the
     * shrink happens early.
     */
    public static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t + 1.0f;
        }
    };

    /**
     * Remembers which side of mUpdateTouchSlop the last height was on, so the prompt text changes
     * only when the threshold is crossed.
     */
    private boolean mCanUpdate;
    private int mHeight;
    private int mNextState = INVALID_STATE;
    private final int mMaxPullHeight = MAX_PULL_HEIGHT_PX;
    private CloseTimer mUpdateTimer;
    private int mDistance;
    private int mUpdatingStatus = UPDATING_IDLE;
    private OnHeightChangeListener mOnHeightChangeListener;
    private int mInitHeight = 0;
    private final int primaryHeight = Application.getDimensionPixelSize(R.dimen.pull_footer_height);
    private final int mUpdateHeight = primaryHeight;
    private final int mUpdateTouchSlop = Application.getDimensionPixelSize(R.dimen.pull_footer_update_height);

    public PullLoadAndRetryBar(Context context) {
        super(context);
    }

    public PullLoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullLoadAndRetryBar(Context context, int type) {
        super(context, type);
    }

    @Override
    public void reset(boolean upTurn) {
        if (!upTurn) {
            mUpdatingStatus = UPDATING_FINISH;
            showComplete();
        } else {
            mUpdatingStatus = UPDATING_IDLE;
            mCompleteLayout.setVisibility(GONE);
            setFooterHeight(primaryHeight);
        }
    }

    @Override
    public void setFooterHeight(int height) {
        // Heights above the 200 dp cap are dropped entirely: neither mHeight nor the listener sees
        // them.
        if (height > mMaxPullHeight) {
            return;
        }
        mHeight = height;
        switch (mUpdatingStatus) {
            case UPDATING_IDLE:
            case UPDATING_FINISH:
                // Example: if the threshold is 50 px, dragging from 40 to 60 shows the release
                // prompt once, and dragging back to 45 shows the pull prompt, or the completion
                // row once finished.
                if (height < mUpdateTouchSlop && mCanUpdate) {
                    if (mUpdatingStatus == UPDATING_FINISH) {
                        showComplete();
                    } else {
                        showPullState();
                    }
                    mCanUpdate = false;
                } else if (height >= mUpdateTouchSlop && !mCanUpdate) {
                    showReleaseState();
                    mCanUpdate = true;
                }
                break;
            case UPDATING_ON_GOING:
                break;
            // The first height update after shrink(true) moves the state to ongoing and shows the
            // spinner. Later updates in the ongoing state change only the height.
            case UPDATING_READY:
                mUpdatingStatus = UPDATING_ON_GOING;
                showLoadingBar();
        }
        requestLayout();

        if (mOnHeightChangeListener != null) {
            mOnHeightChangeListener.onHeightChange(height);
        }

        // Back at the resting height while idle, the pull prompt is restored even if no threshold
        // crossing happened.
        if (height == primaryHeight && mUpdatingStatus == UPDATING_IDLE) {
            mCanUpdate = false;
            showPullState();
        }
    }

    /**
     * 是否可以松手以后刷新数据
     */
    @Override
    public boolean isUpdateLoadMore() {
        // Reads the last stored height, so it answers for the most recent setFooterHeight or
        // showComplete.
        return mHeight - mUpdateTouchSlop >= 0;
    }

    @Override
    public void cancelTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
    }

    @Override
    public void shrink(boolean doUpdate) {
        // Both targets are primaryHeight, because mUpdateHeight equals it. doUpdate only chooses
        // the state. A finished state is kept when no update is requested.
        mInitHeight = mHeight;
        if (doUpdate) {
            mUpdatingStatus = UPDATING_READY;
            mDistance = mHeight - mUpdateHeight;
        } else {
            if (mUpdatingStatus != UPDATING_FINISH) {
                mUpdatingStatus = UPDATING_IDLE;
            }
            mDistance = mHeight - primaryHeight;
        }

        if (mDistance < 0) {
            mDistance = 0;
        }
        // Three milliseconds per pixel, capped: shrinking 40 px takes 120 ms, and 240 px would
        // take 720 ms, so it is capped at 350.
        int duration = mDistance * 3;
        int delay = duration > MAX_DURATION ? MAX_DURATION : duration;
        mUpdateTimer = new CloseTimer(delay);
        mUpdateTimer.tag = "mFooterUpdateTimer";
        mUpdateTimer.startTimer();
    }

    public void setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener) {
        mOnHeightChangeListener = onHeightChangeListener;
    }

    private View getChildView() {
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height never goes below primaryHeight, and the measured height ignores the parent's
        // height spec.
        if (mHeight < primaryHeight) {
            mHeight = primaryHeight;
        }
        setMeasuredDimension(widthSize, mHeight);

        View view = getChildView();
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only a single child is laid out, at the top-left with its measured size. Any other child
        // count leaves layout as it is.
        View view = getChildView();
        if (view == null) {
            return;
        }
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();
        view.layout(0, 0, childWidth, childHeight);
    }

    @Override
    public void showLoadingBar() {
        super.showLoadingBar();
        mCompleteLayout.setVisibility(GONE);
    }

    /**
     * Unlike the base version, this ignores mNeverShow, shows only the completion row and sets a
     * fixed 80 dp height.
     */
    @Override
    public void showComplete() {
        mCompleteLayout.setVisibility(VISIBLE);
        mLayoutMessage.setVisibility(GONE);
        mHeight = MobileUtil.dpToPx(80);
        mLayoutLoading.setVisibility(GONE);
        requestLayout();
    }

    @Override
    public void showError() {
        super.showError();
        mCompleteLayout.setVisibility(GONE);
    }

    public void showPullState() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        mCompleteLayout.setVisibility(GONE);
        shortText.setText(R.string.pull_up_footer_text);
    }

    public void showReleaseState() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(GONE);
        mCompleteLayout.setVisibility(GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        shortText.setText(R.string.release_up_footer_text);
    }

    @Override
    public void showManualMessage() {
        // The manual prompt is handled as a reset to the idle pull state.
        reset(true);
    }

    /**
     * Steps the footer height every 15 ms from mInitHeight down by the eased share of mDistance,
     * and sets primaryHeight exactly at the end.
     */
    private class CloseTimer extends CountDownTimer {

        private static final int COUNT_DOWN_INTERVAL = 15;
        public String tag = null;
        private long mStart;
        private float mDurationReciprocal;

        public CloseTimer(long duration) {
            super(duration, COUNT_DOWN_INTERVAL);
            mDurationReciprocal = 1.0f / (float) duration;
        }

        @Override
        public void onFinish() {
            setFooterHeight(primaryHeight);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (now - mStart);
            // Example: init 300, distance 240, and 175 of 350 ms elapsed gives t=0.5, eased to
            // 0.875, so the height becomes 300-210=90.
            float t = elapsed * mDurationReciprocal;
            t = sInterpolator.getInterpolation(t);
            setFooterHeight((int) (mInitHeight - mDistance * t));
        }

        public void startTimer() {
            // The start time is stored before start() so that the first tick measures elapsed time
            // from the right point.
            mStart = AnimationUtils.currentAnimationTimeMillis();
            start();
        }
    }

    public interface OnHeightChangeListener {
        void onHeightChange(int height);
    }
}
