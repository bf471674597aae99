/*
 * Shows a score of up to three digits as three ScoreNumberAnimator digit views (units, tens,
 * hundreds) inflated from one layout, and rolls only the digits that changed. setStringNumber is
 * the entry point. Without animation it stops the running digits and puts the whole string into
 * the units view. With animation it splits the string from the right onto the digit views,
 * collects in mAnimators those whose value actually changed, and starts them with staggered
 * delays; mAnimators is rebuilt on each animated call and is stopped when the view is detached.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * 比分 0~999 变化效果
 */
public class ScoreNumberGroupView extends LinearLayout {

    private static final String TAG = "ScoreNumberGroupView";

    private static final int DEFAULT_INTERVAL = 100;

    private ScoreNumberAnimator mUnitsView;  // 个位
    private ScoreNumberAnimator mTensView;   // 十位
    private ScoreNumberAnimator mHundredsView; // 百位

    // 需要播放动画的数位，按顺序依次延迟启动：0：立即，1：间隔一个，2 及以后：间隔两个
    private List<ScoreNumberAnimator> mAnimators;

    private int itemTextSize;

    public ScoreNumberGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public ScoreNumberGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoreNumberGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor reads styled attributes: index 0 of the styleable as a pixel size,
        // defaulting to 12, with recycle in finally so the array is released even if reading
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreNumberGroupView, defStyleAttr, 0);
        if (a != null) {
            try {
                itemTextSize = a.getDimensionPixelSize(0, 12);
            } catch (Exception e) {
                Loger.e(TAG, "exception: " + e);
            } finally {
                a.recycle();
            }
        }
        initViews(context);
    }

    private void addAnimation(ScoreNumberAnimator animator, String number) {
        if (null == animator || null == mAnimators) {
            return;
        }

        // An empty digit hides its view; otherwise the view is shown and joins mAnimators only
        // when setNumber reports a change, and contains keeps a view from being queued twice.
        if (TextUtils.isEmpty(number)) {
            animator.setVisibility(GONE);
            Loger.d(TAG, "addAnimation: animator gone");
        } else {
            animator.setVisibility(VISIBLE);
            if (setNumber(animator, number) && !mAnimators.contains(animator)) {
                mAnimators.add(animator);
            }
        }
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.score_number_group_layout, this);

        mUnitsView = (ScoreNumberAnimator) findViewById(R.id.ones_place);
        mTensView =  (ScoreNumberAnimator)findViewById(R.id.tens_place);
        mHundredsView = (ScoreNumberAnimator)findViewById(R.id.hundreds_place);
    }

    /**
     * 设值数字
     *
     * @param animator 数字对应的动画
     * @param number   新值
     * @return 是否需要更新，即设置的数字和之前的数字不相同就需要数字更新动画
     */
    private boolean setNumber(ScoreNumberAnimator animator, String number) {
        String oldValue = animator.getNumber();
        // A change needs an earlier non-empty value: old "" and new "4" just sets the digit, old
        // "3" and new "4" calls updateNumber and returns true, old "4" and new "4" sets it without
        // queuing.
        boolean isUpdate = !TextUtils.isEmpty(oldValue) && !TextUtils.equals(oldValue, number);
        if (isUpdate) {
            animator.updateNumber(number);
        } else {
            animator.setNumber(number);
        }
        return isUpdate;
    }

    private void startAnimationSet() {
        if (!CollectionUtils.isListEmpty(mAnimators)) {
            for(int i = 0; i< mAnimators.size(); i++) {
                ScoreNumberAnimator animator = mAnimators.get(i);
                long startDelay = 0L;

                // Delay depends on the position in mAnimators, which is filled units first, not on
                // the digit itself: if only tens and hundreds changed, tens gets 0 and hundreds
                // DEFAULT_INTERVAL (100); a third entry gets 200.
                switch (i) {
                    case 0:
                        startDelay = 0L;
                        break;
                    case 1:
                        startDelay = DEFAULT_INTERVAL;
                        break;
                    default:
                        startDelay = DEFAULT_INTERVAL * 2;
                        break;
                }
                animator.startDelay(startDelay);
            }
        }
    }

    private void stopAnimation() {
        if (!CollectionUtils.isListEmpty(mAnimators)) {
            for(int i = 0; i< mAnimators.size(); i++) {
                ScoreNumberAnimator animator = mAnimators.get(i);
                animator.stop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the digit animations queued by the last animated call when the view leaves the
        // window.
        stopAnimation();
    }

    /**
     * 设置各数位的文字大小
     * @param size 文字大小
     */
    public void setItemTextSize(final int size) {
        mUnitsView.setItemTextSize(size);
        mTensView.setItemTextSize(size);
        mHundredsView.setItemTextSize(size);
    }

    public void setNumberTextColor(final int color) {
        mUnitsView.setTextColor(color);
        mTensView.setTextColor(color);
        mHundredsView.setTextColor(color);
    }

    /**
     * 直接赋值数字，不用动画
     */
    public void setStringNumber(String number) {
        setStringNumber(number, false);
    }

    /**
     * 设置数字，可以选择是否需要动画
     *
     * @param number 需要设置的数值
     * @param isAnimated 是否需要动画效果，false表示无动画效果，直接显示数字
     */
    public void setStringNumber(String number, boolean isAnimated) {
        // All three digits are hidden first so a shorter number leaves no higher digit visible;
        // the animated path re-shows only the digits the string covers.
        mUnitsView.setVisibility(GONE);
        mTensView.setVisibility(GONE);
        mHundredsView.setVisibility(GONE);

        if (isAnimated) {
            if (null == mAnimators) {
                mAnimators = new ArrayList<>();
            }
            mAnimators.clear();
            // i walks back from the last character while j counts positions from the right: "205"
            // gives units "5", tens "0", hundreds "2"; any j of 2 or more goes to the hundreds
            // view.
            for (int i = number.length() - 1, j = 0; i >= 0; i--, j++) {
                String num = String.valueOf(number.charAt(i));
                if (j == 0) {
                    addAnimation(mUnitsView, num);
                } else if (j == 1) {
                    addAnimation(mTensView, num);
                } else {
                    addAnimation(mHundredsView, num);
                }
            }
            startAnimationSet();
        } else {
            stopAnimation();

            // Without animation the whole string goes into the units view alone, so multi-digit
            // text appears in one view while tens and hundreds stay hidden.
            mUnitsView.setVisibility(VISIBLE);
            mUnitsView.setNumber(number);
        }
    }
}
