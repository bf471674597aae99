/*
 * Base adapter that backs every item view with a ListViewBaseWrapper stored as that view's tag.
 * getLayoutViewByViewType picks a wrapper by asking the subclass first, then the shared
 * ViewTypeManager, then a placeholder, and inflates the view. onCreateNormalViewHolder links the
 * holder back to the wrapper, and bindData fills the wrapper and re-themes it. Attach and detach
 * callbacks are forwarded to the wrapper. The RecyclerView reference exists only between
 * onAttachedToRecyclerView and onDetachedFromRecyclerView, and it is passed to inflateConvertView.
 */
package com.tencent.news.sports.common.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewHolderEx;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NoneViewWrapper;

import java.util.List;

public abstract class RecyclerAdapterEx<T> extends RecyclerViewAdapterEx<T>
{
    private final String TAG = RecyclerAdapterEx.class.getSimpleName();

    protected Context         mContext;
    private LayoutInflater    mLayoutInflater;

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while null,
     * isRecyclerComputingLayout returns false and inflateConvertView receives null.
     */
    private RecyclerView mRecyclerView;

    public RecyclerAdapterEx(Context context)
    {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    private boolean isRecyclerComputingLayout() {
        return (mRecyclerView != null) && mRecyclerView.isComputingLayout();
    }

    @Override
    public void bindData(RecyclerViewHolderEx holder, T item, int adapterPos) {
        if(holder != null) {
            View childView = holder.itemView;
            if((childView != null) && (childView.getTag() instanceof ListViewBaseWrapper)) {
                ListViewBaseWrapper baseWrapper = (ListViewBaseWrapper)childView.getTag();
                // The wrapper is found through the tag set in getLayoutViewByViewType; the
                // last-item flag is true only for the final data position, e.g. with 5 items only
                // adapterPos 4 gets true.
                baseWrapper.fillDataToView(getBindGroup(adapterPos), item, adapterPos, 0, adapterPos == (getDataCount() - 1), false);
                baseWrapper.applyTheme();

                // isNeedBackground returns true for every position unless a subclass overrides it
                // per position.
                if(isNeedBackground(adapterPos)) {
                    baseWrapper.setItemBackground();
                }
            }
        }
    }

    /**
     * Hook for subclasses to pass a group object to fillDataToView; null by default.
     */
    protected Object getBindGroup(int adapterPos) {
        return null;
    }

    /**
     * Returning null lets getLayoutViewByViewType fall back to the common wrapper for this view
     * type.
     */
    protected abstract ListViewBaseWrapper createWrapper(int itemViewType);

    protected ListViewBaseWrapper createCommonViewWrapper(int itemViewType) {
        return ViewTypeManager.createCommonWrapper(mContext, itemViewType);
    }

    @Override
    public View getLayoutViewByViewType(ViewGroup parent, int itemViewType) {
        ListViewBaseWrapper baseWrapper = createWrapper(itemViewType);

        if(baseWrapper == null) {
            baseWrapper = createCommonViewWrapper(itemViewType);
        }

        // An unknown view type fails loudly in debug builds, but release builds get an empty
        // placeholder wrapper instead of crashing.
        if(baseWrapper == null) {
            if(SystemProperty.isDebug()) {
                throw new IllegalArgumentException("Wrong viewType = " + itemViewType + ", adapter = " + this);
            } else {
                baseWrapper = new NoneViewWrapper(mContext);
            }
        }

        View convertView = baseWrapper.inflateConvertView(mLayoutInflater, 0, 0, false, false, mRecyclerView);
        // The tag is how bindData, onCreateNormalViewHolder and the window callbacks later find
        // this wrapper, so a view inflated without it is never bound.
        if (convertView != null) {
            convertView.setTag(baseWrapper);
            baseWrapper.setConvertView(convertView);
        }
        return convertView;
    }

    public boolean isNeedBackground(int position) {
        return true;
    }

    /**
     * Hands the list to addDataOnly, then redraws every item rather than notifying a range.
     */
    public void notifyDataSetChanged(List<T> data)
    {
        addDataOnly(data);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected RecyclerViewHolderEx onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderEx holder = super.onCreateNormalViewHolder(parent, viewType);
        // Gives the wrapper a back reference to the holder that owns its view, which works only if
        // the item view carries the wrapper tag.
        if(holder != null && holder.itemView != null && holder.itemView.getTag() instanceof ListViewBaseWrapper) {
            ListViewBaseWrapper wrapper = (ListViewBaseWrapper)holder.itemView.getTag();
            if(wrapper != null) {
                wrapper.setViewHolder(holder);
            }
        }

        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolderEx holder) {
        super.onViewAttachedToWindow(holder);

        View childView = holder.itemView;
        if(childView != null) {
            Object tag = childView.getTag();
            if(tag instanceof ListViewBaseWrapper) {
                ((ListViewBaseWrapper)tag).onViewAttachedToWindow();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolderEx holder) {
        super.onViewDetachedFromWindow(holder);

        View childView = holder.itemView;
        if(childView != null) {
            Object tag = childView.getTag();
            if(tag instanceof ListViewBaseWrapper) {
                ((ListViewBaseWrapper)tag).onViewDetachedFromWindow();
            }
        }
    }
}
