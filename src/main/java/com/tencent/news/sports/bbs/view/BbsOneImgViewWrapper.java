/*
 * Extends the no-image topic row with a single image below the title. The constructor derives the
 * image sizes from the screen width. inflateViews looks up the image view in the single-image
 * layout and applies the default size. fillImgPart then shows the topic's first image at either
 * the default size or full width, or hides the image view.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 单图片代码填充
 */
public class BbsOneImgViewWrapper extends BbsNoneImgViewWrapper {

    /**
     * Loads the image asynchronously into mImgContainerView and is created in inflateViews.
     */
    private AsyncImageViewWrapper asyncImageViewWrapper;
    private ImageView mImgContainerView;
    private int largeImgHeight = 0; //大图的高度



    public BbsOneImgViewWrapper(Context context) {
        super(context);
        int screenWidth = SystemUtil.getScreenWidthIntPx();
        // Integer sizes based on screen width: a 1080px screen gives a width of 720, a height of
        // 540 at 4:3, and a large height of 607 for 9:16, rounded down.
        imgWidth = (screenWidth * 2) / 3;
        imgHeight = (imgWidth * 3) / 4;
        largeImgHeight = screenWidth * 9 / 16;
    }

    /**
     * 填充图片部分
     */
    @Override
    protected void fillImgPart(BbsTopicPO item) {
        // The image is shown only when the topic does not hide all images and has at least one
        // image; otherwise the view is hidden.
        if (!item.isHideAllImg()&& item.getImgSize() != 0) {
            mImgContainerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mImgContainerView.getLayoutParams();
            if (null != params) {
                boolean isLarge = item.isLargeImageScreenWidth();
                // A large image spans the full width at the 9:16 height, and any other image gets
                // the fixed two-thirds-width size. The size is set again on each fill because rows
                // are reused.
                if (isLarge) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = largeImgHeight;
                } else {
                    params.width = imgWidth;
                    params.height = imgHeight;
                }
                mImgContainerView.setLayoutParams(params);
            }
            // Only the first image is loaded, and no GIF tag view is passed.
            loadImageInfo(mImgContainerView, asyncImageViewWrapper, null, item.getImgInfo(0));
        } else
            mImgContainerView.setVisibility(View.GONE);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isGroupExpand, boolean isAfterExpand, ViewGroup parent) {
        return super.inflateConvertView(inflater, groupPosition, childPosition, isGroupExpand, isAfterExpand, parent);
    }

    @Override
    protected void inflateViews(View convertView) {
        super.inflateViews(convertView);
        mImgContainerView = (ImageView) convertView.findViewById(R.id.list_item_image);
        //居中裁剪
        mImgContainerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        asyncImageViewWrapper = new AsyncImageViewWrapper(mImgContainerView);
        // Applies the default size before any data is bound.
        ViewGroup.LayoutParams params = mImgContainerView.getLayoutParams();
        if (null != params) {
            params.width = imgWidth;
            params.height = imgHeight;
            mImgContainerView.setLayoutParams(params);
        }
    }

    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.bbs_one_img_layout;
    }

}
