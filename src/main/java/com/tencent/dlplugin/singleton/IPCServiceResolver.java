/*
 * A ServiceResolver whose three lookups all end in the two-argument form, which builds a fresh
 * proxy each time.
 */
package com.tencent.dlplugin.singleton;

import com.tencent.dlplugin.ServiceResolver;
import com.tencent.dlplugin.plugin.BlackHoldProxyHandler;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.lang.reflect.Proxy;

/**
 * Used when the host is not initialised in this process. Reaching the host over IPC is not
 * implemented: every service is a no-op proxy and nothing is handed to the host.
 */
public class IPCServiceResolver implements ServiceResolver {

    @Override
    public <T extends IRuntimeService> T getRuntimeService(Class<T> theClass) {
        return getRuntimeService(theClass.getName(), theClass);
    }

    @Override
    public <T extends IRuntimeService> T getRuntimeService(String name, Class<T> theClass) {
        // A new proxy on every call, defined in the interface's class loader, so two lookups of
        // one service are distinct objects; the cast to T is unchecked.
        return (T) Proxy.newProxyInstance(theClass.getClassLoader(), new Class[]{theClass}, new BlackHoldProxyHandler());
    }

    @Override
    public IRuntimeService getRuntimeService(String name) {
        return getRuntimeService(name, IRuntimeService.class);
    }

    @Override
    public boolean stable() {
        // Returns false, since the services handed out here do no work.
        return false;
    }

    @Override
    public Object wrapToHost(Object service, Class serviceInterface) {
        // Returns null, so the caller gets nothing it could pass across.
        return null;
    }
}
