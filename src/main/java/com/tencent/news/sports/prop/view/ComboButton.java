/*
 * Circular combo button that slides in from the right screen edge, runs a countdown shown as a
 * filling ring and a seconds label, and restarts that countdown on each click. startCountDown
 * stores the duration that resetCountDown and onClick reuse, and the Callback hears about the
 * countdown finishing and about each show or hide. show and hide share two lazily built slide
 * animators and check each other's running state, so show stops a hide in progress and repeated
 * hides are ignored. Two float views for labels such as "+1" are inflated hidden at the top
 * center, and each carries its own rise-and-fade animator in a view tag.
 */
package com.tencent.news.sports.prop.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.PausableCountDownTimer;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 连击按钮
 */

public class ComboButton extends RelativeLayout implements View.OnClickListener {

    private CircleProgressBar progressBar; // 圆形计时器
    private TextView countDownText; // 倒计时显示的秒数
    /**
     * Duration of the latest countdown that was started. resetCountDown restarts with this value,
     * so it stays 0 until startCountDown gets a positive value.
     */
    private long countDownMillis = 0; // 总共倒计时的毫秒值
    /**
     * Last remaining-millis value seen by onTick; the label is rewritten only when this value
     * changes.
     */
    private long lastTickValue = 0; // 上一次显示的数字
    private PausableCountDownTimer countDownTimer; // 倒计时器
    private View insideView; // 连击按钮的圆形背景
    private List<View> floatViews; // "+1"、“+5" 这样的浮动文案
    /**
     * Computed once when the class loads, as the combo size dimension plus 10 dp. show and hide
     * use it as the slide distance, so the shown button rests this far from the screen's right
     * edge.
     */
    private static final int buttonSize = Application.getDimensionPixelSize(R.dimen.gift_combo_btn_size) + SystemUtil.dpToPx(10); // 连击按钮尺寸

    private Callback callback = null;

    public ComboButton(Context context) {
        super(context);
        initViews();
    }

