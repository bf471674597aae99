/*
 * Draws a row of page dots in which the last position is a right-pointing triangle, and recolours
 * that triangle while a horizontal pull is in progress. A caller sets the page and count through
 * setCurrentPage, which requests layout. onMeasure then takes the dot diameter from the measured
 * height and calls calculateDotPositions, which fills dotCenterX and selectedDotX for onDraw to
 * read. The pull callbacks drive the arrow: updatePullDistance clears the selection and blends the
 * arrow colour, and endPull selects the dot just before the arrow. applyTheme swaps the two dot
 * colours for the night theme.
 */
package com.tencent.news.sports.common.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.home.view.HorizontalPullLayout;

public class IndicatorView extends View implements HorizontalPullLayout.HorizontalPullListener {

    private static final int DEFAULT_ANIM_DURATION = 400;
    /**
     * Also used in onMeasure as the smallest height accepted under an EXACTLY height spec.
     */
    private static final int DEFAULT_DOT_SIZE = 6; // dp
    // default gap size in dp
    private static final int DEFAULT_GAP = 12;
    // default selected colour
    private static final int DEFAULT_SELECTED_COLOUR = 0xFF666666;
    // default unselected colour
    private static final int DEFAULT_UNSELECTED_COLOUR = 0x3393989F;

    /**
     * Created lazily on the first updatePullDistance call and reused after that.
     */
    private ArgbEvaluator arrowArgbEvaluator;

    /**
     * Reused on every draw; onDraw resets it before adding the triangle, so no path is allocated
     * per frame.
     */
    private final Path lastTranglePath;
    private Point tranglePointStart, tranglePointMiddle, tranglePointEnd;
    /**
     * Colour of the triangle. setPageCount and endPull reset it to the theme's base colour,
     * updatePullDistance blends it, and onDraw applies it to arrowPaint.
     */
    private int arrowColor;

    public IndicatorView(Context context) {
        this(context, null, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by raw index (0 duration, 1 selected, 2 diameter, 3 gap, 4
        // unselected), so these indices must match the order of the declared styleable.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorView,
                defStyle, 0);
        if (a != null) {
            dotDiameter = a.getDimensionPixelSize(2,
                    SystemUtil.dpToPx(DEFAULT_DOT_SIZE));
            // Integer division happens before the float store: a 7 px diameter gives a radius of 3
            // and a halfDotRadius of 1.
            dotRadius = dotDiameter / 2;
            halfDotRadius = dotRadius / 2;
            gap = a.getDimensionPixelSize(3,
                    SystemUtil.dpToPx(DEFAULT_GAP));
            animDuration = a.getInteger(0,
                    DEFAULT_ANIM_DURATION);
            animHalfDuration = animDuration / 2;
            unselectedColour = a.getColor(4,
                    DEFAULT_UNSELECTED_COLOUR);
            selectedColour = a.getColor(1,
                    DEFAULT_SELECTED_COLOUR);
            a.recycle();
        }
        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setColor(unselectedColour);
        unselectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColour);
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(unselectedColour);
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lastTranglePath = new Path();
        tranglePointStart = new Point();
        tranglePointMiddle = new Point();
        tranglePointEnd = new Point();
        arrowColor = unselectedColour;
    }

    /**
     * Centres the row of dots horizontally inside the padded width. For example, width 200,
     * padding 10 on each side, 3 pages, diameter 6 and gap 12 give a required width of 42 and
     * first = 10 + (180 - 42) / 2 + 3 = 82, so the centres are 82, 100 and 118.
     */
    private void calculateDotPositions(int width, int height) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        float first = paddingLeft
                + (width - paddingLeft - paddingRight - getRequiredWidth()) / 2 + dotRadius;

