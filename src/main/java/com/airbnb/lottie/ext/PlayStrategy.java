/*
 * Describes one playback step: a progress range, delay, direction, loop and repeat flags, a
 * listener and a link to the next step, which chains steps together. The clamped getters keep the
 * range inside [0.01, 0.99]: a minProgress of 0 reads as 0.01 and a maxProgress of 1 as 0.99,
 * while the plain getters return raw values.
 */
package com.airbnb.lottie.ext;

public class PlayStrategy {

    private AnimationListener listener;
    private PlayStrategy nextStrategy;

    private long delay;
    private float minProgress;
    private float maxProgress;
    private boolean repeatable;
    private boolean reversed;
    private boolean loop;

    public AnimationListener getListener() {
        return listener;
    }

    public float getClampedMaxProgress() {
        return Math.min(0.99f, maxProgress);
    }

    public float getClampedMinProgress() {
        return Math.max(0.01f, minProgress);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public long getDelay() {
        return delay;
    }

    public PlayStrategy getNextStrategy() {
        return nextStrategy;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public interface AnimationListener {

        void onStart(PlayStrategy strategy);

        void onEnd(PlayStrategy strategy);
    }

    public static class Builder {
    }
}
