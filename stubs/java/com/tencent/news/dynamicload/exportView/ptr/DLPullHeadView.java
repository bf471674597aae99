// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the header of the host's pull-to-refresh
// list. The program's fuller copy is com.tencent.news.sports.common.widget.recyclerview.wrapper.PullHeadView.
package com.tencent.news.dynamicload.exportView.ptr;

import android.content.Context;
import android.widget.LinearLayout;

public class DLPullHeadView extends LinearLayout {

    public DLPullHeadView(Context context) {
        super(context);
    }

    /** The day theme is the header's own look, so there is nothing to change. */
    public void applyPullHeadViewTheme() {
    }
}
