/*
 * Page navigation by target name, answering through PluginRouterCallback, plus registration of
 * plug-in targets through PluginRouterResolver.
 */
package com.tencent.news.dlplugin.plugin_interface.route;

import android.content.Context;
import android.content.Intent;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * Opens a page by target name. The plug-in's own targets are registered with register.
 */
public interface IRouterService extends IRuntimeService {
    String code = "0.1";
    String name = "router_service";

    /**
     * The outcome arrives as onFound or onMiss, each with an Intent.
     */
    void navigate(Context context, String url, String target, int requestCode, Intent intent, PluginRouterCallback callback);

    void register(String target, PluginRouterResolver resolver);

    interface PluginRouterCallback extends IRuntimeService.IRuntimeResponse {
        void onFound(Intent intent);

        void onMiss(Intent intent);
    }

    /**
     * Opens a plug-in target; true when it was handled.
     */
    interface PluginRouterResolver extends IRuntimeService {
        /**
         * PluginRouterResolver is itself an IRuntimeService, so a registered resolver crosses the
         * boundary like any other service object.
         */
        boolean apply(Context context, int requestCode, Intent intent);
    }
}
