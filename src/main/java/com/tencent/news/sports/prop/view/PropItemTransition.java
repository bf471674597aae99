/*
 * Defines the layout transition for a container of prop items. Added items slide in from one
 * screen width to the left and overshoot slightly into place over 400 ms. Removed items fade out
 * while rising 100 pixels over 320 ms. The constructor installs both animators and registers the
 * given listener, so the caller hears when each change starts and ends.
 */
package com.tencent.news.sports.prop.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;

import com.tencent.news.sports.common.utils.SystemUtil;

public class PropItemTransition extends LayoutTransition {
    private Animator appearAnimator;
    private Animator disappearAnimator;
	
    public PropItemTransition(TransitionListener tl) {
        setAnimator(APPEARING, buildAppearAnimator());
        setAnimator(DISAPPEARING, buildDisappearAnimator());
        addTransitionListener(tl);
    }

    private Animator buildAppearAnimator() {
        if(appearAnimator == null) {
            // The target is null because LayoutTransition gives each animated child its own copy
            // with that child as target. The start value is the negated screen width, so on a 1080
            // px screen the item starts at -1080, fully off the left edge.
            appearAnimator = ObjectAnimator.ofFloat(null, "translationX",
                    new float[] { -SystemUtil.getScreenWidthIntPx(), 0f });
            appearAnimator.setInterpolator(new OvershootInterpolator(1.0f));
            setDuration(APPEARING, 400);
        }
        
        return appearAnimator;
    }
    private Animator buildDisappearAnimator() {
        if(disappearAnimator == null) {
            disappearAnimator = new AnimatorSet();
            // Alpha and upward translation run together in one set, so the fade and the rise
            // finish at the same moment.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(null, "translationY", 0f, -100);
            ((AnimatorSet)disappearAnimator).playTogether(alpha, translationY);
            disappearAnimator.setDuration(320);
            setDuration(DISAPPEARING, 320);
        }
        
        return disappearAnimator;
    }


}
