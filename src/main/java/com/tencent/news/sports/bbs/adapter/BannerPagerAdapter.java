/*
 * Binds each banner page's image: when a banner has a non-empty image4app address, the page is
 * center-cropped and the address goes to the async image proxy that the base pager adapter stores
 * in the view's tag under bbs_list_banner_dlimage_proxy_id.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;

/**
 * Banner的Adapter
 */
public class BannerPagerAdapter extends LoopPagerAdapter<BbsTopicDataPO.Banner> {

    public BannerPagerAdapter(Context context, ItemClickListener listener) {

        super(context, listener);
    }

    @Override
    protected void bindItem(DLImageView imageView, BbsTopicDataPO.Banner data) {
        // With a null banner or an empty address nothing is bound, and the page keeps whatever the
        // view already holds.
        if (data != null && !TextUtils.isEmpty(data.image4app)) {

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Object imgObj = imageView.getTag(R.id.bbs_list_banner_dlimage_proxy_id);
            // The instanceof check also covers a missing tag, and in that case no image is
            // requested.
            if (imgObj instanceof DLAsyncImageViewProxy) {
                DLAsyncImageViewProxy asyncImageProxy = (DLAsyncImageViewProxy) imgObj;
                asyncImageProxy.setUrl(data.image4app,
                        ImageType.LARGE_IMAGE,
                        R.color.bbs_topic_detail_img_default_place_holder);
            }
        }
    }
}
