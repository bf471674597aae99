// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's event reporting ("boss").
// There is no report server here; events go to the log. The program's newer copy of this is
// com.tencent.dlplugin.helper.boss.PBoss (through the host's IReportService).
package com.tencent.news.dynamicload.bridge;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class DLBoss {

    private static final String TAG = "DLBoss";

    public static void trackCustomEvent(Context context, String event) {
        trackCustomEvent(context, event, null);
    }

    public static void trackCustomEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "event " + event + " " + properties);
    }

    public static void trackCustomEndKVEvent(Context context, String event) {
        Log.d(TAG, "end event " + event);
    }
}
