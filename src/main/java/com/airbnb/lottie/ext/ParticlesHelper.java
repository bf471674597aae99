/*
 * Turns presses on a target view into bursts of short Lottie particle views with vibration.
 * PressTouchListener records ACTION_DOWN and posts touchRunnable after longPressTimeout; if it
 * fires, the scroll parent stops intercepting and, when the callback allows, pulseAnimator spawns
 * one particle per cycle while vibrateAnimator vibrates per cycle, until release, maxRepeatCount
 * or detach. A release before the timeout instead runs autoSpawnRunnable once through
 * handleShortPress. Each particle is laid over the target inside particleContainer, removed when
 * its animation ends and kept in a weak-reference pool for reuse. Delayed work goes through a
 * handler on the main looper.
 */
package com.airbnb.lottie.ext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ParticlesHelper {

    private FrameLayout particleContainer;

    ParticlesCallback callback;

    /**
     * Cap on particles counted as playing at once; spawnParticle does nothing while activeCount is
     * at or above it.
     */
    private int maxActive = 10;
    /**
     * Raised in each particle's onAnimationStart and lowered in onAnimationEnd, so a particle
     * counts only once its animation has started.
     */
    private int activeCount;
    /**
     * Set when the long-press runnable fires; PressTouchListener reads it on release to choose
     * between onRelease and a short-press spawn, then clears it.
     */
    boolean longPressed;

    private int repeatCount;
    /**
     * With the default Integer.MAX_VALUE the pulse never finishes by count, only by release,
     * cancel or detach.
     */
    private int maxRepeatCount = Integer.MAX_VALUE;
    /**
     * Particle size in unscaled units, multiplied by getViewScale to get pixels.
     */
    private int particleWidth;
    private int particleHeight;
    private int direction;

    View targetView;
    private ViewGroup scrollContainer;
    private String animationUrl;

    // -2.1474836E9F marks a pivot that is not set
    private float pivotX = -2.1474836E9F;
    private float pivotY = -2.1474836E9F;

    private int offsetX;
    private int offsetY;

    /**
     * Each particle gets a uniform random scale in [0.3, 0.7) and a rotation in [-70, 0) degrees
     * from these bounds.
     */
    private double minScale = 0.3f;
    private double maxScale = 0.7f;
    private double minRotation = -70;
    private double maxRotation = 0;
    /**
     * Milliseconds a press must last before touchRunnable runs; handleShortPress compares against
     * the same value.
     */
    int longPressTimeout = 150;

    /**
     * Each pulse cycle spawns one particle, so 150 ms gives roughly six or seven particles per
     * second while the press is held.
     */
    private int pulseDuration = 150; // duration of particle(Lottie) repeat animation
    private int vibrateDuration = 100; // duration of vibrate animation
    private boolean vibrationDisabled = false; // disable vibration or not

    long lastTouchTime;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Short-press action: one particle and one vibration, gated by the callback's canSpawn.
     */
    private Runnable autoSpawnRunnable = new Runnable() {
        @Override public void run() {
            // ensure only one animation working
            stopAnimations();
            boolean res = true;
            if (callback != null) {
                res = callback.canSpawn();
            }
            if (res) {
                spawnParticle(animationUrl);
                vibrate();
            }
        }
    };

    /**
     * Long-press action posted by PressTouchListener; it stops any earlier run before starting the
     * repeating animators.
     */
    Runnable touchRunnable = new Runnable() {
        @Override public void run() {
            // ensure only one animation working
            stopAnimations();
            longPressed = true;
            // Stopping the scroll parent from intercepting keeps later move events from turning
            // the press into a scroll, which would send a cancel and end it.
            findScrollContainer();
            if (scrollContainer != null) {
                scrollContainer.requestDisallowInterceptTouchEvent(true);
            }
            boolean res = true;
            if (callback != null) {
                res = callback.canStart();
            }
            if (res) {
                startAnimators();
            }
        }
    };

    private ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0, 1);
    private ValueAnimator vibrateAnimator = ValueAnimator.ofFloat(0, 1);

    /**
     * Weak references let unused pooled particle views be collected; obtainParticleView reuses the
     * newest live one.
     */
    private List<WeakReference<LottieAnimationView>> recycledViews = new ArrayList<>();

    private ParticlesHelper() {}

    private void spawnParticle(String animationUrl) {
        if (activeCount >= maxActive) {
            return;
        }
        LottieAnimationView particle = obtainParticleView();
        if (particle == null) {
            return;
        }
        configureView(particle, animationUrl);
        addParticleView(particle);
    }

    private LottieAnimationView obtainParticleView() {
        if (recycledViews.size() > 0) {
            // Only the last entry is tried; if it has been collected, a new view is built rather
            // than checking older entries.
            WeakReference<LottieAnimationView> weakReference = recycledViews.remove(recycledViews.size() - 1);
            LottieAnimationView particle = weakReference.get();
            if (particle != null) {
                return particle;
            }
        }
        LottieAnimationView view = new LottieAnimationView(targetView.getContext());
        // The listener is attached once at creation and stays with the view through reuse, so
        // pooled views keep updating activeCount and returning to the pool.
        view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                activeCount++;
            }

            @Override public void onAnimationEnd(Animator animation) {
                activeCount--;
                // skip the removal once the activity is destroyed
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!activity.isDestroyed()) {
                        particleContainer.removeView(view);
                    }
                } else {
                    particleContainer.removeView(view);
                }
                // The view rejoins the pool after each run, so the next spawn can pick it up
                // instead of creating a new one.
                recycledViews.add(new WeakReference<LottieAnimationView>(view));
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        return view;
    }

    private float randomRotation() {
        return (float) (minRotation + (maxRotation - minRotation) * Math.random());
    }

    private float randomScale() {
        return (float) (minScale + (maxScale - minScale) * Math.random());
    }

    private float getViewScale(LottieAnimationView view) {
        // Converts design units to pixels: density 3.0 and a view scale of 0.5 give 1.5, so a
        // particleWidth of 100 becomes 150 px.
        return targetView.getResources().getDisplayMetrics().density * view.getScale();
    }

    private float getScaledHeight(LottieAnimationView view) {
        return particleHeight * getViewScale(view);
    }

    private float getScaledWidth(LottieAnimationView view) {
        return particleWidth * getViewScale(view);
    }

    private int getPivotXPx(LottieAnimationView view) {
        return (int) (pivotX * getViewScale(view));
    }

    private int getPivotYPx(LottieAnimationView view) {
        return (int) (pivotY * getViewScale(view));
    }

    private void findScrollContainer() {
        ViewParent parent = targetView.getParent();
        // The result is cached in scrollContainer, so the walk up the hierarchy happens at most
        // once per helper.
        if (scrollContainer != null) {
            return;
        }
        while (parent instanceof View) {
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                String name = viewGroup.getClass().getSimpleName();
                // Matching is by simple class name, so any ancestor whose name contains one of
                // these strings qualifies, and the nearest one wins.
                if (name.contains("RecyclerView") || name.contains("ListView") || name.contains("ScrollView")) {
                    scrollContainer = viewGroup;
                    break;
                }
            }
            parent = parent.getParent();
        }
    }

    private void resetRepeatCount() {
        repeatCount = 0;
    }

    /**
     * Ends a long press without a release event, as on detach or on reaching maxRepeatCount, and
     * notifies onFinish.
     */
    final void finishRepeats() {
        stopAnimations();
        if (callback != null) {
            callback.onFinish();
        }
    }

    final void handleShortPress() {
        long current = SystemClock.elapsedRealtime();
        // Example: down at 1000 ms and up at 1100 ms give 95, below 150, so one particle spawns;
        // up at 1160 ms gives 155 and nothing spawns.
        long pressTime = current - lastTouchTime - 5; // 5 ms offset
        if (pressTime < longPressTimeout) {
            // Runs synchronously on the calling thread instead of being posted.
            autoSpawnRunnable.run();
        }
    }

    private void configureView(LottieAnimationView animationView, String animationUrl) {
        animationView.setAnimation(animationUrl);
        animationView.playAnimation();
        // Scale is set before the pivots because getPivotXPx and getPivotYPx multiply by the
        // view's current scale.
        animationView.setScale(randomScale());
        animationView.setRotation(randomRotation());
        if (pivotX != -2.1474836E9F) {
            animationView.setPivotX(getPivotXPx(animationView));
        }
        if (pivotY != -2.1474836E9F) {
            animationView.setPivotY(getPivotYPx(animationView));
        }
    }

    private void startAnimators() {
        pulseAnimator.setDuration(pulseDuration);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Listeners are cleared first because the same animators serve every long press; without
        // this each press would add another spawning listener.
        pulseAnimator.removeAllListeners();
        pulseAnimator.addListener(new AnimatorListenerAdapter() {

            @Override public void onAnimationStart(Animator animation) {
                spawnParticle(animationUrl);
            }

            @Override public void onAnimationRepeat(Animator animation) {
                spawnParticle(animationUrl);
                // The count rises only on repeats, so with maxRepeatCount 3 the start plus three
                // repeats spawn four particles before finishRepeats.
                repeatCount++;
                if (repeatCount >= maxRepeatCount) {
                    finishRepeats();
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also reached through cancel, so stopping a long press leaves the count at zero
                // for the next one.
                resetRepeatCount();
            }
        });

        vibrateAnimator.setDuration(vibrateDuration);
        vibrateAnimator.setRepeatMode(ValueAnimator.RESTART);
        vibrateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        vibrateAnimator.removeAllListeners();
        vibrateAnimator.addListener(new AnimatorListenerAdapter() {

            @Override public void onAnimationStart(Animator animation) {
                vibrate();
            }

            @Override public void onAnimationRepeat(Animator animation) {
                vibrate();
            }
        });
        pulseAnimator.start();
        vibrateAnimator.start();
    }

    private Activity activity;

    private void vibrate() {
        try {
            if (vibrationDisabled) {
                return;
            }
            // Each call asks for a 20 ms vibration; any failure, including an unavailable service,
            // is logged instead of thrown.
            Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(20);
        } catch (Exception e) {
            Log.e("ParticlesHelper", e.toString());
        }
    }

    private void addParticleView(LottieAnimationView particle) {
        final int[] location = new int[2];
        // Margins come from the target's window coordinates, so they line up with the target when
        // particleContainer's origin is the window's origin.
        targetView.getLocationInWindow(location);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) getScaledWidth(particle), (int) getScaledHeight(particle));
        final int left = location[0];
        final int top = location[1];
        final int width = targetView.getWidth();
        final int height = targetView.getHeight();
        // direction 1 aligns the particle with the target's left edge, any other with its right edge
        switch (direction) {
        // Right alignment example: left 200, width 100 and a 150 px particle give leftMargin 150,
        // so the particle's right edge lands at 300, the target's right edge. Vertically, top 500,
        // height 60 and a 150 px particle give topMargin 455, centering both at 530.
        default:
            params.leftMargin = left - (int) (getScaledWidth(particle) - width);
            params.topMargin = top - (int) (getScaledHeight(particle) / 2.0f - (float) height / 2.0f);
            break;
        case 1:
            params.leftMargin = left;
            params.topMargin = top - (int) (getScaledHeight(particle) / 2.0f - (float) height / 2.0f);
            break;
        case 2:
            params.leftMargin = left - (int) (getScaledWidth(particle) - width);
            params.topMargin = top - (int) (getScaledHeight(particle) / 2.0f - (float) height / 2.0f);
            break;
        }
        // The configured offsets shift the particle in pixels after alignment.
        params.leftMargin += offsetX;
        params.topMargin += offsetY;
        particle.setLayoutParams(params);
        try {

            // A pooled view may still have a parent, and addView throws IllegalStateException for
            // a child that already has one, so it is detached first.
            ViewParent viewParent = particle.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(particle);
            }

            particleContainer.addView(particle);
        } catch (Exception e) {
            Log.e("ParticlesHelper", e.toString());
        }
    }

    public void stopAnimations() {
        // Removing the pending long-press runnable means a release before longPressTimeout never
        // starts the animators.
        handler.removeCallbacks(touchRunnable);
        if (pulseAnimator != null) {
            // cancel fires the listeners' end callbacks before they are removed, so the pulse
            // listener's reset also runs.
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
        if (vibrateAnimator != null) {
            vibrateAnimator.cancel();
            vibrateAnimator.removeAllListeners();
        }
        resetRepeatCount();
    }

    public static class Builder {
    }

    /**
     * canStart gates the long-press animators, canSpawn gates the short-press particle, onFinish
     * follows finishRepeats, and onRelease is called when a long press is released or cancelled.
     */
    public interface ParticlesCallback {

        boolean canStart();

        boolean canSpawn();

        void onFinish();

        void onRelease();
    }

    static class NoOpClickListener implements View.OnClickListener {

        NoOpClickListener() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    static class PressTouchListener implements View.OnTouchListener {

        ParticlesHelper helper;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN, UP and CANCEL are handled; returning true for every event claims the
            // whole gesture for this view.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                helper.lastTouchTime = SystemClock.elapsedRealtime();
                // Any earlier pending long press is removed first so only one runnable is queued.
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
            return true;
        }
    }

    static class DetachListener implements View.OnAttachStateChangeListener {

        ParticlesHelper helper;

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching ends any long press through finishRepeats, posted to the target view's
            // queue instead of run inside this callback.
            helper.targetView.post(new FinishRepeatsRunnable(this));
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        static class FinishRepeatsRunnable implements Runnable {
            final DetachListener outer;

            FinishRepeatsRunnable(DetachListener outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                this.outer.helper.finishRepeats();
            }
        }
    }
}
