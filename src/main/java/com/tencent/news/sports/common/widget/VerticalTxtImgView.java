/*
 * Reuses all of VerticalImgTxtView's sizing and text handling but inflates a layout with the text
 * above the image, which needs the same two child ids.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.news.sports.R;

/**
 * 文字在上面，图片在下面
 */
public class VerticalTxtImgView extends VerticalImgTxtView {

	public VerticalTxtImgView(Context context) {
		super(context);
	}

	public VerticalTxtImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VerticalTxtImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.vertical_txt_img_layout;
	}

}
