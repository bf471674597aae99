// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's bar that tells of network
// trouble. The program's newer copy of this role is
// com.tencent.news.sports.common.widget.recyclerview.wrapper.DLNetTipsBar.
package com.tencent.news.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DLNetTipsBar extends LinearLayout {

    private boolean canChangeTipText;

    public DLNetTipsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChangeTipText(boolean canChange) {
        canChangeTipText = canChange;
    }
}
