/*
 * Shows a forum topic row with up to three thumbnails, building on BbsTopicItemWrapper, which
 * supplies the layout id and bind hooks. The constructor works out one thumbnail size from the
 * screen width. bindViews then looks up each slot's container, image, tag icon and loader proxy
 * through three parallel id arrays and fixes every image to that size. bindImage fills the slots
 * from the topic's image list for each item bound.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.utils.SystemUtil;

public class BbsTopicImagesWrapper extends BbsTopicItemWrapper {

    /**
     * The three id arrays are read by the same index, and all per-slot arrays are sized from
     * IMAGE_VIEW_IDS, so they must stay the same length.
     */
    private static final int[] IMAGE_VIEW_IDS = new int[]{R.id.bbs_image_first, R.id.bbs_image_second, R.id.bbs_image_third};
    private static final int[] TAG_VIEW_IDS = new int[]{R.id.first_tag_view, R.id.second_tag_view, R.id.third_tag_view};
    private static final int[] IMAGE_CONTAINER_IDS = new int[]{R.id.first_img_container, R.id.second_img_container, R.id.third_img_container};

    private View imageParent;
    private FrameLayout[] frameContainers = new FrameLayout[IMAGE_VIEW_IDS.length];
    private DLImageView[] imageViews = new DLImageView[IMAGE_VIEW_IDS.length];
    private ImageView[] tagViews = new ImageView[IMAGE_VIEW_IDS.length];
    private DLAsyncImageViewProxy[] imageProxies = new DLAsyncImageViewProxy[IMAGE_VIEW_IDS.length];


    public BbsTopicImagesWrapper(Context context) {
        super(context);
        // Three equal columns after removing 24dp and 10dp of spacing. With 24dp as 72px and 10dp
        // as 30px on a 1080px screen, this gives (1080-102)/3 = 326px wide and 326*33/50 = 215px
        // high.
        imageWidth = (SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(24) - SystemUtil.dpToPx(10)) / 3;
        imageHeight = (int) (imageWidth * 1.0f * 33 / 50);

    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int ch, int gr, boolean isFl, boolean isLa, ViewGroup parent) {
        return super.inflateConvertView(inflater, ch, gr, isFl, isLa, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_multi_img_layout;
    }

    @Override
    protected void bindViews(@NonNull View convertView) {
        // The parent's views are bound first, and each image proxy wraps its DLImageView with
        // CENTER_CROP so that cropped images fill the fixed box.
        super.bindViews(convertView);
        imageParent = convertView.findViewById(R.id.bbs_image_parent);

        for (int i = 0; i < IMAGE_VIEW_IDS.length; i++) {
            frameContainers[i] = (FrameLayout) convertView.findViewById(IMAGE_CONTAINER_IDS[i]);
            imageViews[i] = (DLImageView) convertView.findViewById(IMAGE_VIEW_IDS[i]);
            imageProxies[i] = new DLAsyncImageViewProxy(mContext, imageViews[i], ImageView.ScaleType.CENTER_CROP);
            imageProxies[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            tagViews[i] = (ImageView) convertView.findViewById(TAG_VIEW_IDS[i]);

            ViewGroup.LayoutParams layoutParams = imageViews[i].getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                imageViews[i].setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void bindImage(@NonNull BbsTopicPO topicPO) {
        // The whole strip is hidden when the topic hides images or has none.
        if (topicPO.isHideAllImg() || topicPO.getImgSize() == 0) {
            imageParent.setVisibility(View.GONE);
        } else {
            imageParent.setVisibility(View.VISIBLE);

            for (int i = 0; i < IMAGE_VIEW_IDS.length; i++) {
                // Only the first three images are shown, e.g. with five images slots 0 to 2 load.
                // With two images, slot 2 is set INVISIBLE so the others keep their widths and
                // positions, and it is loaded with an empty url to clear any image left from a
                // recycled row.
                if (i < topicPO.getImgSize()) {
                    frameContainers[i].setVisibility(View.VISIBLE);
                    imageViews[i].setVisibility(View.VISIBLE);
                    tagViews[i].setVisibility(View.VISIBLE);
                    loadImage(imageViews[i], imageProxies[i], tagViews[i], topicPO.getImgInfo(i));
                } else {
                    frameContainers[i].setVisibility(View.INVISIBLE);
                    loadImage(imageViews[i], imageProxies[i], tagViews[i], "");
                }
            }
        }
    }

}
