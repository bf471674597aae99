/*
 * Declares one query reporting whether the home view is visible.
 */
package com.tencent.news.sports.home.view;

public interface IHomeCellVisibleListener {
    public boolean isHomeViewVisible();
}
