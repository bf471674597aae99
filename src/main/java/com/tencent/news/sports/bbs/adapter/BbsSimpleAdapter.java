/*
 * Feed adapter in which every row, whatever its view type, is built as a SupporterWrapper, and no
 * row gets a background.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;

import com.tencent.news.sports.bbs.view.SupporterWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class BbsSimpleAdapter extends BeanBaseRecyclerAdapter {

    public BbsSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // The view type is ignored, so every type maps to the same wrapper.
        return new SupporterWrapper(mContext);
    }

    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }
}
