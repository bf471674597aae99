/*
 * Shows a short centered message as an Android toast, built either by inflating a tips layout
 * around a text string or from a caller-supplied view. Each display step is posted to a handler on
 * the main looper, so callers may be on any thread. One Toast per object is created lazily and
 * reused for later messages.
 */
package com.tencent.news.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.news.baseUtils.R;

/**
 * Tips Toast
 */
public class BaseTipsToast {

    public static final int TIPS_TIME = Toast.LENGTH_SHORT;
    private static Handler handler = new Handler(Looper.getMainLooper());
    Toast mToast;
    protected RelativeLayout mTipsLayout;

    public void showTips(final Context context, final String msg, final int time) {

        // A null or empty message returns at once and posts nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    final View toastRoot = LayoutInflater.from(context)
                            .inflate(R.layout.view_tips, null, true);
                    TextView tipsView = (TextView) toastRoot.findViewById(R.id.tips_msg);
                    tipsView.setText(msg);

                    // The Toast keeps the context from its first call, and later calls only
                    // replace its view, gravity and duration.
                    if (mToast == null) mToast = new Toast(context);
                    mToast.setView(toastRoot);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    // The duration is passed straight to the toast, and TIPS_TIME is the short
                    // length.
                    mToast.setDuration(time);
                    mToast.show();
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Both overloads delegate to showTips with no added checks.
     */
    public void showTipsIgnoreRunning(final Context context, final String msg) {
        showTips(context, msg, TIPS_TIME);
    }

    public void showTipsIgnoreRunning(final Context context, final String msg, final int time) {
        showTips(context, msg, time);
    }

    /**
     * Unlike the string variant, this one has no try block.
     */
    protected void showTips(final Context context, final View view, final int time) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = new Toast(context);
                }
                mToast.setView(view);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setDuration(time);
                mToast.show();
            }
        });
    }
}
