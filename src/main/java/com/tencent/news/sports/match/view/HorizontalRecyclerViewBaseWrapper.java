/*
 * Base class for list rows that hold a horizontally scrolling RecyclerViewEx. inflateConvertView
 * builds the recycler with a horizontal LinearLayoutManager, registers this wrapper for item
 * clicks and calls the initRecyclerView hook. On its first call fillDataToView creates the adapter
 * from getRecyclerViewAdapter; on every call it pushes the list from getItemList into that
 * adapter. Item clicks are passed on, together with the adapter's item at that position, to the
 * listener set through setHorizontalRecyclerItemClickListener.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.RecyclerAdapterEx;
import com.tencent.news.sports.match.IHorizontalRecyclerViewItemClickListener;

import java.util.List;

public abstract class HorizontalRecyclerViewBaseWrapper<T>
        extends ListViewBaseWrapper implements RecyclerViewEx.OnItemClickListener {

    protected RecyclerViewEx mRecyclerView;
    protected RecyclerAdapterEx<T> mRecyclerViewAdapter;
    private IHorizontalRecyclerViewItemClickListener mHorizontalRecyclerViewItemClickListener;

    public HorizontalRecyclerViewBaseWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int i, int itemViewType, boolean gridMode,
                                   boolean singlePicMode, ViewGroup parent) {
        mRecyclerView = new RecyclerViewEx(mContext);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setOnItemClickListener(this);

        // Subclasses configure the recycler here, before it becomes the convertView; the default
        // does nothing.
        initRecyclerView();

        convertView = mRecyclerView;
        return convertView;
    }

    protected void initRecyclerView() {
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void fillDataToView(Object parent, Object obj, int position, int itemViewType, boolean gridMode, boolean singlePicMode) {
        // The adapter is created once and reused on later binds; inflateConvertView must already
        // have created mRecyclerView.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = getRecyclerViewAdapter();
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
        }

        mRecyclerViewAdapter.notifyDataSetChanged(getItemList(parent, obj));
    }

    /**
     * Extracts the row's items from the bound data; the result replaces the adapter's contents on
     * every fill.
     */
    protected abstract List<T> getItemList(Object parent, Object obj);

    protected abstract RecyclerAdapterEx<T> getRecyclerViewAdapter();

    /**
     * Final so every subclass passes on clicks the same way; a click is dropped until a listener
     * is set and the first fillDataToView has created the adapter.
     */
    @Override
    public final void onItemClick(View view, int position) {
        if (mHorizontalRecyclerViewItemClickListener != null && mRecyclerViewAdapter != null) {
            mHorizontalRecyclerViewItemClickListener.onHorizontalRecyclerViewItemClick(view, position, mRecyclerViewAdapter.getItem(position));
        }
    }

    public void setHorizontalRecyclerItemClickListener(IHorizontalRecyclerViewItemClickListener listener) {
        this.mHorizontalRecyclerViewItemClickListener = listener;
    }
}
