/*
 * Inflates the load-more layout into this RelativeLayout, sizes itself from two dimension
 * resources, and uses a three-state switch to show the progress bar. onRefresh enters the
 * refreshing state, which is the only state that shows the bar. stopRefreshing either returns to
 * the normal state or ends in the over state, and callers read these states through isCanRefresh
 * and isRefreshing. setState ignores a repeat of the current state, so calling onRefresh twice has
 * no extra effect.
 */
package com.tencent.news.sports.common.widget.recyclerview.header;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.news.sports.R;

/**
 * 上拉懒加载的header
 *
 */
public class PullLoadMoreHeader extends RelativeLayout {

    /**
     * Of the three states, only REFRESH_STATE makes the progress bar visible, and only
     * NORMAL_STATE lets a new load start.
     */
    private static final int NORMAL_STATE = 0;
    private static final int REFRESH_STATE = 1;
    private static final int REFRESH_OVER_STATE = 2;
    private RelativeLayout mContainer;
    private View mProgressBar;

    private int mState = NORMAL_STATE;
    /**
     * A fallback in raw pixels that is used only when getResources() returns null.
     */
    private int mHeight = 50;

    public PullLoadMoreHeader(Context context) {
        this(context, null);
    }

    public PullLoadMoreHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLoadMoreHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, R.layout.sports_load_more_header_layout);
    }

    private void initView(Context context, int resid) {
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(resid, this, true);
        mProgressBar = mContainer.findViewById(R.id.section_list_footer_progressbar);
        // mState already starts as NORMAL_STATE, so this call hits the early return in setState,
        // and the bar keeps the visibility its layout sets.
        setState(NORMAL_STATE);

        Resources resource = context.getResources();
        if (resource != null) {
            // The total height is the progress size plus one margin above and one below. For
            // example, a 30px bar with 10px margins gives 30 + 2*10 = 50.
            mHeight = resource.getDimensionPixelSize(R.dimen.pull_to_load_more_progress_size)
                    + 2 * resource.getDimensionPixelSize(R.dimen.pull_load_more_prev_margin);
        }
    }

    private void setState(int state) {
        // Returning early here makes repeated onRefresh or stopRefreshing calls with the same
        // outcome into no-ops.
        if (mState == state) {
            return;
        }

        switch (state) {
            case NORMAL_STATE: {
                mProgressBar.setVisibility(View.GONE);
                break;
            }
            case REFRESH_STATE: {
                mProgressBar.setVisibility(View.VISIBLE);
                break;

            }
            case REFRESH_OVER_STATE: {
                mProgressBar.setVisibility(View.GONE);
                break;

            }
            default:
                break;
        }

        mState = state;
    }

    public int getViewHeight() {
        return mHeight;
    }

    /**
     * This is false both while refreshing and after an over state, so a finished list cannot
     * trigger another load.
     */
    public boolean isCanRefresh() {
        return mState == NORMAL_STATE;
    }

    public boolean isRefreshing() {
        return mState == REFRESH_STATE;
    }

    public void onRefresh() {
        setState(REFRESH_STATE);
    }

    /**
     * isRefreshOver (no earlier data remains) moves to REFRESH_OVER_STATE, where isCanRefresh() is
     * false; false returns to NORMAL_STATE.
     */
    public void stopRefreshing(boolean isRefreshOver) {
        if (isRefreshOver) {
            setState(REFRESH_OVER_STATE);
        } else {
            setState(NORMAL_STATE);
        }
    }
}
