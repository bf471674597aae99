/*
 * Callback a home cell uses to ask whether it is visible.
 */
package com.tencent.news.sports.home.view;

public interface HomeCellVisibleListener {
    boolean isVisible();
}
