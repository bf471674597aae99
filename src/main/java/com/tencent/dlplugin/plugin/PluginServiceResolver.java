/*
 * Bridges runtime services between host and plugin by reflection, and refuses to be built unless
 * the RePlugin host is initialised. Construction resolves the host's service manager singleton and
 * two method invokers into the static HostVar holder. If that fails, the resolver is marked
 * unstable and hands out no-op proxies. A lookup reads the service's name and code from static
 * fields of the interface, queries the host, and asks the returned object whether it is
 * string-only. Reflective services are wrapped in a ReflectProxyHandler, or a ContextProxyHandler
 * for IPluginContext, behind a proxy of the requested interface, and every result is cached by
 * name. wrapToHost runs the other way, exposing a plugin object through the host's copy of its
 * interface.
 */
package com.tencent.dlplugin.plugin;

import android.util.Log;

import com.qihoo360.replugin.MethodInvoker;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginFramework;
import com.tencent.dlplugin.ServiceResolver;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.dlplugin.system.EventReporter;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 在运行期从宿主获取服务实现，并桥接给插件
 */
public class PluginServiceResolver implements ServiceResolver {

    /**
     * 不支持
     */
    private static final int UN_SUPPORT_SERVICE = 0;
    /**
     * 反射拦截
     */
    private static final int REFLECT_SUPPORT = 1;
    /**
     * 低耦合
     */
    private static final int LOW_LEVEL_SUPPORT = 2;
    /**
     * 唯一的接口
     */
    private static final String serviceInterface = "com.tencent.news.dlplugin.plugin_interface.IRuntimeService";
    /**
     * 宿主服务管理类
     */
    private static final String hostTarget = "com.tencent.news.dlplugin.ServiceManager";
    /**
     * 获取单例方法
     */
    private static final String getInstance = "getInstance";
    /**
     * 查询宿主方法接口
     */
    private static final String query = "query";
    /**
     * 客户端输入输出是否支持字符串模式
     */
    private static final String stringModel = "stringOnly";
    /**
     * 调用接口方法
     */
    private static final String invoke = "invoke";
    private static final String TAG = "Runtime";
    /**
     * 是否稳定
     */
    private boolean stable = true;
    /**
     * 缓存已经查询过的服务
     */
    private HashMap<String, IRuntimeService> services;

    public PluginServiceResolver() {
        services = new HashMap<>();
        if (!RePluginFramework.isHostInitialized()) {
            // 单例模式，不应该出现在插件客户端
            throw new IllegalStateException("plugin resolver init in sington model");
        }
        attachToHost();
    }

    private void attachToHost() {
        try {
            ClassLoader loader = RePlugin.getHostClassLoader();
            // getInstance is static, so the call has no receiver; the singleton it returns is the
            // receiver for every later query call.
            HostVar.hostServiceManager = new MethodInvoker(loader, hostTarget, getInstance, null).call(null);
            HostVar.query = new MethodInvoker(loader, hostTarget, query, new Class[]{String.class, String.class});
            // stringOnly is looked up on the host's copy of IRuntimeService, so it can be called
            // on any service object the host returns.
            HostVar.stringModel = new MethodInvoker(loader, serviceInterface, "stringOnly", null);
        } catch (Exception e) {
            UploadLog.log(Log.WARN, TAG, "plugin service can not init ");
            // Any failure here, even with HostVar partly filled, makes getRuntimeService return
            // only no-op services from then on.
            stable = false;
        }
    }

    /**
     * no op implementation for service not found
     *
     * @return a no op service
     */
    private <T extends IRuntimeService> IRuntimeService blackHole(Class<T> theClass) {
        BlackHoldProxyHandler handler = new BlackHoldProxyHandler();
        // The proxy is defined in the requested interface's own loader, so callers can cast it to
        // theClass.
        Object ret = Proxy.newProxyInstance(theClass.getClassLoader(), new Class[]{theClass}, handler);
        return (IRuntimeService) ret;
    }

