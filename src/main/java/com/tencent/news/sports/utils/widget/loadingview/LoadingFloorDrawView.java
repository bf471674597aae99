/*
 * Draws a skeleton of an article page: two title bars, a round avatar with a short line beside it,
 * a large image block and three pairs of text rows. Sizes are given in reference units and scaled
 * to the view on each resize. The bar helpers share the currentY cursor: the title bars set it,
 * and each later bar starts below it and moves it to its own bottom. They must therefore run in
 * the order onDraw calls them, and onDraw resets the cursor when done.
 */
package com.tencent.news.sports.utils.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.utils.SportsLogger;

public class LoadingFloorDrawView extends LoadingBaseDrawView
{
	public LoadingFloorDrawView(Context context)
	{
		super( context );
	}

	public LoadingFloorDrawView(Context context, AttributeSet attrs)
	{
		super( context, attrs );
	}

	public LoadingFloorDrawView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super( context, attrs, defStyleAttr );
	}

	int titleHeight;
	int subLineHeight;
	int rowHeight;
	int imageHeight;
	int bigWidth;
	int abstractWidth;
	int boxWidth;
	int gap;//empty area between two rows
	int firstGap;
	int dotRadius;
	int circleX;

	final float topMargin = SystemUtil.dpToPx( 18 );
	float currentY = 0;

	@Override
	protected void layout()
	{
		// Sizes are reset to reference values before scaling because scaling multiplies the fields
		// in place; otherwise each resize would compound the previous factors.
		initSizes();
		scaleSizes();
	}

	private void initSizes()
	{
		titleHeight = 16;
		subLineHeight = 10;
		rowHeight = 12;
		imageHeight = 166;
		bigWidth = 220;
		abstractWidth = 140;
		boxWidth = 250;
		gap = 8;
		firstGap = 15;
		dotRadius = 10;
	}

	private void scaleSizes()
	{
		// Multiplying an int field by a float truncates back to int: 16 units at yFactor 2.14 give
		// 34 px.
		titleHeight *= yFactor;
		subLineHeight *= yFactor;
		rowHeight *= yFactor;
		imageHeight *= yFactor;

		bigWidth *= xFactor;
		abstractWidth *= xFactor;
		boxWidth *= xFactor;

		gap *= yFactor;
		firstGap *= yFactor;

		dotRadius *= Math.min( xFactor, yFactor );

		circleX = padding + dotRadius;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw( canvas );

		// Before the first size change the factors and sizes are unset, so nothing is drawn.
		if( width > 0 && height > 0 )
		{
			canvas.drawColor( context.getResources().getColor( fgColorRes ) );

			paint.setColor( context.getResources().getColor( bgColorRes ) );

			//title line 1
			canvas.drawRect( getTitleLine( 0 ), paint );
			//title line 2
			canvas.drawRect( getTitleLine( 1 ), paint );
			//draw circle avatar
			canvas.drawCircle( circleX, currentY + dotRadius * 2, dotRadius, paint );
			//abstract line
			canvas.drawRect( getAbstractLine(), paint );
			//draw big image line
			canvas.drawRect( getImageLine(), paint );
			//draw content lines
			canvas.drawRect( getContentLine( 0 ), paint );
			canvas.drawRect( getContentLine( 1 ), paint );
			canvas.drawRect( getContentLine( 0 ), paint );
			canvas.drawRect( getContentLine( 1 ), paint );
			canvas.drawRect( getContentLine( 0 ), paint );
			canvas.drawRect( getContentLine( 1 ), paint );
			currentY = 0;
		}
	}

	private RectF getTitleLine( int index )
	{
		PointF pt = new PointF();
		int w = innerWidth;

		pt.x = padding;
		if( index == 0 )
		{
			pt.y = (int) topMargin;
		}
		else
		{
			w = bigWidth;
			pt.y = (int) ( topMargin + titleHeight + gap );
		}
		currentY = pt.y + titleHeight;

		SportsLogger.log( tag, "getTitleLine index=" + index + " currentY=" + currentY + " yFactor=" + yFactor + " mHeight=" + height + " ORG_HEIGHT=" + orgHeight + " xFactor=" + xFactor + " mWidth=" + width + " ORG_WIDTH=" + orgWidth );

		return makeRect( pt, w, titleHeight );
	}

	private RectF getAbstractLine()
	{
		PointF pt = new PointF();
		// Three radii from the padding: the circle's diameter plus one radius of space.
		pt.x = padding + dotRadius * 3;
		// In reference units (dotRadius 10, subLineHeight 10), the circle drawn by onDraw spans
		// currentY+10 to currentY+30. This line spans currentY+15 to currentY+25, which centers it
		// on the circle, and the cursor then moves to currentY+30, the circle's bottom.
		pt.y = currentY + ( dotRadius * 2 - subLineHeight ) / 2 + dotRadius;
		currentY = pt.y + dotRadius * 2 - ( dotRadius * 2 - subLineHeight ) / 2;

		return makeRect( pt, abstractWidth, subLineHeight );
	}

	private RectF getImageLine()
	{
		PointF pt = new PointF();
		pt.x = padding;
		pt.y = currentY + dotRadius;
		currentY = pt.y + imageHeight;

		return makeRect( pt, innerWidth, imageHeight );
	}

	private RectF getContentLine( int index )
	{
		PointF pt = new PointF();
		int w;
		pt.x = padding;
		// Index 0 starts a pair with the larger firstGap and full width; index 1 follows with gap
		// and the narrower boxWidth.
		pt.y = currentY + ( index == 0 ? firstGap : gap );
		currentY = pt.y + rowHeight;

		if( index == 0 )
		{
			w = innerWidth;
		}
		else
		{
			w = boxWidth;
		}

		return makeRect( pt, w, rowHeight );
	}

}