        dotCenterX = new float[pageCount];
        for (int i = 0; i < pageCount; ++i) {
            dotCenterX[i] = first + i * (dotDiameter + gap);
        }
        // Dots are aligned to the top padding, not centred in the height.
        dotTopY = paddingTop;
        dotCenterY = dotTopY + dotRadius;
        dotBottomY = paddingTop + dotDiameter;
        // The centres have just changed, so selectedDotX is re-read from the new array.
        setCurrentPageImmediate();
    }

    /**
     * A value of -1, set during a pull, matches no index, so every dot is drawn unselected.
     */
    private int currentPage;
    private float selectedDotX;
    /**
     * Null until the first measure pass; both onDraw and setCurrentPageImmediate check for that.
     */
    private float[] dotCenterX;
    private float dotTopY;

    private float dotBottomY;
    private float dotCenterY;
    private int pageCount;

    private long animDuration;

    private long animHalfDuration;

    /**
     * Starts from the attribute value, but each onMeasure replaces it with the measured height
     * minus vertical padding.
     */
    private int dotDiameter;
    private int gap;

    private int selectedColour;

    private int unselectedColour;
    private final Paint unselectedPaint;
    private final Paint selectedPaint;

    private final Paint arrowPaint;

    private float dotRadius;

    private float halfDotRadius;

    private int getDesiredHeight() {
        return getPaddingTop() + dotDiameter + getPaddingBottom();
    }

    private int getDesiredWidth() {
        return getPaddingLeft() + getRequiredWidth() + getPaddingRight();
    }

    /**
     * For example, 4 pages with a 6 px diameter and a 12 px gap need 24 + 36 = 60 px. A count of 0
     * gives -gap.
     */
    private int getRequiredWidth() {
        return pageCount * dotDiameter + (pageCount - 1) * gap;
    }

    /**
     * Updates selectedDotX to the centre of the dot for the current page, if that page has a dot.
     **/
    private void setCurrentPageImmediate() {
        if ((dotCenterX != null) && (dotCenterX.length > 0)) {
            if ((currentPage >= 0) && (currentPage < dotCenterX.length)) {
                selectedDotX = dotCenterX[currentPage];
            }
        }
    }

    /**
     * The arrow colour depends on the theme. requestLayout makes onMeasure rebuild dotCenterX for
     * the new count.
     */
    private void setPageCount(int count) {
        pageCount = count;
        if (PThemeService.getInstance().isNightTheme()) {
            arrowColor = selectedColour;
        } else {
            arrowColor = unselectedColour;
        }
        requestLayout();
    }

    /**
     * 主题更改
     */
    public void applyTheme() {
        // Night theme swaps the defaults, so the dots become dark-on-light inverted. Colours set
        // by attributes are replaced either way. arrowColor is left unchanged here until the next
        // setPageCount, endPull or updatePullDistance.
        if (PThemeService.getInstance().isNightTheme()) {
            unselectedColour = DEFAULT_SELECTED_COLOUR;
            selectedColour = DEFAULT_UNSELECTED_COLOUR;
        } else {
            unselectedColour = DEFAULT_UNSELECTED_COLOUR;
            selectedColour = DEFAULT_SELECTED_COLOUR;
        }
        unselectedPaint.setColor(unselectedColour);
        selectedPaint.setColor(selectedColour);
        invalidate();
    }

    @Override
    public void endPull() {
        // Selects the dot just before the arrow: 5 pages select index 3, and a single page selects
        // 0.
        currentPage = pageCount > 1 ? pageCount - 2 : 0;
        if (PThemeService.getInstance().isNightTheme()) {
            arrowColor = selectedColour;
        } else {
            arrowColor = unselectedColour;
        }
        // setCurrentPage runs setPageCount again, which sets the same arrow colour and requests
        // layout.
        setCurrentPage(currentPage, pageCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages there is nothing to draw, and dotCenterX would be empty.
        if (pageCount == 0) {
            return;
        }
        canvas.save();
        if ((dotCenterX != null) && (dotCenterX.length > 0)) {
            int index = 0;
            // Only the first pageCount - 1 slots get dots. The selected slot is drawn at
            // selectedDotX with selectedPaint.
            for (; index < pageCount - 1; ++index) {
                if (index == currentPage) {
                    canvas.drawCircle(selectedDotX, dotCenterY, dotRadius, selectedPaint);
                } else if ((index >= 0) && (index < dotCenterX.length)) {
                    canvas.drawCircle(dotCenterX[index], dotCenterY, dotRadius, unselectedPaint);
                }
            }
            // the last position is drawn as an arrow instead of a dot
            if (index == pageCount - 1) {
                lastTranglePath.reset();
                if ((dotCenterX != null) && (index >= 0) && (index < dotCenterX.length)) {
                    // The triangle fills the dot's bounding box and points right. With centre
                    // (100, 3) and radius 3 its corners are (97, 0), (103, 3) and (97, 6).
                    tranglePointStart
                            .set((int) (dotCenterX[index] - dotRadius),
                                    (int) (dotCenterY - dotRadius));
                    tranglePointMiddle.set((int) (dotCenterX[index] + dotRadius), (int) dotCenterY);
                    tranglePointEnd.set((int) (dotCenterX[index] - dotRadius),
                            (int) (dotCenterY + dotRadius));
                    lastTranglePath.moveTo(tranglePointStart.x, tranglePointStart.y);
                    lastTranglePath.lineTo(tranglePointMiddle.x, tranglePointMiddle.y);
                    lastTranglePath.lineTo(tranglePointEnd.x, tranglePointEnd.y);
                    lastTranglePath.close();
                    arrowPaint.setColor(arrowColor);
                    canvas.drawPath(lastTranglePath, arrowPaint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int len = 0;

        len = getDesiredHeight();
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST: {
                len = Math.min(len, MeasureSpec.getSize(heightMeasureSpec));
                break;
            }
            case MeasureSpec.EXACTLY: {
                len = Math.max(MeasureSpec.getSize(heightMeasureSpec),
                        SystemUtil.dpToPx(DEFAULT_DOT_SIZE));
                break;
            }
            default:
                break;
        }
        final int height = len;

        len = getDesiredWidth();
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST: {
                len = Math.min(len, MeasureSpec.getSize(widthMeasureSpec));
                break;
            }
            case MeasureSpec.EXACTLY: {
                len = MeasureSpec.getSize(widthMeasureSpec);
                break;
            }
            default:
                break;
        }
        final int width = len;

        // The measured height minus vertical padding overrides the attribute diameter. Width was
        // computed above with the previous diameter.
        dotDiameter = height - getPaddingTop() - getPaddingBottom();
        // For example, an exact height of 40 px with no padding gives a diameter of 40, a radius
        // of 20 and a halfDotRadius of 10.
        dotRadius = dotDiameter / 2;
        halfDotRadius = dotRadius / 2;
        setMeasuredDimension(width, height);
        calculateDotPositions(width, height);
    }

    /**
     * requestLayout does not measure synchronously. setCurrentPageImmediate therefore uses the
     * existing centres, and its bounds check skips a page that is outside the old array until the
     * next measure sets it.
     */
    public void setCurrentPage(int currentPage, int count) {
        setPageCount(count);
        this.currentPage = currentPage;
        setCurrentPageImmediate();
        invalidate();
    }

    @Override
    public void updatePullDistance(float distance) {
        // Clears the selection so that onDraw shows every dot unselected.
        currentPage = -1;
        if (arrowArgbEvaluator == null) {
            arrowArgbEvaluator = new ArgbEvaluator();
        }
        if (PThemeService.getInstance().isNightTheme()) {
            // distance is the ArgbEvaluator fraction. At 0 the arrow keeps its base colour and at
            // 1 it takes the other dot colour; in the day theme 0.5 gives the channel-wise
            // midpoint between unselected and selected.
            arrowColor = (Integer) arrowArgbEvaluator.evaluate(distance, selectedColour,
                    unselectedColour);
        } else {
            arrowColor = (Integer) arrowArgbEvaluator.evaluate(distance, unselectedColour,
                    selectedColour);
        }
        invalidate();
    }
}
