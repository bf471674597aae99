/*
 * List row for a video group header. inflateConvertView inflates the layout and caches the title
 * and ad image views that fillDataToView and applyTheme then use, so inflation must happen first.
 * fillDataToView sets the title and loads the group's ad icon asynchronously. It also wires the
 * icon so that a tap opens the ad URL in the sports web browser and records a tracking event.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.worldcup.boss.BossWorldCupVideoListEvent;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;

/**
 * 世界杯-视频-分组title
 */
public class VideoGroupTitleWrapper extends ListViewBaseWrapper {

    /**
     * Its tag holds the icon URL of the group currently bound, so image callbacks that arrive late
     * for a recycled row can be told apart.
     */
    private ImageView adIv;
    private TextView  titleTv;

    public VideoGroupTitleWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        titleTv.setTextColor(Application.getColorFromRes(R.color.white_txt));
        // In the night theme the title is drawn at 70% opacity.
        titleTv.setAlpha(PThemeService.getInstance().isNightTheme() ? 0.7f : 1.0f);
    }

    @Override
    public void fillDataToView(Object parent, final Object child, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup) {
        if (child instanceof VideoGroupItemInfo) {
            final VideoGroupItemInfo groupInfo = (VideoGroupItemInfo) child;
            titleTv.setText(groupInfo.getTitle());
            final VideoGroupItemInfo.AdInfo adInfo = groupInfo.getAdInfo();
            // The tag is set before loading starts, so an earlier request for this reused row sees
            // a different tag; it is null when the group has no ad.
            adIv.setTag(adInfo != null ? adInfo.getIcon() : null);
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getIcon())) {

                ImageFetcher.loadBitmap(adInfo.getIcon(), new ImageFetcher.IBitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // The bitmap is applied only if the URL still matches the tag, i.e. the
                        // row was not rebound to another group while loading.
                        if (TextUtils.equals(url, adInfo.getIcon()) && url.equals(adIv.getTag())) {
                            adIv.setVisibility(View.VISIBLE);
                            int fixHeight = Application.getDimensionPixelSize(R.dimen.world_cup_video_list_ad_img_height);
                            // Keeps the bitmap's aspect ratio at a fixed height, e.g. height 40px
                            // and a 300x100 bitmap give a width of 40*300/100 = 120px.
                            int fixWidth = fixHeight * bitmap.getWidth() / bitmap.getHeight();
                            ViewUtils.setViewWH(adIv, fixWidth, fixHeight);
                            adIv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onBitmapLoadFailed(String url) {
                        adIv.setVisibility(View.GONE);
                    }
                });

            } else {
                adIv.setVisibility(View.GONE);
            }

            // With no ad URL the listener is set to null, so a recycled row does not keep an
            // earlier group's link.
            adIv.setOnClickListener((adInfo != null && !TextUtils.isEmpty(adInfo.getUrl())) ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportWebBrowserActivity.startActivity(mContext, adInfo.getUrl());

                    //boss
                    BossWorldCupVideoListEvent.trackVideoAdClick(groupInfo);
                }
            } : null);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.video_group_title_layout, parent, false);
        adIv = (ImageView) convertView.findViewById(R.id.ad_iv);
        titleTv = (TextView) convertView.findViewById(R.id.title_tv);

        return convertView;
    }
}
