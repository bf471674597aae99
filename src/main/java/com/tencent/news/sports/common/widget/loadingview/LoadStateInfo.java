/*
 * Immutable value that pairs a load state (the loading, error or empty constant) with a height,
 * created only through newInstance. Neither value is checked against the constants.
 */
package com.tencent.news.sports.common.widget.loadingview;

public class LoadStateInfo {

    private int mHeight;
    private int mState;
    public static final int LOADING_STATE = 0;
    public static final int ERROR_STATE = 1;
    public static final int EMPTY_STATE = 2;

    private LoadStateInfo(int state, int height)
    {
        mState = state;
        mHeight = height;
    }

    public static LoadStateInfo newInstance(int state, int height)
    {
        return new LoadStateInfo(state, height);
    }

    public int getHeight() {
        return mHeight;
    }

    public int getState() {
        return mState;
    }
}
