/*
 * Builds the page that lists all circles, which has a single row type, TYPE_CIRCLE_LIST. Each such
 * row becomes a new BbsOneCircleWrapper that is given the click listener and a RecycledViewPool.
 * The adapter creates that pool once and hands the same instance to every circle row, so all rows
 * share one pool. The click listener is read only at creation time, so setCircleItemListener
 * should be called before the list first builds rows.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.bbs.BbsCircleListener;
import com.tencent.news.sports.bbs.IBbsCircleListListener;
import com.tencent.news.sports.bbs.view.BbsOneCircleWrapper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.List;

/**
 * 所有圈子列表页面的适配器
 */
public class BbsCircleListAdapter extends BeanBaseRecyclerAdapter {

    private static final String TAG = "BbsCircleListAdapter";

    // 圈子列表的viewType
    public static final int TYPE_CIRCLE_LIST = 1;

    /**
     * Copied into each new BbsOneCircleWrapper. Setting a new listener does not reach wrappers
     * that were already built.
     */
    private BbsCircleListener mCircleItemListener;
    private IBbsCircleListListener mCircleListListener;

    // 各圈子条目共用的 ViewHolder 缓存池
    private RecyclerView.RecycledViewPool mBbsCircleItemPool = new RecyclerView.RecycledViewPool();

    public BbsCircleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        Loger.d(TAG, " createWrapper() viewType : " + viewType);
        ListViewBaseWrapper wrapper = null;
        // Any view type other than TYPE_CIRCLE_LIST returns null.
        switch (viewType) {
            case TYPE_CIRCLE_LIST:
                wrapper = new BbsOneCircleWrapper(mContext);
                ((BbsOneCircleWrapper) wrapper).setCircleItemListener(mCircleItemListener);
                ((BbsOneCircleWrapper) wrapper).setBbsCircleItemPool(mBbsCircleItemPool);
                break;
        }

        return wrapper;
    }

    @Override
    public void onDataSetChanged(List<IBeanItem> items) {
        super.onDataSetChanged(items);
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setCircleItemListener(BbsCircleListener listener) {
        this.mCircleItemListener = listener;
    }

    /**
     * 设置圈子列表页面除了点击事件和埋点的监听器
     *
     * @param listener
     */
    public void setCircleListListener(IBbsCircleListListener listener) {
        this.mCircleListListener = listener;
    }
}
