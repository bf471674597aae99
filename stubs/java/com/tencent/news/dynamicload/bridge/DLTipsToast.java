// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's tips toast, shown here
// as an Android Toast.
package com.tencent.news.dynamicload.bridge;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DLTipsToast {

    public static void showTextTips(String text) {
        show(text);
    }

    public static void showTipsError(String text) {
        show(text);
    }

    private static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Application app = DLPluginHelper.getApplication();
                if (app != null) {
                    Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
