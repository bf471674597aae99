/*
 * Shows one explanatory line of the ranking tab, a colored marker image beside a comment text.
 * fillDataToView stores the RankGroupData.CommentItem, sets its text and then calls applyTheme,
 * which passes the stored item's colorType through RankHelper to color the marker.
 * inflateConvertView has to run first, because the other methods use the cached views and
 * convertView without null checks.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.pojo.RankGroupData;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

/**
 * [TAG]排名tab页展示的描述信息项 </p>
 *
 * 描述是一个特殊的Item，用于显示某一块说明信息
 * 
 * 描述是RankGroupData.CommentItem
 * 
 * @see BaseItemViewWrapper
 * 
 *
 */

public class RankCommentItemWrapper extends BaseItemViewWrapper {

    private ImageView mTipsImg = null;
    private TextView mTipsTxt = null;

    /**
     * Last bound comment item, kept so applyTheme can recolor the marker after a theme change.
     */
    private RankGroupData.CommentItem mCommentItem = null;
    public RankCommentItemWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int chdPos, int grpPos, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.rank_comment_item_layout, parent, false);
        if(convertView != null) {
            mTipsImg = (ImageView)convertView.findViewById(R.id.tips_iv);
            mTipsTxt = (TextView)convertView.findViewById(R.id.tips_tv);
        }

        return convertView;

    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int chdPos, int grpPos, boolean isLastChild, boolean isExpand) {
        if(childData instanceof RankGroupData.CommentItem) {
            mCommentItem = (RankGroupData.CommentItem)childData;
            mTipsTxt.setText(mCommentItem.comment);
        }
        applyTheme();
    }

    @Override
    public void applyTheme() {
        if(null != mCommentItem) {
            // A colorType that RankHelper does not map, or an empty one, falls back to white_bg;
            // until an item is bound the marker keeps its layout color.
            mTipsImg.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, RankHelper.getColorResId(mCommentItem.colorType, R.color.white_bg)));
        }
        mTipsTxt.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_grp_txt_color));
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_comment_bg_color));
    }
}
