/*
 * Decides, per Activity, whether content is drawn under the status bar, and adjusts views, heights
 * and the status bar colour to match. An Activity opts in by implementing ImmersiveListener. Every
 * helper looks it up with getImmersiveListener and does nothing special, or hands back its input,
 * when the Activity does not implement it or has immersion or stretching off. enableImmersiveMode
 * sets the decor view's layout flags and then calls setStatusBarColor. That method picks a MIUI,
 * Meizu or stock path from device checks cached once in the static block. View adjustments wait
 * for a pre-draw pass so they see laid-out sizes.
 */
package com.tencent.news.sports.common.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.ObjectHelper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.VersionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 系统UI相关
 * 支持系统状态栏设置颜色和沉浸式
 */
public class SystemUiManager {
    public static final int ADJUST_MODE_HEIGHT = 0;          // 同时设置view的高度（view高度要求精确，不能为MATCH_PARENT或者WRAP_CONTENT）
    public static final int ADJUST_MODE_PADDING_TOP = 1;     // 同时设置view的paddingTop（不会修改view的高度）
    public static final int ADJUST_MODE_MARGIN_TOP = 2;      // 只设置view的topMargin（不会修改view的高度）
    public static final int ADJUST_MODE_FIT_SYS = 3;         // 设置系统自动处理

    /**
     * Marks int parameters that take one of the ADJUST_MODE_ values; with source retention nothing
     * of it reaches runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdjustHeightMode {}

    private static final String TAG = "SystemUiManager";

    // miui相关
    private static final int MIUI_STATUS_BAR_TRANSPARENT = 0;
    /**
     * These are type codes for setMiuiStatusBarFontColor; within this class setStatusBarColor
     * passes only BLACK_FONT for a light bar and CLEAR_BLACK_FONT for a dark one.
     */
    private static final int MIUI_STATUS_BAR_TRANSPARENT_BLACK_FONT = 1;
    private static final int MIUI_STATUS_BAR_CLEAR_BLACK_FONT = 2;
    private static final int MIUI_STATUS_BAR_BLACK_FONT = 3;

    /**
     * These device checks are computed once when the class loads and read by setStatusBarColor.
     * MIUI takes precedence over Meizu, which takes precedence over HTC, if more than one is true.
     */
    private static boolean sIsMiui;
    private static boolean sIsMeizu;
    private static boolean sIsHTC;

    private static final int LT_GRAY_COLOR = 0xffbbbbbb;   // 浅灰色，不是纯白色

    static {
        VersionUtils.hasMarshmallow();
        sIsMiui = MobileUtil.isMiuiVersion678();
        sIsMeizu = MobileUtil.isMeizu();
        sIsHTC = MobileUtil.isHTC();
    }

