/*
 * Shows the network hint text as a centred bar that starts hidden, and on attach or when the flag
 * is set re-checks the network through SystemUtil.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * A bar that shows while the network is not available, telling the user so. With can-change set,
 * the bar follows the network state each time it is attached; otherwise it keeps the visibility it
 * was given.
 */
public class DLNetTipsBar extends TextView {
    /**
     * Read from the can_change attribute; false when the view is built in code or the attribute is
     * absent.
     */
    private boolean mCanChangeTipText;

    public DLNetTipsBar(Context context) {
        this(context, null);
    }

    public DLNetTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetTipsBar);
            mCanChangeTipText = a.getBoolean(R.styleable.NetTipsBar_can_change, false);
            // The TypedArray is given back after the one read, as the styled-attributes API
            // expects.
            a.recycle();
        }
        setGravity(Gravity.CENTER);
        setText(R.string.network_hint);
        // Hidden until a refresh finds the network down.
        setVisibility(GONE);
    }

    /**
     * Turning the flag off leaves the bar as it is; turning it on re-checks the network at once.
     */
    public void setCanChangeTipText(boolean canChange) {
        mCanChangeTipText = canChange;
        refreshState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshState();
    }

    private void refreshState() {
        if (mCanChangeTipText) {
            // The network is checked only at these moments, so a later change of connection is not
            // seen until the next attach or flag change.
            setVisibility(SystemUtil.isNetworkAvailable() ? GONE : VISIBLE);
        }
    }
}
