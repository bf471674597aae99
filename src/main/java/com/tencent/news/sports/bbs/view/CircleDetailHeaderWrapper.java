/*
 * Adapts a BbsCircleDetailHeaderView into a list row, forwarding data binding and theme changes to
 * it.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 描述：圈子详情页的头部
 */
public class CircleDetailHeaderWrapper extends ListViewBaseWrapper {

    private BbsCircleDetailHeaderView headerView;

    public CircleDetailHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isTablet, boolean isCellMode, ViewGroup
            recycleContainer) {
        // A new header view replaces the previous one on every call; fillDataToView and applyTheme
        // act only on the latest one and need this method to have run first.
        headerView = new BbsCircleDetailHeaderView(mContext);
        convertView = headerView;
        return convertView;
    }

    @Override
    public void fillDataToView(Object listView, Object data, int position, int listStyle, boolean isTablet, boolean isCellMode) {
        headerView.fillDataToView(data);
    }

    @Override
    public void applyTheme() {
        headerView.applyTheme();
    }
}
