// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's frame around a pull-to-refresh
// list. Here a plain FrameLayout whose list is the AbsPullRefreshRecyclerView it holds. The program's own copies
// of this role are com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshFrameLayout and
// com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecycleFrameLayout.
package com.tencent.news.dynamicload.exportView.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;

public class DLPullRefreshRecycleFrameLayout extends FrameLayout {

    public DLPullRefreshRecycleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The list this frame holds, or null when it holds none. */
    public AbsPullRefreshRecyclerView getPullRefreshRecyclerView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsPullRefreshRecyclerView) {
                return (AbsPullRefreshRecyclerView) getChildAt(i);
            }
        }
        return null;
    }

    /** The day theme is the frame's own look, so there is nothing to change. */
    public void applyFrameLayoutTheme() {
    }
}
