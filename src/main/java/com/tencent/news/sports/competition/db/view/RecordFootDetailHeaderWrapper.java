/*
 * Variant of the football record header with its own layout, swapped in through getLayoutResId. It
 * reuses the parent's inflation and theming and adds an ad image. On bind it shows a fixed title
 * and, when given WorldCupAdInfo, an ad logo with a click target.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

public class RecordFootDetailHeaderWrapper extends RecordFootballHeaderWrapper {

    private ImageView adIv;

    public RecordFootDetailHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.record_player_football_detail_header_layout;
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType,
                               boolean isFirst, boolean isLast) {
        // The title is always this fixed text, whatever the data; a TabIndexItem's desc is not
        // used here.
        mTitleView.setText("球员");

        if (data instanceof WorldCupAdInfo) {
            WorldCupAdInfo worldCupAdInfo = (WorldCupAdInfo) data;
            // An ad with no icon hides the image. Otherwise the image width is reset against the
            // fixed ad logo height, the icon is loaded, and the ad URL is attached as the click
            // target.
            if (WorldCupAdHelper.isAdIconEmpty(worldCupAdInfo)) {
                ViewUtils.setVisibility(adIv, View.GONE);
            } else {
                WorldCupAdHelper.resetAdIvWidth(adIv, worldCupAdInfo,
                        WorldCupConstants.AD_LOGO_IMAGE_VIEW_HEIGHT);
                WorldCupAdHelper.loadAdImg(mContext, adIv, worldCupAdInfo.getAdIcon());
                WorldCupAdHelper.setAdOnClickListener(mContext, adIv, worldCupAdInfo.getAdUrl());
            }
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
                                   boolean isFirst, boolean isLast, ViewGroup parent) {
        // The parent inflates getLayoutResId(), which this class overrides, so the detail layout
        // must carry the title, team and goals ids that the parent binds and themes.
        View view = super.inflateConvertView(inflater, position, viewType, isFirst, isLast, parent);

        adIv = (ImageView) view.findViewById(R.id.ad_iv);

        return view;
    }

}
