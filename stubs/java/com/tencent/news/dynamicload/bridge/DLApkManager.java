// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's APK download and launch.
// Launching opens the package's start screen; downloads are left to the system browser.
package com.tencent.news.dynamicload.bridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DLApkManager {

    public static void startApk(String packageName) {
        Application app = DLPluginHelper.getApplication();
        Intent intent = app == null ? null : app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void downloadApk(String url, String packageName, String name, String version, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
