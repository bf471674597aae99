/*
 * Makes the base wrapper lay out its items in a grid whose column count each subclass supplies.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridRecyclerViewBaseWrapper<T> extends RecyclerViewBaseWrapper<T> {

    public GridRecyclerViewBaseWrapper(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {

        // Builds a new GridLayoutManager on each call, with getColumnCount as its span count.
        return new GridLayoutManager(mContext,getColumnCount());
    }

    /**
     * GridLayoutManager rejects span counts below 1, so this must return at least 1.
     */
    protected abstract int getColumnCount();
}
