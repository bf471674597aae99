/*
 * Paints a bitmap through a shader whose matrix places it inside the bounds by an ImageView scale
 * type, then draws that placed area as an oval or rounded rectangle and strokes the same shape for
 * the border. Setters that change where the bitmap lands (scale type, border width, round)
 * recompute the matrix and draw rect at once from the current bounds. Setters that change only
 * painting (corner radius, oval, border color) just invalidate. onBoundsChange recomputes too, so
 * draw can rely on mDrawRect being current.
 */
package com.tencent.news.p_imageloader;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a bitmap clipped to a circle (round), an oval or a rounded rectangle, with an optional
 * border. Radius and border width below 0 count as not set.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final BitmapShader mShader;
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mDrawRect = new RectF();
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private float mCornerRadius;
    private float mBorderWidth;
    private ColorStateList mBorderColor = ColorStateList.valueOf(0);
    private boolean mRound;
    private boolean mOval;

    public RoundedDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the shader is sampled past the bitmap, though
        // mDrawRect is clipped to the bitmap's mapped area.
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mShader);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType != null ? scaleType : ImageView.ScaleType.FIT_CENTER;
        updateShaderMatrix(getBounds());
        return this;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        mCornerRadius = Math.max(radius, 0);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        // Negative widths become 0; the matrix is recomputed because the content box is inset by
        // half this width.
        mBorderWidth = Math.max(width, 0);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        updateShaderMatrix(getBounds());
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        mBorderColor = colors != null ? colors : ColorStateList.valueOf(0);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(int color) {
        return setBorderColor(ColorStateList.valueOf(color));
    }

    public RoundedDrawable setRound(boolean round) {
        mRound = round;
        // Round squares the content box and so changes the placement, while oval reuses the
        // current rect, so only round recomputes.
        updateShaderMatrix(getBounds());
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        mOval = oval;
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix(bounds);
    }

    /** Places the bitmap in the bounds by the scale type; mDrawRect is the part it covers. */
    private void updateShaderMatrix(Rect bounds) {
        RectF box = new RectF(bounds);
        // A stroke straddles its path, so insetting by half the width keeps the whole border
        // inside the bounds.
        box.inset(mBorderWidth / 2, mBorderWidth / 2);
        if (mRound) {
            // Bounds 100x60 with border 4 give box (2,2,98,58); round takes side 56 centered at
            // (50,30), giving (22,2,78,58).
            float side = Math.min(box.width(), box.height());
            box.set(box.centerX() - side / 2, box.centerY() - side / 2, box.centerX() + side / 2, box.centerY() + side / 2);
        }
        float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
        RectF src = new RectF(0, 0, bw, bh);
        mMatrix.reset();
        switch (mScaleType) {
            case CENTER_CROP: {
                // Fills the box on both axes and overflows on one: a 200x100 bitmap in that 56x56
                // box scales by max(0.28, 0.56) = 0.56 to 112x56 and is shifted to x = -6, y = 2.
                float scale = Math.max(box.width() / bw, box.height() / bh);
                mMatrix.setScale(scale, scale);
                mMatrix.postTranslate(box.centerX() - bw * scale / 2, box.centerY() - bh * scale / 2);
                break;
            }
            case CENTER:
            case CENTER_INSIDE: {
                // CENTER keeps the bitmap's own size; CENTER_INSIDE shrinks it to fit but never
                // enlarges it, since the scale is capped at 1.
                float scale = mScaleType == ImageView.ScaleType.CENTER ? 1f
                        : Math.min(1f, Math.min(box.width() / bw, box.height() / bh));
                mMatrix.setScale(scale, scale);
                mMatrix.postTranslate(box.centerX() - bw * scale / 2, box.centerY() - bh * scale / 2);
                break;
            }
            case FIT_XY:
                mMatrix.setRectToRect(src, box, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                mMatrix.setRectToRect(src, box, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                mMatrix.setRectToRect(src, box, Matrix.ScaleToFit.END);
                break;
            case FIT_CENTER:
                mMatrix.setRectToRect(src, box, Matrix.ScaleToFit.CENTER);
                break;
            default:
                // Any other scale type, such as MATRIX, draws the bitmap unscaled from the box's
                // top-left corner.
                mMatrix.postTranslate(box.left, box.top);
                break;
        }
        mMatrix.mapRect(mDrawRect, src);
        // Clip to the box: in the crop example (-6,2,106,58) becomes (22,2,78,58); with no overlap
        // the rect is emptied and draw paints nothing.
        if (!mDrawRect.intersect(box)) {
            mDrawRect.setEmpty();
        }
        mShader.setLocalMatrix(mMatrix);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The border color is resolved from the current state on each draw, falling back to the
        // list's default color.
        mBorderPaint.setColor(mBorderColor.getColorForState(getState(), mBorderColor.getDefaultColor()));
        boolean border = mBorderWidth > 0;
        if (mRound || mOval) {
            // Round and oval both draw an oval over mDrawRect and ignore the corner radius; if the
            // bitmap leaves part of a round box uncovered, the rect is not square and the shape is
            // an ellipse.
            canvas.drawOval(mDrawRect, mBitmapPaint);
            if (border) {
                canvas.drawOval(mDrawRect, mBorderPaint);
            }
        } else {
            canvas.drawRoundRect(mDrawRect, mCornerRadius, mCornerRadius, mBitmapPaint);
            if (border) {
                canvas.drawRoundRect(mDrawRect, mCornerRadius, mCornerRadius, mBorderPaint);
            }
        }
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful lets state changes reach onStateChange, whose true result asks for a
        // redraw that picks up the new border color.
        return mBorderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mBorderColor.isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mBitmapPaint.setAlpha(alpha);
        mBorderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the bitmap is filtered; the border color is left as set.
        mBitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
