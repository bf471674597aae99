package com.tencent.news.sports.common.toolbox;

import android.os.CountDownTimer;

/**
 * CountDownTimer cannot pause, so pause cancels the inner timer and resume builds a new one from
 * the last remaining time.
 */
public abstract class PausableCountDownTimer {

	private long mMillisInFuture = 0l;
    private long mCountDownInterval = 0l;
    private long mMillisRemaining = 0l;

    private CountDownTimer mCountDownTimer = null;

    /**
     * Both flags start true, so resume does nothing until start has been called.
     */
    private boolean mIsPaused = true;
    private boolean mIsFinished = true;

    /**
     * @param millisInFuture The number of millis in the future from the
     * call to {@link #start} until the countdown is done and
     * {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     * {@link #onTick(long)} callbacks.
     */
    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisRemaining = mMillisInFuture;
    }

    private CountDownTimer createCountDownTimer() {
        mCountDownTimer = new CountDownTimer(mMillisRemaining, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            	// Saved on every tick, so a resume restarts from the last tick and counts the time
            	// since that tick again.
            	mMillisRemaining = millisUntilFinished;
            	PausableCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            	mCountDownTimer = null;
            	mIsFinished = true;
            	mIsPaused = true;
            	PausableCountDownTimer.this.onFinish();
            }
        };
        return mCountDownTimer;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
    	if (mCountDownTimer != null) {
    		mCountDownTimer.cancel();
    	}
    	mMillisRemaining = 0l;
    	mIsFinished = true;
    	mIsPaused = true;
    }

    public boolean isPaused() {
    	return mIsPaused;
    }

    public void pause() {
    	if (mIsFinished) {
    		return ;
    	}
    	if (mIsPaused == false && mCountDownTimer != null) {
    		mCountDownTimer.cancel();
    	}
    	mIsFinished = false;
    	mIsPaused = true;
    }

    public synchronized void resume() {
    	// Only a paused, unfinished timer resumes. After cancel, start is required.
    	if (mIsFinished || mIsPaused == false) {
    		return ;
    	}

    	createCountDownTimer().start();

    	mIsFinished = false;
    	mIsPaused = false;
    }

    public synchronized void start() {
    	if (mCountDownTimer != null) {
    		mCountDownTimer.cancel();
    	}

    	// Always restarts from the full duration and drops any remaining time.
    	mMillisRemaining = mMillisInFuture;

    	createCountDownTimer().start();
    	mIsFinished = false;
    	mIsPaused = false;
    }
}