    /**
     * 根据状态栏的设置调整view的高度(控制padding或者margin)
     */
    public static void adjustViewHeight(final Activity activity, final View view, @AdjustHeightMode int pmode) {
        ObjectHelper.requireNotNull(view, "view can not be null");
        final ImmersiveListener immersiveListener = getImmersiveListener(activity);
        // Nothing changes unless the Activity implements ImmersiveListener with immersion on and
        // content stretched under the status bar. A mode value outside the four constants falls
        // through the switch with no effect.
        if (immersiveListener != null && immersiveListener.isImmersiveEnabled() && immersiveListener.isContentStretchStatusBar()) {
            switch (pmode) {
                case ADJUST_MODE_HEIGHT: {
                    // 进行高度的调整
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // getHeight is 0 until the first layout, so this listener stays
                            // registered and rechecks on each pre-draw until a real height
                            // appears; returning true lets every such frame draw.
                            float height = view.getHeight();
                            Loger.d(TAG, "height: " + height + ", measured height: " + view.getMeasuredHeight());
                            if (height > 0) {
                                view.getViewTreeObserver().removeOnPreDrawListener(this);
                                int heightDiff = getAdjustHeightForStatusBar();
                                // The bar height goes into both paddingTop and the layout height,
                                // so the content keeps its size below the bar. For example, a 48px
                                // view with a 24px bar gets 24px more top padding and becomes 72px
                                // high.
                                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + heightDiff,
                                    view.getPaddingRight(), view.getPaddingBottom());

                                ViewGroup.LayoutParams params = view.getLayoutParams();
                                // This replaces the layout height with an exact pixel count built
                                // from the laid-out height, dropping any MATCH_PARENT or
                                // WRAP_CONTENT value.
                                params.height = (int) (height + heightDiff);
                                view.setLayoutParams(params);
                            }
                            return true;
                        }
                    });
                    break;
                }

                case ADJUST_MODE_PADDING_TOP: {
                    // 进行paddingTop的调整
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener is removed on the first pre-draw whatever the size, so
                            // each call adds the bar height exactly once; calling adjustViewHeight
                            // twice on one view adds it twice.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            int heightDiff = getAdjustHeightForStatusBar();
                            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + heightDiff,
                                view.getPaddingRight(), view.getPaddingBottom());
                            view.requestLayout();
                            return true;
                        }
                    });
                    break;
                }

                case ADJUST_MODE_MARGIN_TOP: {
                    // 进行MarginTop的调整
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            // Only margin-capable layout params are changed; for any other kind
                            // the listener still removes itself and leaves the view as it was.
                            if (params instanceof ViewGroup.MarginLayoutParams) {
                                int heightDiff = getAdjustHeightForStatusBar();
                                ((ViewGroup.MarginLayoutParams) params).topMargin += heightDiff;
                                view.setLayoutParams(params);
                            }
                            return true;
                        }
                    });
                    break;
                }

                case ADJUST_MODE_FIT_SYS: {
                    // 系统自动处理
                    view.setFitsSystemWindows(true);
                    break;
                }
            }
        }
    }

    /**
     * 获取状态栏透明高度
     */
    private static int getAdjustHeightForStatusBar() {
        // Every adjustment mode and adjustHeightForStatusBar add this value as-is.
        return SystemUtil.getStatusBarHeight();
    }

    /**
     * 获取Activity的沉浸式处理接口
     */
    private static ImmersiveListener getImmersiveListener(Activity activity) {
        // An Activity opts in only by implementing ImmersiveListener itself; a null activity fails
        // instanceof and also yields null.
        if (activity instanceof ImmersiveListener) {
            return (ImmersiveListener) activity;
        }
        return null;
    }

    /**
     * 调整高度（底层会将状态栏的高度加到其中）
     */
    public static int adjustHeightForStatusBar(Activity activity, int height) {
        ObjectHelper.requireNotNull(activity, "activity can not be null!");
        ImmersiveListener immersiveListener = getImmersiveListener(activity);
        // Example: a height of 100 with a 24px bar returns 124 when the Activity is immersive and
        // stretched, and 100 otherwise.
        if (immersiveListener != null && immersiveListener.isImmersiveEnabled() && immersiveListener.isContentStretchStatusBar()) {
            return height + getAdjustHeightForStatusBar();
        } else {
            return height;
        }
    }

    /**
     * 调整状态栏的颜色
     */
    public static int adjustStatusColor(Activity activity, int colorId) {
        final ImmersiveListener immersiveListener = getImmersiveListener(activity);
        // A stretched immersive Activity gets a transparent colour so its own content shows
        // through the bar; otherwise the passed value comes back unchanged.
        if (immersiveListener != null && immersiveListener.isImmersiveEnabled() && immersiveListener.isContentStretchStatusBar()) {
            return Color.TRANSPARENT;
        }
        return colorId;
    }

    /**
     * 是否打开了沉浸式模式（主要是Activity自身的设置而已）
     */
    public static boolean isImmersiveEnabled(Activity activity) {
        ImmersiveListener immersiveListener = getImmersiveListener(activity);
        return immersiveListener != null && immersiveListener.isImmersiveEnabled();
    }

    /**
     * 是否需要拉伸到状态栏（主要是Activity自身的设置而已）
     */
    public static boolean isContentStretchStatusBar(Activity activity) {
        ImmersiveListener immersiveListener = getImmersiveListener(activity);
        return immersiveListener != null && immersiveListener.isContentStretchStatusBar();
    }

    /**
     * Activity可以根据具体情况设置沉浸式处理方法
     */
    public static boolean enableImmersiveMode(Activity activity) {
        boolean useImmersive = false;
        ImmersiveListener immersiveListener = getImmersiveListener(activity);
        // Only a listener Activity on Lollipop or newer is handled; the return value tells the
        // caller whether anything was applied.
        if (immersiveListener != null && VersionUtils.hasLOLLIPOP()) {
            boolean contentStretchStatusBar = immersiveListener.isContentStretchStatusBar();
            boolean isLightColor = immersiveListener.isStatusBarBgLight();

            Window window = activity.getWindow();
            View rootView = window.getDecorView();

            // setSystemUiVisibility replaces all flags, so it must run before setStatusBarColor,
            // which ORs or clears the light-status-bar bit on top of this. In the reverse order
            // the light bit would be wiped. A non-stretched Activity gets 0, which clears earlier
            // layout flags.
            int extFlags = contentStretchStatusBar ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
            rootView.setSystemUiVisibility(extFlags);
            int color = immersiveListener.getStatusBarColor();
            setStatusBarColor(window, color, isLightColor);
            useImmersive = true;
        }
        return useImmersive;
    }

    /**
     * 设置状态栏文字等的颜色
     */
    public static void setStatusBarColor(final Activity activity, boolean isLightColor) {
        if (activity != null) {
            // A light bar gets solid white and a dark one Color.BLACK; that black is the value the
            // Meizu branch below swaps for grey.
            setStatusBarColor(activity.getWindow(), isLightColor ? Color.WHITE : Color.BLACK, isLightColor);
        }
    }

    /**
     * 设置状态栏文字等的颜色
     */
    public static void setStatusBarColor(final Activity activity, int color, boolean isLightColor) {
        if (activity != null) {
            setStatusBarColor(activity.getWindow(), color, isLightColor);
        }
    }

    /**
     * 设置状态栏文字等的颜色
     */
    public static void setStatusBarColor(Window window, int color, boolean isLightColor) {
        try {
            Loger.d(TAG, "setStatusBarColor - color = " + color + ", isStatusBgLight = " + isLightColor);
            // Below Lollipop, or without a window, nothing is touched. Any exception later in the
            // method is caught and only logged.
            if (window == null || !VersionUtils.hasLOLLIPOP()) {
                return;
            }

            // Translucent status must be cleared and system bar backgrounds enabled for
            // window.setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  // 支持状态栏颜色设置
            Loger.d(TAG, "status bar color: " + color);

            if (sIsMiui) {
                // 小米设置
                setMiuiStatusBarFontColor(window, isLightColor ? MIUI_STATUS_BAR_BLACK_FONT : MIUI_STATUS_BAR_CLEAR_BLACK_FONT);
            } else if (sIsMeizu) {
                // 魅族设置字体黑白颜色，只适用于BLACK和WHITE的两种极端情况。
                setMeizuStatusBarFontColor(window, isLightColor);

                // 魅族颜色特殊处理一下
                if (isLightColor && color == 0) {
                    // Colour 0 (Color.TRANSPARENT) on a light bar becomes white, and Color.BLACK
                    // (-16777216) on a dark bar becomes dark grey; every other colour passes
                    // through.
                    color = Color.WHITE;
                } else if (!isLightColor && color == -16777216) {
                    color = 0xff444444;       // 不是纯黑
                }
            } else {
                // On the stock path, from 6.0 (HTC from 7.0) the colour is kept and the
                // light-status-bar flag set below handles icon colour. On older systems a light
                // bar's colour is replaced with LT_GRAY_COLOR, while dark ones pass unchanged.
                if (VersionUtils.hasMarshmallow() && (!sIsHTC || VersionUtils.hasNougat())) {
                    // android 6.0及以上（HTC需7.0及以上）由系统处理字体颜色
                } else {
                    // 其他情况，需要对比度高点的颜色
                    if (isLightColor) {
                        color = LT_GRAY_COLOR;    // 浅灰色
                    }
                }
            }

            // 设置状态栏颜色
            window.setStatusBarColor(color);

            // 设置系统自身的状态栏处理
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Only the light-status-bar bit is toggled on the current flags, keeping the
                // layout flags set by enableImmersiveMode; this runs after every vendor path.
                int vis = decorView.getSystemUiVisibility();
                decorView.setSystemUiVisibility(isLightColor ? vis | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            Loger.e(TAG, "setStatusBarColor exception, e: " + e.toString());
        }
    }

    /**
     * Same value as the platform's View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, used when toggling the
     * decor view flags.
     */
    private static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x2000;

    /**
     * 修改状态栏文字等的颜色
     */
    private static boolean setMiuiStatusBarFontColor(Window window, int type) {
        // MIUI's window extras are reached by reflection; where the class, fields or method are
        // absent the exception is caught, the trace printed and false returned.
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int extraTransparentFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(layoutParams);
            int extraDarkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // CLEAR_BLACK_FONT passes 0 with the dark-mode flag, BLACK_FONT passes the dark-mode
            // flag twice, and an unknown type code returns false without invoking anything.
            switch (type) {
                case MIUI_STATUS_BAR_TRANSPARENT:
                    extraFlagField.invoke(window, extraTransparentFlag, extraTransparentFlag);
                    break;

                case MIUI_STATUS_BAR_TRANSPARENT_BLACK_FONT:
                    extraFlagField.invoke(window, extraTransparentFlag | extraDarkModeFlag,
                        extraTransparentFlag | extraDarkModeFlag);
                    break;

                case MIUI_STATUS_BAR_CLEAR_BLACK_FONT:
                    extraFlagField.invoke(window, 0, extraDarkModeFlag);
                    break;

                case MIUI_STATUS_BAR_BLACK_FONT:
                    extraFlagField.invoke(window, extraDarkModeFlag, extraDarkModeFlag);
                    break;

                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置魅族状态栏图标的颜色
     */
    private static boolean setMeizuStatusBarFontColor(Window window, boolean dark) {
        boolean result = true;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Meizu's private field names are read by reflection; where they do not exist the
            // exception is caught and false is returned before setAttributes, leaving the window
            // unchanged.
            Field iconDarkField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            iconDarkField.setAccessible(true);
            flagsField.setAccessible(true);
            int iconDarkBit = iconDarkField.getInt(null);
            int darkFlags = flagsField.getInt(lp);
            // Only the dark-icon bit is set or cleared, keeping the other Meizu flags;
            // setAttributes then applies the edited params.
            darkFlags = dark ? (darkFlags | iconDarkBit) : (darkFlags & ~iconDarkBit);
            flagsField.setInt(lp, darkFlags);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    // 沉浸式模式接口
    public interface ImmersiveListener {
        /**
         * 状态栏是否是浅色模式
         * @return true: 浅色状态栏（字体和图标变黑色），false: 深色状态栏（字体和图标为白色）
         */
        default boolean isStatusBarBgLight() {
            // The defaults describe a light, transparent bar with content stretched under it, so
            // an implementer need only supply isImmersiveEnabled.
            return true;
        }

        /**
         * 是否打开了沉浸式模式
         */
        boolean isImmersiveEnabled();

        /**
         * 内容是否需要拉伸到状态栏
         */
        default boolean isContentStretchStatusBar() {
            return true;
        }

        /**
         * 状态栏上的背景颜色
         */
        default int getStatusBarColor() {
            return Color.TRANSPARENT;
        }
    }

}
