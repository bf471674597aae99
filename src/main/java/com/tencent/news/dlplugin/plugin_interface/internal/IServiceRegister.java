/*
 * Registers a plug-in service with the host under the plug-in's package name and a service name.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IServiceRegister extends IRuntimeService {
    String code = "0.1";
    String name = "service_register";

    void register(String pluginPkgName, String serviceName, IPluginRuntimeService service);
}
