/*
 * A section header wrapper that adds a subtitle beside the title and more-arrow handled by
 * MatchSectionHeaderWrapper. The subtitle view is looked up after the parent inflates the convert
 * view, so inflateConvertView must run before fillDataToView or applyTheme. Binding reads the
 * title, more-title and has-more flag from GroupTitleBeanData.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.match.view.MatchSectionHeaderWrapper;

/**
 * 可显示子标题Header view
 */
public class MatchDoubleTitlesHeaderWrapper extends MatchSectionHeaderWrapper {

    protected TextView mHeaderSubTitleTv;

    public MatchDoubleTitlesHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain a header_sub_title view for the lookup in inflateConvertView.
        return R.layout.match_double_titles_header_layout;
    }

    @Override
    public void fillDataToView(Object holder, Object data, int groupPosition, int subCellViewType, boolean isFirstPosition, boolean isLastPosition) {
        // Data of any other type leaves every view unchanged. The arrow is shown only when the
        // bean reports more content.
        if (data instanceof GroupTitleBeanData) {
            final GroupTitleBeanData vData = (GroupTitleBeanData) data;
            mHeaderTitleTv.setText(vData.getTitle());
            mHeaderSubTitleTv.setText(vData.getMoreTitle());
            mHeaderArrowIv.setVisibility(vData.isHasMore() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int subCellViewType, boolean isFirstPosition, boolean isLastPosition, ViewGroup parent) {
        // The parent assigns convertView here, so the subtitle lookup must come after this call.
        super.inflateConvertView(inflater, groupPosition, subCellViewType, isFirstPosition, isLastPosition, parent);
        mHeaderSubTitleTv = (TextView) convertView.findViewById(R.id.header_sub_title);
        return convertView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The colour id is resolved through ThemeUtils for the current theme before the subtitle
        // colour is set.
        mHeaderSubTitleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
    }
}
