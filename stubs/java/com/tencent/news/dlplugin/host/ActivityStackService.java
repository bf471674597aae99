/*
 * Stand-in for the news app's activity stack (IActivityStack): follows the app's Activities as
 * they are created and destroyed.
 */
package com.tencent.news.dlplugin.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackService extends HostService {
    private final List<Activity> stack = new ArrayList<>();

    public ActivityStackService() {
        ((Application) RePlugin.getHostContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                stack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                stack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * The Activity below activity, or null when it is the first.
     */
    public Activity getPreActivity(Activity activity) {
        int i = stack.indexOf(activity);
        return i > 0 ? stack.get(i - 1) : null;
    }
}
