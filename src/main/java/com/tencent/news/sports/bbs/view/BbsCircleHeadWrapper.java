/*
 * Adapts BbsCircleDetailHeaderView to the list-wrapper contract by forwarding theme and data calls
 * to it. inflateConvertView must run first, because both other methods dereference the header
 * field it creates.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsCircleHeadWrapper extends ListViewBaseWrapper {
    private BbsCircleDetailHeaderView mBbsCircleDetailHeaderView;

    public BbsCircleHeadWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        mBbsCircleDetailHeaderView.applyTheme();
    }

    @Override
    public void fillDataToView(Object adapter, Object data, int groupPosition, int chapterPosition, boolean isLastGroup, boolean isLastChapter) {
        mBbsCircleDetailHeaderView.fillDataToView(data);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int orientation, int position, boolean flag, boolean flag1, ViewGroup parent) {
        // A new header view is built on every call rather than reusing convertView. The field and
        // convertView always point at the same instance afterwards.
        mBbsCircleDetailHeaderView = new BbsCircleDetailHeaderView(mContext);
        convertView = mBbsCircleDetailHeaderView;
        return mBbsCircleDetailHeaderView;
    }
}
