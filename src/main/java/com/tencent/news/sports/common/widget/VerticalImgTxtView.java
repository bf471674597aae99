/*
 * A compound view that stacks an image above a text label, sized and styled from XML attributes
 * with fallback defaults. Each constructor first fills the fields through initAttr, and then init
 * inflates the layout and applies those values to the child views, so the attributes must be read
 * before inflation. Subclasses change the arrangement by overriding getLayoutRes and
 * getSelfOrientation, which init calls while the superclass constructor is still running. Theming
 * is not done here but handed to an optional hook set through setThemeListener.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.image.RecyclingImageView;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

/**
 * 图片在上面，文字在下面
 */
public class VerticalImgTxtView extends LinearLayout implements IThemeListener {

	/**
	 * Static, so these defaults are resolved once, when the class is first loaded, and do not
	 * follow later resource changes.
	 */
	private final static float DEFAULT_IMAGE_SIZE = SystemUtil.dpToPx(48);
	private final static float DEFAULT_TEXT_SIZE = Application.getDimensionPixelSize(R.dimen.app_text_size_28px);
	private final static int DEFAULT_TEXT_COLOR = Application.getColorFromRes(R.color.std_black1);
	private final static int DEFAULT_IMAGE_RES = R.drawable.transparent;
	private final static int DEFAULT_MAX_LINE = 1;

	private final static String TAG = "VerticalImgTxtView";

	protected RecyclingImageView mImageView;
	protected TextView mTextView;

	private float mImageWidth;
	private float mImageHeight;

	private int mDefaultImageRes;
	/**
	 * Held in pixels and converted to whole dp each time it is pushed to the TextView.
	 */
	private float mTextSize;
	private int mTextColor;	
	private int mTextMaxLine;

	private IThemeListener mThemeHook;

	public VerticalImgTxtView(Context context) {
		super(context);
		initAttr(context, null);
		init(context);
	}

	public VerticalImgTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(context, attrs);
		init(context);
	}

	public VerticalImgTxtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttr(context, attrs);
		init(context);
	}

	private void initAttr(Context context, AttributeSet attrs) {
		mImageWidth = DEFAULT_IMAGE_SIZE;
		mImageHeight = DEFAULT_IMAGE_SIZE;
		mDefaultImageRes = DEFAULT_IMAGE_RES;
		mTextSize = DEFAULT_TEXT_SIZE;
		mTextColor = DEFAULT_TEXT_COLOR;
		mTextMaxLine = DEFAULT_MAX_LINE;
		// Defaults are assigned first, so a view built in code or declared without the custom
		// attributes gets them.
		if (context == null || attrs == null) {
			return;
		}
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalImgTxtView);
		// If a getter throws, fields read before it keep their values and the rest keep the defaults. The
		// finally block still recycles the array.
		try {
			mImageWidth = ta.getDimension(R.styleable.VerticalImgTxtView_imageWidth, DEFAULT_IMAGE_SIZE);
			mImageHeight = ta.getDimension(R.styleable.VerticalImgTxtView_imageHeight, DEFAULT_IMAGE_SIZE);

			mDefaultImageRes = ta.getResourceId(R.styleable.VerticalImgTxtView_defaultIcon, DEFAULT_IMAGE_RES);

			mTextSize = ta.getDimension(R.styleable.VerticalImgTxtView_textSize, DEFAULT_TEXT_SIZE);
			mTextColor = ta.getColor(R.styleable.VerticalImgTxtView_textColor, DEFAULT_TEXT_COLOR);
			mTextMaxLine = ta.getInt(R.styleable.VerticalImgTxtView_textMaxLine, DEFAULT_MAX_LINE);
		} catch (Exception e) {
			Loger.d(TAG, "-->initAttr()--");
		} finally {
			if (ta != null) {
				ta.recycle();
			}
		}
	}

	@Override
	public void applyTheme() {
		// With no hook set, a theme change leaves the view untouched.
		if (mThemeHook != null) {
			mThemeHook.applyTheme();
		}
	}

	/**
	 * The overridable hooks run here from inside the superclass constructor, so an override must
	 * not depend on subclass fields, which are not yet assigned. The inflated layout must provide
	 * a RecyclingImageView with id image and a TextView with id text_tv.
	 */
	protected void init(Context context) {
		setOrientation(getSelfOrientation());
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
		mImageView = (RecyclingImageView) findViewById(R.id.image);
		mTextView = (TextView) findViewById(R.id.text_tv);

		// 图片、字符
		ViewUtils.setViewWH(mImageView, (int) mImageWidth, (int) mImageHeight);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float scale = dm.density;
		// Pixels are divided by density and truncated: 28 px at density 3.0 gives 9.33 and is set
		// as 9 dp, while at density 2.0 it gives exactly 14 dp.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(mTextSize / scale));
		mTextView.setTextColor(mTextColor);
		mTextView.setMaxLines(mTextMaxLine);
	}

	protected int getLayoutRes() {
		return R.layout.vertical_img_txt_layout;
	}

	protected int getSelfOrientation() {
		return LinearLayout.VERTICAL;
	}

	public void setImageSize(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
		ViewUtils.setViewWH(mImageView, (int) mImageWidth, (int) mImageHeight);
	}

	public void setImageUrl(String url) {
		// A null or empty url is ignored and the image shown before stays; otherwise
		// mDefaultImageRes is passed along with the url.
		if (mImageView != null && !TextUtils.isEmpty(url)) {
			ImageFetcher.loadImage(mImageView,url,mDefaultImageRes);
		}
	}

	public void setImageViewVisibility(int visibility) {
		if (mImageView != null) {
			mImageView.setVisibility(visibility);
		}
	}

	public void setText(CharSequence text) {

		if (mTextView != null) {
			// Every call shows the label again, undoing any earlier hiding, and null or empty
			// input clears the text.
			mTextView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(text)) {
				mTextView.setText(text);
			} else {
				mTextView.setText("");
			}
		}
	}

	public void setTextColor(int color) {
		mTextColor = color;

		if (mTextView != null) {
			mTextView.setTextColor(color);
		}
		
	}

	public void setTextMaxWidth(int maxWidth) {
		if (mTextView != null) {
			mTextView.setMaxWidth(maxWidth);
		}
	}

	/**
	 * Takes pixels, stores them as the current size and converts them with the same truncating
	 * rule as init.
	 */
	public void setTextSize(int textSize) {
		mTextSize = (int) textSize;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		float scale = dm.density;
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(mTextSize / scale));
	}

	public void setThemeListener(IThemeListener listener) {
		mThemeHook = listener;
	}
}
