/*
 * Switches status bar icon styling on Meizu and MIUI devices through reflection on vendor-specific
 * window fields and methods that the standard SDK does not declare. Device checks run once when
 * the class loads. Each setter returns false instead of throwing when the reflected members are
 * missing or the call fails.
 */
package com.tencent.news.sports.common.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarHelper {
    
    /**
     * Computed once at class load; setMiuiStatusBarFontColor returns false immediately when this
     * is false.
     */
    private static boolean sIsValidMiuiVersion = MobileUtil.isMiuiVersion678();
    private static boolean sIsMeizu = MobileUtil.isMeizu();

    public static boolean setMeizuStatusBarFontColor(Activity activity, boolean isBlack) {
        boolean result = true;
        Window window = activity.getWindow();
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null instance. The method then sets
            // or clears it in the layout params' own flag word and writes that back with
            // setAttributes so the window picks up the change.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isBlack) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static boolean setMiuiStatusBarFontColor(Activity activity, int type) {
        if(!sIsValidMiuiVersion) {
            return false;
        }
        
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int TRANSPARANT_FLAG = 0;
            int DARK_MODE_FLAG = 0;
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            if (null != field) {
                TRANSPARANT_FLAG = field.getInt(layoutParams);
            }
            field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            if (null != field) {
                DARK_MODE_FLAG = field.getInt(layoutParams);
            }
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            int flag = 0;
            // The type selects the flags: 0 is transparent, 1 is transparent plus dark mode, and 3
            // is dark mode, each passed as both arguments. Type 2 passes 0 with the dark mode flag
            // as the second argument. Any other type returns false without invoking anything.
            switch (type) {
                case 3:
                    flag = DARK_MODE_FLAG;
                    method.invoke(window, flag, flag);
                    break;
                case 2:
                    flag = DARK_MODE_FLAG;
                    method.invoke(window, 0, flag);
                    break;
                case 1:
                    flag = TRANSPARANT_FLAG | DARK_MODE_FLAG;
                    method.invoke(window, flag, flag);
                    break;
                case 0:
                    flag = TRANSPARANT_FLAG;
                    method.invoke(window, flag, flag);
                    break;
                default:
                    return false;
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
