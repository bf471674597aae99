/*
 * Fragment base for overlay popups that dim the view they are added to. When its view is created
 * it fades the container's background in with a TransitionDrawable, and when its view is destroyed
 * it reverses that fade. onCreateAnimation makes entry slide in from the bottom and exit slide out
 * to it. addOrShow and hideOrRemove add and remove the fragment through FragmentHelper without
 * transaction animations, and onHideAnimation clears a view animation either at once or when a
 * running one ends.
 */
package com.tencent.news.sports.common.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;

/**
 * @description：描述一个可以overlay方式显示的、灰暗的弹窗容器基类
 */
public class ContainerDimBaseFrag extends SportBaseFragment {
    // 背景色过渡动画时长
    private static final int ANIMATION_DURATION = 300;
    // 淡入的延时
    private static final int ANIMATION_IN_TIME = 0;

    private static final String TAG = "ContainerDimBaseFrag";

    private ViewGroup mContainerView;

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onDestroyView, which reverses the same background.
        mContainerView = container;
        // The fade starts before super builds the view.
        transitionShowBg();

        return super.onCreateViewEx(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Loger.d(TAG, "onDestroyView ....");
        // Cancels clearAnimRunnable through UiThreadUtil before the view goes away, then starts
        // the reverse fade.
        UiThreadUtil.removeRunnable(clearAnimRunnable);

        transitionHideBg();

        super.onDestroyView();
    }

    // 切换显示背景
    private void transitionShowBg() {
        if (needDimBg() && mContainerView != null) {
            TransitionDrawable transition;
            Drawable curBg = mContainerView.getBackground();
            // With no background, the resource from getBackgroundResId is installed; it must be a
            // TransitionDrawable, or the cast throws ClassCastException.
            if (curBg == null) {
                mContainerView.setBackgroundResource(getBackgroundResId());
                transition = (TransitionDrawable) mContainerView.getBackground();
            } else if (curBg instanceof TransitionDrawable) {
                transition = (TransitionDrawable) curBg;
            } else {
                transition = null;
            }

            if (transition != null)
                transition.startTransition(ANIMATION_DURATION);
        }
    }

    // 切换隐藏背景
    private void transitionHideBg() {
        // Skipped when the container is not visible; reverseTransition runs the fade back to the
        // first layer over the same 300 ms.
        if (needDimBg() && mContainerView != null && mContainerView.getVisibility() == View.VISIBLE) {
            Drawable curBg = mContainerView.getBackground();
            if (curBg instanceof TransitionDrawable) {
                TransitionDrawable transition = (TransitionDrawable) curBg;
                transition.reverseTransition(ANIMATION_DURATION);
            }
        }
    }

    /**
     * Returning false skips both the fade in and the fade out.
     */
    protected boolean needDimBg() {
        return true;
    }

    protected int getBackgroundResId() {
        return R.drawable.popup_window_transition_bg;
    }

    public void addOrShow(FragmentManager fm, int containerViewId, String tag) {
        // A null manager makes this a no-op.
        if (fm != null) {
            FragmentHelper.addWithoutAnim(fm, containerViewId, this, tag);
        }

    }

    public void hideOrRemove(boolean hideOrRemove, boolean needAnim) {
        // Null when the fragment is not attached, in which case nothing is removed.
        FragmentManager fragmentManager = getFragmentManager();
        Loger.d(TAG, "-->hideOrRemove(), hideOrRemove=" + hideOrRemove + ", needAnim: " + needAnim);

        if (fragmentManager != null) {
            FragmentHelper.removeWithoutAnim(fragmentManager, this);
        }
    }

    private Runnable clearAnimRunnable = new Runnable() {
        @Override
        public void run() {
            onHideAnimation();
        }
    };

    protected void onHideAnimation() {
        final View tView = getView();
        if (tView != null) {
            // A running animation gets a listener that clears it when it ends, replacing any
            // listener it already had; a finished or absent animation is cleared at once.
            Animation tAnim = tView.getAnimation();
            Loger.i(TAG, "tAnim: " + tAnim + ", hasEnded: " + (tAnim != null && tAnim.hasEnded()) + ", view: " + tView);
            if (tAnim != null && !tAnim.hasEnded()) {
                tAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Loger.i(TAG, "onAnimationStart ....");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Loger.i(TAG, "onAnimationEnd ....");
                        tView.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Loger.i(TAG, "onAnimationRepeat ....");
                    }
                });
            } else {
                tView.clearAnimation();
                Loger.i(TAG, "clear animation ....");
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        // The animation is chosen by enter alone and loaded with the plugin activity as context.
        if (enter) {
            animation = AnimationUtils.loadAnimation(getPluginActivity(),
                    R.anim.common_popup_window_slide_in_from_bot);

        } else {
            animation = AnimationUtils.loadAnimation(getPluginActivity(),
                    R.anim.common_popup_window_slide_out_to_bot);
        }

        return animation;
    }

    protected void getDataFromNet() {
    }

    @Override
    protected void releaseModels() {
    }
}
