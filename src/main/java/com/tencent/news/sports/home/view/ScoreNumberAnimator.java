/*
 * Changes a displayed score by sliding and fading between two stacked TextViews inflated from
 * score_number_layout. updateNumber stores the next value. start and startDelay post AnimRunnable,
 * replacing any pending one, and it runs performSwitch. There, child 0 slides up and fades out
 * while child 1, given the new text, slides into place and fades in over 500 ms. When the
 * animation ends, the old view is moved to the last index and hidden, so the two views swap roles
 * on each switch. This is why several methods re-read the children by index rather than trusting
 * the fields.
 */
package com.tencent.news.sports.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;

public class ScoreNumberAnimator extends RelativeLayout {

    private static final String TAG = "ScoreNumberAnimator";
    private TextView mFirstView;
    private TextView mSecondView;
    private String newValue; //新值

    private AnimatorSet mAnimatorSet;
    private AnimRunnable mAnimRunnable = new AnimRunnable();

    private static final long DEFAULT_INTERVAL = 500; //默认动画时间

    public ScoreNumberAnimator(Context context) {
        super(context);
        initViews(context);
    }

    public ScoreNumberAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoreNumberAnimator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        RelativeLayout.inflate(context, R.layout.score_number_layout, this);
        mFirstView = findViewById(R.id.tv_first);
        mSecondView = findViewById(R.id.tv_second);
        // Hidden until the first switch shows it.
        mSecondView.setVisibility(GONE);
    }

    //更新分数
    public void updateNumber(String number){
        // Only stored; the text appears when performSwitch next runs.
        newValue = number;
    }

    public void setNumber(String number){
        // Re-read by index because the children change order after each switch.
        mFirstView = (TextView)getChildAt(0);
        if(mFirstView != null){
            mFirstView.setText(number);
        }
    }

    public void setTextColor(int color){
        mFirstView.setTextColor(color);
        mSecondView.setTextColor(color);
    }

    public String getNumber(){
        mFirstView = (TextView)getChildAt(0);
        if(mFirstView != null){
            return mFirstView.getText().toString();
        }
        return null;
    }

    public void start(){
        startDelay(0);
    }

    /**
     * 延迟执行切换动画
     * @param delay 延迟时间
     */
    public void startDelay(long delay){
        // Removing first means repeated calls restart the delay and produce one switch, not
        // several.
        UiThreadUtil.removeRunnable(mAnimRunnable);
        UiThreadUtil.postDelay(mAnimRunnable, delay);
    }

    public void stop(){
        if(mAnimatorSet != null){
            mAnimatorSet.cancel();
        }
        UiThreadUtil.removeRunnable(mAnimRunnable);
    }

    public void performSwitch(){
        mFirstView = (TextView)getChildAt(0);
        mSecondView = (TextView)getChildAt(1);
        mFirstView.setVisibility(VISIBLE);
        mSecondView.setVisibility(VISIBLE);

        mSecondView.setText(newValue);
        // Example with height 40, child 0 top 0 and bottom 40: the old view moves from 0 to -40,
        // fully above, while the new one rises from 40 to 0.
        float defaultY = mFirstView.getTop();
        ObjectAnimator firstAlphaOut = ObjectAnimator.ofFloat(mFirstView, "alpha", 1, 0f);
        ObjectAnimator secondAlphaIn = ObjectAnimator.ofFloat(mSecondView, "alpha", 0f, 1f);

        ObjectAnimator firstRemove = ObjectAnimator.ofFloat(mFirstView, "Y", defaultY, -getHeight());
        ObjectAnimator secondInput = ObjectAnimator.ofFloat(mSecondView, "Y", mFirstView.getBottom(), defaultY);

        // The set and its listener are built again for each switch, with a fixed 500 ms duration,
        // so only this switch's animators run.
        mAnimatorSet = null;
        if(mAnimatorSet == null){
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setInterpolator(new DecelerateInterpolator());
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Loger.d(TAG, "onAnimationCancel: ");
                    // Android calls onAnimationEnd after this, so a cancelled switch still rotates
                    // the children.
                    mFirstView.setAlpha(1.0f);
                    mSecondView.setAlpha(1.0f);
                    mFirstView.setY(0);
                    mSecondView.setY(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view that faded out moves to the end and is hidden, which leaves the new
                    // value at index 0 for the next switch.
                    View view = getChildAt(0);
                    view.setAlpha(1.0f);
                    removeView(view);
                    addView(view);
                    view.setVisibility(View.GONE);
                }
            });
            mAnimatorSet.setDuration(DEFAULT_INTERVAL);
        }

        mAnimatorSet.playTogether(firstAlphaOut, secondAlphaIn, firstRemove, secondInput);
        mAnimatorSet.start();
    }

    public void setItemTextSize(int size){
        // Size is in pixels, applied to both views so either can show the value.
        mFirstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mSecondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private class AnimRunnable implements Runnable{
        @Override
        public void run() {
            performSwitch();
        }
    }


}
