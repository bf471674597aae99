/*
 * Base class for full-size placeholder drawings shown while content loads. On each size change it
 * records the view size, a content width inset by 12 dp on each side, and x and y scale factors
 * relative to a 320 by 504 design. It then calls the subclass's initYourSize so the subclass can
 * derive its own dimensions. applyTheme picks color resource IDs for the background and body and
 * redraws.
 */
package com.tencent.news.sports.common.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

public abstract class LoadingBaseDrawView extends View {
	Context mContext;
	final String TAG = "loadingb";
	final int PADDING_LEFT_RIGHT = SystemUtil.dpToPx(12);
	Paint mPaint;
	int mLoadingWidth;
	int mWidth = 0;
	int mHeight = 0;
	// 原来的宽高
	float ORG_WIDTH = 320.0f;
	float ORG_HEIGHT = 504.0f;
	// 当前对应的值
	float xFactor;// x方向上的比例
	float yFactor;// y方向上的比例
	float SCALE = 1.0f;

	
	public LoadingBaseDrawView(Context context) {
		super(context);
		init(context);
	}

	public LoadingBaseDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingBaseDrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PorterDuffXfermode pdmode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

		// SRC_OVER draws new pixels over existing ones, the normal blending mode.
		mPaint.setXfermode(pdmode);
	}

	protected abstract void initYourSize();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Loger.d("loadingb", "onDraw");
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// For example, if 12 dp converts to 24 px, a 720 px wide view gives 672.
		mLoadingWidth = w - PADDING_LEFT_RIGHT * 2;

		initCommonSize(w, h, oldw, oldh);
		// Runs after the common factors are set so subclasses can scale by xFactor and yFactor.
		initYourSize();
	}

	private void initCommonSize(int w, int h, int oldw, int oldh) {
		// E.g. a 640 by 1008 view gives an xFactor of 2.0 and a yFactor of 2.0 with SCALE at 1.
		xFactor = (mWidth / ORG_WIDTH) * SCALE;
		yFactor = (mHeight / ORG_HEIGHT) * SCALE;
		Loger.d(TAG, "TYPE=" + getClass().getSimpleName() + " w=" + w + " ORG_WIDTH=" + ORG_WIDTH + " h=" + h + " ORG_HEIGHT=" + ORG_HEIGHT + " xFactor=" + xFactor + " yFactor=" + yFactor + " SCALE=" + SCALE);
	}

	/**
	 * Builds a rectangle with its top-left corner at the point and the given width and height.
	 */
	RectF getRect(PointF point, float w, float h) {
		RectF rect = new RectF();
		rect.left = point.x;
		rect.top = point.y;
		rect.right = point.x + w;
		rect.bottom = point.y + h;
		return rect;
	}
	
	
	/**
	 * These hold color resource IDs, not resolved color values.
	 */
	int mContentColor = R.color.loading_container_bg_color;
	int mBodyColor = R.color.black; // 主体颜色
	
	public void applyTheme() {
		if (PThemeService.getInstance().isNightTheme()) {
			mContentColor = R.color.night_loading_container_bg_color;
			mBodyColor = R.color.black;
			invalidate();
		} else {
			mContentColor = R.color.loading_container_bg_color;
			mBodyColor = R.color.white;
			invalidate();
		}
		
	}
	
	public void applyDarkTheme() {
		mContentColor = R.color.night_loading_container_bg_color;
		mBodyColor = R.color.black;
		invalidate();
	}
}
