/*
 * Draws a separator row made of a line view on a background. The root view is the background, and
 * both colours come from a LayoutLineBeanData. inflateConvertView applies an optional symmetric
 * horizontal padding, fillDataToView stores the bean and overrides padding per side, and
 * applyTheme paints both views from the stored bean. Because of this, applyTheme does nothing
 * until a fill has stored a bean.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;

/**
 * 通用样式 灰线 单元格实现
 *
 */
public class CommonGrpLineWrapper extends ListViewBaseWrapper {
    private static final String TAG = "CommonGrpLineWrapper";

    private View lineView;
    private View lineBgView;
    /**
     * -1 keeps the layout's padding. setPadding must be called before inflation for the value to
     * reach the view.
     */
    private int mPadding = -1;

    private LayoutLineBeanData layoutLineBeanData;

    public CommonGrpLineWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // No bean means there are no colour resources yet, so theming waits for fillDataToView.
        if (layoutLineBeanData == null) {
            return;
        }

        if (lineView != null && lineBgView != null) {
            setViewBackground(lineView, layoutLineBeanData.getLineColorRes());
            setViewBackground(lineBgView, layoutLineBeanData.getBgColorRes());
        }
    }

    @Override
    public void fillDataToView(Object obj, Object beanData, int position, int itemType, boolean isFirstOfGroup,
                               boolean isLastOfGroup) {

        // Any other bean type, or a fill before inflation, leaves the row's padding and stored
        // bean unchanged.
        if (beanData instanceof LayoutLineBeanData && convertView != null) {
            layoutLineBeanData = (LayoutLineBeanData) beanData;

            //设置padding, 负值保留原padding
            int paddingLeft = layoutLineBeanData.getPaddingLeft();
            int paddingRight = layoutLineBeanData.getPaddingRight();
            int paddingTop = layoutLineBeanData.getPaddingTop();
            int paddingBottom = layoutLineBeanData.getPaddingBottom();

            // A negative side keeps the current padding. For example, with mPadding 16 and a bean
            // of left -1, top 4, right 8, bottom -1, the result is left 16, top 4, right 8, bottom
            // 0.
            convertView.setPadding(
                    paddingLeft < 0 ? convertView.getPaddingLeft() : paddingLeft,
                    paddingTop < 0 ? convertView.getPaddingTop() : paddingTop,
                    paddingRight < 0 ? convertView.getPaddingRight() : paddingRight,
                    paddingBottom < 0 ? convertView.getPaddingBottom() : paddingBottom);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean isFirstOfGroup,
                                   boolean isLastOfGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.normal_group_line_sep_layout, parent, false);
        lineView = convertView.findViewById(R.id.line_view_v);
        // The root doubles as the background, so mPadding insets the line inside the coloured
        // area.
        lineBgView = convertView;

        if (mPadding >= 0) {
            // Top and bottom are forced to 0 here, which replaces any vertical padding set in the
            // layout.
            lineBgView.setPadding(mPadding, 0, mPadding, 0);
        }

        return convertView;
    }

    public void setPadding(int padding) {
        this.mPadding = padding;
    }
}
