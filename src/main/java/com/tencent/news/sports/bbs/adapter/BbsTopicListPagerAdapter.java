/*
 * Fills the loop pager's banner pages with each banner's image4app picture, loaded through the
 * AsyncImageViewWrapper that the base class stores on every page view.
 */
package com.tencent.news.sports.bbs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDataPO;

/**
 * 话题列表banner的适配器
 */
public class BbsTopicListPagerAdapter extends LoopViewPagerAdapter<BbsTopicDataPO.Banner> {



    public BbsTopicListPagerAdapter(Context context, IHeaderPager iHeaderPager) {
        super(context, iHeaderPager);
    }


    @Override
    protected void onLoadImage(final ImageView imageView, BbsTopicDataPO.Banner banner) {
        // Nothing is loaded for a missing banner or an empty URL; a reused view then stays blank
        // because destroyItem cleared its drawable before recycling it.
        if (banner == null || TextUtils.isEmpty(banner.image4app)){
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The wrapper sits under a keyed tag, separate from the plain tag that holds the page
        // position.
        Object imageViewProxy = imageView.getTag(R.id.bbs_list_banner_dlimage_proxy_id);
        if (imageViewProxy instanceof AsyncImageViewWrapper){
            ((AsyncImageViewWrapper)imageViewProxy).setUrl(banner.image4app, R.color.bbs_topic_detail_img_default_place_holder);
        }

    }


}
