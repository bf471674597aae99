/*
 * Abstract base for content views bound to a channel. attachToChannel records the channel id and
 * name and raises the attached flag, and detachToChannel lowers only that flag. Subclasses supply
 * cell readiness, click-action handling, data delivery by action, per-index cell refresh and
 * reset.
 */
package com.tencent.news.sports.home;

import android.os.Bundle;

import com.tencent.news.sports.common.ui.DLBaseView;
import com.tencent.news.sports.common.utils.Loger;

public abstract class DLBaseContentView extends DLBaseView {

    private static final String TAG = "DLBaseContentView";

    protected String mChannel;
    protected String mChannelName;
    protected boolean isAttached = false;

    public void attachToChannel(String channel, String channelName) {
        Loger.d(TAG, "attachToChannel, channel = " + channel + ", channelName = " + channelName);
        this.mChannel = channel;
        this.mChannelName = channelName;
        isAttached = true;
    }

    /**
     * Only the flag changes, so mChannel and mChannelName keep the last attached values after
     * detaching.
     */
    public void detachToChannel() {
        isAttached = false;
    }

    public boolean isAttachToChannel() {
        return isAttached;
    }

    public abstract boolean isPluginCellReady();

    public abstract boolean isClickEventHandled(String action);

    public abstract void setData(String action, Bundle data);

    public abstract void refreshCellData(int index, boolean buttonViewRedDot);

    public abstract void onReset();
}
