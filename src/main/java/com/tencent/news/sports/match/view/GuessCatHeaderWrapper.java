/*
 * Builds the title row for a guess-category section of a list. inflateConvertView inflates the
 * layout and finds the title view once, fillDataToView leaves the row unchanged, and applyTheme
 * recolours the row background and the title text.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 竞猜分区标题头部包装器
 */

public class GuessCatHeaderWrapper extends ListViewBaseWrapper {
    // 视图
    private TextView sectionTitleTv;

    // 构造器
    public GuessCatHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLast, boolean bShowDiver,ViewGroup parent) {
        convertView = inflater.inflate(R.layout.match_guess_cat_header_layout, parent, false);
        sectionTitleTv = (TextView) convertView.findViewById(R.id.guess_cat_section_title);
        return convertView;
    }

    @Override
    public void fillDataToView(Object obj,Object obj2, int position, int viewType, boolean isLast, boolean bShowDiver) {}

    @Override
    public void applyTheme() {
        // sectionTitleTv is set only in inflateConvertView, so calling this before inflation would
        // throw a NullPointerException.
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_bg));
        sectionTitleTv.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
    }
}
