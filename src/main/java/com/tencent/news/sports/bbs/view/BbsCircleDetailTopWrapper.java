/*
 * Shows a list row for a topic headline, with an arrow icon. inflateConvertView inflates the
 * bulletin row layout once and finds the title and arrow views. fillDataToView then writes the
 * topic's headline through BbsViewHelper. applyTheme recolors the title and resets the arrow
 * drawable, so it must run after inflation.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsViewHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsCircleDetailTopWrapper extends ListViewBaseWrapper {
    private TextView mItemTitle;
    private ImageView mArrowImage;

    public BbsCircleDetailTopWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        setImageViewSrc(mArrowImage, R.drawable.arrow_right);
        // The color resource is first mapped through ThemeUtils.getThemeResourceID, so the current
        // theme's variant of the static color is used. mItemTitle is assigned only in
        // inflateConvertView.
        mItemTitle.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_login_static_color)));
    }

    @Override
    public void fillDataToView(Object adapter, Object data, int groupPosition, int chapterPosition, boolean isLastGroup, boolean isLastChapter) {
        // Data that is not a BbsTopicPO is ignored, so a recycled row keeps its previous headline.
        if (data != null && data instanceof BbsTopicPO) {
            BbsTopicPO bbsTopicPO = (BbsTopicPO) data;
            BbsViewHelper.fillTopicHeadLine(mContext, mItemTitle, bbsTopicPO);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int orientation, int position, boolean flag, boolean flag1, ViewGroup parent) {
        // A wrapper inflates only once, and later calls return the same view. With a null inflater
        // on a fresh wrapper, convertView is returned still null.
        if (layoutInflater != null && convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bbs_circle_detail_bulletin_item, parent, false);
            mArrowImage = (ImageView) convertView.findViewById(R.id.img_arrow);
            mItemTitle = (TextView) convertView.findViewById(R.id.item_titile);
        }
        return convertView;
    }
}
