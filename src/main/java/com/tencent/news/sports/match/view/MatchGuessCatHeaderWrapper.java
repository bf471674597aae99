/*
 * Builds a static section header row. inflateConvertView inflates its layout and caches the title
 * TextView. applyTheme sets the themed background and title color. fillDataToView changes nothing,
 * so the title text comes only from the layout.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class MatchGuessCatHeaderWrapper extends ListViewBaseWrapper {

    private TextView mSectionTitleTv;

    public MatchGuessCatHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .white_bg)));
        mSectionTitleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .black_secondary)));
    }

    @Override
    public void fillDataToView(Object pageInfo, Object data, int groupIndex, int childIndex,
                               boolean isExpanded, boolean isGroupExpanded) {
        // no data to fill
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupIndex, int childIndex,
                                   boolean isExpanded, boolean isGroupExpanded, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.match_guess_cat_header_layout, parent, false);

        // The title view is cached for applyTheme, which reads it and therefore must run after
        // this method.
        mSectionTitleTv = (TextView) convertView.findViewById(R.id.guess_cat_section_title);
        return convertView;
    }
}
