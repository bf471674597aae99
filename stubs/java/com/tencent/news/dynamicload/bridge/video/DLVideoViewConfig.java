// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): how the host's player view looks.
package com.tencent.news.dynamicload.bridge.video;

import android.view.View;

public class DLVideoViewConfig {

    public boolean needShowShare;
    public boolean showFullScreenInnerScreen;
    public boolean useTitleBarInnerScreen;
    public View.OnClickListener onShareClickListener;
}
