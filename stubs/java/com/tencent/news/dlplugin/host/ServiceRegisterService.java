/*
 * Stand-in for the news app's registry of plug-in services (IServiceRegister): keeps each
 * service by name, for the host to call (request).
 */
package com.tencent.news.dlplugin.host;

import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginRuntimeService;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegisterService extends HostService {
    private static final Map<String, IPluginRuntimeService> SERVICES = new HashMap<>();

    public void register(String pluginPkgName, String serviceName, IPluginRuntimeService service) {
        SERVICES.put(serviceName, service);
    }

    /**
     * Calls the plug-in service registered under name as the host does; false when there is none.
     */
    public static boolean request(String name, Bundle bundle, IPluginRuntimeService.IReflectPluginRuntimeResponse response) {
        IPluginRuntimeService service = SERVICES.get(name);
        if (service == null) {
            return false;
        }
        service.request(name, bundle, response);
        return true;
    }
}
