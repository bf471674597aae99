/*
 * Backs a ViewPager that shows a looping list of image pages. updateItems pads any list of two or
 * more with a copy of the last element in front and a copy of the first at the end, so paging past
 * either end lands on a duplicate page. Views are created per position, cached while attached, and
 * handed to a small reuse pool when the pager destroys them. Subclasses only bind data to an image
 * view; clicks map a view's position tag back to an item and pass it to the listener.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.ObjectReuseCache;
import com.tencent.news.sports.common.utils.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示循环View的ViewPager的Adapter
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter implements View.OnClickListener {

    private Context context;

    protected List<T> items;

    private ItemClickListener<T> clickListener;

    /**
     * Views currently instantiated, keyed by padded position; cleared on each data update so that
     * stale pages are rebuilt.
     */
    private SparseArray<DLImageView> viewCache;

    /**
     * Detached views waiting for reuse; the pool is created lazily on the first destroyItem.
     */
    private ObjectReuseCache<DLImageView> recycledViews;

    public LoopPagerAdapter(Context context, ItemClickListener<T> clickListener) {
        super();

        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * @param t
     *            : new datas
     * @return true if update succ
     */
    public boolean updateItems(List<T> t) {
        boolean isOk = false;
        if (isDataChanged(t)) {
            // Example: [A, B, C] becomes [C, A, B, C, A], so getCount() is 5; a list of zero or
            // one element is copied without padding.
            if (t != null && t.size() > 1) {
                if (items == null) {
                    items = new ArrayList<T>();
                } else {
                    items.clear();
                }
                items.add(t.get(t.size() - 1));
                items.addAll(t);
                items.add(t.get(0));
            } else {
                items = (t == null) ? null : new ArrayList<T>(t);
            }
            // Cached views belong to the old items at the same positions, so they are dropped;
            // getItemPosition then makes the pager rebuild every page.
            if (null != viewCache) {
                viewCache.clear();
            }
            notifyDataSetChanged();

            isOk = true;
        }

        return isOk;
    }

    private boolean isDataChanged(List<T> t) {
        boolean ischanged = true;
        if (t != null && items != null) {
            int olddatasize = items.size();
            // Removes the two padding copies before comparing; a stored list of one or two
            // elements is compared at its stored size.
            olddatasize = (olddatasize > 2) ? (olddatasize - 2) : olddatasize;
            int newdatasize = t.size(); // 新传进来的t
            // Only an empty new list against an empty stored list counts as unchanged; any
            // non-empty list, even an identical one, is treated as changed.
            if (newdatasize == olddatasize && 0 == newdatasize) {
                ischanged = false;
            } else {
                ischanged = true;
            }
        } else {
            ischanged = true;
        }

        Loger.d("LoopViewPagerAdapter", "is the date change: " + ischanged);

        return ischanged;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * get item by the position
     * 
     * @param position
     * @return
     */
    public T getItem(int position) {
        // With no items, getCount() is 0 and any position gives null.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DLImageView view = null;
        if (null != viewCache) {
            view = viewCache.get(position);
        }
        Loger.d("LoopViewPagerAdapter", "instantiateItem, view: " + view);
        // A position already in the cache reuses its view instead of binding again.
        if (view == null) {
            view = createImageView(getItem(position), position);
            if (null == viewCache) {
                viewCache = new SparseArray<DLImageView>();
            }
            viewCache.put(position, view);
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (null != viewCache) {
            viewCache.remove(position);
        }
        if (object == null || !(object instanceof View)) {
            return;
        }

        container.removeView((View) object);

        if (object instanceof DLImageView) {
            DLImageView dlImageView = (DLImageView) object;
            // The image is cleared before pooling, so a pooled view carries no previous image.
            dlImageView.setImageDrawable(null);

            if (null == recycledViews) {
                recycledViews = new ObjectReuseCache<DLImageView>(4);
            }
            recycledViews.recycledObj(dlImageView);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // pages are re-created from the new items.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 绑定数据
     * 
     * @param view
     * @param t
     */
    protected abstract void bindItem(DLImageView view, T t);

    private DLImageView createImageView(T t, int position) {

        // 获取一个缓存的View
        DLImageView dlImageView = null;
        if (null != recycledViews) {
            dlImageView = recycledViews.obtainCachedObj();
        }
        Loger.d("LoopViewPagerAdapter", "cache imageView : " + dlImageView);

        // Only newly inflated views get the image proxy; a pooled view keeps the proxy tag it was
        // given when first inflated, and subclasses read that tag in bindItem.
        if (dlImageView == null) {
            // 不存在缓存的View，创建一个新的View
            dlImageView = (DLImageView) LayoutInflater.from(context).inflate(R.layout.bbs_topic_list_pager_item, null);

            DLAsyncImageViewProxy imageViewProxy = new DLAsyncImageViewProxy(dlImageView.getContext(), dlImageView,
                                                                             ImageView.ScaleType.CENTER_CROP);
            imageViewProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dlImageView.setTag(R.id.bbs_list_banner_dlimage_proxy_id, imageViewProxy);
        }

        // The untagged slot holds the padded position that onClick reads later.
        dlImageView.setTag(Integer.valueOf(position));
        dlImageView.setOnClickListener(this);
        if (t != null) {
            bindItem(dlImageView, t);
        }

        return dlImageView;
    }

    @Override
    public void onClick(View v) {

        if (v != null) {
            Loger.d("LoopViewPagerAdapter", "Onclick, v.tag: " + v.getTag());
            if (clickListener != null) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof Integer) {
                    int position = (Integer) tag;
                    // The position indexes the padded list, so a click on a duplicate end page
                    // reports the same element as its original.
                    if (items != null && items.size() > position) {
                        T t = items.get(position);
                        clickListener.onItemClick2(t);
                    }
                }
            }
        }
    }

    public interface ItemClickListener<T> {
        void onItemClick2(T t);
    }
}
