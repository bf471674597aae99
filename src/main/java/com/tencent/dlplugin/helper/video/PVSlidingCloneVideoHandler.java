/*
 * Hooks for pausing videos while a page is slid away. In the plug-in they report that nothing was
 * stopped and that sliding may go ahead.
 */
package com.tencent.dlplugin.helper.video;

import android.app.Activity;

/**
 * Stops videos of the page shown behind a page being slid away. The plug-in's video plays in the
 * host player, which keeps playing on its own surface, so nothing is stopped here and showing
 * the page behind is always safe.
 */
public class PVSlidingCloneVideoHandler {

    /**
     * True when a video was stopped (and resumeVideos has to restart it).
     */
    public boolean stopVideos(Activity activity) {
        // Always false, so callers never need resumeVideos.
        return false;
    }

    public void resumeVideos() {
    }

    /**
     * Always true.
     */
    public boolean isSafe() {
        return true;
    }
}
