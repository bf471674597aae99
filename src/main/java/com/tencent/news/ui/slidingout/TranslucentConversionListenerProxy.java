/*
 * Builds a dynamic proxy for a single interface. Every call on the proxy passes its first
 * argument, as a boolean, to onTranslucentConversionComplete. If reading or delivering that value
 * throws, the callback gets false instead. Each call returns null whatever method was invoked.
 */
package com.tencent.news.ui.slidingout;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class TranslucentConversionListenerProxy implements InvocationHandler {
    public static String TAG = "TranslucentConversionListener";
    private Object target;

    /**
     * Returns the proxy and keeps it in target; the proxy's class loader is this subclass's
     * loader.
     */
    public Object bind(Class<?> intf) {
        target = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
                intf
        }, this);
        return target;
    }

    /**
     * 将代理接口的回调转发给onTranslucentConversionComplete，出现异常时按false处理
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Log.i(TAG, "invoke method before:" + method.getName());
            // Missing arguments, a non-Boolean first argument, or a null one (which fails on
            // unboxing) all land in the catch block and report false.
            Boolean opaque = (Boolean)args[0];
            onTranslucentConversionComplete(opaque);
            Log.i(TAG, "invoke method after:" + method.getName());
        } catch (Exception e) {
            onTranslucentConversionComplete(false);
        }
        return null;
    }

    abstract void onTranslucentConversionComplete(boolean opaque);
}
