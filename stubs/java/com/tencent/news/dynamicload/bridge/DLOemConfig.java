// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's per-vendor settings.
// This build is no vendor build, so no APK link is forbidden.
package com.tencent.news.dynamicload.bridge;

import android.content.Context;

public class DLOemConfig {

    public static boolean isForbidOpenApkLink(Context context, String url) {
        return false;
    }
}
