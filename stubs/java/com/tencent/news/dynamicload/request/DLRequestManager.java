// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): requests and invocations that the
// plug-in sends to the host ("com.tencent.news.main"). Each is handed to the host stand-in's router
// (com.tencent.news.dlplugin.host.RouterService, which records it in NAVIGATIONS) as a navigation to the action
// with the extras; a target the router finds answers a request with the intent's extras. The host's own pages
// are not here, so otherwise an invocation gets an empty Bundle and a request an error, on the main thread.
// Payment and wallet answer unpaid: "news_for_pay" is cancelled and "request_news_monetary" reports an empty
// wallet.
package com.tencent.news.dynamicload.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;

public class DLRequestManager {

    private static final DLRequestManager INSTANCE = new DLRequestManager();

    public static DLRequestManager getInstance() {
        return INSTANCE;
    }

    public Bundle pluginInvoke(Context context, String target, String action, Bundle extras) {
        navigate(context, action, extras, null);
        return new Bundle();
    }

    public void pluginRequest(Context context, String target, final String action, Bundle extras,
            final DLRequestCallBack callBack) {
        navigate(context, action, extras, new IRouterService.PluginRouterCallback() {
            @Override
            public void onFound(final Intent intent) {
                answer(callBack, intent.getExtras() == null ? new Bundle() : intent.getExtras(), null);
            }

            @Override
            public void onMiss(Intent intent) {
                if ("request_news_monetary".equals(action)) {
                    Bundle wallet = new Bundle();
                    wallet.putLong("kb_count", 0L);
                    wallet.putInt("diamon_count", 0);
                    answer(callBack, wallet, null);
                } else if ("news_for_pay".equals(action)) {
                    answer(callBack, null, "cancel");
                } else {
                    answer(callBack, null, "the host has no " + action + " here");
                }
            }

            @Override
            public void onRawResponse(String response) {
            }
        });
    }

    /** Hands action with extras to the host's router. */
    private void navigate(Context context, String action, Bundle extras, IRouterService.PluginRouterCallback callback) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        new RouterService().navigate(context, "", action, -1, intent, callback);
    }

    private static void answer(final DLRequestCallBack callBack, final Bundle result, final String error) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onError(error);
                }
            }
        });
    }
}
