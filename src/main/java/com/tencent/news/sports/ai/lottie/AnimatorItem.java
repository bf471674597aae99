/*
 * Describes one animation for a queue to play: which composition to load, its repeat settings,
 * optional start and end callbacks, a group id, a free tag, and the state the player reports while
 * it runs.
 */
package com.tencent.news.sports.ai.lottie;

import android.animation.ValueAnimator;

/**
 * One animation in the queue of AIDogAnimSetView: the composition's key (an asset file name or a
 * url), how it repeats, and the dog state the view takes on while it plays.
 */
public class AnimatorItem {

    public String animKey;

    /**
     * Handed to LottieAnimationView.setRepeatCount: 0 plays once, -1 loops until stopped.
     */
    public int repeatCount;

    /**
     * Takes effect only when repeatCount is not 0.
     */
    public int repeatMode = ValueAnimator.RESTART;

    public int groupId;

    public Runnable startCallback;

    public Runnable endCallback;

    public Object tag;

    /**
     * The animation type is the state the view reports while this item plays.
     */
    private int state;

    /**
     * A one-shot item, with repeatCount 0.
     */
    public static AnimatorItem create(String animKey) {
        return create(animKey, 0);
    }

    public static AnimatorItem create(String animKey, int repeatCount) {
        AnimatorItem item = new AnimatorItem();
        item.animKey = animKey;
        item.repeatCount = repeatCount;
        return item;
    }

    /**
     * Writes the same field as setState, so the two setters are the same.
     */
    public void setType(int type) {
        state = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
