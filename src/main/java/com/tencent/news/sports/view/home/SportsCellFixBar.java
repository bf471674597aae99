/*
 * Draws a horizontal bar of four buttons: live, data, match info and vip. It passes taps to an
 * OnSportsCellCallback and sends a tracking event after each callback call. bindData copies labels
 * from a HomeMatchColumnInfo. When the live count changes to a non-zero value, it runs a two-stage
 * animation. expandAnimator squeezes the live title row away while the row holding the count grows
 * in. After a 1200 ms delay, collapseAnimator reverses this and hides the count row. resetState
 * stops both animators and restores the resting layout, and the animationCancelled flag stops the
 * first stage from chaining into the second.
 */
package com.tencent.news.sports.view.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.copy.PropertiesSafeWrapper;
import com.tencent.news.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.news.sports.utils.SportsUtils;

import java.util.Properties;

public class SportsCellFixBar extends LinearLayout implements View.OnClickListener {
    private TextView liveTitleText;
    private TextView dataText;
    private TextView infoText;
    private TextView liveTipsText;
    private TextView vipInfoText;

    private LinearLayout dataContent;
    private LinearLayout matchInfoContent;
    private LinearLayout vipContent;

    private FrameLayout liveContent;

    private LinearLayout liveTipsView;
    private LinearLayout liveMatchContent;

    /**
     * 36 dp in pixels, the vertical distance each row travels. A hidden row sits this far down
     * through topMargin, and a collapsing row is pushed up through bottomMargin.
     */
    private final int iconMargin = SportsUtils.dip2px(36);

    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    /**
     * Set by resetState and cleared by startAnimation. The expand end callback reads it to decide
     * whether to start the collapse stage.
     */
    private boolean animationCancelled = false;

    /**
     * Remembered so applyTheme can choose the match-info background again after a theme change.
     */
    private boolean matchInfoBlue;

    private HomeHotMatchColumnPO.HomeMatchColumnInfo matchInfo;

