/*
 * Renders a coloured separator whose height, horizontal margins and colour come from a
 * LayoutSepBeanData. inflateConvertView must run first, because fillDataToView resizes the inner
 * view and changes the root's margins. applyTheme then colours the inner view using the bean
 * stored by the last fill.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;

public class CommonGrpSepWrapper extends ListViewBaseWrapper {

    private View mContentView;
    private LayoutSepBeanData layoutBeanData;

    /**
     * 单元格依赖的Context
     *
     * @param context
     */
    public CommonGrpSepWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean isFirstOfGroup, boolean isLastOfGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.normal_group_seperator_layout, parent, false);
        mContentView = convertView.findViewById(R.id.grp_sep_view_id);
        return convertView;
    }

    @Override
    public void fillDataToView(Object obj, Object beanData, int position, int itemType, boolean isFirstOfGroup,
                               boolean isLastOfGroup) {
        // A null bean also fails the instanceof test, so the null check only adds clarity.
        if (beanData == null || !(beanData instanceof LayoutSepBeanData)) {
            return;
        }

        layoutBeanData = (LayoutSepBeanData) beanData;
        int height = layoutBeanData.getHeight();
        // A height of 0 or less leaves the inner view at whatever height it already has.
        if (height > 0) {
            setLayoutHeight(height);
        }

        // Margins are always written, even when they are 0, so each fill resets them to the bean's
        // values.
        setMargin(layoutBeanData.getMarginLeft(), layoutBeanData.getMarginRight());
    }

    @Override
    public void applyTheme() {
        // applyTheme has no effect until fillDataToView has stored a bean.
        if (layoutBeanData == null) {
            return;
        }

        setViewBackground(mContentView, layoutBeanData.getColorRes());
    }

    private void setLayoutHeight(int height) {
        if (mContentView != null) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                params.height = height;
                mContentView.setLayoutParams(params);
            }
        }
    }

    private void setMargin(int marginLeft, int marginRight) {
        // The root's params come from its parent at inflation, so margins change only if that
        // parent provides MarginLayoutParams.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;

            // setLayoutParams is skipped when nothing changed, which avoids requesting a new
            // layout pass on every fill.
            if (marginLeft != marginLayoutParams.leftMargin || marginRight != marginLayoutParams.rightMargin) {
                marginLayoutParams.leftMargin = marginLeft;
                marginLayoutParams.rightMargin = marginRight;
                convertView.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
