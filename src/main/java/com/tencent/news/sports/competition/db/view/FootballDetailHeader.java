/*
 * Football header for the detailed "more" list: it inflates the parent's header views from a
 * layout that also holds an ad image, always writes the fixed label "球员", and, when the item is
 * WorldCupAdInfo, either hides the ad or loads its icon, fits its width and binds its click URL.
 * Theming is inherited unchanged.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.helper.WorldCupAdUtils;
import com.tencent.news.sports.worldcup.dimens.Dimens;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

/**
 * 足球数据详情更多头
 */
public class FootballDetailHeader extends FootballRecordHeader {
    private DLImageView adImage;

    /**
     * The parent's inflateConvertView calls this, so this layout must also contain title_name,
     * title_team and title_goals.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.record_player_football_detail_header_layout;
    }

    public FootballDetailHeader(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast, ViewGroup viewGroup) {
        // The parent inflates and binds the title views; only the ad view is looked up here.
        convertView = super.inflateConvertView(layoutInflater, sectionIdx, dataPosition, isFirst, isLast, viewGroup);
        adImage = (DLImageView) convertView.findViewById(R.id.ad_iv);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast) {
        // Set before the type check, so the label is always written, even when dataItem is not
        // WorldCupAdInfo.
        titleName.setText("球员");
        if (dataItem instanceof WorldCupAdInfo) {
            WorldCupAdInfo adInfo = (WorldCupAdInfo) dataItem;

            // An ad without an icon is hidden entirely; otherwise the view's width is fitted to
            // the ad, and then its image and click are bound.
            if (WorldCupAdUtils.isAdIconMissing(adInfo)) {
                ViewUtils.setVisibility(adImage, View.GONE);
            } else {
                WorldCupAdUtils.fitViewWidth(adImage, adInfo, Dimens.dimenOne);
                WorldCupAdUtils.loadAdImage(mContext, adImage, adInfo.getAdIcon());
                WorldCupAdUtils.bindAdClick(mContext, adImage, adInfo.getAdUrl());
            }
        }
    }
}
