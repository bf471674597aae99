/*
 * Scales its drawable to cover the padded view area, anchored at the top-left, using the MATRIX
 * scale type. The matrix is recomputed when the frame or the layout changes, and the new scale is
 * reported to an optional listener.
 */
package com.tencent.news.sports.common.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends AppCompatImageView {

    private OnMatrixChangedListener mOnMatrixChangedListener;

    public TopCropImageView(Context context) {
        super(context);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        recomputeImgMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // This runs before super.setFrame, while the width and height are still the old ones; the
        // onLayout pass recomputes with the new size.
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void init() {
        // MATRIX makes the view draw with the image matrix that recomputeImgMatrix sets.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void recomputeImgMatrix() {
        final Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        final Matrix matrix = getImageMatrix();
        final int containerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int containerHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        final int intrinsicWidth = d.getIntrinsicWidth();
        final int intrinsicHeight = d.getIntrinsicHeight();

        // The larger of the width and height ratios is taken, so the image covers the area.
        // Example: a 200x100 image in a 100x100 area gives 200*100 > 100*100, so scale = 100/100 =
        // 1 and the extra width is cut off.
        float scale = (float) containerWidth / intrinsicWidth;
        if (intrinsicWidth * containerHeight > intrinsicHeight * containerWidth) {
            // scale height in this case
            scale = (float) containerHeight / intrinsicHeight;
        }

        // Only a scale is set, with no translation, so any overflow is cut at the right or bottom
        // edge.
        matrix.setScale(scale, scale); // scale the image matrix to fit the view
        setImageMatrix(matrix);

        if (mOnMatrixChangedListener != null) {
            // hasReachedEdge is true only when the scaled image fits within the padded area in
            // both directions.
            mOnMatrixChangedListener.onMatrixChanged(scale, scale * intrinsicWidth <= containerWidth && scale * intrinsicHeight <= containerHeight);
        }

    }

    public void setOnMatrixChangedListener(OnMatrixChangedListener listener) {
        mOnMatrixChangedListener = listener;
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(float scaleFactor, boolean hasReachedEdge);
    }

}
