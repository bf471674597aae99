/*
 * Stand-in for the news app's router (IRouterService): records each navigation; a target the
 * plug-in registered is opened through its resolver, any other is a host page that is not here.
 */
package com.tencent.news.dlplugin.host;

import android.content.Context;
import android.content.Intent;

import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterService extends HostService {
    /**
     * Each navigation as "target" (the intent's data appended after a space when it has one).
     */
    public static final List<String> NAVIGATIONS = new ArrayList<>();
    private static final Map<String, IRouterService.PluginRouterResolver> RESOLVERS = new HashMap<>();

    public void register(String target, IRouterService.PluginRouterResolver resolver) {
        RESOLVERS.put(target, resolver);
    }

    public void navigate(Context context, String url, String target, int requestCode, Intent intent,
                         IRouterService.PluginRouterCallback callback) {
        NAVIGATIONS.add(target + (intent != null && intent.getData() != null ? " " + intent.getData() : ""));
        Intent in = intent == null ? new Intent() : intent;
        IRouterService.PluginRouterResolver resolver = RESOLVERS.get(target);
        boolean found = resolver != null && resolver.apply(context, requestCode, in);
        if (callback != null) {
            if (found) {
                callback.onFound(in);
            } else {
                callback.onMiss(in);
            }
        }
    }

    /**
     * Opens a registered plug-in target as the host does (DLRoute targets).
     */
    public static boolean open(Context context, String target, Intent intent) {
        IRouterService.PluginRouterResolver resolver = RESOLVERS.get(target);
        return resolver != null && resolver.apply(context, -1, intent);
    }
}
