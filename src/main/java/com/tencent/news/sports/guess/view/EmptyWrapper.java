/*
 * Shows a placeholder image row when the guess list has no data. Nothing is bound from the data,
 * so fillDataToView does nothing. The row's whole look comes from applyTheme, which makes the row
 * transparent and sets the empty image from the current theme.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 空数据占位卡片
 */
public class EmptyWrapper extends ListViewBaseWrapper {

    private ImageView emptyImage;

    public EmptyWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid, boolean isLeaf, boolean isExpanded, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.live_guess_empty_layout, parent, false);
        emptyImage = (ImageView)convertView.findViewById(R.id.empty_img);

        return convertView;
    }

    /**
     * The placeholder has no content that depends on data, so both data arguments are ignored.
     */
    @Override
    public void fillDataToView(Object groupData, Object cacheData, int groupIndex, int groupCount, boolean isLeaf, boolean groupExpand) {

    }

    @Override
    public void applyTheme() {

        // Null until inflateConvertView has run, hence the checks.
        if (convertView != null) {
            convertView.setBackgroundColor(Application.getColorFromRes(R.color.transparent)); // 将convertView转为透明
        }

        if (emptyImage != null) {
            DLThemeSettingsHelper.getInstance().setImageViewSrc(mContext, emptyImage, R.drawable.sports_nodynamic); // 设置空图标
        }
    }

}
