/*
 * Shows a centered section label between two divider lines in the guess list. The label text comes
 * from groupData when it is a String, and cacheData is not used. applyTheme recolors the text and
 * both dividers, and checks each view for null so it can run before inflateConvertView.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 居中分隔标签
 */
public class CenterTextWrapper extends ListViewBaseWrapper {
    
    private TextView titleView;
    private View leftDivider;
    private View rightDivider;

    public CenterTextWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid,
            boolean isLeaf, boolean isExpanded, ViewGroup parent) {
        // The divider views are kept only so applyTheme can color them.
        convertView = inflater.inflate(R.layout.grp_center_text_view_wrapper_layout, parent, false);
        titleView = (TextView) convertView.findViewById(R.id.grp_title);
        leftDivider = convertView.findViewById(R.id.left_divider);
        rightDivider = convertView.findViewById(R.id.right_divider);
        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object cacheData, int index,
            int count, boolean isLeaf, boolean isExpanded) {
        // Any other groupData leaves the previous text, which on a reused row is the last label
        // bound.
        if (groupData != null && groupData instanceof String) {
            titleView.setText((String)groupData);
        }
    }

    @Override
    public void applyTheme() {
        if (titleView != null) {
            titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.gray_hint));
        }
        if (leftDivider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(mContext, leftDivider, R.color.divider);
        }
        if (rightDivider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(mContext, rightDivider, R.color.divider);
        }
        
    }

}
