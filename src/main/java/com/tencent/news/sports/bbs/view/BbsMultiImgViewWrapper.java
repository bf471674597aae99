/*
 * Shows a topic row with a strip of up to three images, extending the no-image topic wrapper. The
 * constructor computes a shared tile size from the screen width. inflateViews binds each slot's
 * container, image, tag view and async image loader, and sizes the images. fillImgPart fills the
 * slots from the topic's images, shows the used ones and hides the rest. getLayoutId supplies the
 * three-image layout.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.utils.SystemUtil;

public class BbsMultiImgViewWrapper extends BbsNoneImgViewWrapper {
	private View mGifImgsContainer;
	private FrameLayout[] mImageContainers;
	private ImageView[] mGifImgViews;
	private ImageView[] mTagViews;
	private AsyncImageViewWrapper[] mDlAsyncImageViewProxies;
	/**
	 * The three id tables are index-aligned, and GIF_VIEW_IDS.length sets how many slots every
	 * per-slot array has.
	 */
	private static final int[] GIF_VIEW_IDS = new int[] { R.id.bbs_image_first, R.id.bbs_image_second, R.id.bbs_image_third };
	private static final int[] TAG_VIEW_IDS = new int[] {
			R.id.first_tag_view, R.id.second_tag_view, R.id.third_tag_view };
	private static final int[] TAG_VIEW_CONTAINER_IDS = new int[] {
		R.id.first_img_container, R.id.second_img_container, R.id.third_img_container };

	public BbsMultiImgViewWrapper(Context context) {
		super(context);
		mImageContainers = new FrameLayout[GIF_VIEW_IDS.length];
		mGifImgViews = new ImageView[GIF_VIEW_IDS.length];
		mTagViews = new ImageView[GIF_VIEW_IDS.length];
		mDlAsyncImageViewProxies = new AsyncImageViewWrapper[GIF_VIEW_IDS.length];

		// The tile width is the screen width minus 24dp padding and 10dp of gaps, divided by
		// three. The height is 33/50 of that width. On a 1080px screen at density 3, that is (1080
		// − 72 − 30) / 3 = 326 wide and 326 × 33 / 50 ≈ 215 high.
		int paddings = SystemUtil.dpToPx(24);
		imgWidth = (int) ((SystemUtil.getScreenWidthIntPx() - paddings - SystemUtil.dpToPx(10)) / 3);
		imgHeight = (int) (imgWidth * 1.0f * 33.0f / 50.0f);
	}

	@Override
	protected void inflateViews(View v) {
		// The base views are bound first, then the image-strip views are looked up in the same
		// inflated row.
		super.inflateViews(v);

		mGifImgsContainer = v.findViewById(R.id.bbs_image_parent);
		for (int i = 0; i < GIF_VIEW_IDS.length; i++) {
            mImageContainers[i] = v.findViewById(TAG_VIEW_CONTAINER_IDS[i]);
			mGifImgViews[i] = v.findViewById(GIF_VIEW_IDS[i]);
			mGifImgViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			mDlAsyncImageViewProxies[i] = new AsyncImageViewWrapper(mGifImgViews[i]);
			mTagViews[i] = v.findViewById(TAG_VIEW_IDS[i]);

			// The computed size is applied only when the image view already has layout params.
			ViewGroup.LayoutParams vp = mGifImgViews[i].getLayoutParams();
			if (vp != null) {
				vp.width = imgWidth;
				vp.height = imgHeight;
				mGifImgViews[i].setLayoutParams(vp);
			}
		}
	}

	@Override
	protected void fillImgPart(BbsTopicPO bbsTopic) {
		// A topic that hides its images or has none collapses the whole strip with GONE.
		if (bbsTopic.isHideAllImg() || bbsTopic.getImgSize() == 0) {
			mGifImgsContainer.setVisibility(View.GONE);
		} else {
			mGifImgsContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < GIF_VIEW_IDS.length; i++) {
				// With two images, slots 0 and 1 are shown and loaded. Slot 2's container becomes
				// INVISIBLE, so it keeps its space, and it is passed an empty string instead of
				// image info. Images beyond the third are not shown.
				if (i < bbsTopic.getImgSize()) {
                    mImageContainers[i].setVisibility(View.VISIBLE);
					mGifImgViews[i].setVisibility(View.VISIBLE);
					mTagViews[i].setVisibility(View.VISIBLE);
					loadImageInfo(mGifImgViews[i], mDlAsyncImageViewProxies[i], mTagViews[i], bbsTopic.getImgInfo(i));
				} else {
                    mImageContainers[i].setVisibility(View.INVISIBLE);
					loadImageInfo(mGifImgViews[i], mDlAsyncImageViewProxies[i], mTagViews[i], "");
				}
			}
		}
	}

	@Override
	public View inflateConvertView(LayoutInflater layoutInflater, int orientation, int position, boolean flag, boolean flag1, ViewGroup parent) {
		return super.inflateConvertView(layoutInflater, orientation, position, flag, flag1, parent);
	}

	@Override
	protected int getLayoutId() {
		// The layout must contain every id in the three tables, because inflateViews calls methods
		// on each image view it finds.
		return R.layout.bbs_multi_img_layout;
	}
}
