/*
 * Creates the row wrapper for a horizontal match list from a view-type code: header, vs match or
 * non-vs match. Every position is reported as selectable and drawn without a background.
 */
package com.tencent.news.sports.home.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.home.view.fiba.FibaHeaderWrapper;
import com.tencent.news.sports.home.view.fiba.FibaMatchNonVsWrapper;
import com.tencent.news.sports.home.view.fiba.FibaMatchVsWrapper;

/**
 * FIBA横向赛程列表Adapter
 */
public class FibaHorizontalMatchAdapter extends BeanBaseRecyclerAdapter {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_MATCH_VS = 2;
    public static final int TYPE_MATCH_NONE_VS = 3;

    public FibaHorizontalMatchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // Any code other than the three constants yields null.
        ListViewBaseWrapper wrapper =  null;
        if (viewType == TYPE_HEADER) {
            wrapper = new FibaHeaderWrapper(mContext);
        } else if (viewType == TYPE_MATCH_VS) {
            wrapper = new FibaMatchVsWrapper(mContext);
        } else if (viewType == TYPE_MATCH_NONE_VS) {
            wrapper = new FibaMatchNonVsWrapper(mContext);
        }
        return wrapper;
    }

    @Override
    public boolean isChildSelectable(int position) {
        return true;
    }

    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }
}
