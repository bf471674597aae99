/*
 * Holds process-wide sliding state in static fields: the application context, the screen density,
 * a controller that finds the previous activity, a quit callback and a factory for video handlers.
 * init must run before the getters that call checkInit, which throws IllegalStateException while
 * no context is stored. dpToPx, deviceDensity, context and getPreActivity skip that check: before
 * init, density is 0 so dpToPx returns 0, context returns null, and getPreActivity returns null
 * while no controller is set. Calling init again overwrites every field.
 */
package com.tencent.news;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.news.dlplugin.plugin_interface.sliding.ISlidingActivityController;

public class Sliding {

    private static Context ctx;
    private static ISlidingActivityController slidingController;
    private static float density;
    private static IQuitActivity sIQuitActivity;
    private static IHandlerFactory handlerFactory;

    public interface ISlidingCloneVideoHandler{
        boolean stopVideos(Activity activity);
        void resumeVideos();
        boolean isSafe();
    }

    public interface IHandlerFactory{
        ISlidingCloneVideoHandler create();
    }


    /**
     * Callback when activity quit
     */
    public interface IQuitActivity {
        void beforeQuit();
    }

    /**
     * Init Sliding
     *
     * @param ctx        Application's ctx
     * @param controller for {@link ISlidingActivityController}
     * @param quitActivity for {@link IQuitActivity}
     */
    public static void init(Application ctx, ISlidingActivityController controller,
                            IQuitActivity quitActivity,IHandlerFactory factory) {
        // The application context is stored rather than the argument itself, and checkInit treats
        // a non-null value here as proof that init ran.
        Sliding.ctx = ctx.getApplicationContext();
        // Density is read once here and never refreshed, so dpToPx keeps using the value from init
        // time.
        Sliding.density = Sliding.ctx.getResources().getDisplayMetrics().density;
        Sliding.slidingController = controller;
        Sliding.sIQuitActivity = quitActivity;
        Sliding.handlerFactory = factory;
    }

    private static void checkInit() {
        if (ctx == null) {
            throw new IllegalStateException("slide must be init first");
        }
    }

    public static Context context() {
        return ctx;
    }

    /**
     * Convert dp to pixel.
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: density 2.75 and
        // dp 10 give 27.5 + 0.5 = 28.0, so 28.
        return (int) (Sliding.density * dp + 0.5);
    }

    /**
     * Get screen height in pixel.
     */
    public static int getScreenHeightIntPx() {
        checkInit();
        return Sliding.ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Get screen width in pixel.
     */
    public static int getScreenWidthIntPx() {
        checkInit();
        return Sliding.ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get pre Activity from the {@link #slidingController}
     *
     * @return pre Activity for {@link #slidingController}
     */
    public static Activity getPreActivity(Activity cur) {

        // A missing controller gives null instead of an exception, so callers must handle null.
        return slidingController != null ? slidingController.getPreActivity(cur) : null;
    }

    public static float deviceDensity() {
        return Sliding.density;
    }

    public static IQuitActivity getIQuitActivity() {
        checkInit();
        return sIQuitActivity;
    }

    /***
     * 获取滑动时候复制的播放器
     */
    public static IHandlerFactory getSlidingCloneVideoHandler(){
        // Returns the factory itself, not a handler; callers call create on it to get an
        // ISlidingCloneVideoHandler.
        checkInit();
        return handlerFactory;
    }
}