    public SportsCellFixBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 0 is LinearLayout.HORIZONTAL, so the four buttons sit in a row.
        setOrientation(0);
        // 15 dp of padding left and right, 12 dp top and bottom.
        setPadding(SportsUtils.dip2px(15), SportsUtils.dip2px(12), SportsUtils.dip2px(15), SportsUtils.dip2px(12));
        initView(context);
    }

    public SportsCellFixBar(Context context) {
        this(context, null);
    }

    public SportsCellFixBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnSportsCellCallback {
        public void onLiveClick();
        public void onRankClick();
        public void onMatchesClick();
        public void onVipClick(String url);
    }

    /**
     * While this is null, taps do nothing and send no tracking event.
     */
    private OnSportsCellCallback callback;

    public void setOnSportsCellCallback(OnSportsCellCallback callback) {
        this.callback = callback;
    }

    private void initView(Context context) {

        // With this bar as the root, the children are attached to it and the returned view is the
        // bar, so the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.sports_cell_fix_bar_layout, this);

        liveTitleText = (TextView) rootView.findViewById(R.id.live_match_text);
        dataText = (TextView) rootView.findViewById(R.id.match_data_text);
        infoText = (TextView) rootView.findViewById(R.id.match_info_text);
        liveTipsText = (TextView) rootView.findViewById(R.id.live_tips_text);
        vipInfoText = (TextView) rootView.findViewById(R.id.vip_info_text);

        dataContent = (LinearLayout) rootView.findViewById(R.id.match_data_content);
        matchInfoContent = (LinearLayout) rootView.findViewById(R.id.match_info_content);
        vipContent = (LinearLayout) rootView.findViewById(R.id.vip_content);

        liveContent = (FrameLayout) rootView.findViewById(R.id.live_content);

        liveTipsView = (LinearLayout) rootView.findViewById(R.id.live_tips_match_view);
        liveMatchContent = (LinearLayout) rootView.findViewById(R.id.match_live_content_view);



        setLeftIcon(dataText, R.drawable.sports_data_icon);
        setLeftIcon(infoText, R.drawable.sports_race_icon);
        setLeftIcon(vipInfoText, R.drawable.vip_s);


        dataContent.setOnClickListener(this);
        matchInfoContent.setOnClickListener(this);
        liveContent.setOnClickListener(this);
        vipContent.setOnClickListener(this);


    }

    /**
     * Replaces only the left drawable and keeps the other three. The icon is scaled to 14 dp wide
     * with its aspect ratio kept, and the (float)1 keeps the fraction until the int cast. For
     * example, a 40x60 icon at width w gets height 1.5w. An id of 0 or less clears all four
     * drawables.
     */
    private void setLeftIcon(TextView textView, int iconId) {
        if (iconId > 0) {
            Drawable[] oldDrawables = textView.getCompoundDrawables();
            Drawable d = getResources().getDrawable(iconId);
            int width = SportsUtils.dip2px(14);
            int height = (int)((float)1 * width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            d.setBounds(0, 0, width, height);
            textView.setCompoundDrawables(d, oldDrawables[1], oldDrawables[2], oldDrawables[3]);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void bindData(Object data){
        // Data of any other type, and null, is ignored.
        if (data instanceof HomeHotMatchColumnPO.HomeMatchColumnInfo){
            HomeHotMatchColumnPO.HomeMatchColumnInfo hotInfo = (HomeHotMatchColumnPO.HomeMatchColumnInfo)data;

            // Computed before matchInfo is replaced, since it compares against the previous count.
            // Examples: "2" then "3" animates, "3" again does not, "0" or empty never does, and
            // the first non-zero bind always does.
            boolean shouldAnim = hotInfo != null && !TextUtils.isEmpty(hotInfo.liveOnNum) && !TextUtils.equals(hotInfo.liveOnNum,"0")
                    && (matchInfo == null || (matchInfo != null && !TextUtils.equals(matchInfo.liveOnNum, hotInfo.liveOnNum)));
            matchInfo = hotInfo;
            updateLiveUi();
            // A label is changed only when its tab is present. A missing tab keeps the text from
            // the previous bind.
            if (matchInfo.tab2 != null) {
                dataText.setText(matchInfo.tab2.name);
            }
            if (matchInfo.tab3 != null) {
                infoText.setText(matchInfo.tab3.name);
            }
            if (matchInfo.tab4 != null) {
                vipInfoText.setText(matchInfo.tab4.name);
            }
            if (shouldAnim){
                startAnimation();
            }
        }
    }

    /**
     * Puts the rows in their resting state: count row invisible, live title row visible. Only
     * bindData calls it, after matchInfo was set to a non-null value, which the liveOnNum read
     * below relies on.
     */
    private void updateLiveUi(){
        liveTipsView.setVisibility(INVISIBLE);
        liveMatchContent.setVisibility(VISIBLE);

        if (matchInfo != null && matchInfo.tab1 != null) {
            liveTitleText.setText(matchInfo.tab1.name);
        }
        setLeftIcon(liveTitleText, R.drawable.sports_match_icon);

        String number = matchInfo.liveOnNum + Application.getResString(getContext(), R.string.match_live_red_num_text);
        liveTipsText.setText(number);
        // Reapplies theme colors and backgrounds on every bind.
        applyTheme();
    }

    /**
     * value runs from 0 to 1. bottomMargin grows from 0 to iconMargin while scaleY shrinks from 1
     * to 0. For example, with iconMargin 100 px and value 0.5, bottomMargin is 50 and the scale is
     * 0.5.
     */
    private void applyCollapseFrame(View view, float value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = (int)(iconMargin * value);
            layoutParams.topMargin = 0;
            view.setLayoutParams(layoutParams);
            view.setScaleY(1 - value);
        }
    }

    /**
     * The mirror of the collapse frame: topMargin falls from iconMargin to 0 while scaleY grows
     * from 0 to 1. With iconMargin 100 px and value 0.25, topMargin is 100 - 25 = 75 and the scale
     * is 0.25.
     */
    private void applyExpandFrame(View view, float value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = iconMargin - (int)(iconMargin * value);
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
            view.setScaleY(value);
        }
    }

    /**
     * Matches applyExpandFrame at value 0: flattened and pushed down by iconMargin.
     */
    private void resetHidden(View view) {
        view.setScaleY(0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = iconMargin;
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Matches applyExpandFrame at value 1: full height with no margins.
     */
    private void resetShown(View view) {
        view.setScaleY(1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The flag is set first. Cancelling or ending the expand animator fires its end callback, and
     * with the flag set that callback does not start the collapse stage.
     */
    public void resetState() {
        animationCancelled = true;
        if (expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator.end();
        }
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
            collapseAnimator.end();
        }
        resetShown(liveMatchContent);
        resetShown(liveTipsView);

        liveMatchContent.clearAnimation();
        liveTipsView.clearAnimation();

        liveMatchContent.setVisibility(VISIBLE);
        liveTipsView.setVisibility(INVISIBLE);

    }

    /**
     * resetState first stops any running cycle and restores both rows. Then both rows are made
     * visible so they can animate across each other.
     */
    public void startAnimation() {
        resetState();
        liveMatchContent.setVisibility(VISIBLE);
        liveTipsView.setVisibility(VISIBLE);
        // Cleared only after resetState, so this run's expand end may start the collapse stage.
        animationCancelled = false;
        // Both animators are built once on the first call and reused by every later call.
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofFloat(0, 1);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    // During expansion the live title row shrinks away while the count row grows
                    // in.
                    applyCollapseFrame(liveMatchContent, value);
                    applyExpandFrame(liveTipsView, value);
                }
            });
            expandAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Just before the first frame, the title row gets the hidden margins at full
                    // scale. The first update then overwrites its margins.
                    resetHidden(liveMatchContent);
                    liveMatchContent.setScaleY(1);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // collapseAnimator is always created before expandAnimator.start below, so it
                    // is non-null here.
                    if (!animationCancelled) {
                        collapseAnimator.start();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            expandAnimator.setDuration(300);
            expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        if (collapseAnimator == null) {
            collapseAnimator = ValueAnimator.ofFloat(0, 1);
            collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The count stays on screen for 1200 ms, so a full cycle lasts about 300 + 1200 + 300
            // = 1800 ms.
            collapseAnimator.setStartDelay(1200);
            collapseAnimator.setDuration(300);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    // The roles are swapped: the count row shrinks away and the title row grows
                    // back.
                    applyCollapseFrame(liveTipsView, value);
                    applyExpandFrame(liveMatchContent, value);
                }
            });

            collapseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    liveTipsView.setScaleY(1);
                    resetHidden(liveMatchContent);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Leaves the count row GONE and the title row at its resting layout.
                    // updateLiveUi or resetState makes the count row INVISIBLE again.
                    liveTipsView.setScaleY(1);
                    liveTipsView.setVisibility(GONE);
                    resetShown(liveMatchContent);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
        }
        expandAnimator.start();
    }

    /**
     * Same effect as setMatchInfoBg.
     */
    public void setMatchInfoBlue(boolean isBlue) {
        setMatchInfoBg(isBlue);
    }

    public void setMatchInfoBg(boolean isBlue) {
        matchInfoBlue = isBlue;
        if (isBlue) {
            matchInfoContent.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(), R.drawable.sports_cell_blue_text_bg));
        }
        else {
            matchInfoContent.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(), R.drawable.sports_cell_text_bg));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case acts only when a callback is set, and the tracking event is sent after the
        // callback call.
        switch (v.getId()) {
            case R.id.live_content: {
                if (this.callback != null) {
                    this.callback.onLiveClick();
                    trackButtonClick("schedule");
                }
            }
            break;

            case R.id.match_data_content: {
                if (this.callback != null) {
                    this.callback.onRankClick();
                    trackButtonClick("rank");
                }
            }
            break;

            case R.id.match_info_content: {
                if (this.callback != null) {
                    this.callback.onMatchesClick();
                    trackButtonClick("matches");
                }
            }
            break;

            case R.id.vip_content: {
                // The vip button also needs tab4, whose url goes to the callback.
                if (this.callback != null && matchInfo != null && matchInfo.tab4 != null) {
                    this.callback.onVipClick(matchInfo.tab4.url);
                    trackButtonClick("vip");
                }
            }
            break;
        }
    }

    private void trackButtonClick(String which) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("button_style", which);
        // "on" uses the same non-empty, non-"0" test on liveOnNum that decides whether bindData
        // animates.
        properties.setProperty("live_style", (matchInfo != null && !TextUtils.isEmpty(matchInfo.liveOnNum) && !TextUtils.equals(matchInfo.liveOnNum,"0")) ? "on" : "off");
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_function_click", properties);
    }


    /**
     * The data, live and vip buttons always get the selector background. The match-info button
     * follows matchInfoBlue. The four labels share one themed text color.
     */
    public void applyTheme() {
        DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();

        dataContent.setBackgroundResource(themeHelper.getThemeResourceID(getContext(), R.drawable.sports_cell_button_bg_selector));
        if (matchInfoBlue) {
            matchInfoContent.setBackgroundResource(themeHelper.getThemeResourceID(getContext(), R.drawable.sports_cell_blue_text_bg));
        }
        else {
            matchInfoContent.setBackgroundResource(themeHelper.getThemeResourceID(getContext(), R.drawable.sports_cell_button_bg_selector));
        }
        liveContent.setBackgroundResource(themeHelper.getThemeResourceID(getContext(), R.drawable.sports_cell_button_bg_selector));
        vipContent.setBackgroundResource(themeHelper.getThemeResourceID(getContext(), R.drawable.sports_cell_button_bg_selector));

        liveTitleText.setTextColor(themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
        dataText.setTextColor(themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
        infoText.setTextColor(themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
        vipInfoText.setTextColor(themeHelper.getThemeColor(getContext(), R.color.black_primary).intValue());
    }
}
