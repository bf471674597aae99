/*
 * Draws a positive count as a row of images: an x icon followed by one image per digit. It can
 * also count up from a start value to a target one step at a time. Each step plays a 650 ms scale
 * pulse and posts the next +1 after the same delay, until the shown number reaches the target.
 * Child image views are only ever added and extra ones are hidden, so the same row is reused as
 * the number grows or shrinks.
 */
package com.tencent.news.sports.prop.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;

/**
 * 礼物连击的文字显示
 */

public class PropNumView extends LinearLayout {

    private Animator scaleAnimator;
    /**
     * Each digit image is 30 dp tall and 60% of that wide, which is 18 dp.
     */
    private static final int numHeight = SystemUtil.dpToPx(30);
    private static final int numWidth = (int) (numHeight * 0.6f);
    // 礼物的普通数字的数组
    public static int[] normalNumRes = new int[]{
            R.drawable.sports_gift_icon_no0,
            R.drawable.sports_gift_icon_no1,
            R.drawable.sports_gift_icon_no2,
            R.drawable.sports_gift_icon_no3,
            R.drawable.sports_gift_icon_no4,
            R.drawable.sports_gift_icon_no5,
            R.drawable.sports_gift_icon_no6,
            R.drawable.sports_gift_icon_no7,
            R.drawable.sports_gift_icon_no8,
            R.drawable.sports_gift_icon_no9,
            R.drawable.sports_gift_icon_nox
    };
    // 礼物的黄色数字的数组
    public static int[] yellowNumRes = new int[]{
            R.drawable.sports_gift_icon_yellow0,
            R.drawable.sports_gift_icon_yellow1,
            R.drawable.sports_gift_icon_yellow2,
            R.drawable.sports_gift_icon_yellow3,
            R.drawable.sports_gift_icon_yellow4,
            R.drawable.sports_gift_icon_yellow5,
            R.drawable.sports_gift_icon_yellow6,
            R.drawable.sports_gift_icon_yellow7,
            R.drawable.sports_gift_icon_yellow8,
            R.drawable.sports_gift_icon_yellow9,
            R.drawable.sports_gift_icon_yellowx
    };

    // 数字图片资源（最后一个为 x 图标）
    private int[] numImageRes = normalNumRes;

    public PropNumView(Context context) {
        super(context);
        initScaleAnimator();
    }

    public PropNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleAnimator();
    }

    public PropNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleAnimator();
    }

    private void initScaleAnimator() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Scales the whole row from normal size to double and back on both axes, with an overshoot
        // at the end.
        scaleAnimator = new AnimatorSet();
        ((AnimatorSet) scaleAnimator).playTogether(
                ObjectAnimator.ofFloat(this, "ScaleX", 1.0f, 2.0f, 1.0f),
                ObjectAnimator.ofFloat(this, "ScaleY", 1.0f, 2.0f, 1.0f)
        );
        scaleAnimator.setDuration(650);
        scaleAnimator.setInterpolator(new OvershootInterpolator());
    }

    private int currentNum; // 当前数额
    private int targetNum; // 要到达的数额
    /**
     * Created once by animateStep and then reused, so removeRunnable can find the pending step.
     */
    private Runnable stepRunnable;

    /**
     * 播放缩放动画，未到目标数字时延时+1
     */
    public void animateStep() {
        if (scaleAnimator != null) {
            scaleAnimator.start();
            // Steps go on only while the count is below the target, so a target at or below the
            // current value gives just one pulse.
            if (currentNum < targetNum) {
                if (stepRunnable == null) {
                    stepRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Each run adds one, redraws, snaps the running pulse to its end and
                            // starts the next step. For example, counting from 3 to 5 shows x3,
                            // then x4 after 650 ms, then x5 after 1300 ms, where it stops.
                            currentNum++;
                            setNum(currentNum);
                            scaleAnimator.end();
                            animateStep();
                        }
                    };
                }
                // Removing first keeps at most one step pending, so repeated calls do not speed up
                // the count.
                UiThreadUtil.removeRunnable(stepRunnable);
                UiThreadUtil.postDelay(stepRunnable, 650);
            }
        }
    }

    public void cancelAnimation() {
        if (scaleAnimator != null) {
            // Only the pulse is finished here; a step that is already posted still runs.
            scaleAnimator.end();
        }
    }

    /**
     * 直接设置数字
     * @param num
     */
    public void setNum(int num) {
        if (num > 0) {
            String numString = String.valueOf(num);
            // One extra view holds the x icon, so 25 needs three views: x, 2 and 5.
            updateDigitViews(numString.length() + 1);
            applyDigitImages(numString);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 数字的动画效果的实现，从当前数字增长到目标数字
     * @param currentNum 当前数字
     * @param targetNum 目标数字
     */
    public void startCounting(int currentNum, int targetNum) {
        // A start value of zero or less is ignored, and the previous count and target are kept.
        if (currentNum > 0) {
            this.currentNum = currentNum;
            this.targetNum = targetNum;
            setNum(this.currentNum);
            animateStep();
        }
    }

    /**
     * 获取目标数字
     */
    public int getNum() {
        // Returns the target, which can be ahead of the number on screen while counting.
        return targetNum;
    }

    /**
     * 确保能够放得下数字
     * @param length l+1的数字视图的长度
     */
    private void updateDigitViews(int length) {
        if (getChildCount() < length) {
            // Views are added until there are enough, and the row never shrinks.
            while (getChildCount() < length) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LayoutParams(numWidth, numHeight);
                // Views after the second one, meaning every digit after the first, overlap the
                // previous image by 4 dp.
                if (getChildCount() > 1) {
                    layoutParams.leftMargin = -SystemUtil.dpToPx(4);
                }
                addView(imageView, layoutParams);
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                // Views beyond the needed count stay in the row but are hidden.
                view.setVisibility(i < length ? VISIBLE : GONE);
            }
        }
    }

    /**
     * 设置数字背景图片
     * @param strNum
     */
    private void applyDigitImages(String strNum) {
        try {
            for (int i = 0; i < strNum.length()+1; i++) {
                View child = getChildAt(i);
                if (child instanceof ImageView) {
                    if (i == 0) {
                        // The first view always shows the last resource, the x icon.
                        DLThemeSettingsHelper.getInstance().setImageViewSrc(getContext(), (ImageView) child, numImageRes[numImageRes.length - 1]);
                    } else {
                        // View i shows digit i - 1 of the string, parsed from its character.
                        int num = Integer.valueOf(String.valueOf(strNum.charAt(i-1)));
                        if (num >= 0 && num < numImageRes.length) {
                            DLThemeSettingsHelper.getInstance().setImageViewSrc(getContext(), (ImageView) child, numImageRes[num]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the digits already drawn stay as they are.
            Loger.e("PropNumView", e);
        }
    }

    public void setNumImageRes(int[] numImageRes) {
        // At least 11 entries are needed: ten digits, then the x icon at the end. A null or
        // shorter array is ignored.
        if (numImageRes != null && numImageRes.length >= 11) {
            this.numImageRes = numImageRes;
            setNum(this.currentNum);
        }
    }

    public void refreshNum() {
        // Redraws the current number, fetching its images through the theme helper again.
        setNum(this.currentNum);
    }
}
