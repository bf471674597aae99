/*
 * Paints a static skeleton of an article floor while content loads: two title bars, a circle with
 * an abstract bar beside it, an image block and six body lines. initYourSize scales fixed template
 * sizes by xFactor and yFactor. onDraw then calls the get*Line helpers in a set order, and each
 * one reads and advances the shared currentY cursor, so reordering the calls shifts every later
 * shape.
 */
package com.tencent.news.sports.common.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 楼层加载视图
 */
public class LoadingFloorDrawView extends LoadingBaseDrawView {

	//线条高度 title 16  abstracct 10  content 12  image 166
	int TITLE_LINE_HEIGHT ;
	//标题第二行宽度 220
	int TITLE_LINE_SHORT_WIDTH;

	//标题标题Y
	final float PADDING_TOP = SystemUtil.dpToPx(18);

	//摘要线条高度 10
	int ABSTRACE_LINE_HEIGHT;
	//摘要宽度 140
	int ABSTRACE_LINE_WIDTH;

	//文章线条
	//文章线条高度
	int ARTICLE_LINE_HEIGHT;
	//文章段落宽度
	int PARAGRAPH_LINE_WIDTH;
	//文章间小间距
	int SMALL_MARGIN;
	//文章间大间距
	int BIG_MARGIN;
	//大图
	//大图高度
	int IMAGE_HEIGHT;

	//圆的半径
	int CIRCLE_RADIUS ;
	//圆的圆心位置X
	int CIRCLE_C_X;

	/**
	 * Vertical cursor shared by the get*Line helpers within one onDraw pass; onDraw resets it to 0
	 * afterwards.
	 */
	float currentY = 0;

	public LoadingFloorDrawView(Context context) {
		super(context);
	}

	public LoadingFloorDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LoadingFloorDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取摘要的样板
	 *  .........
	 * .     ..
	 *  .........
	 */
	private RectF getAbstractLine() {
		PointF pointF = new PointF();
		pointF.x = PADDING_LEFT_RIGHT + CIRCLE_RADIUS * 3;
		// Centres the bar on the circle drawn at currentY + 2R. With R 10 and height 10 the top is
		// currentY + 15, so the bar spans 15 to 25 around the centre at 20. The halving is integer
		// division.
		pointF.y = currentY + (CIRCLE_RADIUS * 2 - ABSTRACE_LINE_HEIGHT)/2 + CIRCLE_RADIUS;
		// Advances the cursor to the circle's bottom edge, which is 30 below the old cursor in
		// that example.
		currentY = pointF.y + CIRCLE_RADIUS * 2 - (CIRCLE_RADIUS * 2 - ABSTRACE_LINE_HEIGHT)/2;
		RectF rectF = getRect(pointF, ABSTRACE_LINE_WIDTH, ABSTRACE_LINE_HEIGHT);
		return rectF;
	}

	/**
	 * 获取文章显示的样板
	 *  .........
	 * .......
	 */
	private RectF getArticleLine(int loc){
		PointF pointF = new PointF();
		pointF.x = PADDING_LEFT_RIGHT;
		// loc 0 starts a paragraph with the big gap and full width; other values continue it with
		// the small gap and the shorter width.
		currentY = currentY + (loc == 0 ? BIG_MARGIN :SMALL_MARGIN);
		pointF.y = currentY;
		int height = ARTICLE_LINE_HEIGHT;
		currentY = currentY + height;
		int width = loc == 0 ? mLoadingWidth: PARAGRAPH_LINE_WIDTH;
		RectF rectF = getRect(pointF, width, height);
		return rectF;
	}

	/**
	 * 获取图片样式
	 *  ///
	 * ///
	 */
	private RectF getImageLine(){
		PointF pointF = new PointF();
		pointF.x = PADDING_LEFT_RIGHT;
		currentY = currentY + CIRCLE_RADIUS ;
		pointF.y = currentY;
		currentY = currentY + IMAGE_HEIGHT;
		int height = IMAGE_HEIGHT;
		int width = mLoadingWidth;
		RectF rectF = getRect(pointF , width, height);
		return rectF;
	}

