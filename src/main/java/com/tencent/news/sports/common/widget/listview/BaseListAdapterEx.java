/*
 * Adapts a list of items to a ListView by handing each row's inflation and data binding to a
 * wrapper object that the subclass picks by position. A wrapper is created only when a new row
 * view is inflated, and it is kept as that view's tag, so recycled rows reuse the wrapper they
 * were built with and only receive new data. The list is held by reference, and it must be
 * supplied through setItems or onDataSetChanged before appendItems has any effect.
 */
package com.tencent.news.sports.common.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

import java.util.List;

/**
 * 将每行数据项 和 每个控件嵌入到一起
 * @param <T>
 */
public abstract class BaseListAdapterEx<T> extends BaseAdapter {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    protected List<T> items;

    /**
     * Stays null when the adapter is built with a null context, and is then passed as null to
     * every wrapper inflation.
     */
    private LayoutInflater mInflater;

    public BaseListAdapterEx(Context context) {
        this.mContext = context;
        if(mContext != null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void appendItems(List<T> items) {
        // Appending adds to the caller's own list object, so the list given earlier grows as well.
        if (this.items == null || items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. position 5 with five items.
        return items != null && (items.size() > position && position >= 0) ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 每一行数据显示使用指定wrapper，建议让子类去管理维护wrapper，动态根据position来进行wrapper的选择
     * @return ListViewBaseWrapper
     */
    public abstract ListViewBaseWrapper getListViewWrapper(int position);

    /**
     * 每一组数据的全局内容获取，需要实现类自己去扩展
     */
    public Object getGrpData(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ListViewBaseWrapper wrapper = null;
        if (convertView == null) {
            wrapper = getListViewWrapper(position);
            convertView = (View) wrapper.inflateConvertView(mInflater, position, 0, false, false, viewgroup);
            convertView.setTag(wrapper);

        } else {
            wrapper = (ListViewBaseWrapper) convertView.getTag();
        }

        if (wrapper != null) {
            T current = getItem(position);

            Object globalData = getGrpData(position);
            // The last-row flag is true only for the final position, e.g. position 4 when getCount
            // returns 5.
            wrapper.fillDataToView(globalData, current, position, 0, (getCount() == position + 1), false);
        }
        return convertView;
    }

    public void onDataSetChanged(List<T> dataList) {
        this.items = dataList;
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
