/*
 * Shows a section title row in a match list, adding an arrow icon to MatchTitleHeaderWrapper.
 * inflateConvertView lets the parent create convertView and then finds the arrow in it. applyTheme
 * and fillDataToView use the arrow without a null check, so inflation must come first. The arrow
 * is shown only when the bound GroupTitleBeanData reports more content.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;

/**
 * 列表中一个小标题
 */
public class MatchSectionHeaderWrapper extends MatchTitleHeaderWrapper {

    private static final String TAG = "MatchSectionHeaderWrapper";

    protected ImageView mHeaderArrowIv;

    public MatchSectionHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int resourceId, int position, boolean isScrolling, boolean isScrollIdle, ViewGroup parent) {
        // The parent's return value is ignored; the code relies on the parent having assigned
        // convertView, which is read on the next line.
        super.inflateConvertView(inflater, resourceId, position, isScrolling, isScrollIdle, parent);
        mHeaderArrowIv = (ImageView) convertView.findViewById(R.id.header_arrow);
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.match_section_header_layout;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mHeaderArrowIv.setImageResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_arrows_icon));
    }

    @Override
    public void fillDataToView(Object objListView, Object beanData, int position, int resourceId, boolean isScrolling, boolean isScrollIdle) {

        // For data that is not GroupTitleBeanData, the title is set to null and the arrow is
        // hidden.
        String text = null;
        boolean hasMore = false;
        if (beanData instanceof GroupTitleBeanData) {
            GroupTitleBeanData data = (GroupTitleBeanData) beanData;
            text = data.getTitle();
            hasMore = data.isHasMore();
        }
        mHeaderTitleTv.setText(text);
        mHeaderArrowIv.setVisibility(!hasMore? View.GONE:View.VISIBLE);
    }
}
