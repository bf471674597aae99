/*
 * Null-tolerant static helpers for an AbsPullRefreshRecyclerView that convert between adapter
 * positions and item positions and look up item wrappers. When the view or adapter is missing they
 * return 0, -1 or null, or do nothing.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class RecyclerViewExCompat {
    /**
     * A RecyclerViewAdapterEx reports only its data items through getDataCount; any other adapter
     * falls back to getItemCount, which includes whatever extra rows it adds.
     */
    public static int getDataCount(AbsPullRefreshRecyclerView recyclerView) {

        int count = 0;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapterEx) {
                count = ((RecyclerViewAdapterEx) adapter).getDataCount();
            } else {
                count = adapter.getItemCount();
            }
        }
        return count;
    }

    public static int getItemPosFromChildView(AbsPullRefreshRecyclerView recyclerView, View childView) {
        if(childView != null && recyclerView != null) {
            // Removes the header rows, e.g. a child at adapter position 3 with 2 headers gives
            // item position 1; header views yield negative results.
            return recyclerView.getChildAdapterPosition(childView) - recyclerView.getHeaderViewsCount();
        }
        return -1;
    }

    public static int getItemViewTypeFromItemPos(AbsPullRefreshRecyclerView recyclerView, int itemPos) {
        int viewType = -1;
        if(recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if(adapter != null) {
                // itemPos is passed to the adapter unchanged, so callers must supply an adapter
                // position that includes headers.
                viewType = adapter.getItemViewType(itemPos);
            }
        }
        return viewType;
    }

    public static void scrollToAdapterPosWithOffset(AbsPullRefreshRecyclerView recyclerView, int adapterPos, int offset) {
        // Negative positions are ignored, and only a LinearLayoutManager can scroll here; any
        // other layout manager leaves the list unmoved.
        if(recyclerView != null && adapterPos >= 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(adapterPos, offset);
            }
        }
    }

    public static ListViewBaseWrapper getViewWrapperForAdapterPos(AbsPullRefreshRecyclerView recyclerView, int adapterPos) {
        if(adapterPos >= 0 && recyclerView != null) {
            // Returns a wrapper only for a position that currently has a laid-out holder, so
            // off-screen positions give null.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPos);
            if(viewHolder != null && viewHolder.itemView != null) {
                Object tag = viewHolder.itemView.getTag();
                if(tag instanceof ListViewBaseWrapper) {
                    return (ListViewBaseWrapper)tag;
                }
            }
        }

        return null;
    }
}
