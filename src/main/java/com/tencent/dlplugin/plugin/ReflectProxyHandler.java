/*
 * Forwards calls made on a java.lang.reflect.Proxy to an implementation object that lives in
 * another class loader. Each method is matched by name and by parameter types re-resolved in the
 * target's loader. The first call to a Method builds a MethodCache, deciding per parameter whether
 * its type is shared (boot or framework) or must be translated, and recording the translated type
 * by position. invoke then translates the arguments through getWrappedObject and calls the target
 * through a MethodInvoker. Side-specific interface arguments are wrapped recursively in a new
 * handler and proxy. A call that cannot be mapped or invoked is logged, reported with the
 * handler's code and answered with MethodInvoker.returnDefault.
 */
package com.tencent.dlplugin.plugin;

import android.content.Context;
import android.util.Log;

import com.qihoo360.replugin.MethodInvoker;
import com.tencent.dlplugin.log.UploadLog;
import com.tencent.dlplugin.system.EventReporter;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * 宿主和插件中都需要代理的场景代理类 同时如果需要Relfect 实现接口留下可用接口
 */
public class ReflectProxyHandler implements InvocationHandler {

    private static final String TAG = "runtime_reflect";

    protected Object impl;
    /**
     * One MethodCache per proxied Method, built lazily on first invoke and kept for the handler's
     * lifetime, including caches that turned out unavailable.
     */
    private HashMap<Method, MethodCache> reflectCache;
    protected Object proxy;
    /**
     * Version tag attached to every reported event and inherited by the handlers created for
     * wrapped arguments.
     */
    private String code;

    ReflectProxyHandler(Object impl, String code) {
        this.impl = impl;
        reflectCache = new HashMap<>();
        this.code = code;
    }

    private MethodCache createMethodCache(Method method) {
        // 如果方法签名或者参数属于sdk，直接反射
        // 如果方法签名或者参数属于plugin，使用代理handler代理
        // 如果方法签名和参数都属于系统api，直接反射
        MethodCache cache = new MethodCache();
        cache.method = method;
        try {
            // Types are re-resolved in impl's loader because the proxy's parameter types come from
            // the caller's side and would not match impl's signature.
            ClassLoader loader = impl.getClass().getClassLoader();
            Class[] parameters = method.getParameterTypes();
            Class[] newParam = new Class[parameters.length];
            int index = 0;
            for (Class c : parameters) {
                if (shouldWrappedClass(impl.getClass().getClassLoader(), c, cache)) {
                    // cache 串改属性
                    cache.shouldWrap = true;
                    // Example: a parameter typed as a side-specific IRuntimeService subinterface
                    // maps to the class of the same name in impl's loader. Any other app class
                    // maps to null and disables the whole method.
                    Class wrap = getWrappedClass(impl.getClass().getClassLoader(), c, cache);
                    if (wrap == null) {
                        UploadLog.log(Log.WARN, TAG, "illegal param " + method + " " + c);
                        cache.mAvailable = false;
                        EventReporter.pushEvent("wrap_class_fail", getMethodInfo(method), code, null);
                        // Returns before an invoker is built, leaving it null; invoke never uses
                        // it because mAvailable is false.
                        return cache;
                    }
                    cache.mWrap.put(index, wrap);
                    newParam[index] = wrap;
                } else {
                    newParam[index] = c;
                }
                index++;
            }
            cache.invoker = new MethodInvoker(loader, impl.getClass().getName(), method.getName(), newParam);
            cache.mAvailable = true;
        } catch (Exception e) {
            UploadLog.log(Log.WARN, TAG, "create invoker fail " + method, e);
            EventReporter.pushEvent("wrap_class_fail", getMethodInfo(method), code, e);
            cache.mAvailable = false;
        }
        return cache;
    }

