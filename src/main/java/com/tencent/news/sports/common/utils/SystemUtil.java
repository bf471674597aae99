/*
 * Static device, display, network, keyboard and version helpers built on the shared Application
 * instance, with host app details read through RePluginEnv. Several results are cached in static
 * fields on first use: screen size, version name and code, touch slop and status bar height.
 * setScreenSize normalizes screen size to portrait. Keyboard visibility first tries a reflected
 * input method height and falls back to comparing the visible frame with the screen height.
 * Network checks combine a plugin network status manager with ConnectivityManager.
 */
package com.tencent.news.sports.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qihoo360.replugin.RePluginEnv;
import com.tencent.dlplugin.helper.network.status.TnNetStatusManager;
import com.tencent.dlplugin.helper.privacy.PrivacyMethodHook;
import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.utils.view.BaseTipsToast;

import java.lang.reflect.Method;

public class SystemUtil 
{
    private static final String TAG = "SystemUtil";
    /**
     * Shared by all callers of isFastDoubleClick, so a click on one view can mark a click on
     * another view as a double click.
     */
    private static long lastClickTime;
    /**
     * Computed during class initialization, which needs the Application instance to exist. This
     * runs before the screenWidth and screenHeight initializers below, which then reset both to 0,
     * so the first later size query measures again.
     */
    public static final int LIST_VIDEO_WIDTH = getScreenWidthIntPx();
    /**
     * A 16:9 height from the portrait width; 1080 gives 1080 * 9 / 16 = 607 after integer
     * division.
     */
    public static final int LIST_VIDEO_HEIGHT = LIST_VIDEO_WIDTH*9/16;
    /**
     * Shared by getAppVersion and getNewsAppVersionName: whichever succeeds first fills it, and
     * both then return that value without a new lookup.
     */
    private static String versionName = null;
    private static int versionCode = 0;

    /**
     * 60 dp in pixels, 165 at density 2.75; the keyboard fallback treats a hidden area taller than
     * this as the keyboard.
     */
    private static final int SOFTKEY_MIN_HEIGHT = dpToPx(60);

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Two calls closer than this many milliseconds count as a double click.
     */
    private static long MIN_CLICK_SCOPE = 500;
    
    /**
     * 反射是否工作正常的标志
     */
    private static boolean reflectWork = true;

    /**
     * -1 marks the value as not yet read.
     */
    private static int scaledTouchSlop = -1;

    /**
     * 检查网络是否可用，不可用时弹出提示
     */
    public static boolean checkAndTipNetwork() {
        if (!isNetworkAvailable()) {
            new BaseTipsToast().showTips(Application.getInstance(),
                    Application.getStringFromRes(R.string.network_hint), 0);
            return false;
        }
        return true;
    }

