/*
 * Builds the item rows inside one circle entry. Its single type makes a BbsCircleItemWrapper and
 * hands it the click listener as it stands when the row is created. It answers false to
 * needBindItemClickListener, so the base class's item-click binding is turned off for these rows.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.BbsCircleListener;
import com.tencent.news.sports.bbs.view.BbsCircleItemWrapper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class BbsOneCircleAdapter extends BeanBaseRecyclerAdapter {

    private static final String TAG = "BbsOneCircleAdapter";

    // 圈子列表的viewType
    public static final int TYPE_BBS_ONE_CIRCLE = 1;

    /**
     * Read only in createWrapper, so setCircleItemListener must run before rows are built.
     */
    private BbsCircleListener mCircleItemListener;

    public BbsOneCircleAdapter(Context context) {
        super(context);
    }


    @Override
    protected boolean needBindItemClickListener() {
        return false;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        Loger.d(TAG, " createWrapper() viewType : " + viewType);
        ListViewBaseWrapper wrapper = null;
        // Any view type other than TYPE_BBS_ONE_CIRCLE returns null.
        switch (viewType) {
            case TYPE_BBS_ONE_CIRCLE:
                wrapper = new BbsCircleItemWrapper(mContext);
                ((BbsCircleItemWrapper) wrapper).setCircleItemListener(mCircleItemListener);
                break;
        }
        return wrapper;
    }


    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setCircleItemListener(BbsCircleListener listener) {
        this.mCircleItemListener = listener;
    }
}
