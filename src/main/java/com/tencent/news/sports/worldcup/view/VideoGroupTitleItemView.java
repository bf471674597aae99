/*
 * Renders a video group's header: its title plus an optional ad image loaded asynchronously from
 * the group's ad icon URL. Because the list recycles this view, currentAdIcon records which icon
 * the latest bind asked for. The load callback applies a bitmap only if its URL still matches that
 * field. A tap on the ad image opens the ad URL in the in-app browser and reports the click; when
 * there is no ad URL, the click listener is cleared instead.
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

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.tracking.BossTracker;

public class VideoGroupTitleItemView extends ListViewBaseWrapper {

    private TextView titleText;

    private ImageView adImage;

    /**
     * Icon URL requested by the most recent bind, or null when that group has no ad; read by the
     * load callback to drop stale results.
     */
    private String currentAdIcon;

    public VideoGroupTitleItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLastGroup, boolean isLastChild, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.video_group_title_layout, parent, false);
        adImage = (ImageView) convertView.findViewById(R.id.ad_iv);
        titleText = (TextView) convertView.findViewById(R.id.title_tv);
        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object childData, int viewType, int realPosition, boolean isLastGroup, boolean isLastChild) {
        if (childData instanceof VideoGroupItemInfo) {
            final VideoGroupItemInfo videoGroupItemInfo = (VideoGroupItemInfo) childData;
            titleText.setText(videoGroupItemInfo.getTitle());
            final VideoGroupItemInfo.AdInfo adInfo = videoGroupItemInfo.getAdInfo();
            // This is set before the load starts, so a pending load for the previous group's icon
            // no longer matches when it arrives and is ignored.
            currentAdIcon = adInfo == null ? null : adInfo.getIcon();
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getIcon())) {
                ImageFetcher.loadBitmap(adInfo.getIcon(), new ImageFetcher.IBitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // Ignore results for an icon this view no longer shows
                        if (TextUtils.equals(url, currentAdIcon)) {
                            adImage.setVisibility(View.VISIBLE);
                            int height = Application.getDimensionPixelSize(R.dimen.world_cup_video_list_ad_img_height);
                            // Keeps the bitmap's aspect ratio at a fixed height, multiplying
                            // before dividing so integer truncation happens only once. For
                            // example, a height of 60 and a 300x100 bitmap give 60 * 300 / 100 =
                            // 180.
                            int width = height * bitmap.getWidth() / bitmap.getHeight();
                            ViewUtils.setViewWH(adImage, width, height);
                            adImage.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onBitmapLoadFailed(String url) {
                        adImage.setVisibility(View.GONE);
                    }
                });
            } else {
                // With no icon the image is hidden, and it stays hidden on later binds until a
                // load succeeds.
                adImage.setVisibility(View.GONE);
            }
            // The listener is cleared when there is no URL, so a recycled header does not keep the
            // previous group's ad action.
            adImage.setOnClickListener(adInfo == null || TextUtils.isEmpty(adInfo.getUrl()) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportWebBrowserActivity.startActivity(mContext, adInfo.getUrl());
                    BossTracker.trackVideoAdClick(videoGroupItemInfo);
                }
            });
        }
    }

    @Override
    public void applyTheme() {
        titleText.setTextColor(Application.getColorFromRes(R.color.white_txt));
        // The colour is white in both themes; night mode only dims the title to 70% opacity.
        titleText.setAlpha(themeSettingsHelper.isNightTheme() ? 0.7f : 1);
    }
}
