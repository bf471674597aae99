/*
 * Sets up edge-to-edge status bars for activities that implement ImmersiveInterface, and pushes
 * chosen views down by the status bar height. At class load, a static block checks the device
 * brand and a system property; enableImmersiveMode then picks one of several API-level and device
 * branches and changes window flags, system UI visibility and status bar color. On success it
 * stores the status bar height in the shared static statusbarHeight, and on every failure it
 * stores 0. setImmersiveAdaptation and unSetImmersiveAdaptation use a view tag to guard
 * adjustViewHeight, which reads statusbarHeight in one-shot pre-draw listeners. So
 * enableImmersiveMode should have run by the time those views first draw.
 */
package com.tencent.news.utils.immersive;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.dlplugin.helper.privacy.PrivacyMethodHook;
import com.tencent.news.baseUtils.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImmersiveHelper {
    public static final int FITSYS = 1;
    public static final int MARGIN_TOP = 3;
    public static final int PADDIND_TOP = 2;
    /**
     * setImmersiveAdaptation and unSetImmersiveAdaptation compare the view tag against the same
     * literal text, so the two must stay equal.
     */
    private static final String PADDING_HAVE_SET = "PADDING_HAVE_SET";
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    /**
     * Passed to setSystemUiVisibility when the interface asks for light mode, and tested by
     * hasLightStatusBarFlag.
     */
    private static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 8192;
    private static final String TAG = "ImmersiveHelper";
    /**
     * Written once in the static block below; it stays false if the reflective property read
     * throws.
     */
    private static boolean mIsValidMiuiVersion;
    public static boolean mIsMeizuOS = false;
    /**
     * Written by enableImmersiveMode on every path: the resource height on success, 0 on each
     * failure. The pre-draw listeners in adjustViewHeight read it when they fire, not when they
     * are registered.
     */
    public static int statusbarHeight = 0;
    /**
     * A value of 0 means not yet looked up. If the resource is missing, the lookup returns 0 and
     * is repeated on every call.
     */
    private static int staticStatusBarHeight = 0;

    public static class ImmersiveConfig {
        /**
         * Bit flags in the mask. Each enableImmersiveMode branch requires its own bit, except the
         * mIsMeizuOS branch, which checks none.
         */
        public static final int IMMERSIVE_HELPER_ENABLE_LOLLIPOP = 1;
        public static final int IMMERSIVE_HELPER_ENABLE_LOLLIPOP_MIUI = 2;
        public static final int IMMERSIVE_HELPER_ENABLE_M = 4096;
        /**
         * The static initializer below replaces this 0 through loadConfig before any member is
         * used.
         */
        private static int mImmersiveHelperEnableFlag = 0;
        private static String mStatusBarColorForLOLLIPOP = "#FFAEAEAE";
        /**
         * Kept in step with the string form so callers get the parsed ARGB int without parsing
         * again.
         */
        private static int mStatusBarColorValForLOLLIPOP = 0;

        public static int getImmersiveHelperEnableConfig() {
            return mImmersiveHelperEnableFlag;
        }

        public static String getStatusBarColorForLOLLIPOPConfig() {
            return mStatusBarColorForLOLLIPOP;
        }

        public static int getStatusBarColorValForLOLLIPOPConfig() {
            return mStatusBarColorValForLOLLIPOP;
        }

        /**
         * Replaces the whole mask. A value of 0 makes enableImmersiveMode return false on every
         * device.
         */
        public static void setImmersiveHelperEnableConfig(int flag) {
            mImmersiveHelperEnableFlag = flag;
        }

        public static void setStatusBarColorForLOLLIPOPConfig(String colorStr) {
            mStatusBarColorForLOLLIPOP = colorStr;
            // If parsing fails, the catch restores both fields to the default, so the string and
            // the int never disagree.
            try {
                mStatusBarColorValForLOLLIPOP = Color.parseColor(mStatusBarColorForLOLLIPOP);
            } catch (Exception e) {
                mStatusBarColorForLOLLIPOP = "#FFAEAEAE";
                mStatusBarColorValForLOLLIPOP = Color.parseColor("#FFAEAEAE");
            }
        }

        public static void loadConfig() {
            // 4098 is 4096 | 2, the IMMERSIVE_HELPER_ENABLE_M and
            // IMMERSIVE_HELPER_ENABLE_LOLLIPOP_MIUI bits. Bit 1 is off, so with this default the
            // API 21–22 common branch of enableImmersiveMode returns false.
            mImmersiveHelperEnableFlag = 4098;
            mStatusBarColorForLOLLIPOP = "#FFAEAEAE";
            mStatusBarColorValForLOLLIPOP = Color.parseColor("#FFAEAEAE");
        }

        static {
            // Class initialization runs before the body of any static setter, so a setter's value
            // is not overwritten by this call. Only an explicit later loadConfig call resets the
            // fields.
            loadConfig();
        }
    }

    /**
     * Implemented by the activity itself; enableImmersiveMode, adjustViewHeight and
     * isFullScreenTransparentImmersive cast the activity or context to this type.
     */
    public interface ImmersiveInterface {
        int getStatusBarColor();

        boolean isFullScreenMode();

        boolean isImmersiveEnabled();

        boolean isInImmersiveBlackList();

        boolean isStatusBarLightMode();

        boolean isSupportTitleBarImmersive();
    }

    static {
        mIsValidMiuiVersion = false;
        try {
            // The brand is checked before the reflective lookup, so mIsMeizuOS keeps its value
            // even if the reflection below throws.
            String buildBrand = PrivacyMethodHook.getBuildBrand();
            if (!TextUtils.isEmpty(buildBrand) && buildBrand.equalsIgnoreCase("meizu")) {
                mIsMeizuOS = true;
            }
            // Calls the hidden static SystemProperties.get through reflection; for a static method
            // the receiver passed to invoke is ignored. Any non-empty value sets the flag.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            String miuiVersionName = (String) systemProperties.getDeclaredMethod("get", String.class).invoke(systemProperties, "ro.miui.ui.version.name");
            Log.i(TAG, "ro.miui.ui.version.name = " + miuiVersionName);
            if (!TextUtils.isEmpty(miuiVersionName)) {
                mIsValidMiuiVersion = true;
            } else {
                mIsValidMiuiVersion = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "ro.miui.ui.version.name = null");
        }
    }

    public static boolean isValidImmersiveMiuiVersion() {
        return mIsValidMiuiVersion;
    }

    /**
     * The first match wins among: mIsValidMiuiVersion, then mIsMeizuOS, then the generic path,
     * which is split at API 23. Below API 21, and for any activity that does not implement
     * ImmersiveInterface, it returns false. statusbarHeight is also zeroed on every failure except
     * an activity that fails verifyActivity and the mIsMeizuOS path, where it is set before the
     * outcome is known.
     */
    public static boolean enableImmersiveMode(Activity activity) {
        String activityName = activity.getClass().getName();
        if (!verifyActivity(activity)) {
            Log.i(TAG, activityName + ", enableImmersiveMode failed, invalid activity");
            return false;
        }
        ImmersiveInterface iMI = (ImmersiveInterface) activity;
        // Checked before any window change, so a blacklisted activity keeps its window as it was.
        if (ImmersiveConfig.getImmersiveHelperEnableConfig() == 0 || iMI.isInImmersiveBlackList()) {
            statusbarHeight = 0;
            Log.i(TAG, activityName + ", enableImmersiveMode failed, ImmersiveHelper disabled for any device");
            return false;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            if (mIsValidMiuiVersion) {
                Log.i(TAG, activityName + ", the device is valid MiuiVersion, and SysOS >= 21");
                if ((ImmersiveConfig.getImmersiveHelperEnableConfig() & ImmersiveConfig.IMMERSIVE_HELPER_ENABLE_LOLLIPOP_MIUI) == 0) {
                    statusbarHeight = 0;
                    Log.i(TAG, activityName + ", enableImmersiveMode failed, ImmersiveHelper disabled");
                    return false;
                }
                // Every API 21+ branch clears and adds the same pair of window flags before
                // setting the status bar color.
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                // setSystemUiVisibility replaces the whole value. For example, full screen with
                // light mode gives 1024 | 256 | 8192 = 9472, while neither gives 0 and clears
                // earlier bits.
                window.getDecorView().setSystemUiVisibility((iMI.isFullScreenMode() ? 1024 : 0) | (iMI.isFullScreenMode() ? 256 : 0) | (iMI.isStatusBarLightMode() ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
                window.setStatusBarColor(iMI.getStatusBarColor());
                // The result of the font-color call is only logged, so this branch still returns
                // true when it fails. Type 3 passes the dark-mode constant twice; type 2 passes 0
                // with it.
                if (iMI.isStatusBarLightMode()) {
                    if (!setMiuiStatusBarFontColor(activity, 3)) {
                        Log.i(TAG, activityName + ", setMiuiStatusBarFontColor failed, so try the other way");
                    }
                } else if (!setMiuiStatusBarFontColor(activity, 2)) {
                    Log.i(TAG, activityName + ", setMiuiStatusBarFontColor failed, so try the other way");
                }
                statusbarHeight = getStatusBarHeight(activity);
                Log.i(TAG, activityName + ", enableImmersiveMode success");
                return true;
            } else if (mIsMeizuOS) {
                Log.i(TAG, activityName + ", the device is Meizu , and SysOS >= 5.0");
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                // The height is stored before the font-color call, so statusbarHeight is non-zero
                // even when this branch returns false.
                window.getDecorView().setSystemUiVisibility((iMI.isFullScreenMode() ? 256 : 0) | (iMI.isFullScreenMode() ? 1024 : 0) | (iMI.isStatusBarLightMode() ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
                window.setStatusBarColor(iMI.getStatusBarColor());
                statusbarHeight = getStatusBarHeight(activity);
                if (iMI.isStatusBarLightMode()) {
                    // On API 24+ the font-color call rewrites the visibility set just above, and
                    // that rewrite does not include the 256 bit.
                    if (setMeizuStatusBarFontColor(activity, iMI, true)) {
                        Log.i(TAG, activityName + ", enableImmersiveMode success");
                        return true;
                    }
                    Log.e(TAG, activityName + ", enableImmersiveMode failed!");
                    return false;
                } else if (setMeizuStatusBarFontColor(activity, iMI, false)) {
                    Log.i(TAG, activityName + ", enableImmersiveMode success");
                    return true;
                } else {
                    Log.e(TAG, activityName + ", enableImmersiveMode failed!");
                    return false;
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.i(TAG, activityName + ", the device is common type, and SysOS >= 23");
                    if ((ImmersiveConfig.getImmersiveHelperEnableConfig() & ImmersiveConfig.IMMERSIVE_HELPER_ENABLE_M) == 0) {
                        statusbarHeight = 0;
                        Log.i(TAG, activityName + ", enableImmersiveMode failed, ImmersiveHelper disabled");
                        return false;
                    }
                    Log.i(TAG, activityName + ", ImmersiveMode: isFullScreen= " + iMI.isFullScreenMode() + " | isNightMode= " + iMI.isStatusBarLightMode());
                    window.clearFlags(67108864);
                    window.addFlags(Integer.MIN_VALUE);
                    window.getDecorView().setSystemUiVisibility((iMI.isFullScreenMode() ? 256 : 0) | (iMI.isFullScreenMode() ? 1024 : 0) | (iMI.isStatusBarLightMode() ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
                    window.setStatusBarColor(iMI.getStatusBarColor());
                } else {
                    Log.i(TAG, activityName + ", the device is common type, and SysOS >= 21 and SysOS < 23");
                    // The API 21–22 branch leaves system UI visibility unchanged and uses the
                    // configured color instead of the interface's color.
                    if ((ImmersiveConfig.getImmersiveHelperEnableConfig() & ImmersiveConfig.IMMERSIVE_HELPER_ENABLE_LOLLIPOP) == 0) {
                        statusbarHeight = 0;
                        Log.i(TAG, activityName + ", enableImmersiveMode failed, ImmersiveHelper disabled");
                        return false;
                    }
                    window.clearFlags(67108864);
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(ImmersiveConfig.getStatusBarColorValForLOLLIPOPConfig());
                }
                statusbarHeight = getStatusBarHeight(activity);
                Log.i(TAG, activityName + ", enableImmersiveMode success");
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            statusbarHeight = 0;
            Log.i(TAG, activityName + ", enableImmersiveMode failed, unsupported SysOS 1");
            return false;
        } else {
            statusbarHeight = 0;
            Log.i(TAG, activityName + ", enableImmersiveMode failed, unsupported SysOS 2");
            return false;
        }
    }

    /**
     * Returns true on the API 24+ path without reflection. Below that, it flips one bit in a
     * hidden layout-params field and returns false if any reflective step throws.
     */
    public static boolean setMeizuStatusBarFontColor(Activity activity, ImmersiveInterface iMI, boolean isDark) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Replaces the visibility with only the full-screen bit 1024 and the light bit.
            activity.getWindow().getDecorView().setSystemUiVisibility((iMI.isFullScreenMode() ? 1024 : 0) | (isDark ? SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
            return true;
        }
        boolean result = false;
        Window window = activity.getWindow();
        try {
            // Meizu-specific hidden fields controlling dark status bar icons
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is read from a static field, hence the null receiver; the flags are read
            // from this window's own params object.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDark) {
                value |= bit;
            } else {
                // Clears only that bit: for example, value 0b1010 with bit 0b0010 gives 0b1000.
                value = (~bit) & value;
            }
            meizuFlags.setInt(lp, value);
            // The edited params must be written back through setAttributes before the window
            // applies them.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Meizu set status bar font color failed! " + e);
            return result;
        }
    }

    /**
     * Types 0 to 3 pick which extra-flag constants go to setExtraFlags; any other type returns
     * false without invoking it. It also returns false when mIsValidMiuiVersion is false or when
     * any lookup or invocation throws. enableImmersiveMode uses only types 2 and 3.
     */
    private static boolean setMiuiStatusBarFontColor(Activity activity, int type) {
        if (!mIsValidMiuiVersion) {
            return false;
        }
        Window window = activity.getWindow();
        Class<?> cls = window.getClass();
        try {
            Class<?> miuiLayoutCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Both constants are static fields, so the object passed to getInt is ignored.
            int EXTRA_FLAG_STATUS_BAR_TRANSPARENT = miuiLayoutCls.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(miuiLayoutCls);
            int EXTRA_FLAG_STATUS_BAR_DARK_MODE = miuiLayoutCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiLayoutCls);
            Method methodSetExtraFlags = cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            return false;
                        }
                        methodSetExtraFlags.invoke(window, Integer.valueOf(EXTRA_FLAG_STATUS_BAR_DARK_MODE), Integer.valueOf(EXTRA_FLAG_STATUS_BAR_DARK_MODE));
                    } else {
                        methodSetExtraFlags.invoke(window, 0, Integer.valueOf(EXTRA_FLAG_STATUS_BAR_DARK_MODE));
                    }
                } else {
                    methodSetExtraFlags.invoke(window, Integer.valueOf(EXTRA_FLAG_STATUS_BAR_TRANSPARENT | EXTRA_FLAG_STATUS_BAR_DARK_MODE), Integer.valueOf(EXTRA_FLAG_STATUS_BAR_TRANSPARENT | EXTRA_FLAG_STATUS_BAR_DARK_MODE));
                }
            } else {
                methodSetExtraFlags.invoke(window, Integer.valueOf(EXTRA_FLAG_STATUS_BAR_TRANSPARENT), Integer.valueOf(EXTRA_FLAG_STATUS_BAR_TRANSPARENT));
            }
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return false;
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
            return false;
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            return false;
        } catch (IllegalArgumentException e5) {
            e5.printStackTrace();
            return false;
        } catch (InvocationTargetException e6) {
            e6.printStackTrace();
            return false;
        }
    }

    /**
     * getIdentifier returns 0 when no resource matches, so a missing dimension yields 0.
     */
    private static int getInternalDimensionSize(Resources res, String key) {
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Looks up the dimension only once and reuses the cached value, so the Activity matters only
     * on the first successful lookup.
     */
    private static int getStatusBarHeight(Activity activity) {
        int size = staticStatusBarHeight;
        if (size > 0) {
            return size;
        }
        int size2 = getInternalDimensionSize(activity.getResources(), STATUS_BAR_HEIGHT_RES_NAME);
        staticStatusBarHeight = size2;
        return size2;
    }

    public static boolean hasFullScreenFlag(Activity activity) {
        return hasAnyOfTheFlags(activity, 1024);
    }

    public static boolean hasStableFlag(Activity activity) {
        return hasAnyOfTheFlags(activity, 256);
    }

    public static boolean hasLightStatusBarFlag(Activity activity) {
        return hasAnyOfTheFlags(activity, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Tests whether any of the given bits is set in the decor view's current system UI visibility;
     * a null activity gives false.
     */
    private static boolean hasAnyOfTheFlags(Activity activity, int systemUiFlag) {
        if (activity == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        return (systemUiVisibility & systemUiFlag) != 0;
    }

    private static boolean verifyActivity(Activity activity) {
        if (activity instanceof ImmersiveInterface) {
            return true;
        }
        return false;
    }

    /**
     * The tag is set before adjustViewHeight runs. A view whose activity is not immersive or full
     * screen at this call is marked anyway, and a later call will not adjust it. The context must
     * be an Activity or null, because adjustViewHeight casts it.
     */
    public static void setImmersiveAdaptation(View view, Context context, int adjustType) {
        int i = R.id.mark_padding_have_set;
        // The guard makes the shift happen only once per view, so repeated calls do not add the
        // status bar height again.
        if (!"PADDING_HAVE_SET".equals(view.getTag(i))) {
            view.setTag(i, "PADDING_HAVE_SET");
            adjustViewHeight(view, context, adjustType, true);
            Log.d(TAG, "给当前view设置padding...");
            return;
        }
        Log.w(TAG, "当前view已经设置过padding!无需重复设置!");
    }

    @Deprecated
    public static void unSetImmersiveAdaptation(View view, Context context, int adjustType) {
        int i = R.id.mark_padding_have_set;
        // Undoes the shift only when the tag shows it was applied, and clears the tag first so a
        // second call is a no-op.
        if ("PADDING_HAVE_SET".equals(view.getTag(i))) {
            view.setTag(i, null);
            adjustViewHeight(view, context, adjustType, false);
            return;
        }
        Log.w(TAG, "当前view已经去除了padding! 无需重复去除!");
    }

    public static boolean isFullScreenTransparentImmersive(Context context) {
        if (context instanceof ImmersiveInterface) {
            ImmersiveInterface iMI = (ImmersiveInterface) context;
            // A status bar color of 0 means fully transparent in ARGB, so all three conditions
            // must hold.
            return iMI.isImmersiveEnabled() && iMI.isFullScreenMode() && iMI.getStatusBarColor() == 0;
        }
        return false;
    }

    /**
     * Each adjustment is deferred to the view's next pre-draw, once its size and params exist, and
     * shifts by ±statusbarHeight as read at that moment. If statusbarHeight is 0 then, the
     * listeners change nothing apart from requesting layout. adjustType 1 does not depend on the
     * height at all.
     */
    private static void adjustViewHeight(final View view, Object mContext, final int adjustType, final boolean isIncreaseHeight) {
        final Activity ctx = (Activity) mContext;
        if (!verifyActivity(ctx)) {
            return;
        }
        ImmersiveInterface iMI = (ImmersiveInterface) ctx;
        if (!iMI.isImmersiveEnabled() || !iMI.isFullScreenMode() || iMI.isInImmersiveBlackList()) {
            return;
        }
        // Type 0 grows the height and the top padding by the same delta. For example, a 100 px
        // view with statusbarHeight 72 gets height 172 and its paddingTop raised by 72.
        if (adjustType == 0) {
            if (view == null) {
                return;
            }
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so it runs only once, and returns true so that
                    // draw still goes ahead.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    float curHeight = view.getHeight();
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    int delta = isIncreaseHeight ? ImmersiveHelper.statusbarHeight : -ImmersiveHelper.statusbarHeight;
                    params.height = (int) (delta + curHeight);
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + delta, view.getPaddingRight(), view.getPaddingBottom());
                    view.setLayoutParams(params);
                    return true;
                }
            });
        } else if (adjustType == FITSYS) {
            if (view == null) {
                return;
            }
            // The isIncreaseHeight argument is not read here, so unSetImmersiveAdaptation with
            // this type also sets fitsSystemWindows to true.
            view.setFitsSystemWindows(true);
        } else if (adjustType == PADDIND_TOP) {
            if (view == null) {
                return;
            }
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int curPaddTop = view.getPaddingTop();
                    // For example, paddingTop 10 with statusbarHeight 72 becomes 82 when
                    // increasing, and 10 - 72 = -62 when decreasing from an unshifted view.
                    int newPaddingTop = isIncreaseHeight ? ImmersiveHelper.statusbarHeight + curPaddTop : curPaddTop - ImmersiveHelper.statusbarHeight;
                    view.setPadding(view.getPaddingLeft(), newPaddingTop, view.getPaddingRight(), view.getPaddingBottom());
                    view.requestLayout();
                    return true;
                }
            });
        } else if (adjustType == MARGIN_TOP) {
            if (view == null) {
                return;
            }
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // RelativeLayout, FrameLayout and LinearLayout params all extend
                    // MarginLayoutParams, so the four branches do the same arithmetic. Params of
                    // any other kind keep their margins, but layout is still requested.
                    if (params instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                        int topMar = lp.topMargin;
                        int newTopMar = isIncreaseHeight ? topMar + ImmersiveHelper.statusbarHeight : topMar - ImmersiveHelper.statusbarHeight;
                        lp.setMargins(lp.leftMargin, newTopMar, lp.rightMargin, lp.bottomMargin);
                        view.setLayoutParams(lp);
                    } else if (params instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) params;
                        int topMar2 = lp2.topMargin;
                        int newTopMar2 = isIncreaseHeight ? topMar2 + ImmersiveHelper.statusbarHeight : topMar2 - ImmersiveHelper.statusbarHeight;
                        lp2.setMargins(lp2.leftMargin, newTopMar2, lp2.rightMargin, lp2.bottomMargin);
                        view.setLayoutParams(lp2);
                    } else if (params instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) params;
                        int topMar3 = lp3.topMargin;
                        int newTopMar3 = isIncreaseHeight ? topMar3 + ImmersiveHelper.statusbarHeight : topMar3 - ImmersiveHelper.statusbarHeight;
                        lp3.setMargins(lp3.leftMargin, newTopMar3, lp3.rightMargin, lp3.bottomMargin);
                        view.setLayoutParams(lp3);
                    } else if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lp4 = (ViewGroup.MarginLayoutParams) params;
                        int topMar4 = lp4.topMargin;
                        int newTopMar4 = isIncreaseHeight ? topMar4 + ImmersiveHelper.statusbarHeight : topMar4 - ImmersiveHelper.statusbarHeight;
                        lp4.setMargins(lp4.leftMargin, newTopMar4, lp4.rightMargin, lp4.bottomMargin);
                        view.setLayoutParams(lp4);
                    }
                    view.requestLayout();
                    return true;
                }
            });
        }
    }

    /**
     * Returns the parsed "#FFFCFCFD" when isDark is true and "#FF181A1D" otherwise.
     */
    public static int getStatusBarColor(Context context, boolean isDark) {
        if (isDark) {
            return Color.parseColor("#FFFCFCFD");
        }
        return Color.parseColor("#FF181A1D");
    }

    public static void adaptNightMode(Context ctx, int color, View view) {
        // Either argument being null makes this a no-op instead of an exception.
        if (ctx != null && view != null) {
            view.setBackgroundColor(color);
        }
    }
}