    private String getMethodInfo(Method method) {
        StringBuilder builder = new StringBuilder();
        if (method != null) {
            try {
                builder.append(method.getDeclaringClass().getSimpleName());
                builder.append(".");
                builder.append(method.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    private void invokeError(Method method, Throwable e) {
        UploadLog.log(Log.WARN, TAG, "invoker error " + getMethodInfo(method) + UploadLog.getStackTraceString(e));
        e.printStackTrace();
    }

    /**
     * 代理传入参数到底层
     *
     * @param cache
     * @param args
     * @return
     */
    private Object[] proxy(MethodCache cache, Object[] args) {
        // Without any parameter marked for wrapping, the original array is passed through
        // unchanged, including null for a no-argument method.
        if (!cache.shouldWrap && cache.mWrap.isEmpty()) {
            return args;
        }
        ClassLoader loader = impl.getClass().getClassLoader();
        UploadLog.log(Log.DEBUG, TAG,
                getMethodInfo(cache.method) + " method call need to wrap ");
        ArrayList<Object> list = new ArrayList<>();
        int i = 0;
        for (Object p : args) {
            // Position i matches the index used for mWrap in createMethodCache, so each argument
            // is checked against its own parameter's translated type.
            list.add(getWrappedObject(cache, loader, p, i));
            i++;
        }
        return list.toArray();
    }

    /**
     * 获取当前ClassLoader 下包装类名称
     *
     * @param classLoader
     * @param cls
     * @param methodCache
     * @return
     * @throws ClassNotFoundException
     */
    protected Class getWrappedClass(ClassLoader classLoader, Class cls, MethodCache methodCache) throws ClassNotFoundException {
        // Boot and framework types (same loader as Context) are shared by both sides and need no
        // translation.
        if (cls.getClassLoader() == null || cls.getClassLoader() == Context.class.getClassLoader()) {
            return cls;
        }
        // 1. 如果是接口的直接加载
        if (isAssignableFrom(IRuntimeService.IRuntimeResponse.class, cls) || isAssignableFrom(IRuntimeService.class, cls)) {
            // Contract interfaces are loaded by name in the target's loader, so both sides must
            // carry a class of exactly that name.
            return classLoader.loadClass(cls.getName());
        }
        // 2. 其他类型权且返回null 表示不能包装
        return null;
    }

    /**
     * 获取对象的包装实现
     *
     * @param cache
     * @param classLoader
     * @param obj
     * @param posi
     * @return
     */
    protected synchronized Object getWrappedObject(MethodCache cache, ClassLoader classLoader, Object obj, int posi) {
        // A null argument stays null and is never cached.
        if (obj == null) {
            return null;
        }
        // proxyCache has weak keys and weakly held values, so cached wrappers drop out once the
        // original argument is collected.
        WeakReference<?> cached = (WeakReference<?>) cache.proxyCache.get(obj);
        Object ret = cached != null ? cached.get() : null;
        if (ret != null) {
            return ret;
        }
        Class wrap = cache.mWrap.get(posi);
        //1 不需要wrap
        if (wrap == null) {
            // An argument that needs no wrapping is cached as itself, so a later hit returns the
            // same object.
            cache.proxyCache.put(obj, new WeakReference<Object>(obj));
            return obj;
        }
        //2 如果要包装
        ReflectProxyHandler handler = new ReflectProxyHandler(obj, code);
        // classLoader is impl's loader here, so the proxy implements the target-side interface
        // that the invoker's parameter type expects.
        ret = Proxy.newProxyInstance(classLoader, new Class[]{wrap}, handler);
        handler.setProxy(ret);
        cache.proxyCache.put(obj, new WeakReference<Object>(ret));
        return ret;
    }

    @Override
    public Object invoke(Object p, Method m, Object[] args) {
        Object ret;
        // The lock on this handler serialises cache creation and every forwarded call, so calls
        // through one proxy never run concurrently.
        synchronized (this) {
            MethodCache cache = reflectCache.get(m);
            if (cache == null) {
                cache = createMethodCache(m);
                reflectCache.put(m, cache);
            }
            try {
                if (cache.mAvailable) {
                    // The target's return value is handed back as is; only the arguments are
                    // translated.
                    ret = cache.invoker.call(impl, proxy(cache, args));
                } else {
                    UploadLog.log(Log.WARN, TAG, "unavailable invoker " + m + "  ignore");
                    ret = MethodInvoker.returnDefault(m);
                }
                return ret;
            } catch (ClassNotFoundException e) {
                invokeError(m, e);
                EventReporter.pushEvent("call_method_fail", getMethodInfo(m) + "-ClassNotFoundException", code, e);
            } catch (NoSuchMethodException e) {
                invokeError(m, e);
                EventReporter.pushEvent("call_method_fail", getMethodInfo(m) + "-NoSuchMethodException", code, e);
            } catch (InvocationTargetException e) {
                invokeError(m, e);
                EventReporter.pushEvent("call_method_fail", getMethodInfo(m) + "-InvocationTargetException", code, e);
            } catch (IllegalAccessException e) {
                invokeError(m, e);
                EventReporter.pushEvent("call_method_fail", getMethodInfo(m) + "-IllegalAccessException", code, e);
            } catch (PluginRuntimeException e) {
                invokeError(m, e);
                EventReporter.pushEvent("wrap_object_fail", getMethodInfo(m) + "-PluginRuntimeException", code, e);
            } catch (IllegalArgumentException e) {
                invokeError(m, e);
                EventReporter.pushEvent("call_method_fail", getMethodInfo(m) + "-IllegalArgumentException", code, e);
            }
            // Reached only after one of the caught exceptions. Any other runtime exception from
            // the call propagates to the proxy's caller.
            return MethodInvoker.returnDefault(m);
        }
    }

    /**
     * Compares against the copy of cls visible from wrap's loader, so the test holds even when cls
     * was loaded on the other side. Returns false when that loader cannot see cls at all.
     */
    protected boolean isAssignableFrom(Class cls, Class wrap) {
        ClassLoader loader = wrap.getClassLoader();
        try {
            Class base = loader.loadClass(cls.getName());
            return base.isAssignableFrom(wrap);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            UploadLog.log(Log.WARN, TAG, "class not found for " + cls + " at " + loader);
        }
        return false;
    }

    /**
     * Called right after Proxy.newProxyInstance, because the proxy can be created only once its
     * handler exists.
     */
    void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    protected boolean shouldWrappedClass(ClassLoader classLoader, Class cls, MethodCache methodCache) {
        // Only the boot loader (null) and the framework's loader (that of Context) count as shared;
        // every other type is treated as side-specific.
        if (cls.getClassLoader() == null || cls.getClassLoader() == Context.class.getClassLoader()) {
            return false;
        }
        return true;
    }

    /**
     * Per-method plan: the resolved invoker, whether it can run, which parameter positions need
     * translating and to what type, plus the translated arguments cached weakly.
     */
    static class MethodCache {
        Method method;
        MethodInvoker invoker;
        boolean mAvailable = true;
        //参数缓存
        HashMap<Integer, Class> mWrap = new HashMap<>();
        /**
         * Set as soon as any parameter type is side-specific, even if mapping that type then
         * fails.
         */
        boolean shouldWrap = false;
        /**
         * 包装对象缓存节约创建次数
         */
        WeakHashMap<Object, Object> proxyCache = new WeakHashMap<>();
    }
}
