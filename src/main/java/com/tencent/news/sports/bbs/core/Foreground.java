/*
 * Tracks whether any activity of the app is started, by counting onActivityStarted and
 * onActivityStopped calls from lifecycle callbacks that the first getInstance registers. Listeners
 * hear only the transitions: the count going from 0 to 1 means foreground, and from 1 to 0 means
 * background. Activities started before that first call are not counted. Listeners sit in a
 * copy-on-write list, so one may add or remove listeners while being notified.
 */
package com.tencent.news.sports.bbs.core;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.news.sports.common.Application;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the plug-in's screens go to the background (no activity started) and come
 * back. It counts activity starts and stops through the application's lifecycle callbacks,
 * registered the first time the instance is asked for.
 */
public class Foreground implements android.app.Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Created and registered together in getInstance, so the callbacks are registered at most
     * once.
     */
    private static Foreground sInstance;

    private final CopyOnWriteArrayList<ForegroundListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The number of started activities not yet stopped.
     */
    private int mStartedCount;

    public static synchronized Foreground getInstance() {
        if (sInstance == null) {
            sInstance = new Foreground();
            Application application = Application.getInstance();
            // If no application is available on the first call, the instance is never registered
            // and never fires. Later calls return that same instance without trying again.
            if (application != null) {
                application.registerActivityLifecycleCallbacks(sInstance);
            }
        }
        return sInstance;
    }

    public void addListener(ForegroundListener listener) {
        // Adding the same listener twice keeps a single entry, so it is told only once per change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start fires. With A started (1), B started (2), A stopped (1) and B
        // stopped (0), listeners hear foreground once and background once.
        if (++mStartedCount == 1) {
            for (ForegroundListener listener : mListeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check keeps the count from going negative when an activity started before
        // registration is stopped.
        if (mStartedCount > 0 && --mStartedCount == 0) {
            for (ForegroundListener listener : mListeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
