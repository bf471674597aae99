/*
 * Invocation handler for dynamic proxies: every call, equals and hashCode included, ignores its
 * arguments and answers with MethodInvoker.returnDefault for the called method.
 */
package com.tencent.dlplugin.plugin;

import com.qihoo360.replugin.MethodInvoker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Backs a service the host does not offer: every call does nothing and returns false, zero or
 * null.
 */
public class BlackHoldProxyHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return MethodInvoker.returnDefault(method);
    }
}
