/*
 * Draws a square custom view holding a circular progress ring with up to two centered lines of
 * text inside it. Construction reads the XML attributes, then builds the paints from them, then
 * allocates the ring rectangle. onMeasure sets the square size, sizes the ring rectangle and asks
 * mTextRecorder to lay out the tag text for the square inscribed in the circle. onDraw paints the
 * selected and unselected arcs starting from the top, then the recorded lines. setProgressBarStyle
 * changes the rate and text at runtime, and a negative rate hides the ring and switches the text
 * to a larger size.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.util.List;

public class CircleProgressBar extends View{
    private static final String TAG = "CircleProgressBar";

    /*
    * 已选择比例的颜色
    * */
    private int progressBarCircleSelectedColor;

    /*
    * 未选择比例的颜色
    * */
    private int progressBarCircleNormalColor;

    /*
     * 环形progress画笔
    */
    private Paint progressBarCirclePaint;
    private RectF progressBarCircleRect;
    private int mProgressBarCircleStrokeWidth;

    private TextPaint progressBarTagPaint;
    private String progressBarTagString = "";
    private int progressBarTagTextSize;
    private int progressBarTagTextColor;

    /**
     * Fixed 15dp text size, used instead of the attribute size whenever the rate is negative.
     */
    private int progressBarTagTextSize2;

    private TextRecorder mTextRecorder;


    /**
     * Side length of the square view in pixels. It is 100 until the first onMeasure replaces it,
     * and both the arc bounds and the text centering read it.
     */
    private int mProgressBarContainerSize = 100;
    private int mTagContainerSize;

    /**
     * Fraction of the ring drawn in the selected color, so 0.25 is a quarter. Any negative value
     * suppresses the ring in onDraw.
     */
    private float mProgressRate = 0;

    private boolean mProgressTagBold = false;



    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Centers text horizontally by its measured width: a 40px-wide string in a 100px view starts
     * at x=30. Null or empty text draws nothing.
     */
    private void drawText(Canvas canvas, String text, int startY){
        if(TextUtils.isEmpty(text)){
            return;
        }

        float widthLen = progressBarTagPaint.measureText(text);
        float xText = (mProgressBarContainerSize - widthLen)/2;
        canvas.drawText(text, xText, startY, progressBarTagPaint);
    }

    /**
     * The order matters. initPaint reads the stroke width, text color, size and bold flag that
     * initAttribute loads, and the recorder must exist before onMeasure calls breakLines.
     */
    private void init(Context context, AttributeSet attrs){
        mTextRecorder = new TextRecorder(2);
        initAttribute(context, attrs);
        initPaint();
        initData();
    }

    private void initAttribute(Context context, AttributeSet attrs){
        if(context == null){
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        if(a == null){
            return;
        }

        // The literal indices address attributes by their position in
        // R.styleable.CircleProgressBar, so they must follow that declaration order. An exception
        // leaves every later field at its initial value, and the finally block recycles the array
        // in all cases.
        try{
            progressBarCircleSelectedColor = a.getColor(1, getResources().getColor(R.color.red_primary));
            progressBarCircleNormalColor = a.getColor(0, getResources().getColor(R.color.gray_disable));
            mProgressBarCircleStrokeWidth = a.getDimensionPixelSize(2, SystemUtil.dpToPx(3));

            progressBarTagTextSize = a.getDimensionPixelSize(4, SystemUtil.dpToPx(10));
            progressBarTagTextColor = a.getColor(3, getResources().getColor(R.color.red_primary));
            mProgressRate = a.getFloat(6, mProgressRate);
            // getString yields null when the attribute is absent; drawText and the TextUtils
            // checks both accept null.
            progressBarTagString = a.getString(5);
            mProgressTagBold = a.getBoolean(7, false);
        }catch (Exception e){
            Loger.e(TAG, "initAttribute Exception: " + e);
        }finally {
            a.recycle();
        }

    }

    private void initData(){
        progressBarCircleRect = new RectF();
        progressBarTagTextSize2 =  SystemUtil.dpToPx(15);
    }

    private void initPaint(){
        if(progressBarCirclePaint == null){
            progressBarCirclePaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        progressBarCirclePaint.setStyle(Paint.Style.STROKE);
        progressBarCirclePaint.setStrokeWidth(mProgressBarCircleStrokeWidth);

        if(progressBarTagPaint == null){
            progressBarTagPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }

        progressBarTagPaint.setColor(progressBarTagTextColor);
        progressBarTagPaint.setTextSize(progressBarTagTextSize);
        progressBarTagPaint.setTypeface(Typeface.create(Typeface.DEFAULT, mProgressTagBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void resetProgressBarTagTextSize(int textSize){
        if(progressBarTagPaint != null){
            progressBarTagPaint.setTextSize(textSize);
        }
    }


    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        //绘制圆环
        if(mProgressRate >= 0 && progressBarCirclePaint != null){
            progressBarCirclePaint.setColor(progressBarCircleSelectedColor);
            canvas.drawArc(progressBarCircleRect, -90, (mProgressRate)*360, false, progressBarCirclePaint);

            progressBarCirclePaint.setColor(progressBarCircleNormalColor);
            canvas.drawArc(progressBarCircleRect, mProgressRate*360+ (-90), (1-mProgressRate)*360, false, progressBarCirclePaint);
        }

        //绘制文字
        int drawLineCount = mTextRecorder.getLineCount();
        if(progressBarTagPaint != null && drawLineCount > 0){
            List<TextRecorder.MeasuredLines> list = mTextRecorder.getAvailableLines();
            Paint.FontMetricsInt fontMetrics = progressBarTagPaint.getFontMetricsInt();
            if(drawLineCount == 1){
                // Centers a single line vertically. With size 100, ascent -20 and descent 5,
                // integer division gives 50 + 12 - 2 = 60 as the baseline.
                int startY = mProgressBarContainerSize / 2 + (fontMetrics.descent - fontMetrics.ascent)/2 - fontMetrics.descent/2;
                drawText(canvas, list.get(0).mLineText, startY);
            }else{
                // Two lines meet at the vertical center. The first line's descent ends at y=50
                // (baseline 45 with descent 5), and the second line's ascent starts there
                // (baseline 70 with ascent -20).
                int startY = mProgressBarContainerSize/2 - fontMetrics.descent;
                drawText(canvas, list.get(0).mLineText, startY);

                startY = mProgressBarContainerSize/2 - fontMetrics.ascent;
                drawText(canvas, list.get(1).mLineText, startY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        Loger.d(TAG, "onMeasuer...., new textrecorder ...");
        // Takes the smaller of the two offered sizes so the view stays square; an offer of 200 by
        // 150 becomes 150 by 150.
        final int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int defaulHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int min = Math.min(defaultWidth, defaulHeight);
        mProgressBarContainerSize = min;
        setMeasuredDimension(mProgressBarContainerSize, mProgressBarContainerSize);

        // 1.414 approximates the square root of two, so this is the side of the square inscribed
        // in the circle: 150 / 1.414 gives 106 pixels of width for the text.
        mTagContainerSize = (int)(mProgressBarContainerSize/1.414f);
        mTextRecorder.breakLines(mTagContainerSize, 2, progressBarTagString, progressBarTagPaint, ".", 0);

        if(progressBarCircleRect != null){
            // Insets by half the stroke because a stroke is drawn centered on its path. A stroke
            // of 9 insets 4 with integer division, giving (4, 4, 146, 146) for size 150, so the
            // ring stays inside the view.
            progressBarCircleRect.set(mProgressBarCircleStrokeWidth/2, mProgressBarCircleStrokeWidth/2, mProgressBarContainerSize-mProgressBarCircleStrokeWidth/2, mProgressBarContainerSize - mProgressBarCircleStrokeWidth/2);
        }
    }

    /**
     * A null or empty tag becomes "VS". The text is reflowed here only after onMeasure has set
     * mTagContainerSize; before that, the next measure pass lays it out. postInvalidate schedules
     * the redraw and may be called from a non-UI thread.
     */
    public void setProgressBarStyle(float rate, String progressTagString){
        Loger.d(TAG, "mProgressRate: "+rate + ", new progressBarTagString: " + progressTagString);
        this.mProgressRate = rate;

        String newText = progressTagString;
        if(TextUtils.isEmpty(progressTagString)){
            newText = "VS";
        }

        if(!TextUtils.equals(newText, progressBarTagString)){
            progressBarTagString = newText;

            if(mTagContainerSize > 0){
                mTextRecorder.breakLines(mTagContainerSize, 2, progressBarTagString, progressBarTagPaint, ".", 0);
            }
        }


        // A negative rate draws no ring in onDraw and uses the 15dp size; any other rate returns
        // to the attribute size.
        if(mProgressRate < 0){
            resetProgressBarTagTextSize(progressBarTagTextSize2);
        }else{
            resetProgressBarTagTextSize(progressBarTagTextSize);
        }

        postInvalidate();
    }

    /**
     * The new color is picked up by onDraw on the next frame.
     */
    public void setProgressNormalColor(int color){
        this.progressBarCircleNormalColor = color;
        postInvalidate();
    }

    /**
     * This only changes the paint and requests no invalidate, so the color appears on the next
     * redraw.
     */
    public void updateTagTxtColor(int color){
        this.progressBarTagTextColor = color;
        progressBarTagPaint.setColor(progressBarTagTextColor);
    }
}
