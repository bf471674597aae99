/*
 * Adds the listener once at construction; more can still be added through LayoutTransition's own
 * method.
 */
package com.tencent.news.sports.prop.view;

import android.animation.LayoutTransition;

/**
 * A LayoutTransition that reports each transition to the listener it is built with.
 */
public class ListenableLayoutTransition extends LayoutTransition {

    public ListenableLayoutTransition(TransitionListener listener) {
        addTransitionListener(listener);
    }
}
