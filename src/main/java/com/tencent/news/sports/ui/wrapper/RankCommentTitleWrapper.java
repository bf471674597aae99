/*
 * Displays the heading above the ranking tab's comment lines: fillDataToView puts a String item
 * into the cached title TextView and then reapplies the theme, which colors the title gray and
 * gives the row the same background color resource the comment rows use.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * [TAG]排名tab页展示的描述信息栏标题 </p>
 *
 * 描述是一个特殊的Item的标题
 * 
 * 数据类型：String
 * 
 *
 * @see BaseItemViewWrapper
 */

public class RankCommentTitleWrapper extends BaseItemViewWrapper{

    private TextView mTitleView = null;
    public RankCommentTitleWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int chdPos, int grpPos, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.rank_comment_title_layout, parent, false);
        mTitleView = (TextView)convertView.findViewById(R.id.title_tv);
        return convertView;

    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        // Non-String data leaves the previous text in place, but the theme is still reapplied.
        if(childData instanceof String) {
            mTitleView.setText((String)childData);
        }
        applyTheme();
    }

    @Override
    public void applyTheme() {
        // Uses the views cached by inflateConvertView without checks, so it must not run before
        // inflation.
        mTitleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_comment_bg_color));
    }
}
