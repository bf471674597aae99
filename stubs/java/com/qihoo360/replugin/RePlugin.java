/*
 * Stand-in for RePlugin's plug-in side API (com.qihoo360.replugin, not served by a registry): host
 * and plug-in share one class loader and one Application here.
 */
package com.qihoo360.replugin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

public class RePlugin {
    /**
     * The name the one plug-in is loaded under.
     */
    public static final String PLUGIN_NAME = "sports";

    public static ClassLoader getHostClassLoader() {
        return RePlugin.class.getClassLoader();
    }

    public static Context getHostContext() {
        return ActivityThread.currentApplication();
    }

    /**
     * Any non-null loader, the host's included, maps to sports here; RePlugin's own version gives
     * null for a loader that belongs to no plug-in.
     */
    public static String fetchPluginNameByClassLoader(ClassLoader loader) {
        return loader == null ? null : PLUGIN_NAME;
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String className) {
        intent.setClassName(context, className);
        context.startActivity(intent);
        return true;
    }
}
