/*
 * Creates the rows of the bar home list. Types 2 and 3 build the circle bulletin and the circle
 * detail header, while every other type goes through the base adapter's common wrappers, where
 * topic items receive the click listener. Backgrounds are drawn for the bulletin and for the types
 * that ViewTypeManager marks clickable.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.view.BbsItemClickListener;
import com.tencent.news.sports.bbs.view.BbsTopicItemWrapper;
import com.tencent.news.sports.bbs.view.CircleBulletinWrapper;
import com.tencent.news.sports.bbs.view.CircleDetailHeaderWrapper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.ViewTypeManager;

/**
 * 吧 首页 Adapter
 */
public class BbsMainListAdapter extends BeanBaseRecyclerAdapter {

    private static final String TAG = BbsMainListAdapter.class.getSimpleName();

    public BbsMainListAdapter(Context context) {
        super(context);
    }

    private BbsItemClickListener listener;

    public void setListener(BbsItemClickListener listener) {
        this.listener = listener;
    }

    protected boolean shouldLimitHeaderMinHeight() {
        return false;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        Loger.d(TAG, " createWrapper() viewType : " + viewType);
        ListViewBaseWrapper wrapper = null;
        // Only types 2 and 3 are built here; this method returns null for any other type.
        switch (viewType) {

            case 2:// 圈子详情公告
                wrapper = new CircleBulletinWrapper(mContext);
                break;

            case 3:
                wrapper = new CircleDetailHeaderWrapper(mContext);
                break;
        }
        return wrapper;
    }

    @Override
    protected ListViewBaseWrapper createCommonViewWrapper(int viewType) {
        // The listener is read when the wrapper is created, so setListener must run before topic
        // rows are created if they are to get it.
        ListViewBaseWrapper wrapper = super.createCommonViewWrapper(viewType);
        // 吧贴
        if (wrapper instanceof BbsTopicItemWrapper) {
            ((BbsTopicItemWrapper) wrapper).setListener(listener);
        }
        return wrapper;
    }

    @Override
    public boolean isNeedBackground(int position) {
        final int viewType = getViewType(position);
        // Type 2 gets a background even where ViewTypeManager would not mark it clickable.
        if (viewType == 2
                || ViewTypeManager.isViewTypeClickable(viewType)) {
            return true;
        }

        return false;
    }
}
