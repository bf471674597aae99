/*
 * Renders one advertisement row in the image-text live list. inflateConvertView builds the image
 * view once, and fillDataToView reuses it for each AdInfo: it sizes the image to full screen width
 * at the ad's width-to-height ratio and loads the picture. A tap opens the ad's link in the in-app
 * web browser. Views and clicks are reported as custom tracking events. Data that is not a usable
 * ad collapses the row to zero height and drops the previous ad.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveIdsPO;

/**
 * Advertisement wrapper in imageText page.
 */
public class ImgTxtAdWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    private ImageView mAdImageView;

    private AsyncImageViewWrapper mImageProxy;

    /**
     * The ad bound to this row; null after reset, which makes taps do nothing.
     */
    private ImgTxtLiveIdsPO.AdInfo adInfo = null;

    public ImgTxtAdWrapper(Context context) {
        super(context);
    }

    /**
     * Sets the whole row's height to zero and forgets the ad, so a recycled row neither shows nor
     * opens a stale ad.
     */
    private void reset() {
        ViewUtils.setViewHeight(convertView, 0);
        adInfo = null;
    }

    private void trackClick() {
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livingAD_click");
    }

    private void trackPV() {
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_roselive_livingAD_View");
    }

    @Override
    public void applyTheme() {
        if (convertView != null) {
            convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                    mContext, R.color.img_txt_cell_bg_color)));
        }
    }

    @Override
    public void fillDataToView(Object adapterData, Object data, int position, int itemViewType,
                               boolean isSolitude, boolean isLast) {
        if (data instanceof ImgTxtLiveIdsPO.AdInfo) {
            // The view event fires on every bind of an AdInfo, before the ratio and URL checks, so
            // rebinding while scrolling counts again.
            trackPV();

            adInfo = (ImgTxtLiveIdsPO.AdInfo) data;

            // The image height is derived from the screen width; for example, a 1080 px screen and
            // a ratio of 2.0 give a height of 540 px. The ratio > 0 test also keeps the division
            // from producing an infinite or negative height.
            float ratio = adInfo.getWHRatio();
            if (ratio > 0.0f && !TextUtils.isEmpty(adInfo.imgUrl)) {
                int height = (int)(SystemUtil.getScreenWidthIntPx() / ratio);
                ViewUtils.setViewHeight(mAdImageView, height);
                mImageProxy.setUrl(adInfo.imgUrl, R.drawable.transparent);
            } else {
                reset();
            }
        } else {
            reset();
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemViewType,
                                   boolean isSolitude, boolean isLast, ViewGroup parent) {
        // Inflating with the parent but attach set to false gives the row the parent's layout
        // params while leaving the attaching to the list.
        convertView = inflater.inflate(R.layout.img_txt_ad_item, parent, false);

        mAdImageView = (ImageView) convertView.findViewById(R.id.ad_image_view);
        // CENTER_CROP fills the computed box fully and crops any excess rather than letterboxing.
        mAdImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageProxy = new AsyncImageViewWrapper(mAdImageView);
        mAdImageView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A tap needs both a bound ad and a non-empty link; the click is tracked only after the
        // browser has been started.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.linkUrl)) {
                SportWebBrowserActivity.startActivity(mContext, adInfo.linkUrl, adInfo.title);

            trackClick();
        }
    }
}