	/**
	 * 获取标题样式
	 */
	private RectF getTitleLine(int loc ) {
		PointF pointF = new PointF();
		int width = mLoadingWidth;
		pointF.x = PADDING_LEFT_RIGHT;
		if(loc == 0) {//第一行
			// Titles are placed from PADDING_TOP rather than from currentY, so they restart the
			// cursor on each pass; at template sizes line two sits 16 + 8 lower.
			pointF.y = (int) (PADDING_TOP);
		}else {//第二行
			width = TITLE_LINE_SHORT_WIDTH;
			pointF.y = (int) (PADDING_TOP + TITLE_LINE_HEIGHT + SMALL_MARGIN);
		}
		currentY = pointF.y + TITLE_LINE_HEIGHT;

		Loger.d("loadingb", "getTitleLine index="+loc+" currentY="+currentY+" yFactor="+yFactor+" mHeight="+mHeight+" ORG_HEIGHT="+ORG_HEIGHT
		+" xFactor="+xFactor+" mWidth="+mWidth+" ORG_WIDTH="+ORG_WIDTH);

		return  getRect(pointF, width, TITLE_LINE_HEIGHT);
	}

	/**
	 * 重置数值到样板值
	 */
	private void resetToOriginal(){
		TITLE_LINE_HEIGHT = 16;
		ABSTRACE_LINE_HEIGHT = 10;
		ARTICLE_LINE_HEIGHT = 12;
		IMAGE_HEIGHT  = 166;

		TITLE_LINE_SHORT_WIDTH = 220;
		ABSTRACE_LINE_WIDTH = 140;
		PARAGRAPH_LINE_WIDTH = 250;
		SMALL_MARGIN = 8;
		BIG_MARGIN = 15;

		CIRCLE_RADIUS = 10;
	}
	/**
	 * 重置变量到目前的相对值
	 */
	private void setToNow(){
		//线条高度
		TITLE_LINE_HEIGHT = (int) (TITLE_LINE_HEIGHT * yFactor);
		ABSTRACE_LINE_HEIGHT = (int) (ABSTRACE_LINE_HEIGHT *  yFactor );
		ARTICLE_LINE_HEIGHT = (int) (ARTICLE_LINE_HEIGHT *  yFactor );
		IMAGE_HEIGHT  = (int) (IMAGE_HEIGHT *  yFactor );

		TITLE_LINE_SHORT_WIDTH = (int) (TITLE_LINE_SHORT_WIDTH *  xFactor );
		ABSTRACE_LINE_WIDTH = (int) (ABSTRACE_LINE_WIDTH *  xFactor );
		PARAGRAPH_LINE_WIDTH = (int) (PARAGRAPH_LINE_WIDTH *  xFactor );
		SMALL_MARGIN = (int) (SMALL_MARGIN * yFactor );
		BIG_MARGIN = (int) (BIG_MARGIN * yFactor );

		// Using the smaller factor keeps the circle round and within both scaled directions.
		CIRCLE_RADIUS = (int) (CIRCLE_RADIUS*Math.min(xFactor, yFactor));
		CIRCLE_C_X =  PADDING_LEFT_RIGHT + CIRCLE_RADIUS;
	}

	@Override
	protected void initYourSize() {
		// resetToOriginal must come first because setToNow multiplies the fields in place, and
		// repeated calls alone would compound the factors. With yFactor 1.5 the title height goes
		// from 16 to 24; the casts truncate, so 10 at 1.25 becomes 12.
		resetToOriginal();
		setToNow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mWidth > 0 && mHeight > 0) {
			canvas.drawColor(mContext.getResources().getColor(mBodyColor));
			mPaint.setColor(mContext.getResources().getColor(mContentColor));
			canvas.drawRect(getTitleLine(0), mPaint);
			canvas.drawRect(getTitleLine(1), mPaint);
			// The circle is drawn before getAbstractLine advances the cursor, so its centre lies
			// 2R below the second title's bottom.
			canvas.drawCircle(CIRCLE_C_X, currentY + CIRCLE_RADIUS * 2, CIRCLE_RADIUS, mPaint);
			canvas.drawRect(getAbstractLine(), mPaint);
			canvas.drawRect(getImageLine(), mPaint);
			canvas.drawRect(getArticleLine(0), mPaint);
			canvas.drawRect(getArticleLine(1), mPaint);
			canvas.drawRect(getArticleLine(0), mPaint);
			canvas.drawRect(getArticleLine(1), mPaint);
			canvas.drawRect(getArticleLine(0), mPaint);
			canvas.drawRect(getArticleLine(1), mPaint);
			currentY = 0;
		}
	}
}
