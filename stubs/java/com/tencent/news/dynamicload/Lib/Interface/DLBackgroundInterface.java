// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): a plug-in view that takes the host's
// background.
package com.tencent.news.dynamicload.Lib.Interface;

import android.graphics.drawable.Drawable;

public interface DLBackgroundInterface {

    void setPluginBackgroud(Drawable background);
}
