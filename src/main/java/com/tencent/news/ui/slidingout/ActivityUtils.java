/*
 * Reaches hidden Activity members through reflection. convertFromTranslucent, convertToTranslucent
 * and the private mComponent field are looked up once in the static block. Each public method is a
 * no-op when the activity is null or the lookup failed. Every reflective failure, at lookup or
 * call time, is caught and printed instead of thrown. The Kitkat variants run the same calls only
 * on API 19.
 */
package com.tencent.news.ui.slidingout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityUtils {

    private static Method convertFromTranslucent;
    private static Method convertToTranslucent;
    private static Class<?> translucentConversionListenerClazz;
    private static Field mComponent;

    static {
        // Runs once at class load; the Method and Field handles found here are shared by all later
        // calls.
        getTranslucentFields();
        getComponentNameField();
    }

    public static void convertFromTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            if (convertFromTranslucent != null) {
                convertFromTranslucent.invoke(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kikat 版本才会用到调用
     * @param activity
     */
    public static void convertFromTranslucent4Kitkat(Activity activity) {
        // Only exactly KITKAT passes; every other API level returns without calling.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            return ;
        }

        convertFromTranslucent(activity);
    }


    public static void convertToTranslucent(Activity activity,
                                            TranslucentConversionListenerProxy listenerProxy) {
        if (activity == null) {
            return;
        }

        try {
            if (convertToTranslucent != null) {
                Object t = null;

                // Without a proxy, the listener argument passed to the hidden method is null.
                if (listenerProxy != null)
                    t = listenerProxy.bind(translucentConversionListenerClazz);

                // This SDK test matches the one used at lookup, so the argument count fits the
                // Method resolved there. API levels above LOLLIPOP take an extra ActivityOptions
                // argument, passed as null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    convertToTranslucent.invoke(activity, t, null);
                } else {
                    convertToTranslucent.invoke(activity, t);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Kikat 版本既调用
     *
     * @param activity
     * @param listenerProxy
     */
    public static void convertToTranslucent4Kitkat(Activity activity,
                                            TranslucentConversionListenerProxy listenerProxy) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            return ;
        }
        convertToTranslucent(activity, listenerProxy);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void getTranslucentFields() {
        try {
            Class<?> activityClazz = Class.forName("android.app.Activity");
            // Resolved first, so it stays usable even if the listener-class search or the
            // convertToTranslucent lookup below throws.
            convertFromTranslucent = activityClazz.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);

            Class<?>[] clazzes = activityClazz.getDeclaredClasses();
            translucentConversionListenerClazz = null;

            // The listener type is a nested class of Activity whose simple name contains
            // "TranslucentConversionListener"; the first match wins, and no match leaves the field
            // null.
            for (Class<?> t : clazzes) {
                if (t.getSimpleName()
                        .contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = t;
                    break;
                }
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                convertToTranslucent = activityClazz.getDeclaredMethod("convertToTranslucent",
                        new Class[] { translucentConversionListenerClazz, ActivityOptions.class });
            } else {
                convertToTranslucent = activityClazz.getDeclaredMethod("convertToTranslucent",
                        new Class[] { translucentConversionListenerClazz });
            }
            convertToTranslucent.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void getComponentNameField() {
        try {
            Class<?> activityClazz = Class.forName("android.app.Activity");

            // A private field of Activity; setComponentName writes it directly on a given
            // instance.
            mComponent = activityClazz.getDeclaredField("mComponent");
            mComponent.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setComponentName(Activity activity, ComponentName componentName) {
        if (activity == null || componentName == null) {
            return;
        }

        try {
            if (mComponent != null) {
                mComponent.set(activity, componentName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
