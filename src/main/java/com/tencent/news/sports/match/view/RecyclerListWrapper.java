/*
 * Base for a list row that holds a horizontal RecyclerViewEx. Subclasses supply the adapter and
 * turn the row data into items. inflateConvertView builds the recycler and then calls the
 * setupRecyclerView hook. fillDataToView creates the adapter on the first bind and pushes a fresh
 * item list on every bind. Item clicks go to a ViewActionListener together with the adapter item
 * at that position.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerAdapterEx;
import com.tencent.news.sports.match.ViewActionListener;

import java.util.List;

public abstract class RecyclerListWrapper<T> extends ListViewBaseWrapper
        implements RecyclerViewEx.OnItemClickListener {
    protected RecyclerViewEx recyclerView;
    protected RecyclerAdapterEx<T> adapter;
    private ViewActionListener itemClickListener;

    public RecyclerListWrapper(Context contex) {
        super(contex);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int layoutId, boolean isTitle, boolean isFirst, ViewGroup parent) {
        recyclerView = new RecyclerViewEx(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Registers this wrapper so item clicks reach onItemClick.
        recyclerView.setOnItemClickListener(this);

        // The hook runs after the layout manager and click listener are set, so subclasses can
        // override either.
        setupRecyclerView();

        convertView = recyclerView;
        return convertView;
    }

    @Override
    public void fillDataToView(Object pageContext, Object data, int pageIndex, int position, boolean isTitle, boolean isFirst) {
        // The adapter is created once and then reused for later binds of the same row.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }

        // Every bind rebuilds the item list from the new data and hands it to the adapter.
        adapter.notifyDataSetChanged(createItems(pageContext, data));
    }

    @Override
    public void applyTheme() {

    }

    protected void setupRecyclerView() {
        // do nothing
    }

    protected abstract RecyclerAdapterEx<T> createAdapter();
    protected abstract List<T> createItems(Object pageContext, Object data);

    @Override
    public final void onItemClick(View view, int position) {
        // Clicks that arrive before the first bind, or while no listener is set, are dropped.
        if (itemClickListener != null && adapter != null) {
            itemClickListener.onItemAction(view, position, adapter.getItem(position));
        }
    }

    public void setItemClickListener(ViewActionListener listener) {
        itemClickListener = listener;
    }
}
