/*
 * Shows one full-width ad image in a live text list row, sized from the ad's width-to-height
 * ratio, and opens the ad's link in the sports web browser when the image is tapped.
 * inflateConvertView creates imageView and imageProxy, so it must run before fillDataToView.
 * fillDataToView stores the bound ad in adInfo, and onClick reads it from there. A row with no
 * usable ad collapses to zero height and clears adInfo, so taps on it do nothing. View and click
 * events are reported through PBoss.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveIdsPO;

public class ImgTxtAdItemWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private DLImageView imageView;
    private DLAsyncImageViewProxy imageProxy;

    /**
     * Null while no ad is bound; onClick ignores taps in that state.
     */
    private ImgTxtLiveIdsPO.AdInfo adInfo = null;

    public ImgTxtAdItemWrapper(Context context) {
        super(context);
    }


    @Override
    public View inflateConvertView(LayoutInflater inflater, int pos, int listItemViewType, boolean invalidateFlag, boolean cacheFlag, ViewGroup viewGroup) {
        convertView = inflater.inflate(R.layout.img_txt_ad_item, viewGroup, false);
        imageView = (DLImageView) convertView.findViewById(R.id.ad_image_view);
        imageProxy = new DLAsyncImageViewProxy(mContext,imageView, ImageView.ScaleType.CENTER_CROP);
        imageProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void fillDataToView(Object posObj, Object data, int pos, int listItemViewType, boolean distanceFlag, boolean canSelectTextView) {
        if (data instanceof ImgTxtLiveIdsPO.AdInfo) {
            // The view event is reported for any AdInfo, before the ratio and URL checks, so an ad
            // row that ends up hidden is still counted.
            trackAdView();
            adInfo = (ImgTxtLiveIdsPO.AdInfo) data;
            float ratio = adInfo.getWHRatio();
            if (ratio > 0 && !TextUtils.isEmpty(adInfo.imgUrl)) {
                int width = SystemUtil.getScreenWidthIntPx();
                // Height follows the screen width and the ratio, truncated to int; for example,
                // 1080 px wide at ratio 2.0 gives 540 px.
                int height = (int) (width / ratio);
                ViewUtils.setViewHeight(imageView, height);
                imageProxy.setUrl(adInfo.imgUrl, ImageType.LIST_LARGE_IMAGE, R.drawable.transparent);
            } else {
                // Reached when the ratio is zero or negative, or when the image URL is empty.
                hideAd();
            }
        } else {
            hideAd();
        }
    }

    private void hideAd() {
        // Keeps the row in the list but gives it no height; clearing adInfo stops a tap from
        // opening the previous ad's link.
        ViewUtils.setViewHeight(convertView, 0);
        adInfo = null;
    }


    @Override
    public void applyTheme() {
        if (convertView != null) {
            themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.img_txt_cell_bg_color);
        }
    }

    @Override
    public void onClick(View v) {
        // Needs both a bound ad and a non-empty link; the click is reported only after the browser
        // is launched.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.linkUrl)) {
            SportWebBrowserActivity.startActivity(mContext, adInfo.linkUrl, adInfo.title);
            trackAdClick();
        }
    }

    private void trackAdView() {
        //广告上报
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livingAD_View");
    }

    private void trackAdClick() {
        //广告上报
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livingAD_click");
    }
}
