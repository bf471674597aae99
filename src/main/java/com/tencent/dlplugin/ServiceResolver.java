/*
 * Contract through which plug-in code looks up host services, by class, by name or by both. It
 * also wraps plug-in objects so they can be passed to the host.
 */
package com.tencent.dlplugin;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

/**
 * How the plug-in reaches the host's services, and hands its own objects to the host.
 */
public interface ServiceResolver {

    <T extends IRuntimeService> T getRuntimeService(Class<T> theClass);

    <T extends IRuntimeService> T getRuntimeService(String name, Class<T> theClass);

    IRuntimeService getRuntimeService(String name);

    /**
     * False once the host could not be reached; services are then no-op proxies.
     */
    boolean stable();

    Object wrapToHost(Object service, Class serviceInterface);
}