    /**
     * 读取新闻客户端的版本名
     * 
     * @return
     */
    public static String getAppVersion() {
        // Looks up the fixed news package rather than the host context and skips the lookup only
        // while a non-empty name is cached. A missing package is logged and leaves versionName
        // unchanged, so null is returned until a lookup succeeds.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageManager pm = Application.getInstance()
                        .getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(
                        "com.tencent.news",
                        PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }

            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                Loger.e(TAG, e.toString());
            }
        }
        return versionName;
    }

    /**
     * 获取新闻客户端版本号
     * @return
     */
    public static int getNewsVersionCode() {
        // 0 means not yet read; a failed lookup keeps it 0, so later calls retry.
        if(versionCode > 0) {
            return versionCode;
        }
        try {
            PackageManager pm = Application.getInstance()
                    .getPackageManager();
            if (pm != null) {
                PackageInfo packageInfo = pm.getPackageInfo(
                        "com.tencent.news",
                        PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            }
    
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Loger.e(TAG, e.toString());
        }
        return versionCode;
    }
    
    /**
     * Returns false if the current thread, the main looper or its thread cannot be obtained;
     * otherwise it compares thread ids.
     */
    public static boolean isMainThread() {
        Thread thread = Thread.currentThread();
        if (thread == null) {
            return false;
        }
        
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            return false;
        }
        
        Thread mainThread = looper.getThread();
        if (mainThread == null) {
            return false;
        }
        return thread.getId() == mainThread.getId();
    }

    public static float dpToPx(float dp) {
        DisplayMetrics metrics = getDeviceDisplayMetrics(Application
                .getInstance());
        // The 0.5 is added even to the float result, so 10 dp at density 3 returns 30.5. Without
        // display metrics the dp value is returned unchanged.
        return metrics != null ? (dp * metrics.density) + 0.5f : dp;

    }

    public static int dpToPx(int dp) {
        DisplayMetrics metrics = getDeviceDisplayMetrics(Application
                .getInstance());
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return metrics != null ? (int) (dp * metrics.density + 0.5f) : dp;
    }

    public static float getDensityDependentValue(float dp) {
        DisplayMetrics metrics = getDeviceDisplayMetrics(Application
                .getInstance());
        // densityDpi over 160 gives the scale, 3 at 480 dpi; this requires getDeviceDisplayMetrics
        // to return non-null metrics.
        float scale = metrics.densityDpi / 160f;
        return dp * scale;
    }

    public static float getDensityIndependentValue(float px) {
        DisplayMetrics metrics = getDeviceDisplayMetrics(Application.getInstance());
        float scale = metrics.densityDpi / 160f;
        return px / scale;

    }

    /**
     * Returns null when the context, window manager or default display is missing; the metrics
     * follow the current orientation.
     */
    public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
        if (context != null) {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    return metrics;

                }

            }

        }
        return null;
    }


    /**
     * 获得手机生产厂商
     * 
     * @return 生产厂商
     */
    public static String getDeviceManufacturer() {
        return PrivacyMethodHook.getBuildManufacture();  
    }

    /**
     * 获取当前屏幕的高度，不包含软键盘的高度
     * 
     * @return int
     */
    public static int getCurrentScreenHeight() {
        Context context = Application.getInstance();
        WindowManager localWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display localDisplay = localWindowManager.getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplay.getMetrics(localDisplayMetrics);
        // Unlike the cached screenHeight, this follows the current orientation and is read fresh
        // on each call.
        return localDisplayMetrics.heightPixels;
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (!isNavigationBarShow(activity)) {
            return 0;
        }

        Resources resources = Application.getRes();
        String packageName = "android";

        // Looks up the platform dimen by name in the android package and returns its pixel size;
        // it returns 0 earlier when no bar is detected.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", packageName);

        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取新闻客户端程序的版本
     * 
     * @return
     */
    public static String getNewsAppVersionName() {
        // Reads the host app's own package through RePluginEnv but shares the versionName cache
        // with getAppVersion, so it returns whatever that method cached first.
        Context application = RePluginEnv.getHostContext();
        if (TextUtils.isEmpty(versionName)) {
            try {
                String pakname = application.getPackageName();
                PackageManager pm = application.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(pakname,
                        PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }

            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                Loger.e(TAG, e.toString());
            }

        }
        return versionName;
    }

    public static int getScaledTouchSlop() {
        if (scaledTouchSlop == -1) {
            scaledTouchSlop = ViewConfiguration.get(Application.getInstance())
                    .getScaledTouchSlop();
        }
        return scaledTouchSlop;
    }

    /**
     * 获取实际屏幕的高度,考虑到虚拟按键
     * 
     * @param activity
     * @return
     */
    public static int getScreenHeightInPxWithNavigationBar(Activity activity) {
        // Adds the navigation bar to the cached portrait height, so the sum stays portrait-based
        // even when the activity is in landscape.
        return getScreenHeightIntPx() + getNavigationBarHeight(activity);
    }

    /**
     * 获取实际屏幕的高度
     * 
     * @return
     */
    public static int getScreenHeightIntPx() {
        // Zero means unmeasured; setScreenSize fills width and height together.
        if (screenHeight <= 0)
        {
            setScreenSize();
        }
        return screenHeight;
    }

    /**
     * 获取屏幕的宽度，返回单位为dip
     */
    public static int getScreenWidthInDp(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = context.getResources().getDisplayMetrics().density;
        // The width in dp for the current orientation, truncated: 1080 px at density 2.75 gives
        // 392.
        return (int) (outMetrics.widthPixels / density);
    }

    public static int getScreenWidthIntPx() {
        if (screenWidth <= 0) {
            setScreenSize();

        }
        return screenWidth;

    }

    /**
     * 获取状态栏高度
     * @param a
     * @return
     */
    public static int getStatusBar(Activity a) {

        if (a != null) {
            Rect frame = new Rect();
            a.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Uses the top edge of the decor view's visible display frame; a null activity gives
            // 0.
            return frame.top;
        } else {
            return 0;
        }
    }
    @SuppressLint("PrivateApi")
    private static int mStatusBarHeight = 0;
    public static int getStatusBarHeight() {
        String packageName = "android";
        // Only a positive height is cached. A 0 from a missing resource or an exception leads to a
        // new lookup on the next call.
        if (mStatusBarHeight > 0) {
            return mStatusBarHeight;
        }
        try {
            Resources resources = Application.getInstance().getResources();
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", packageName);
            if (resourceId > 0) {
                mStatusBarHeight = Application.getDimensionPixelSize(resourceId);
            } else {
                mStatusBarHeight = 0;
            }
        } catch (Exception e) {
            mStatusBarHeight = 0;
        }
        return mStatusBarHeight;
    }
    /**
     * 隐藏软键盘 
     * @param activity
     */
    public static void hideKeyboard(final Activity activity) {
        // A null activity, window or decor view returns without touching the input method.
        if (null == activity) {
            return;
        }
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) Application.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0); 
    }
    
    public static boolean isActivityFinished(Activity activity) {
        if(null == activity) {
            return false;
        }
        // Null is treated as not finished; isDestroyed is consulted only when
        // VersionUtils.hasJellyBeanMR1() is true.
        return activity.isFinishing() || (VersionUtils.hasJellyBeanMR1() && activity.isDestroyed());
    }
    
    public static boolean isDebugMode() {
        return SystemProperty.isDebug();
    }
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The timestamp updates on every call, whether or not it counts as a double click. Calls
        // at 1000, 1300 and 1900 ms give true then false, since 300 < 500 and 600 >= 500; the
        // first call compares against 0 and gives false.
        long timeD = time - lastClickTime;
        lastClickTime = time;
        boolean tag = (timeD < MIN_CLICK_SCOPE); 
        return tag;
    }
    
    public static boolean isKeyBoardShow(Activity activity) 
    {
        boolean keyboardShow = false;
        if(activity == null){
            return false;
        }

        // A non-negative value means reflection worked: above 0 means shown and 0 means hidden. -1
        // falls back to the visible frame.
        int imeVisibleHeight = getIMEVisibleHeight();
        if (imeVisibleHeight >= 0) {
            if (imeVisibleHeight > 0) {
                keyboardShow = true;
            }
            
        }else{
            if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                return false;
            }
            Rect visibleRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            int screenHeight = getCurrentScreenHeight();
            
            // The space below the visible frame: screen 1920, top 72 and height 1000 leave 848 px,
            // above a 165 px threshold, so the keyboard counts as shown.
            int keyBoardSize = screenHeight - visibleRect.top - visibleRect.height();
            
            if (keyBoardSize > SOFTKEY_MIN_HEIGHT) {
                keyboardShow = true;
            }
        
            Loger.d(TAG, "-->isKeyBoardShow(), visible area top=" + visibleRect.top + ", height=" + visibleRect.height()
                    + ", screen height=" + screenHeight + ", isShowing=" + keyboardShow);
        }
        return keyboardShow;
    }
    
    public static boolean isLandscapeOrientation() {
        WindowManager windowManager = (WindowManager) Application.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            // Only rotations of 90 or 270 degrees count; a missing window manager or display gives
            // false.
            if (display != null && (display.getRotation() == Surface.ROTATION_90 || display
                    .getRotation() == Surface.ROTATION_270)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    

    public static boolean isMobileNetwork() 
    {
        // True when the network is available but not Wi-Fi; availability and Wi-Fi state come from
        // two different sources.
        return isNetworkAvailable() && !isWifiNetwork();
    }
    

    /**
     * 是否有虚拟按键
     */
    private static boolean isNavigationBarShow(Activity activity) {
        boolean isNavigationBarShow = false;

        //部分魅族机型不做判断
        if (MobileUtil.isMeizu() && (PrivacyMethodHook.getBuildDevice().equals("mx2") || PrivacyMethodHook.getBuildDevice().equals("mx3"))
                ) {
            // Meizu devices whose build device is mx2 or mx3 are reported without a navigation
            // bar.
            return false;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null){
            Display display = activity.getWindowManager().getDefaultDisplay();  
            Point size = new Point();  
            Point realSize = new Point();  
            display.getSize(size);  
            display.getRealSize(realSize);
            // A difference between the real and usable heights is taken as a visible navigation
            // bar; widths are not compared.
            isNavigationBarShow = realSize.y != size.y;
        } else {

            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean home = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
            // Below that API level, a device lacking either a hardware back key or a home key is
            // assumed to have an on-screen bar.
            isNavigationBarShow = !(back && home);
        }
        return isNavigationBarShow;
    }
    
    public static boolean isNetworkAvailable() 
    {
        // Network type 0 from the status manager is the only value treated as unavailable.
        return TnNetStatusManager.getInstance().getNetStatusInfo().getType() == 0?false:true;
    }
    
    public static boolean isSdcardExist()
    {
        boolean mounted = false;
        try {
            // Any exception from the storage state query is logged and reported as not mounted.
            mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
        } catch (Exception e) {
            Loger.e(TAG, "isSdcardExist exception: " + e);
        }
        
        return mounted;
    }
    
    public static boolean isTextMode()
    {
        return SystemProperty.isTextModel();
    }
    
    public static boolean isWifiNetwork()
    {
        ConnectivityManager cm = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    public static int pxToDp(final int px) {
        final float density = getDeviceDisplayMetrics(Application.getInstance()).density;
        // Rounds half up: 100 px at density 3 gives 33.83, truncated to 33.
        return (int) ((px / density) + 0.5f);
        
    }

    public static void setScreenSize()
    {
        WindowManager windowManager = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (display != null)
        {
            DisplayMetrics dm = new DisplayMetrics(); 

            display.getMetrics(dm);
        

            int width = dm.widthPixels;
            int height = dm.heightPixels;
            Loger.d(TAG,"----->setScreenSize-----" + "width in dp: " + width
                    / dm.density + ", height in dp: " + height / dm.density);
            // Stores the shorter side as width and the longer as height, so a 1920x1080 landscape
            // reading is saved as width 1080 and height 1920.
            if (height > width)
            {
                screenWidth = width;
                screenHeight = height;
            }
            else
            {
                screenWidth = height;
                screenHeight = width;
            }
                       
        }
    }

    public static int spToPx(final int sp) {
        final float scale = getDeviceDisplayMetrics(Application.getInstance()).scaledDensity;
        // Uses scaledDensity, which includes the user's font scale: 14 sp at 3.0 gives 42.5,
        // truncated to 42.
        return (int) ((sp * scale) + 0.5f);
        
    }
    
    
    
    /**
     * 获取输入法键盘高度
     * 
     * @return 如果反射调用失败，返回-1
     */
    private static int getIMEVisibleHeight() {
        // -1 is both the failure result and the signal for isKeyBoardShow to use its fallback.
        int visibleHeight = -1;

        if (!reflectWork) {
            return visibleHeight;
        }
        
        
        InputMethodManager manager= (InputMethodManager)Application.getInstance().getSystemService(  
                Context.INPUT_METHOD_SERVICE); 
        if (manager != null) {
            // If the attempt ends with -1, the finally block turns reflection off, and every later
            // call returns -1 at once. A null input method manager leaves the flag unchanged.
            try {
                Method method = manager.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight"); 
                if (method != null) {
                    method.setAccessible(true);
                    Object result = null;
                    result = method.invoke(manager);
                    if (result != null && result instanceof Integer) {
                        visibleHeight = (Integer) result;
                    }
                }
                
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                Loger.e(TAG, "exception: " + ex);
            } finally {
                //如果反射不成功，则之后只通过原来的方法进行判断
                reflectWork = visibleHeight != -1;
            }
        }

        Loger.d(TAG, "<--getIEMVisibleHeight(), visibleHeight="+visibleHeight);
        return visibleHeight;
    }
}
