// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the base of the plug-in's plain screens,
// an Activity. The host's swipe-to-close is not here: disableSlide only keeps the answer that isSlideDisable gives.
package com.tencent.news.dynamicload.Lib;

import android.app.Activity;

public class DLBasePluginActivity extends Activity {

    private boolean mSlideDisabled;

    public void disableSlide(boolean disable) {
        mSlideDisabled = disable;
    }

    public boolean isSlideDisable() {
        return mSlideDisabled;
    }
}
