/*
 * Base for views that paint a scaled placeholder layout. On each size change it stores the size,
 * computes the width inside the side padding and the x and y scale factors against a 320 by 504
 * reference, then calls the subclass's layout hook to rescale its geometry. updateTheme only swaps
 * the two color resources and requests a redraw; subclasses read them when drawing.
 */
package com.tencent.news.sports.utils.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.utils.SportsLogger;

public abstract class LoadingBaseDrawView extends View
{
	final String tag = "loadingb";
	Context context;
	Paint paint;
	final int padding = SystemUtil.dpToPx( 12 );
	int width = 0, height = 0, innerWidth;
	float yFactor , xFactor;
	/**
	 * Reference size in design units; subclass sizes given in these units are multiplied by the
	 * factors to fit the real view.
	 */
	float orgWidth = 320f, orgHeight = 504f;
	float scale = 1;
	int bgColorRes = R.color.loading_container_bg_color;
	int fgColorRes = R.color.black;

	public LoadingBaseDrawView(Context context) {
		super(context);

		init(context);
	}

	public LoadingBaseDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public LoadingBaseDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	public void init(Context context){
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		paint.setXfermode(mode);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;

		// Example: a 1080 px wide view with 36 px padding leaves 1008 px for content.
		innerWidth = width - 2*padding;

		updateScale(w, h, oldw, oldh);
		// layout runs after the factors are updated, so subclasses always scale with the current
		// size.
		layout();
	}

	private void updateScale(int w, int h, int oldw, int oldh){
		// Example: a 640 by 1008 view at scale 1 gives xFactor 640/320 = 2.0 and yFactor 1008/504
		// = 2.0; the two differ when the aspect ratio does.
		xFactor = width / orgWidth * scale;
		yFactor = height / orgHeight * scale;

		SportsLogger.log(tag, "TYPE="+getClass().getSimpleName() + " w="+w + " ORG_WIDTH="+orgWidth + " h="+h + " ORG_HEIGHT="+orgHeight + " xFactor="+xFactor + " yFactor="+yFactor + " SCALE="+scale);
	}

	protected abstract void layout();

	public void updateTheme(){
		if (DLThemeSettingsHelper.getInstance().isNightTheme()){
			bgColorRes = R.color.night_loading_container_bg_color;
			fgColorRes = R.color.black;
		}
		else{
			bgColorRes = R.color.loading_container_bg_color;
			fgColorRes = R.color.white;
		}
		invalidate();
	}

	RectF makeRect(PointF pt, float w, float h){
		RectF rect = new RectF();
		rect.left = pt.x;
		rect.top = pt.y;
		rect.right = pt.x + w;
		rect.bottom = pt.y + h;

		return rect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		SportsLogger.log(tag, "onDraw");
	}
}
