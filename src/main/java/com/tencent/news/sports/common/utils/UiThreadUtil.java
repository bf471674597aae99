/*
 * Posts, delays and removes runnables on one handler bound to the main looper, and checks whether
 * the caller is on the main thread; null runnables are ignored.
 */
package com.tencent.news.sports.common.utils;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postDelay(Runnable r, long delayTime) {
        if(mHandler!=null&&r!=null)
            mHandler.postDelayed(r, delayTime);
    }
    public static void postRunnable(Runnable r) 
    {
        if (mHandler != null && r != null)
            mHandler.post(r);
    }

    /**
     * Removes only pending posts of this same runnable instance.
     */
    public static void removeRunnable(Runnable r) {
        if (r != null && mHandler != null)
            mHandler.removeCallbacks(r);
    }

    /**
     * Always posts, even from the main thread, so r runs later rather than inline.
     */
    public static void runOnUiThread(Runnable r) 
    {
        if (mHandler != null && r != null)
        {
            mHandler.post(r);
        }
    }
}
