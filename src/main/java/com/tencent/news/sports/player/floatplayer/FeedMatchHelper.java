/*
 * Static helpers for the match feed float player. isVsStyle decides whether a match is drawn in
 * the versus layout. The two animation methods play a linear fade-and-slide on a view over a given
 * time: hide goes from opaque at rest to transparent at the offset, and show plays the reverse.
 * The duration constants are public and not final, so other code can change them for every caller.
 */
package com.tencent.news.sports.player.floatplayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tencent.news.sports.match.pojo.MatchInfo;

public class FeedMatchHelper {

    // 影响UI的常量
    public static int ANIMATOR_TIME_200_MS = 200;// 200ms
    public static int ANIMATOR_TIME_250_MS = 250;// 250ms


    /**
     * True only for a non-null versus match whose title is null or empty; a versus match that has
     * a title gets false.
     */
    public static boolean isVsStyle(final MatchInfo matchInfo) {
        return null != matchInfo && matchInfo.isVsMatch() && TextUtils.isEmpty(matchInfo.getTitle());
    }

    /**
     * 隐藏动画ofFloat属性动画
     *
     * @param target
     */
    public static void startAnimationHide(final View target, final long ANIMATOR_TIME, float translate) {
        if (null == target) {
            return;
        }
        // Clears any view Animation before the property animators start on the same view.
        target.clearAnimation();
        AnimatorSet animatorSetHide = new AnimatorSet()
                .setDuration(ANIMATOR_TIME);// 动画时间
        animatorSetHide.setInterpolator(new LinearInterpolator());// 设置动画速率

        // 反向 :由可见渐变到不可见
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
        // Alpha runs 1 to 0 while translationY runs 0 to translate. For example, translate = 50
        // slides the view down 50 px as it fades out.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(target, "translationY", 0, translate);
        animatorSetHide.playTogether(fadeAnimator, moveAnimator);
        animatorSetHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Makes the view visible at the start so the fade can be seen even if the view was
                // hidden before.
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end removes the view from layout. Animator also calls onAnimationEnd
                // after a cancel, so a cancelled hide leaves the view GONE as well.
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSetHide.start();

    }

    /**
     * 显示动画ofFloat属性动画
     *
     * @param target
     */
    public static void startAnimationShow(final View target, final long ANIMATOR_TIME, float translate) {
        if (null == target) {
            return;
        }
        target.clearAnimation();
        AnimatorSet animatorSetShow = new AnimatorSet()
                .setDuration(ANIMATOR_TIME);// 动画时间
        animatorSetShow.setInterpolator(new LinearInterpolator());// 设置动画速率

        // 正向 :由不可见渐变到可见
        ObjectAnimator fadeAnimator2 = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        // Mirrors the hide animation: the view slides back from translate to 0 while fading in.
        // Visibility is not changed here, so the view only shows if it is already visible.
        ObjectAnimator moveAnimator2 = ObjectAnimator.ofFloat(target, "translationY", translate, 0);
        animatorSetShow.playTogether(fadeAnimator2, moveAnimator2);
        animatorSetShow.start();
    }

    private FeedMatchHelper() {
    }
}
