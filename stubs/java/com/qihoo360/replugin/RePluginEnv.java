/*
 * Stand-in for RePlugin's plug-in environment (com.qihoo360.replugin, not served by a registry):
 * the plug-in's context is the one Application, which is also the host's.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginEnv {

    public static Context getPluginContext() {
        return RePlugin.getHostContext();
    }

    public static Context getHostContext() {
        return RePlugin.getHostContext();
    }

    public static ClassLoader getHostCLassLoader() {
        return RePlugin.getHostClassLoader();
    }

    public static String getPluginPkgName() {
        return getPluginContext().getPackageName();
    }
}
