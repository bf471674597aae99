/*
 * A side footer view whose width follows a horizontal drag and which draws a matching
 * pull-to-load-more shape. Callers drive it through updateFooterView, show and hide, each of which
 * sets the layout width and a drawing status and then requests layout and a redraw. onMeasure
 * keeps the width between PULL_WIDTH and MAX_WIDTH while showing, except in DRAW_INIT, and
 * onLayout caches the final size. onDraw then picks a shape by status: a rectangle with rounded
 * left corners, a curved-edge fill with vertical text, or nothing. show and hide cast the layout
 * params to FrameLayout.LayoutParams, so the view must sit in a FrameLayout.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

public class AnimationView extends View {


    /**
     * Drawing states. onDraw draws DRAW_INIT and PULL_DOWN the same way, and onMeasure exempts
     * only DRAW_INIT from width clamping.
     */
    public enum AnimatorStatus {
        DRAW_INIT,        // 绘制初始状态
        PULL_DOWN,        // 下拉状态
        DRAG_DOWN,        // 拖动状态
        HIDE,             // 隐藏状态

        ;

        @Override
        public String toString() {
            // Each of the four constants has its own label, so the default branch is not reached
            // for them.
            String status;
            switch (this) {
                case DRAW_INIT:
                    status = "draw init";
                    break;
                case PULL_DOWN:
                    status = "pull down";
                    break;
                case DRAG_DOWN:
                    status = "drag down";
                    break;
                case HIDE:
                    status = "hide";
                    break;
                default:
                    status = "unknown state";
                    break;
            }
            return status;
        }
    }

    // 最大宽度，拉动该版块到此值之前，水波纹图形一直在拉伸
    public static final int MAX_WIDTH = SystemUtil.dpToPx(45);
    // 最小宽度
    public static final int PULL_WIDTH = SystemUtil.dpToPx(10);

    private static final String TAG = "AnimationView";

    /*——————————————Start 配置参数——————————————*/
    // 左侧圆角半径
    private static final int sCornerRadius = Application.getDimensionPixelSize(R.dimen.D6);
    // 贝塞尔曲线结束点控制点偏移宽度
    private int offsetX;

    // 该view宽度
    private int mWidth;
    // 该view高度
    private int mHeight;
    // 背景画笔
    private Paint mBackPaint;
    /**
     * Reused by drawDrag, which resets it before building each frame's outline.
     */
    private Path mPath;
    // 控制点1
    private Point control1;
    // 控制点2
    private Point control2;

    /*——————————————End 配置参数——————————————*/


    /*——————————————Start 样式配置参数——————————————*/
    /**
     * 水平字体
     */
    private Paint mHorizontalTextPaint;
    private int horizontalTextStartX;
    private int horizontalTextStartY;
    /**
     * 垂直字体
     */
    private Paint mTextPaint;
    /**
     * Recomputed in drawVerticalText as the width of one glyph and used as the vertical step per
     * character.
     */
    private int textHeight;
    private int textSpace;
    private int verticalTextStartX;
    private int verticalTextStartY;
    private String horizontalText;
    private String verticalText;
    /*——————————————End 样式配置参数——————————————*/


    // 默认展示
    private boolean isShowing = true;
    // 绘制状态
    private AnimatorStatus mAniStatus = AnimatorStatus.PULL_DOWN;
    /**
     * Reused on every PULL_DOWN or DRAW_INIT draw so that no rectangle is allocated per frame.
     */
    private RectF mDownRect = new RectF();
    private float[] mRadiusArray;

    public AnimationView(Context context) {
        this(context, null);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Path.addRoundRect reads these as x/y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners, so only the left two corners are rounded.
        mRadiusArray = new float[]{
                sCornerRadius, sCornerRadius, 0, 0, 0, 0, sCornerRadius, sCornerRadius
        };
        textHeight = SystemUtil.dpToPx(14);
        textSpace = SystemUtil.dpToPx(0);

        initView(context, attrs, defStyleAttr);
    }

    /**
     * Colours come from the current theme's resource ids; applyTheme repeats the same lookups when
     * the theme changes.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setStrokeJoin(Paint.Join.ROUND);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                R.color.sports_cell_match_info_bg_color)));

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                R.color.black_secondary)));
        mTextPaint.setTextSize(Application.getDimensionPixelSize(R.dimen.sports_cell_more_match_vertical_text));

        mHorizontalTextPaint = new TextPaint();
        mHorizontalTextPaint.setAntiAlias(true);
        mHorizontalTextPaint.setColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                R.color.black_secondary)));
        mHorizontalTextPaint.setTextSize(Application.getDimensionPixelSize(R.dimen.text_h4_size));

        mPath = new Path();
        horizontalText = Application.getStringFromRes(R.string.more_match_text);
        verticalText = Application.getStringFromRes(R.string.more_text);
        control1 = new Point();
        control2 = new Point();
    }

    /**
     * Re-resolves the three paint colours for the active theme and redraws. Size and status are
     * left unchanged.
     */
    public void applyTheme() {
        if (mBackPaint != null) {
            mBackPaint.setColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                    R.color.sports_cell_match_info_bg_color)));
        }

        if (mTextPaint != null) {
            mTextPaint.setColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                    R.color.black_secondary)));
        }

        if (mHorizontalTextPaint != null) {
            mHorizontalTextPaint.setColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),
                    R.color.black_secondary)));
        }
        invalidate();
    }

    /**
     * Clearing isShowing makes onMeasure skip clamping, so the zero width stands instead of being
     * raised to PULL_WIDTH.
     */
    public void hide() {
        isShowing = false;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = 0;
        mAniStatus = AnimatorStatus.HIDE;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mAniStatus) {
            case PULL_DOWN:
            case DRAW_INIT:
                drawHalfRoundRect(canvas);
                break;
            case DRAG_DOWN:
                drawDrag(canvas);
                break;
            case HIDE:
                // A zero-size rectangle paints nothing, and the view is zero wide at this point
                // anyway.
                canvas.drawRect(0, 0, 0, 0, mBackPaint);
                break;
            default:
                break;
        }
    }


    /**
     * With PULL_WIDTH 10 and a 40×100 view, offsetX is 30, which is under the cap of 50. The path
     * starts at (30,0) and curves through control points (-30,0) and (-30,100) to (30,100). Its
     * midpoint lies at x = -offsetX/2 = -15. The fill is therefore narrow near the top and bottom
     * and wider than the view in the middle.
     */
    private void drawDrag(Canvas canvas) {
        if (mWidth > PULL_WIDTH) {
            offsetX = mWidth - PULL_WIDTH;

            mPath.reset();
            // Capping the offset at half the height bounds how far the curve swings for very wide
            // drags.
            if (offsetX > mHeight / 2) {
                offsetX = mHeight / 2;
            }

            // 控制点1的x 与 控制点2的x 保持一致，这样才能画出对称贝塞尔曲线
            control1.x = -offsetX;
            // 控制点1的y 初始值为0
            control1.y = 0;
            control2.x = -offsetX;
            control2.y = mHeight;

            mPath.moveTo(offsetX, 0);
            mPath.cubicTo(control1.x, control1.y, control2.x, control2.y, offsetX, mHeight);
            mPath.lineTo(mWidth, mHeight);
            mPath.lineTo(mWidth, 0);
            mPath.close();
            canvas.drawPath(mPath, mBackPaint);

            // 水平字体绘制位置
            horizontalTextStartX = SystemUtil.dpToPx(12);

            // Vertical text is drawn only when the view is wider than PULL_WIDTH.
            drawVerticalText(canvas, verticalText);
        } else {
            // 实际拉动长度不超过最小拉动长度，只绘制矩形背景
            canvas.drawRect(0, 0, mWidth, mHeight, mBackPaint);
        }
    }

    /**
     * Only the size part of the width spec is replaced, and the mode is kept. For example, a
     * requested 60dp becomes MAX_WIDTH (45dp), and a requested 0 becomes PULL_WIDTH (10dp), as
     * long as the view is showing and not in DRAW_INIT.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (isShowing) {    // show 状态才需要修改宽度测量值
            if (mAniStatus == AnimatorStatus.DRAW_INIT) {   // 绘制初始状态，保持原宽度
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
            } else if (width > MAX_WIDTH) {
                // 超过最大宽度，固定宽度，不再拉伸
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(MAX_WIDTH, MeasureSpec.getMode(widthMeasureSpec));
            } else if (width < PULL_WIDTH) {
                // 小于最小宽度，固定为最小宽度
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(PULL_WIDTH, MeasureSpec.getMode(widthMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The draw methods read mWidth and mHeight, so they keep the last laid-out size until the
     * bounds change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
    }

    /**
     * The column is right-aligned with a 10dp margin when the view is at least one glyph plus 20dp
     * wide; otherwise it starts 10dp from the left. For a 100-high view with a 14px glyph and two
     * characters, Y is 50 − 14 = 36, minus (ascent + descent). That sum is usually negative, so
     * the baseline moves down. Negative results are clamped to 0.
     */
    private void drawVerticalText(Canvas canvas, String txt) {
        textHeight = (int) mTextPaint.measureText("查");
        if (mWidth >= textHeight + SystemUtil.dpToPx(20)) {
            verticalTextStartX = mWidth - SystemUtil.dpToPx(10) - textHeight;
        } else {
            verticalTextStartX = SystemUtil.dpToPx(10);
        }
        verticalTextStartY = (int) (mHeight / 2 - textHeight * txt.length() / 2 - (mTextPaint.ascent() + mTextPaint.descent()));
        verticalTextStartY = verticalTextStartY < 0 ? 0 : verticalTextStartY;

        int height = 0;
        for (int i = 0; i < txt.length(); i++) {
            // Draws a single character per pass so the text stacks vertically, each step being
            // textHeight plus textSpace.
            canvas.drawText(txt, i, i + 1, verticalTextStartX, verticalTextStartY+height, mTextPaint);
            height += textHeight + textSpace;
        }
    }

    /**
     * Clipping to the rounded path before filling the rectangle gives the rounded left corners. A
     * new Path is allocated on every call.
     */
    private void drawHalfRoundRect(Canvas canvas) {
        mDownRect.set(0, 0, mWidth, mHeight);
        Path path = new Path();
        path.addRoundRect(mDownRect, mRadiusArray, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawRect(mDownRect, mBackPaint);
    }

    /**
     * Resets the view to PULL_WIDTH, anchored to the right edge, in the PULL_DOWN state. This
     * brings back a view hidden by hide.
     */
    public void show() {
        isShowing = true;

        // 重置view位置
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = PULL_WIDTH;

        mAniStatus = AnimatorStatus.PULL_DOWN;
        requestLayout();
        invalidate();
    }

    /**
     * The label switches once the signed distance passes MAX_WIDTH, so a negative distance always
     * shows more_text. The width uses the absolute value. A 60dp drag sets a 60dp layout width,
     * which onMeasure then clamps to 45dp unless the status is DRAW_INIT.
     */
    public void updateFooterView(float distance, AnimatorStatus status) {
        if (distance > MAX_WIDTH) {
            verticalText = Application.getStringFromRes(R.string.more_match_text);
        } else {
            verticalText = Application.getStringFromRes(R.string.more_text);
        }
        mAniStatus = status;
        getLayoutParams().width = (int) Math.abs(distance);
        requestLayout();
        invalidate();
    }
}
