// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): views that the plug-in asks of the host.
// The call is handed to the host stand-in's router like an invocation (DLRequestManager); the host's views are not
// here, so it is answered with a load error on the main thread.
package com.tencent.news.dynamicload.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dynamicload.request.DLRequestManager;

public class DLViewManager {

    private static final DLViewManager INSTANCE = new DLViewManager();

    public static DLViewManager getInstance() {
        return INSTANCE;
    }

    public void getDLView(Context context, String target, final String viewName, Bundle extras,
            final DLViewLoadCallBack callBack) {
        DLRequestManager.getInstance().pluginInvoke(context, target, viewName, extras);
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoadError("the host has no " + viewName + " here");
                }
            });
        }
    }
}
