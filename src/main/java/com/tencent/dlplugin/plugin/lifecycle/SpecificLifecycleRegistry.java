/*
 * Forwards the lifecycle events of one chosen Activity into a given LifecycleRegistry by hooking
 * an Application-wide ActivityLifecycleCallbacks. Every callback first checks by reference
 * identity that the event belongs to the captured activity, so other activities in the same
 * Application are ignored. Each event is handed to handleLifecycleEvent inside a try whose
 * exceptions are discarded, so a failing registry never reaches the framework callback. Only
 * events dispatched after register runs reach the registry. After ON_DESTROY is delivered, the
 * callback removes itself from the Application.
 */
package com.tencent.dlplugin.plugin.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public class SpecificLifecycleRegistry {

    /**
     * The callback object is owned by the Application until it unregisters itself on destroy, and
     * it keeps both arguments reachable until then.
     */
    public static void register(final Activity specificActivity, final LifecycleRegistry lifecycleRegistry){

        specificActivity.getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // The Application reports every activity, so anything other than
                        // specificActivity returns here without touching the registry.
                        if(!enableCallback(activity)) return;

                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        if(!enableCallback(activity)) return;

                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if(!enableCallback(activity)) return;

                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if(!enableCallback(activity)) return;

                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if(!enableCallback(activity)) return;

                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        }catch (Exception e){
                        }
                    }

                    // Saving state has no matching Lifecycle.Event, so nothing is forwarded.
                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // 因为只监听specificActivity,当activity销毁时，移除ActivityLifecycleCallbacks
                        if(!enableCallback(activity)) return;

                        try {
                            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                        }catch (Exception e){
                        }
                        // Unregistering runs after ON_DESTROY, so the registry still receives its
                        // last event before the hook is removed.
                        specificActivity.getApplication().unregisterActivityLifecycleCallbacks(this);

                    }

                    // Uses == rather than equals, so only the exact instance passed to register
                    // qualifies.
                    private boolean enableCallback(Activity activity){
                        return specificActivity == activity;
                    }
                });

    }

}
