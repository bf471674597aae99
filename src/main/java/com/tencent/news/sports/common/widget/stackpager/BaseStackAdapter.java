/*
 * Defines what a StackPager needs to fill its children: subclasses create view holders, bind them
 * to item positions, and report child size and item count, while notifyDataSetChanged passes
 * changes on to the registered observer.
 */
package com.tencent.news.sports.common.widget.stackpager;

import android.view.View;

import com.tencent.news.sports.common.utils.Loger;

public abstract class BaseStackAdapter<VH extends BaseStackAdapter.ViewHolder> {

    private static final String TAG = "BaseStackAdapter";
    /**
     * Holds a single observer; registerDataObserver replaces any earlier one, and
     * notifyDataSetChanged does nothing until one is set.
     */
    private DataObserver mObserver;

    protected abstract VH createViewHolder();

    protected abstract void bindViewHolder(VH holder, int position);

    protected abstract int getChildWidth();

    protected abstract int getChildHeight();

    protected abstract int getItemCount();

    protected void notifyDataSetChanged() {
        Loger.d(TAG, "notifyDataSetChanged");
        if (null != mObserver) {
            mObserver.onDataSetChanged();
        }
    }

    void registerDataObserver(DataObserver dataObserver) {
        Loger.d(TAG, "registerDataObserver");
        mObserver = dataObserver;
    }

    public static abstract class ViewHolder {
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void fillData(Object object);
    }

    interface DataObserver {
        void onDataSetChanged();
    }
}
