/*
 * Renders one ranking comment row: a colored tip marker beside the comment text.
 * inflateConvertView caches both views. fillDataToView stores the bound RankGroupData.CommentItem,
 * sets its text, then reapplies the theme so the marker color follows the item just bound. The
 * marker color comes from RankHelper mapping the item's colorType, with white_bg as the fallback
 * resource.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.RankHelper;
import com.tencent.news.sports.competition.db.pojo.RankGroupData;

public class RankCommentItemWrapper extends ListViewBaseWrapper {

    private ImageView mTipsImg;
    private TextView mTipsTxt;

    /**
     * The last bound item. applyTheme reads its colorType, so it has to outlive the fill call.
     */
    private RankGroupData.CommentItem mCommentItem;

    public RankCommentItemWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // Until an item is bound, the marker keeps whatever background the layout gives it.
        if (null != mCommentItem) {
            mTipsImg.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, RankHelper.getColorResId(mCommentItem.colorType, R.color.white_bg))));
        }
        mTipsTxt.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_grp_txt_color)));
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.comp_db_rank_comment_bg_color)));

    }

    @Override
    public void fillDataToView(Object grpData, Object childData, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand) {
        if (childData instanceof RankGroupData.CommentItem) {
            mCommentItem = (RankGroupData.CommentItem) childData;
            mTipsTxt.setText(mCommentItem.comment);
        }
        // Runs on every bind, even for non-comment data, because a recycled row would otherwise
        // keep the previous item's marker color.
        applyTheme();
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPosition, int grpPosition, boolean isLastChild, boolean isExpand, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.rank_comment_item_layout, parent, false);
        if (null != convertView) {
            mTipsImg = (ImageView) convertView.findViewById(R.id.tips_iv);
            mTipsTxt = (TextView) convertView.findViewById(R.id.tips_tv);
        }
        return convertView;
    }
}
