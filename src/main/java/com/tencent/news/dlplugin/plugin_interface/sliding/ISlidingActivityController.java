/*
 * Single host lookup that maps an activity to its previous activity.
 */
package com.tencent.news.dlplugin.plugin_interface.sliding;

import android.app.Activity;

public interface ISlidingActivityController {
    Activity getPreActivity(Activity activity);
}