    /**
     * 获取宿主中的接口类
     *
     * @param name
     * @return
     */
    private synchronized Class getHostClass(String name) {
        // Only successful loads are cached. A name that fails returns null now and is tried again
        // on the next call.
        Class cls = HostVar.pluginInterface.get(name);
        if (cls != null) {
            return cls;
        }

        try {
            ClassLoader loader = RePlugin.getHostClassLoader();
            cls = loader.loadClass(name);
            HostVar.pluginInterface.put(name, cls);
        } catch (Exception e) {
            UploadLog.log(Log.WARN, TAG, "can not find host interface class %s pluinService disabled", name);
            e.printStackTrace();
        }
        return cls;
    }

    /**
     * 获取接口支持方式
     *
     * @param service
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private int getHostInvokeModel(Object service) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object ret = HostVar.stringModel.call(service);
        if (ret != null && ret instanceof Boolean) {
            // Boolean true gives LOW_LEVEL_SUPPORT (2) and false gives REFLECT_SUPPORT (1). Null
            // or a non-Boolean answer gives UN_SUPPORT_SERVICE (0).
            return ((Boolean) ret ? LOW_LEVEL_SUPPORT : REFLECT_SUPPORT);
        }
        return UN_SUPPORT_SERVICE;
    }

    /**
     * 获取接口的版本号
     *
     * @param theClass
     * @param <T>
     * @return
     */
    private <T extends IRuntimeService> String getInterfaceCode(Class<T> theClass) {
        try {
            // code must be a static field declared on the interface itself, because it is read
            // with no receiver and getDeclaredField does not see inherited fields. When it is
            // absent, the method returns null.
            Field field = theClass.getDeclaredField("code");
            field.setAccessible(true);
            return String.valueOf(field.get(null));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        UploadLog.log(Log.WARN, TAG, "can not read service version ");
        return null;
    }

    /**
     * get plugin interface
     *
     * @param name
     * @return
     */
    private synchronized Class getPluginClass(String name) {
        Class cls = null;
        try {
            // Loads through the loader that defined this resolver class. Returns null, caching
            // nothing, when the class is absent.
            ClassLoader loader = getClass().getClassLoader();
            cls = loader.loadClass(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    /**
     * 获取接口名称
     *
     * @param theClass
     * @param <T>
     * @return
     */
    private <T extends IRuntimeService> String getServiceName(Class<T> theClass) {
        String type;
        try {
            Field field = theClass.getDeclaredField("name");
            field.setAccessible(true);
            type = String.valueOf(field.get(null));
        } catch (Exception e) {
            e.printStackTrace();
            // Example: an interface with no static name field falls back to its simple name, so a
            // FooService interface is keyed as "FooService".
            type = theClass.getSimpleName();
        }
        return type;
    }

    private <T extends IRuntimeService> T tryWrap(String name, Class<T> theClass) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String code = getInterfaceCode(theClass);
        // query(name, code) runs on the host singleton, with a null code passed as is. A null
        // answer means no matching host service, and the caller falls back to a no-op proxy.
        Object r = HostVar.query.call(HostVar.hostServiceManager, name, code);
        if (r == null) {
            UploadLog.log(Log.WARN, TAG, "fail to get host service " + theClass + " " + name);
            return null;
        }

        int flag = getHostInvokeModel(r);
        UploadLog.log(Log.DEBUG, TAG, "get host service " + theClass + " support flag " + flag);
        // Only reflective services are proxied. LOW_LEVEL_SUPPORT and UN_SUPPORT_SERVICE both
        // return null, which leads to a no-op proxy.
        if (flag == REFLECT_SUPPORT) {
            ReflectProxyHandler handler;
            if (IPluginContext.class.isAssignableFrom(theClass)) {
                handler = new ContextProxyHandler(r, code);
            } else {
                handler = new ReflectProxyHandler(r, code);
            }
            UploadLog.log(Log.DEBUG, TAG, "get host service " + name + " by handler " + handler.toString());
            // The proxy implements the requested interface while the handler forwards each call to
            // the host object r. setProxy comes after, because the handler must exist before the
            // proxy can be created.
            T ret = (T) Proxy.newProxyInstance(theClass.getClassLoader(), new Class[]{theClass}, handler);
            handler.setProxy(ret);
            return ret;
        }
        return null;
    }

    @Override
    public synchronized <T extends IRuntimeService> T getRuntimeService(Class<T> theClass) {
        String name = getServiceName(theClass);
        return getRuntimeService(name, theClass);
    }

    @Override
    public boolean stable() {
        return stable;
    }

    @Override
    public Object wrapToHost(Object service, Class serviceInterface) {
        if (service == null) {
            return null;
        }
        String name = serviceInterface.getSimpleName();
        // The host interface is resolved by its full class name; events and logs use the simple
        // name.
        Class cls = getHostClass(serviceInterface.getName());
        if (cls == null) {
            EventReporter.pushEvent("export_service_fail", name, "1.0", null);
            UploadLog.log(Log.WARN, TAG, "plugin service not support " + name);
            return null;
        }
        if (service instanceof IRuntimeService) {
            ReflectProxyHandler handler;
            if (service instanceof IPluginContext) {
                // Exported services carry the fixed code "1.0", which every event from this
                // handler then reports.
                handler = new ContextProxyHandler(service, "1.0");
            } else {
                handler = new ReflectProxyHandler(service, "1.0");
            }
            // Defined in the host loader and implementing the host's interface, so host code can
            // cast it; calls are forwarded into the plugin object.
            Object ret = Proxy.newProxyInstance(RePlugin.getHostClassLoader(), new Class[]{cls}, handler);
            handler.setProxy(ret);
            return ret;
        }
        UploadLog.log(Log.WARN, TAG, "plugin service illegal " + name + " " + service);
        EventReporter.pushEvent("export_service_illegal", name, "1.0", null);
        return null;
    }

    @Override
    public <T extends IRuntimeService> T getRuntimeService(String name, Class<T> theClass) {
        //服务唯一名称
        IRuntimeService service = services.get(name);
        // A cached entry is reused only if it implements the requested type. Otherwise a new
        // lookup runs, and its result replaces the entry under the same name.
        if (service != null && theClass.isInstance(service)) {
            return (T) service;
        }
        // Once attachToHost has failed, no host query is attempted and the no-op service is cached
        // under this name.
        if (!stable) {
            UploadLog.log(Log.ERROR, TAG, "Runtime", "runtime not stable ignore all");
            service = blackHole(theClass);
            services.put(name, service);
            return (T) service;
        }
        try {
            service = tryWrap(name, theClass);
        } catch (Throwable e) {
            // Any throwable from the query, reflective or not, is reported here with its cause
            // before the null check below.
            EventReporter.pushEvent("query_service_fail", name, getInterfaceCode(theClass), e);
            e.printStackTrace();
        }
        if (service == null) {
            UploadLog.log(Log.ERROR, TAG, "Runtime", "fail to wrap " + name + " use black hold instead");
            EventReporter.pushEvent("query_service_fail", name, getInterfaceCode(theClass), null);
            service = blackHole(theClass);
        }
        // No-op fallbacks are cached too, so a missing service is not queried again under this
        // name unless a different type is requested.
        services.put(name, service);
        return (T) service;
    }

    @Override
    public IRuntimeService getRuntimeService(String name) {
        return getRuntimeService(name, IRuntimeService.class);
    }

    /**
     * Static, so these host handles are shared by every resolver instance and overwritten by each
     * attachToHost. pluginInterface maps full interface names to host classes.
     */
    private static class HostVar {
        private static Object hostServiceManager;
        private static MethodInvoker query;
        private static MethodInvoker stringModel;
        private static HashMap<String, Class<?>> pluginInterface = new HashMap<>();
    }
}
