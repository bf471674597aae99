/*
 * Helps show World Cup ad images. It picks the banner or logo entry from a list of ad infos, sizes
 * an image view so it keeps the ad's width-to-height ratio, loads the image stretched to fill the
 * view, and makes a click open the ad link in the sport web browser. Each method is static, and
 * calls with null arguments are ignored or give a neutral result.
 */
package com.tencent.news.sports.competition.schedule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.List;

public class WorldCupAdHelper {
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private WorldCupAdHelper() {

    }

    /**
     * Returns the first non-null entry marked as a banner, or null if no entry matches.
     */
    public static WorldCupAdInfo getAdBanner(final List<WorldCupAdInfo> adInfos) {
        final int sizeOf = CollectionUtils.sizeOf(adInfos);

        for (int i = 0; i < sizeOf; ++i) {
            final WorldCupAdInfo adInfo = adInfos.get(i);
            if (adInfo != null && adInfo.isAdBanner()) {
                return adInfo;
            }
        }

        return null;
    }

    /**
     * The height is the width divided by the ratio, e.g. width 300 with ratio 2 gives 150. A null
     * info gives 0.
     */
    public static float getAdIvHeight(final WorldCupAdInfo adInfo,
                                      final int adIvWidth) {
        if (adInfo == null) {
            return 0;
        }

        return adIvWidth / adInfo.getWHRatio();
    }

    /**
     * The width is the height times the ratio, e.g. height 100 with ratio 1.5 gives 150. A null
     * info gives 0.
     */
    public static float getAdIvWidth(final WorldCupAdInfo adInfo,
                                     final int adIvHeight) {
        if (adInfo == null) {
            return 0;
        }

        return adIvHeight * adInfo.getWHRatio();
    }

    /**
     * Returns the first non-null entry marked as a logo, or null if no entry matches.
     */
    public static WorldCupAdInfo getAdLogo(final List<WorldCupAdInfo> adInfos) {
        final int sizeOf = CollectionUtils.sizeOf(adInfos);

        for (int i = 0; i < sizeOf; ++i) {
            final WorldCupAdInfo adInfo = adInfos.get(i);
            if (adInfo != null && adInfo.isAdLogo()) {
                return adInfo;
            }
        }

        return null;
    }

    public static boolean isAdIconEmpty(final WorldCupAdInfo adInfo) {
        return adInfo == null || adInfo.isAdIconEmpty();
    }

    public static boolean isAdUrlEmpty(final WorldCupAdInfo adInfo) {
        return adInfo == null || adInfo.isAdUrlEmpty();
    }

    public static void loadAdImg(final Context context,
                                 final ImageView imageView,
                                 final String url) {
        if (context != null && imageView != null && !TextUtils.isEmpty(url)) {
            // FIT_XY stretches the image to fill the view, so the view size set by the resize
            // methods decides the shape the image is drawn with.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            new AsyncImageViewWrapper(imageView).setUrl(url, 0);
        }
    }

    public static void resetAdIvHeight(final ImageView adIv,
                                       final WorldCupAdInfo adInfo,
                                       final int adIvWidth) {
        if (adIv != null && adInfo != null) {
            // The int cast drops the fraction, e.g. width 301 with ratio 2 gives 150.5 and then
            // 150.
            ViewUtils.setViewWH(adIv, adIvWidth, (int) getAdIvHeight(adInfo, adIvWidth));
        }
    }

    public static void resetAdIvWidth(final ImageView adIv,
                                      final WorldCupAdInfo adInfo,
                                      final int adIvHeight) {
        if (adIv != null && adInfo != null) {
            ViewUtils.setViewWH(adIv, (int) getAdIvWidth(adInfo, adIvHeight), adIvHeight);
        }
    }

    public static void setAdOnClickListener(final Context context,
                                            final View adIv,
                                            final String adUrl) {
        if (context != null && adIv != null) {
            // An empty URL sets a null listener, which removes any click handler set before, so
            // the view no longer responds to taps.
            adIv.setOnClickListener(TextUtils.isEmpty(adUrl) ? null : new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    SportWebBrowserActivity.startActivity(context, adUrl);
                }
            });
        }
    }
}
