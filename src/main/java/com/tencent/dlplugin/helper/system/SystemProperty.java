/*
 * Static queries about the plug-in's own context and about the host app: cache root, device id,
 * web user-agent suffix, debuggable flag and installer. Package name, version and installer come
 * from the host context; cache root and debug flag come from the plug-in context.
 */
package com.tencent.dlplugin.helper.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qihoo360.replugin.RePluginEnv;
import com.tencent.news.dlplugin.report.utils.Utils;

import java.io.File;

/**
 * Facts about the app the plug-in runs in.
 */
public class SystemProperty {
    /**
     * Package name of the Google Play store app, compared with the installer package.
     */
    private static final String GOOGLE_PLAY = "com.android.vending";

    private static Context context() {
        return RePluginEnv.getPluginContext();
    }

    /**
     * The cache directory, ending with a separator.
     */
    public static String getCacheRoot() {
        // The trailing separator lets callers append a file name directly.
        return context().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getDeviceId() {
        return Utils.getDevId(context());
    }

    /**
     * Appended to the web view's user agent: the host app's package and version.
     */
    public static String getWebUserAgent() {
        // The host context is used so the suffix names the host app and not the plug-in.
        Context host = RePluginEnv.getHostContext();
        String version = "";
        try {
            // If the lookup fails, version stays empty and the result ends in "/".
            version = host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version then
        }
        // The leading space lets this be appended to an existing user agent. For package pkg at
        // version 1.2 it gives " pkg/1.2".
        return " " + host.getPackageName() + "/" + version;
    }

    public static boolean isDebug() {
        // Checks the debuggable flag of the plug-in context's application info.
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the app was installed from Google Play.
     */
    public static boolean isGooglePlay() {
        Context host = RePluginEnv.getHostContext();
        // getInstallerPackageName can return null; calling equals on the constant makes that
        // false.
        return GOOGLE_PLAY.equals(host.getPackageManager().getInstallerPackageName(host.getPackageName()));
    }

    /**
     * Text-only reading (no pictures) is a host setting the host does not hand to the plug-in;
     * pictures are always shown.
     */
    public static boolean isTextModel() {
        return false;
    }
}