    public ComboButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ComboButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // 确保宽高一致
        int childrenWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childrenHeightMeasureSpec = childrenWidthMeasureSpec;
        // RelativeLayout measures again with the measured width as an exact spec for both axes and
        // records that size, so the final box is a square of the given width and the first height
        // is overwritten.
        super.onMeasure(childrenWidthMeasureSpec, childrenHeightMeasureSpec);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_combo_button, this, true);
        countDownText = (TextView) findViewById(R.id.count_down);
        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress);
        insideView = findViewById(R.id.button_inside);

        // Children may draw outside the bounds, which the float views need because their animation
        // moves them up to four float heights above the top.
        setClipChildren(false);
        setClipToPadding(false);

        initFloatViews();
        updateButtonBackground();
    }

    /**
     * 初始化两个 "+1"、“+5" 这样 UI 控件
     */
    private void initFloatViews() {
        int floatActionHeight = Application.getDimensionPixelSize(R.dimen.live_room_prop_btn_float_action_height);

        floatViews = new ArrayList<>();
        // 创建两个浮层
        for (int i = 0; i < 2; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.combo_btn_float_layout, this, false);
            if (view != null) {
                floatViews.add(view);
                setupFloatAnimator(view, floatActionHeight);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(ALIGN_PARENT_TOP);
                params.addRule(CENTER_HORIZONTAL);
                view.setVisibility(View.GONE);
                addView(view, params);
            }
        }
    }

    private void setupFloatAnimator(final View view, int floatActionHeight) {
        if (view != null) {
            // All four animations run together for 450 ms with deceleration: the view rises from
            // one to four float heights above the top, fades from opaque to clear and grows from
            // 85% to full size.
            Animator floatAnimator = new AnimatorSet();
            // 使得浮层具有上浮、渐隐、放大的动画效果
            ((AnimatorSet) floatAnimator).playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", -floatActionHeight, -floatActionHeight * 4),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(view, "scaleX", 0.85f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.85f, 1f)
            );
            floatAnimator.setDuration(450);
            floatAnimator.setInterpolator(new DecelerateInterpolator());
            // The view appears when its animation starts and goes GONE when it ends, so an idle
            // float view is not drawn.
            floatAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The animator and the cost_kb child are stored as tags, so later code can fetch them
            // from the view without searching again.
            view.setTag(R.id.float_action, floatAnimator);
            view.setTag(R.id.cost_kb, view.findViewById(R.id.cost_kb));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 开启倒计时
     * @param countDownMillis 毫秒值
     */
    public void startCountDown(long countDownMillis) {
        Loger.d("ComboButton", "startCountDown = "+countDownMillis);
        // Calls made off the main thread are dropped with no effect, because the timer updates
        // views.
        if (UiThreadUtil.isMainThread()) {
            if (countDownMillis > 0) {
                this.countDownMillis = countDownMillis;
                // Any running timer is cancelled without firing onFinish, so a restart does not
                // report a finish.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                countDownTimer = new PausableCountDownTimer(countDownMillis, 16) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Here countDownMillis is the parameter, fixed for this timer. progress is
                        // the remaining share: for example, 750 of 3000 ms gives 0.25, so the ring
                        // is drawn 0.75 full as time runs out.
                        float progress = (float) millisUntilFinished / countDownMillis;
                        if (progressBar != null) {
                            progressBar.setProgressBarStyle(1 - progress, " ");
                        }
                        if (millisUntilFinished != lastTickValue) {
                            lastTickValue = millisUntilFinished;
                            if (countDownText != null) {
                                // Shows the whole seconds left plus one. For example, 2500 ms
                                // gives 3500 / 1000 = 3 and 999 ms gives 1, so the label never
                                // reads 0s while the timer runs.
                                countDownText.setText((lastTickValue + 1000) / 1000+"s");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer = null;
                        if (callback != null) {
                            callback.onCountDownFinish();
                        }
                    }
                };
                if (countDownText != null) {
                    // The first label uses plain division, so 3000 ms shows 3s before the first
                    // tick.
                    countDownText.setText( countDownMillis / 1000+"s");
                }
                countDownTimer.start();
            } else {
                // A zero or negative duration stops any running countdown and reports it as
                // finished.
                cancelCountDown();
            }
        }
    }

    /**
     * Cancels the timer and then calls onFinish by hand, so the callback still hears
     * onCountDownFinish. With no timer running, nothing happens.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    /**
     * Restarts from the full stored duration without firing onFinish for the interrupted
     * countdown. If no positive duration was ever started, the stored 0 leads to cancelCountDown
     * and nothing runs.
     */
    public void resetCountDown() {
        Loger.d("ComboButton", "reset");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        startCountDown(countDownMillis);
    }

    @Override
    public void onClick(View view) {
        Loger.d("ComboButton", "onClick");
        if (callback != null) {
            callback.getCount();
            // 一个点击的动画效果
            ViewUtils.animateViewClick(this);
        }
        // 点击的时候，圆形进度条给它重置
        resetCountDown();
    }

    private Animator showAnimator;
    private Animator hideAnimator;

    /**
     * 显示连击按钮
     */
    public void show() {
        Loger.d("ComboButton", "show");
        // The click listener is attached here, so the button handles clicks only after it has
        // first been shown.
        setOnClickListener(this);
        setClickable(true);
        if (showAnimator == null) {
            // Built on first use: slides x from the screen width to the screen width minus
            // buttonSize in 300 ms.
            showAnimator = new AnimatorSet();
            ((AnimatorSet) showAnimator).playTogether(
                    ObjectAnimator.ofFloat(this, "x", SystemUtil.getScreenWidthIntPx(), SystemUtil.getScreenWidthIntPx() - buttonSize)
            );
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // A hide that is still running is stopped before the visibility check below.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        // Only a button that is not visible slides in, so repeated show calls do not replay the
        // slide. The callback hears VISIBLE 150 ms later, halfway through the 300 ms slide.
        if (getVisibility() != VISIBLE) {
            showAnimator.start();
            if (callback != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVisibilityChange(VISIBLE);
                    }
                }, 150);
            }
        }
    }

    /**
     * 隐藏连击按钮
     */
    public void hide() {
        Loger.d("ComboButton", "hide");
        // While a hide is already running, further calls return at once.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (hideAnimator == null) {
            // Built on first use: slides x back from the screen width minus buttonSize to the
            // screen width in 400 ms, and the view goes GONE only when the slide ends.
            hideAnimator = new AnimatorSet();
            ((AnimatorSet) hideAnimator).playTogether(
                    ObjectAnimator.ofFloat(this, "x", SystemUtil.getScreenWidthIntPx() - buttonSize, SystemUtil.getScreenWidthIntPx())
            );
            hideAnimator.setDuration(400);
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // The callback hears GONE right away, although the view stays VISIBLE until the 400 ms
        // slide ends.
        if (getVisibility() == VISIBLE) {
            hideAnimator.start();
            if (callback != null) {
                callback.onVisibilityChange(GONE);
            }
        }
    }

    @Override
    public boolean isShown() {
        if (hideAnimator == null) {
            return getVisibility() == VISIBLE;
        } else {
            return getVisibility() == VISIBLE && !hideAnimator.isRunning();
        }
    }

    /**
     * 连击按钮点击的回调函数
     */
    public interface Callback {
        /**
         * Called on each click, before the click animation plays.
         */
        int getCount();
        /**
         * Receives VISIBLE 150 ms after a slide-in starts, and GONE as soon as a slide-out starts.
         */
        void onVisibilityChange(int visibility);
        /**
         * Fired when a countdown runs out, and also when cancelCountDown or a non-positive
         * startCountDown stops a running one.
         */
        void onCountDownFinish();
    }

    /**
     * Reapplies the themed round background to the inner circle; initViews calls it once.
     */
    public void updateButtonBackground() {
        if (insideView != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(getContext(), insideView, R.drawable.combo_btn_bg);
        }
    }
}
