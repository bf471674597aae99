/*
 * Keeps two counts, a support state and a pending flag, and refresh redraws every view from them
 * after each change. A tap locks both buttons by setting mPending. Then either the listener takes
 * the support at once, or the caller later reports through onSupportResult. A setSupportStatus
 * from fresh data also clears the pending flag. The ratio bar splits its width between the two
 * counts as layout weights.
 */
package com.tencent.news.sports.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;

/**
 * Support bar of the match, team and player headers: a support button (left, type 1) and an oppose
 * button (right, type 2) with their counts, a ratio bar between the two counts and a middle text.
 * A tap asks the listener to send the support; the bar then waits for onSupportResult or a new
 * setSupportStatus from the bound data.
 */
public class SportsSupportBarLayout extends LinearLayout implements View.OnClickListener {

    /** Receives a tap on one side; true means the support is taken at once. */
    public interface OnSupportClickListener {
        boolean onTeamSupported(int supportType);
    }

    /** The name the detail screens implement. */
    public interface SupportListener extends OnSupportClickListener {
    }

    private TextView mLeftBtn;
    private TextView mRightBtn;
    private TextView mMiddleText;
    private View mRatioBar;
    private View mRatioLeft;
    private View mRatioRight;

    private OnSupportClickListener mListener;
    private int mLeftCount = 0;
    private int mRightCount = 0;
    /** 0 none, 1 left supported, 2 right supported. */
    private int mSupportStatus = 0;
    /**
     * True from a tap until the listener answers true, onSupportResult arrives or setSupportStatus
     * is called; while it is set, both buttons are disabled and taps are dropped.
     */
    private boolean mPending = false;

    public SportsSupportBarLayout(Context context) {
        this(context, null);
    }

    public SportsSupportBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sports_support_bar_layout, this, true);
        mLeftBtn = (TextView) findViewById(R.id.support_left_btn);
        mRightBtn = (TextView) findViewById(R.id.support_right_btn);
        mMiddleText = (TextView) findViewById(R.id.support_middle_text);
        mRatioBar = findViewById(R.id.support_ratio_bar);
        mRatioLeft = findViewById(R.id.support_ratio_left);
        mRatioRight = findViewById(R.id.support_ratio_right);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        // The first refresh shows zero counts, both buttons enabled and equal halves before any
        // data arrives.
        refresh();
    }

    public void setOnSupportClickListener(OnSupportClickListener listener) {
        mListener = listener;
    }

    /** Counts below 0 (not yet known) show as 0. */
    public void setBarText(int leftCount, int rightCount, String middleText) {
        // For example, -1 is shown as 0.
        mLeftCount = Math.max(0, leftCount);
        mRightCount = Math.max(0, rightCount);
        mMiddleText.setText(middleText);
        refresh();
    }

    public void setSupportStatus(int status) {
        // A status from the data replaces any tap still in flight. A non-zero value other than 1
        // or 2 selects neither button but still disables both.
        mSupportStatus = status;
        mPending = false;
        refresh();
    }

    public void setRatioBarVisibility(boolean visible) {
        mRatioBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Result of the request a tap started: on success the chosen side counts one more. */
    public void onSupportResult(boolean success, int supportType) {
        mPending = false;
        // A failed result only unlocks the buttons; counts and status stay, so the user can tap
        // again.
        if (success) {
            if (supportType == 1) {
                mLeftCount++;
            } else if (supportType == 2) {
                mRightCount++;
            }
            // A type other than 1 or 2 adds to no count but is still stored as the status.
            mSupportStatus = supportType;
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        // One support per object: a chosen side or a request on its way takes no more taps.
        if (mSupportStatus != 0 || mPending || mListener == null) {
            return;
        }
        // Any view other than the left button counts as the right one, type 2.
        int type = (v == mLeftBtn) ? 1 : 2;
        // Set before the call, so a listener that answers later, or a second tap during the call,
        // finds the bar locked.
        mPending = true;
        // True moves straight to the chosen status without adding to its count; false leaves the
        // bar pending until onSupportResult or setSupportStatus.
        if (mListener.onTeamSupported(type)) {
            mPending = false;
            mSupportStatus = type;
        }
        refresh();
    }

    private void refresh() {
        mLeftBtn.setText(getContext().getString(R.string.sports_support_left, mLeftCount));
        mRightBtn.setText(getContext().getString(R.string.sports_support_right, mRightCount));
        // Both buttons take taps only when nothing is chosen and no request is pending.
        boolean open = mSupportStatus == 0 && !mPending;
        mLeftBtn.setEnabled(open);
        mRightBtn.setEnabled(open);
        mLeftBtn.setSelected(mSupportStatus == 1);
        mRightBtn.setSelected(mSupportStatus == 2);
        // Equal halves until someone has voted.
        int total = mLeftCount + mRightCount;
        // The weights are the raw counts: 30 and 10 give the left part three quarters of the bar,
        // and 0 and 0 give each part weight 1.
        setWeight(mRatioLeft, total == 0 ? 1 : mLeftCount);
        setWeight(mRatioRight, total == 0 ? 1 : mRightCount);
    }

    private static void setWeight(View view, int weight) {
        // The cast requires the ratio views to sit in a LinearLayout; setLayoutParams is called
        // again so the new weight takes part in the next layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = weight;
        view.setLayoutParams(lp);
    }
}
