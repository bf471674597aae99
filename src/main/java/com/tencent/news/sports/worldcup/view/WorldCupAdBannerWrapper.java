/*
 * Ad banner list row. The image view is inflated with FIT_XY scaling. On each bind,
 * WorldCupAdHelper resizes the view against a fixed banner width constant and then loads the ad
 * icon into it. Because FIT_XY stretches the image to the view, the height set by the helper
 * decides how the icon appears. applyTheme does nothing.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

/**
 * 世界杯-广告-资讯广告banner
 */
public class WorldCupAdBannerWrapper extends ListViewBaseWrapper {
    private final static String TAG = "WorldCupAdBannerWrapper";

    private ImageView adIv;

    public WorldCupAdBannerWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.world_cup_ad_banner_layout, parent, false);
        adIv = (ImageView) convertView.findViewById(R.id.ad_iv);
        adIv.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }

    @Override
    public void fillDataToView(Object parent, Object child, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup) {
        // Other child types are ignored, and whatever the view showed before stays.
        if (child instanceof WorldCupAdInfo) {
            WorldCupAdInfo adInfo = (WorldCupAdInfo) child;
            // The height is reset before the image is loaded, so the icon is drawn into the
            // resized view.
            WorldCupAdHelper.resetAdIvHeight(adIv, adInfo, WorldCupConstants.AD_BANNER_IMAGE_VIEW_WIDTH);
            WorldCupAdHelper.loadAdImg(mContext, adIv, adInfo.getAdIcon());
        }
    }

    @Override
    public void applyTheme() {

    }
}
