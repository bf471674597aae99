/*
 * Binds one stack-pager page to a background image. When the item view is an ImageView, it is
 * stretched to fill its bounds and wrapped for async loading; fillData loads a String URL into it,
 * and any other data or view type is ignored.
 */
package com.tencent.news.sports.home.view;

import android.view.View;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.stackpager.BaseStackAdapter;

public class MatchBgViewHolder extends BaseStackAdapter.ViewHolder {
    private AsyncImageViewWrapper asyncImageViewWrapper;
    public MatchBgViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof ImageView) {
            ImageView imageView = (ImageView) itemView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            asyncImageViewWrapper = new AsyncImageViewWrapper(imageView);
        }
    }

    @Override
    public void fillData(Object o) {
        if (asyncImageViewWrapper != null && o instanceof String) {
            // R.drawable.transparent is passed to the wrapper alongside the URL.
            asyncImageViewWrapper.setUrl((String) o, R.drawable.transparent);
        }
    }

}
