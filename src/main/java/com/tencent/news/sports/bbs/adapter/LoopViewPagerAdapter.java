/*
 * Backs a ViewPager banner carousel whose data list is padded with a copy of the last item in
 * front and the first item at the end. setItems builds that padded list and forces a full rebuild.
 * instantiateItem hands out one ImageView per position, kept in a SparseArray and created by
 * getRecyclingImageView, which reuses views that destroyItem put into an ObjectReuseCache.
 * Subclasses load each image in onLoadImage, and each view's integer tag maps a click back to the
 * padded list for IHeaderPager.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.ObjectReuseCache;
import com.tencent.news.sports.common.utils.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的viewpager适配器，数据首尾各补一项
 */

public abstract class LoopViewPagerAdapter<T> extends PagerAdapter implements View.OnClickListener{

    public interface IHeaderPager<T> {
        void onBannerClickListener(T banner);
    }

    private Context mContext;

    /**
     * 当前展示的数据
     */
    protected List<T> banners;

    /**
     * 点击事件监听
     */
    private IHeaderPager<T> iHeaderPager;

    /**
     * 对imageview的复用，在创建item是，以position作为index，将 imageview缓存到 SparseArray中去
     * 在 destroyItem ，再移除view即可
     */
    private SparseArray<ImageView> mViews = null;

    /**
     * 针对指定imageView，再次进行一层缓存，以便于对普通view的管理
     */
    private ObjectReuseCache<ImageView> mImgCacheViews;

    private static final String TAG = "LoopViewPagerAdapter";


    public LoopViewPagerAdapter(Context context, IHeaderPager<T> iHeaderPager) {
        this.mContext = context;
        this.iHeaderPager = iHeaderPager;
    }

    /**
     * 获取所展示的ImageView
     *
     * @param t
     * @param position
     * @return
     */
    private ImageView getRecyclingImageView(T t, int position){

        // The reuse cache exists only after destroyItem has created it and recycled views into it;
        // until then every view is newly inflated.
        ImageView imageView = mImgCacheViews !=null ? mImgCacheViews.obtainCachedObj() : null;
        Loger.d(TAG, "cache imageView : " + imageView);
        if (imageView == null){
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.bbs_topic_list_pager_item, null);
            AsyncImageViewWrapper asyncImageViewWrapper = new AsyncImageViewWrapper(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The wrapper stays on the view, so a reused view keeps its loader and subclasses can
            // fetch it again in onLoadImage.
            imageView.setTag(R.id.bbs_list_banner_dlimage_proxy_id, asyncImageViewWrapper);
        }

        // The plain tag holds the position in the padded list; onClick reads it back as the index
        // into banners.
        imageView.setTag(position);
        imageView.setOnClickListener(this);

        if (t != null){
            onLoadImage(imageView, t);
        }

        return imageView;
    }

    /**
     * 数据是否发生变化
     * @param banners
     * @return
     */
    private boolean isDataChanged(List<T> banners){
        // The data counts as unchanged only when both the current list and the new list exist and
        // are empty; a null list or any non-empty list counts as changed, even with equal
        // contents. size1 strips the two padding items, e.g. a padded size of 5 gives 3.
        boolean changed = true;
        if (banners != null && this.banners!= null){

            int size = this.banners.size();
            int size1 = size > 2 ? size - 2 : size;
            int size2 = banners.size();

            if (size2 == size1 && size2 == 0){
                changed = false;
            }
        }

        Loger.d(TAG, "is the date change: " + changed);
        return changed;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object o) {
        if (mViews != null){
            // Dropping this position's entry makes the next instantiateItem build or fetch a view
            // instead of returning one that is already detached.
            mViews.remove(position);
        }

        if (o!=null && o instanceof View){
            collection.removeView((View)o);
            if (o instanceof ImageView){
                ImageView v = (ImageView) o;
                // The drawable is cleared before the view enters the reuse cache, so a recycled
                // page does not carry the old banner's image.
                v.setImageDrawable(null);
                if (mImgCacheViews == null){
                    mImgCacheViews = new ObjectReuseCache<ImageView>(4);
                }
                mImgCacheViews.recycledObj(v);
            }
        }

    }

    @Override
    public int getCount() {
        return banners == null  ? 0 : banners.size();
    }


    public T getItem(int position){

        // With banners null, getCount is 0, so any non-negative position returns null and
        // getRecyclingImageView then skips onLoadImage.
        return position < getCount() ? banners.get(position) : null;
    }


    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // A view already cached for this position is reused as it is, without reloading its image.
        ImageView imageView = mViews!= null ? mViews.get(position) : null;
        Loger.d(TAG, "instantiateItem, view: " + imageView);

        if (imageView == null){
            T t = getItem(position);
            imageView = getRecyclingImageView(t, position);
            if (mViews == null){
                mViews = new SparseArray<ImageView>();
            }
            mViews.put(position, imageView);
        }
        collection.addView(imageView);

        return imageView;
    }



    @Override
    public void onClick(View v) {
        if (v != null){
            Loger.d(TAG, "Onclick, v.tag: " + v.getTag());
            if (iHeaderPager != null){
                Object indexTag = v.getTag();
                if (indexTag != null){
                    if (indexTag instanceof Integer){
                        int index = (Integer)indexTag;
                        if (banners != null && banners.size() > index){
                            // The index is into the padded list, so with [C, A, B, C, A] a click
                            // on index 0 reports C, the last original item.
                            T banner = banners.get(index);
                            iHeaderPager.onBannerClickListener(banner);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置数据
     * 注意点：
     * 1. 只有数据发生变化的时候，才重置adapter
     * 2. 数据发生变化的时候，需要对数据重新进行构造
     *
     * @param list
     * @return
     */
    public boolean setItems(List<T> list){

        boolean changed = false;
        boolean isChanged = isDataChanged(list);
        if (isChanged){
            // Two or more items get padded: [A, B, C] becomes [C, A, B, C, A] and getCount returns
            // 5. Zero or one item, or null, is stored as given.
            if (list != null && list.size() > 1){

                banners = new ArrayList<>();

                banners.add(list.get(list.size() - 1));
                banners.addAll(list);
                banners.add(list.get(0));
            }else {
                banners = list;
            }

            /**
             * 清空被缓存的view
             */
            if (mViews != null){
                // Cached views belong to the old positions, so they are dropped to keep
                // instantiateItem from returning stale pages.
                mViews.clear();
            }

            this.notifyDataSetChanged();
            changed = true;
        }

        return changed;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page after
        // notifyDataSetChanged, which is how a setItems call rebuilds the whole carousel.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    protected abstract void onLoadImage(ImageView imageView,T t);
}
