// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the base of the plug-in's fragment
// screens, a plain androidx FragmentActivity. The host's swipe-to-close is not here: disableSlide only keeps
// the answer that isSlideDisable gives. The plug-in runs in the host's own process, so the host context is the
// activity itself.
package com.tencent.news.dynamicload.Lib;

import android.content.Context;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public class DLBasePluginFragmentActivity extends FragmentActivity {

    /** The screen itself, as the host's base hands it to subclasses. */
    protected Context mContext = this;

    private boolean mSlideDisabled;

    public void disableSlide(boolean disable) {
        mSlideDisabled = disable;
    }

    public boolean isSlideDisable() {
        return mSlideDisabled;
    }

    public Context getHostContext() {
        return this;
    }

    /** Lets the content draw under a translucent status bar. */
    public void adaptImmersive() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void unAdaptImmersive() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
