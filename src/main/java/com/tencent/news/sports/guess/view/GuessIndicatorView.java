/*
 * Small arrow image that flashes when the odds of a guess option change between calls of setOdds.
 * The last odds for each game and option are kept in the static ChoiceOptItem.sGuessOddsPool under
 * the key gid_optionId, so every view showing that option compares against the same record. The
 * view listens to its own fade animator: the start makes it visible and the end hides it again.
 */
package com.tencent.news.sports.guess.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;

/**
 * 竞猜赔率变化调整的指示器
 */
public class GuessIndicatorView extends ImageView implements Animator.AnimatorListener {
    private ObjectAnimator alphaAnimator;

    public GuessIndicatorView(Context context) {
        this(context, null);
    }

    public GuessIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each cycle fades 0 to 1 to 0 over one second; 4 repeats give 5 flashes, about five
        // seconds in all.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f, 0.0f);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setRepeatCount(4);
        alphaAnimator.addListener(this);
    }

    public void setOdds(String realGid, String optionId, boolean isOptionEnable, String odds) {
        // Missing ids or odds hide the arrow and leave the pool unchanged.
        if (TextUtils.isEmpty(realGid)
                || TextUtils.isEmpty(optionId)
                || TextUtils.isEmpty(odds)) {
            this.setVisibility(View.GONE);
            alphaAnimator.cancel();
            return;
        }


        String key = realGid + "_" + optionId;
        double currentOdds = NumberUtils.optDouble(odds);
        if (isOptionEnable) {
            if (ChoiceOptItem.sGuessOddsPool.containsKey(key)) {
                String lastOdds = ChoiceOptItem.sGuessOddsPool.get(key);
                // Odds are compared as strings, then as numbers for the arrow: "1.8" after "1.5"
                // shows up and "1.2" shows down. The first odds seen for a key are only recorded.
                if (!TextUtils.equals(lastOdds, odds)) {
                    double lastOddsDouble = NumberUtils.optDouble(lastOdds);
                    int imageResId = (currentOdds > lastOddsDouble)
                            ? R.drawable.sports_arrows_up_icon
                            : R.drawable.sports_arrows_down_icon;
                    this.setImageResource(imageResId);

                    // Cancelling first makes a new change replay the full flash; cancelling a
                    // running animator also fires onAnimationEnd, which hides the view.
                    alphaAnimator.cancel();
                    alphaAnimator.start();
                }
            }
        } else {
            this.setVisibility(View.GONE);
            alphaAnimator.cancel();
        }
        // 无论如何更新一下这个odds
        ChoiceOptItem.sGuessOddsPool.put(key, odds);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
