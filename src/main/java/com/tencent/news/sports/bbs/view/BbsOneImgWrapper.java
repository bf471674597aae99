/*
 * Shows a forum topic row with one image, on top of the base topic row. The constructor works out
 * two image sizes from the screen width, and `bindViews` applies the default size to the image
 * view. `bindImage` runs once per bound topic. It hides the image, or picks the full-width or the
 * default size, then loads the first image through the inherited `loadImage`. The layout comes
 * from `getLayoutId`, which the base `inflateConvertView` uses before calling the overridden
 * `bindViews`.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.utils.SystemUtil;

public class BbsOneImgWrapper extends BbsTopicItemWrapper {

    private DLImageView imageView;
    private DLAsyncImageViewProxy imageProxy;
    private int fullWidthImageHeight = 0;

    public BbsOneImgWrapper(Context context) {
        super(context);

        // Integer division truncates. On a 1080px screen the default image is 720x540 and the
        // full-width height is 9720/16 = 607.
        int screenWidth = SystemUtil.getScreenWidthIntPx();
        imageWidth = screenWidth * 2/3;
        imageHeight = imageWidth * 3/4;
        fullWidthImageHeight = screenWidth * 9/16;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int chdPos, int grpPos, boolean isGrpFirstChdPos, boolean isGrpLastChdPos, ViewGroup parentView) {
        // The base class inflates `getLayoutId()` and then calls `bindViews`, so both overrides
        // here take effect through this call.
        return super.inflateConvertView(inflater, chdPos, grpPos, isGrpFirstChdPos, isGrpLastChdPos, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_one_img_layout;
    }

    @Override
    protected void bindViews(View convertView) {
        super.bindViews(convertView);

        imageView = convertView.findViewById(R.id.list_item_image);
        imageProxy = new DLAsyncImageViewProxy(mContext, imageView, ImageView.ScaleType.CENTER_CROP);
        imageProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // This is only the starting size. `bindImage` sets the size again for every topic, because
        // a recycled row may still be set to `MATCH_PARENT`.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void bindImage(@NonNull BbsTopicPO topic) {

        // An image count of zero means there is no image at index 0 to load, so the view is
        // collapsed instead of showing a placeholder.
        if (topic.isHideAllImg() || topic.getImgSize() == 0) {
            imageView.setVisibility(View.GONE);

        } else {
            imageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                // Large-image topics span the row's width at the screen's 16:9 height. The others
                // use the 2/3-width 4:3 box worked out in the constructor.
                if (topic.isLargeImageScreenWidth()) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = fullWidthImageHeight;
                } else {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                }
                imageView.setLayoutParams(layoutParams);
            }
            // The logo mask is null, so `loadImage` shows no GIF badge here even for a GIF image.
            loadImage(imageView, imageProxy, null, topic.getImgInfo(0));
        }
    }
}
