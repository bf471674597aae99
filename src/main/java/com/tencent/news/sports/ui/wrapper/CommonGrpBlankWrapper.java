/*
 * Supplies an empty spacer row for grouped list views: inflateConvertView inflates the blank
 * layout and, when a non-negative height was set beforehand through setmHeight, overrides the
 * inner view's layout height with it. It binds no data and applies no theme, so the row looks the
 * same for any item.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * [TAG]各种view间用于显示间距(或者barrier)的view</p>
 *
 * Grp层用于显示空白的内容视图，可以通过setmHeight设置特定的高度
 * 
 * 数据类型：null
 * 
 * @see BaseItemViewWrapper
 *
 */
public class CommonGrpBlankWrapper extends BaseItemViewWrapper {
    private static final String TAG = "CommonGrpBlankWrapper";

    /**
     * Height in pixels for the spacer; the default -1 keeps the height from the layout file, while
     * 0 gives the inner view zero height.
     */
    private int mHeight = -1;

    private View mContentView = null;

    public CommonGrpBlankWrapper(Context context) {
        super(context);
    }

    /**
     * Takes effect only for views inflated afterwards, since the height is read only in
     * inflateConvertView.
     */
    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int chdPos, int grpPos, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.normal_group_blank_layout, parent, false);
        mContentView = (View) convertView.findViewById(R.id.grp_blank_view_id);
        if(mHeight >= 0 && mContentView != null) {
            ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.height = mHeight;
                mContentView.setLayoutParams(layoutParams);
            }
        }

        return convertView;
    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {

    }

    @Override
    public void applyTheme() {

    }
}
