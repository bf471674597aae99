/*
 * Registers named router targets with the host's IRouterService. SimpleResolver is a base for
 * targets that only open screens: subclasses implement apply, and the string-call side answers
 * null. With no router service, register does nothing and the target stays unknown to the host.
 */
package com.tencent.dlplugin.helper.router;

import android.content.Context;
import android.content.Intent;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;

import java.util.HashMap;

/**
 * Registers the plug-in's router targets with the host router, which then opens them through
 * their resolvers.
 */
public class RegisterHelper {

    public static void register(String target, SimpleResolver resolver) {
        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            // No error is raised when the service is missing.
            service.register(target, resolver);
        }
    }

    /**
     * Opens one target; apply returns true when it handled the request.
     */
    public abstract static class SimpleResolver implements IRouterService.PluginRouterResolver {

        @Override
        public abstract boolean apply(Context context, int requestCode, Intent intent);

        @Override
        public boolean stringOnly() {
            // false tells the host this resolver does not take only string calls, so it may use
            // apply.
            return false;
        }

        @Override
        public String invoke(String key, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
            // String calls are answered with null and the response is never called; a subclass
            // overrides this to serve them.
            return null;
        }
    }
}
