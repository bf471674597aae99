package com.tencent.news.sports.common.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Lets a view switch its panels in step with the soft keyboard: work handed to
 * doBeforeKeyboardMeasured runs when the window next lays out with the keyboard shown or hidden,
 * so the panel and the keyboard change in the same frame. Without a change within a short wait, or
 * while the view is not attached, the work runs at once.
 */
public class KeyboardPanelInterHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface IBeforeIMEChangeListener {
        void beforeIMEChanging(boolean imeChanging, boolean isShown);
    }

    private static final long PENDING_TIMEOUT_MS = 300L;

    private final View mView;
    private final IBeforeIMEChangeListener mListener;
    private final Rect mVisibleFrame = new Rect();
    private Runnable mPending;
    private boolean mAttached;
    private boolean mKeyboardShown;

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            runPending();
        }
    };

    public KeyboardPanelInterHelper(View view, IBeforeIMEChangeListener listener) {
        mView = view;
        mListener = listener;
    }

    public void onAttachToWindow() {
        if (!mAttached) {
            mAttached = true;
            mKeyboardShown = isKeyboardShown();
            mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void onDetachFromWindow() {
        if (mAttached) {
            mAttached = false;
            mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        runPending();
    }

    public void doBeforeKeyboardMeasured(Runnable runnable) {
        mPending = runnable;
        if (!mAttached) {
            runPending();
            return;
        }
        mView.removeCallbacks(mTimeoutRunnable);
        mView.postDelayed(mTimeoutRunnable, PENDING_TIMEOUT_MS);
    }

    @Override
    public void onGlobalLayout() {
        boolean shown = isKeyboardShown();
        if (shown != mKeyboardShown) {
            mKeyboardShown = shown;
            if (mListener != null) {
                mListener.beforeIMEChanging(true, shown);
            }
            runPending();
        }
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the window.
     */
    private boolean isKeyboardShown() {
        View root = mView.getRootView();
        root.getWindowVisibleDisplayFrame(mVisibleFrame);
        int height = root.getHeight();
        return height > 0 && height - mVisibleFrame.bottom > height / 4;
    }

    private void runPending() {
        mView.removeCallbacks(mTimeoutRunnable);
        Runnable pending = mPending;
        mPending = null;
        if (pending != null) {
            pending.run();
        }
    }
}
