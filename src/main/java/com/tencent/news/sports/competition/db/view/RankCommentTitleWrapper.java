/*
 * Shows a plain section title row for ranking comments. inflateConvertView caches the title view.
 * fillDataToView sets the title when the child data is a String, then applies gray text on
 * comp_db_rank_comment_bg_color. That is the same background resource RankCommentItemWrapper uses
 * for its rows.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class RankCommentTitleWrapper extends ListViewBaseWrapper {

    private TextView mTitleView = null;

    public RankCommentTitleWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // Uses both views without null checks, so it is only valid after inflateConvertView has
        // run.
        mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.comp_db_rank_header_txt_gray_color)));
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.comp_db_rank_comment_bg_color)));
    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand) {
        // Non-String data leaves the earlier title in place, but the theme is still reapplied.
        if (childData instanceof String) {
            mTitleView.setText((String) childData);
        }
        applyTheme();
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.rank_comment_title_layout, parent, false);
        mTitleView = (TextView) convertView.findViewById(R.id.title_tv);
        return convertView;
    }
}
