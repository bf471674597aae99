/*
 * Lets the host bind a cell, re-theme it and start or stop its polling.
 */
package com.tencent.news.sports.home.view;

/**
 * A cell of the host's channel list: it binds the channel's data, follows the theme and polls its
 * matches while its host reports it visible.
 */
public interface HomeCell {
    /**
     * Returns true when the data is of the type this cell shows.
     */
    boolean bindData(Object data, String targetChannel);

    void applyTheme();

    void startRefresh();

    void stopRefresh();

    /**
     * The listener carries the cell's visibility reports back to the host.
     */
    void setHomeCellVisibleListener(HomeCellVisibleListener listener);
}
