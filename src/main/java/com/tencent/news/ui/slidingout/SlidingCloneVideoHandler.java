/*
 * Forwards video stop, resume and safety checks to a handler created from the factory registered
 * with Sliding. If no factory is registered when the object is built, every call does nothing and
 * reports success, so callers can use it unconditionally.
 */
package com.tencent.news.ui.slidingout;

import android.app.Activity;

import com.tencent.news.Sliding;

public class SlidingCloneVideoHandler implements Sliding.ISlidingCloneVideoHandler{
    
    private Sliding.ISlidingCloneVideoHandler proxyHandler;
    
    public SlidingCloneVideoHandler(){
        // The factory is looked up only here, so a factory registered after construction is never
        // used by this instance.
        if(Sliding.getSlidingCloneVideoHandler() != null){
            proxyHandler = Sliding.getSlidingCloneVideoHandler().create();
        }
    }
    
    @Override
    public boolean isSafe() {
        if(proxyHandler == null){
                return true;
        }else{
            return proxyHandler.isSafe();
        }
    }

    @Override
    public boolean stopVideos(Activity activity) {
        if(proxyHandler == null){
            return true;
        }else{
            return proxyHandler.stopVideos(activity);
        }
    }

    @Override
    public void resumeVideos() {
        if(proxyHandler == null){
            return ;
        }
        proxyHandler.resumeVideos();
    }
    
    
}
