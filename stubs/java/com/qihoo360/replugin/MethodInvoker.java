/*
 * Stand-in for RePlugin's reflection helper (com.qihoo360.replugin, not served by a registry): a
 * method named by class, name and parameter types, looked up lazily through the given loader
 * (also non-public methods of superclasses) and called by reflection.
 */
package com.qihoo360.replugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvoker {
    private final ClassLoader loader;
    private final String className;
    private final String methodName;
    private final Class<?>[] paramTypes;
    private Method method;

    public MethodInvoker(ClassLoader loader, String className, String methodName, Class<?>[] paramTypes) {
        this.loader = loader;
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes == null ? new Class<?>[0] : paramTypes;
    }

    public Object call(Object target, Object... args)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (method == null) {
            method = find(loader.loadClass(className));
        }
        return method.invoke(target, args);
    }

    private Method find(Class<?> cls) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, paramTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        // interface methods, e.g. a method named on an interface type
        return cls.getMethod(methodName, paramTypes);
    }

    /**
     * The value a call of m gives when it cannot be made: false, zero, or null.
     */
    public static Object returnDefault(Method m) {
        Class<?> type = m.getReturnType();
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
    }
}
