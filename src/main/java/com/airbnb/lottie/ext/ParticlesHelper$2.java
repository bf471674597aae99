package com.airbnb.lottie.ext;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

class ParticlesHelper$2 implements View.OnTouchListener {

    ParticlesHelper helper;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN schedules the long-press check; UP or CANCEL stops everything, then reports a
        // release after a long press, or a tap on UP only.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            helper.lastTouchTime = SystemClock.elapsedRealtime();
            // Removing first leaves only one pending check after a repeated DOWN.
            helper.handler.removeCallbacks(helper.touchRunnable);
            helper.handler.postDelayed(helper.touchRunnable, helper.longPressTimeout);
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            helper.stopAnimations();
            if (helper.longPressed) {
                if (helper.callback != null) {
                    helper.callback.onRelease();
                }
            } else if (action == MotionEvent.ACTION_UP) {
                helper.handleShortPress();
            }
            helper.longPressed = false;
        }
        // Always consumes the event so the rest of the gesture keeps arriving.
        return true;
    }
}
