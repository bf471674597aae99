/*
 * Host lookup, through getPreActivity, of the Activity related to a given one.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.app.Activity;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IActivityStack extends IRuntimeService {
    String code = "0.1";
    String name = "activity_stack";

    Activity getPreActivity(Activity activity);
}
