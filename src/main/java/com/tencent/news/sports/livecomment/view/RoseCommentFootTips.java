/*
 * A footer tip for a live comment list that shows one of two messages. The first is a
 * back-to-bottom prompt with an icon, which stays until hide is called. The second is an
 * updated-to-latest notice without the icon, which hides itself after two seconds through
 * hideRunnable. Both show calls play the same enter animation, and both hide paths play the same
 * exit animation and then set the view GONE. currentAnimation and animStartTime are shared by hide
 * and hideRunnable so that no new exit animation starts while one is still running; the pending
 * auto-hide is removed when a back-to-bottom tip appears or the view leaves its window.
 */
package com.tencent.news.sports.livecomment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;

public class RoseCommentFootTips extends RelativeLayout {

    private static String TAG = "RoseCommentFootTips";

    private TextView tipsText;
    private ImageView tipsImage;
    private Context context;
    private Animation currentAnimation;

    private long animStartTime;
    /**
     * With isAnimationDone, an exit animation older than twice this value (400 ms) counts as
     * finished even if it has not reported its end.
     */
    private static long HIDE_TIMEOUT_MS = 200;

    private View rootView;

    /**
     * Static, so the 7 dp padding is converted by the first instance and shared by every later
     * one.
     */
    private static int paddingLeft = 0;
    private static int paddingRight = 0;

    public RoseCommentFootTips(Context context) {
        super(context);
        init(context);
    }

    public RoseCommentFootTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoseCommentFootTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public RoseCommentFootTips(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }

    private void inflateViews() {
        // With attachToRoot set, inflate returns this view itself, so rootView is this tip, and
        // the background and padding apply to the whole tip.
        rootView = LayoutInflater.from(context).inflate(R.layout.rose_comment_foot_tips_view_layout, this, true);
        tipsText = (TextView) rootView.findViewById(R.id.tips_txt);
        tipsImage = (ImageView) rootView.findViewById(R.id.tips_img);
        rootView.setBackgroundResource(R.drawable.tips_more_bg);

        if (paddingLeft == 0 || paddingRight == 0) {
            paddingLeft = SystemUtil.dpToPx(7);
            paddingRight = SystemUtil.dpToPx(7);

        }
        rootView.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The icon gets the same listener, so a tap on it triggers the same action as a tap on the
        // rest of the tip.
        tipsImage.setOnClickListener(l);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if the tip is still visible and no exit animation is in progress;
            // otherwise it does nothing and is not posted again.
            if(rootView.getVisibility() == View.VISIBLE && (currentAnimation == null || isAnimationDone())) {
                currentAnimation = AnimationUtils.loadAnimation(context, R.anim.rose_comment_foot_tips_anim_out);
                if (currentAnimation != null) {
                    currentAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rootView.setVisibility(View.GONE);
                            // Clearing the shared state lets the next hide or hideRunnable start a
                            // fresh exit animation.
                            currentAnimation = null;
                            animStartTime = 0;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rootView.clearAnimation();
                    rootView.startAnimation(currentAnimation);
                    animStartTime = System.currentTimeMillis();
                }
            }
        }
    };

    public boolean showBackToBottomTips() {
        boolean ret = false;
        // Shows the tip when it is hidden, or replaces a visible updated notice; in any other
        // visible state nothing changes and false is returned.
        if(this.getVisibility() != View.VISIBLE || tipsText.getText().equals("更新至最新")) {
            this.setVisibility(View.VISIBLE);
            rootView.clearAnimation();
            rootView.setVisibility(View.VISIBLE);
            tipsText.setText("回到底部看最新");
            tipsImage.setVisibility(View.VISIBLE);

            // Removing the pending auto-hide keeps the updated notice's timer from dismissing this
            // tip.
            UiThreadUtil.removeRunnable(hideRunnable);
            requestLayout();

            Animation tipsEnterAnim = AnimationUtils.loadAnimation(context, R.anim.rose_comment_foot_tips_anim);
            if (tipsEnterAnim != null) {
                clearAnimation();
                startAnimation(tipsEnterAnim);
            }
            ret = true;
        }
        return ret;
    }

    public boolean showUpdatedTips() {
        boolean ret = false;
        // Shown only when the tip is hidden, so it never replaces a visible back-to-bottom prompt.
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
            rootView.clearAnimation();
            rootView.setVisibility(View.VISIBLE);
            tipsText.setText("更新至最新");
            tipsImage.setVisibility(View.GONE);

            requestLayout();
            // Any earlier timer is dropped before posting, so the notice gets a fresh 2000 ms
            // delay before the auto-hide runs.
            UiThreadUtil.removeRunnable(hideRunnable);
            UiThreadUtil.postDelay(hideRunnable, 2000);

            Animation tipsEnterAnim = AnimationUtils.loadAnimation(context, R.anim.rose_comment_foot_tips_anim);
            if (tipsEnterAnim != null) {
                clearAnimation();
                startAnimation(tipsEnterAnim);
            }
            ret = true;
        }
        return ret;
    }

    public boolean hide() {
        Loger.d(TAG, "hide");
        boolean ret = false;
        if(this.getVisibility() == View.VISIBLE) {
            // Returns false without hiding while the updated notice is showing, leaving its
            // dismissal to hideRunnable.
            if(tipsText.getText().equals("更新至最新")) {
                // 当前显示是更新至最新，需完整显示一次
                ret = false;
            } else {
                // An earlier exit animation that has not ended and is at most 400 ms old blocks a
                // second one; false tells the caller that nothing was started.
                if (currentAnimation != null && !isAnimationDone()) {
                    Loger.d(TAG, "hide - last animation is still ");
                    ret = false;
                } else {
                    currentAnimation = AnimationUtils.loadAnimation(context, R.anim.rose_comment_foot_tips_anim_out);
                    if (currentAnimation != null) {
                        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setVisibility(View.GONE);
                                currentAnimation = null;
                                animStartTime = 0;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        clearAnimation();
                        startAnimation(currentAnimation);

                        animStartTime = System.currentTimeMillis();
                        Loger.d(TAG, "hide - start hide animation.");
                    }
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Example: an animation started at 1000 ms that has not ended reports done at 1401 ms, since
     * 401 exceeds 2 × 200. While animStartTime is 0, only hasEnded decides, and with no animation
     * the result is false.
     */
    private boolean isAnimationDone() {
        if (currentAnimation != null) {
            if (currentAnimation.hasEnded()) {
                return true;
            }
            long time = System.currentTimeMillis();
            if (animStartTime != 0) {
                if (time - animStartTime > HIDE_TIMEOUT_MS * 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending auto-hide so that it cannot run on a detached view.
        UiThreadUtil.removeRunnable(hideRunnable);
    }
}
