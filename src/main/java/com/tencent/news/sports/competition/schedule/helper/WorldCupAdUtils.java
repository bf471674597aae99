/*
 * Picks the banner and logo entries out of a list of ad infos, and sizes, loads and wires up image
 * views for them. The find methods return the first non-null entry of the wanted kind, or null;
 * the fit methods hold one side of the view fixed and derive the other from the ad's
 * width-to-height ratio.
 */
package com.tencent.news.sports.competition.schedule.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

import java.util.List;

public class WorldCupAdUtils {

    public static WorldCupAdInfo findAdBanner(List<WorldCupAdInfo> list) {
        WorldCupAdInfo info = null;

        final int count = CollectionUtils.sizeOf(list);
        WorldCupAdInfo tmpInfo;
        // The loop stops at the first match, so any later banner in the list is ignored.
        for (int i = 0; i < count; i++) {
            tmpInfo = list.get(i);
            if (tmpInfo != null && tmpInfo.isAdBanner()) {
                info = tmpInfo;
                break;
            }
        }

        return info;
    }

    public static WorldCupAdInfo findAdLogo(List<WorldCupAdInfo> list) {
        WorldCupAdInfo info = null;

        final int count = CollectionUtils.sizeOf(list);
        WorldCupAdInfo tmpInfo;
        for (int i = 0; i < count; i++) {
            tmpInfo = list.get(i);
            if (tmpInfo != null && tmpInfo.isAdLogo()) {
                info = tmpInfo;
                break;
            }
        }

        return info;
    }

    public static void fitViewWidth(DLImageView imageView, WorldCupAdInfo info, int px) {
        if (imageView != null && info != null) {
            // Height is fixed at px and width follows the ratio; e.g. ratio 2.0 and px 50 give
            // width 100, with the cast dropping any fraction.
            final int width = (int) widthFromHeight(info, px);
            ViewUtils.setViewWH(imageView, width, px);
        }
    }

    public static void fitViewHeight(DLImageView imageView, WorldCupAdInfo info, int px) {
        if (imageView != null && info != null) {
            final int height = (int) heightFromWidth(info, px);
            ViewUtils.setViewWH(imageView, px, height);
        }
    }

    public static float heightFromWidth(WorldCupAdInfo info, int width) {
        // Width divided by the width-to-height ratio, e.g. 300 / 1.5 = 200; a null info gives 0.
        return info == null ? 0 : width / info.getWHRatio();
    }

    public static float widthFromHeight(WorldCupAdInfo info, int height) {
        return info == null ? 0 : height * info.getWHRatio();
    }

    public static boolean isAdIconMissing(WorldCupAdInfo info) {
        return info == null || info.isAdIconEmpty();
    }

    public static void loadAdImage(final Context context, DLImageView imageView,
                                   final String url) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        final DLAsyncImageViewProxy imageProxy = new DLAsyncImageViewProxy(
                context, imageView, ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the image to the view's bounds, so the image keeps its proportions only
        // when the view was first sized by a fit method.
        imageProxy.setScaleType(ImageView.ScaleType.FIT_XY);
        imageProxy.setUrl(url, ImageType.SMALL_IMAGE, 0);
    }

    public static void bindAdClick(final Context context, View view, final String url) {
        if (context == null || view == null) {
            return;
        }
        // An empty url sets a null listener, which replaces any listener the view had before, so a
        // reused view does not keep opening an older ad's link.
        View.OnClickListener listener = TextUtils.isEmpty(url) ? null :
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SportWebBrowserActivity.startActivity(context, url);
                    }
                };
        view.setOnClickListener(listener);
    }
}
