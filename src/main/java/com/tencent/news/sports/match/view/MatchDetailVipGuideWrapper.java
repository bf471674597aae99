/*
 * Builds a fixed promotional row for members. The constructor loads a VIP icon and a right arrow
 * once and scales each to a set width. inflateConvertView inflates the layout and caches the title
 * and action text views. applyTheme colors the background and both texts from theme resources.
 * fillDataToView writes fixed title and action text with the icons and ignores its data argument,
 * so the row looks the same for every item.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class MatchDetailVipGuideWrapper extends ListViewBaseWrapper {

    private TextView mTitleTv = null;
    private TextView mActionTv = null;

    private Drawable mVipDrawable = Application.getDrawableFromRes(R.drawable.vip_s);
    private Drawable mRightArrowDrawable = Application.getDrawableFromRes(R.drawable.sports_vip_arrow);

    public MatchDetailVipGuideWrapper(Context context) {
        super(context);

        // The height keeps the icon's intrinsic aspect ratio: for an intrinsic 40x30 icon where
        // 18dp is 36px, h = 36 * 30 / 40 = 27. Multiplying before dividing limits integer
        // truncation.
        int w =  SystemUtil.dpToPx(18);
        int h = w * mVipDrawable.getIntrinsicHeight() / mVipDrawable.getIntrinsicWidth();
        // Bounds must be set here because setCompoundDrawables draws a drawable at its current
        // bounds and does not size it.
        mVipDrawable.setBounds(0, 0, w, h);

        w =  SystemUtil.dpToPx(6);
        h = w * mRightArrowDrawable.getIntrinsicHeight() / mRightArrowDrawable.getIntrinsicWidth();
        mRightArrowDrawable.setBounds(0, 0, w, h);
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .sports_cell_blue_bg_color)));

        mTitleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .blue_primary)));

        mActionTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .blue_primary)));
    }

    @Override
    public void fillDataToView(Object pageInfo, Object data, int groupIndex, int childIndex,
                               boolean isExpanded, boolean isGroupExpanded) {
        mTitleTv.setText("示例体育会员专享");

        mTitleTv.setCompoundDrawables(mVipDrawable, null, null, null);

        mActionTv.setText("会员中心");
        // The 4dp padding separates the action text from the arrow drawn on its right.
        mActionTv.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
        mActionTv.setCompoundDrawables(null, null, mRightArrowDrawable, null);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupIndex, int childIndex,
                                   boolean isExpanded, boolean isGroupExpanded, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.match_detail_vip_guide_layout, parent, false);

        mTitleTv = (TextView)convertView.findViewById(R.id.title_tv);
        mActionTv = (TextView)convertView.findViewById(R.id.action_tv);

        return convertView;
    }
}
