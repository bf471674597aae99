/*
 * Inflates an empty spacer row and can force its inner view to a fixed height. It shows no data
 * and has no theme. The height must be set through setmHeight before inflateConvertView, because
 * it is read only while inflating.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class CommonGrpBlankWrapper extends ListViewBaseWrapper {
    private static final String TAG = "CommonGrpBlankWrapper";
    private View mContentView;
    /**
     * -1 means the spacer keeps the height from its layout. Any value of 0 or more overrides it,
     * and 0 collapses the spacer.
     */
    private int mHeight = -1;

    /**
     * 单元格依赖的Context
     *
     * @param context
     */
    public CommonGrpBlankWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean isFirstOfGroup, boolean isLastOfGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.normal_group_blank_layout, parent, false);
        mContentView = convertView.findViewById(R.id.grp_blank_view_id);

        // The override is skipped when the inner view id is not found or when it has no layout
        // params.
        if (mHeight >= 0 && mContentView != null) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                params.height = mHeight;
                mContentView.setLayoutParams(params);
            }
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object obj, Object beanData, int position, int itemType, boolean isFirstOfGroup,
                               boolean isLastOfGroup) {
    }

    @Override
    public void applyTheme() {

    }

    /**
     * 设置当前wrapper的显示高度
     *
     * @param height 显示高度
     */
    public void setmHeight(int height) {
        // This takes effect only for views inflated after the call. Views that already exist keep
        // their height.
        this.mHeight = height;
    }
}
