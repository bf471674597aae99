package com.tencent.news.sports.prop.helper;

/**
 * Told when a prop web view shows or hides and when its animation is over.
 */
public interface PropStateListener {
    void onVisibilityChanged(boolean isVisible);

    void onAnimationOver();
}
