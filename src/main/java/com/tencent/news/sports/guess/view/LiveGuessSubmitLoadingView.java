/*
 * A three-state overlay for submitting a guess bet. It inflates its layout into itself and caches
 * the containers and text views. Callers then switch it between an in-progress message, a retry
 * prompt and hidden. showBetting and showError each reveal the view and leave exactly one of the
 * three containers visible, hide collapses the whole view, and updateTheme recolours it for the
 * current day or night theme.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;

/**
 * only for guess(竞猜)
 */
public class LiveGuessSubmitLoadingView extends RelativeLayout{

    private View errorContainer;
    private View ingContainer;
    private View retryContainer;

    private TextView loadingTv;

    private TextView retryBtn;

    private TextView errorTv;

    /**
     * The layout returned by getLayoutId must contain every id looked up in initViews, because
     * showBetting, showError and setOnRetryBtnListener use those views without null checks.
     */
    public LiveGuessSubmitLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, getLayoutId(), this);
        initViews();
    }

    public int getLayoutId() {
        return R.layout.live_guess_submit_loading_view;
    }

    private void initViews() {
        errorContainer = findViewById(R.id.live_guess_bet_error_container);
        ingContainer = findViewById(R.id.live_guess_bet_ing_container);
        retryContainer = findViewById(R.id.live_guess_bet_retry_container);

        loadingTv = (TextView) findViewById(R.id.live_guess_loading_tv);
        retryBtn = (TextView)findViewById(R.id.live_guess_retry_btn);
        errorTv = (TextView)findViewById(R.id.live_guess_bet_error_tv);
    }

    public void setOnRetryBtnListener(OnClickListener listener) {
        retryBtn.setOnClickListener(listener);
    }

    /**
     *
     * @param hint ingContainer 显示的文字
     */
    public void showBetting(String hint) {
        // Only a GONE view is made visible here; an INVISIBLE one keeps its visibility.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        loadingTv.setText(hint);

        errorContainer.setVisibility(GONE);
        ingContainer.setVisibility(VISIBLE);
        retryContainer.setVisibility(GONE);
    }


    public void showError() {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        // The retry container is the one shown; the error container stays hidden in both the
        // betting and the retry state.
        errorContainer.setVisibility(GONE);
        ingContainer.setVisibility(GONE);
        retryContainer.setVisibility(VISIBLE);
    }


    public void hide() {
        setVisibility(GONE);
    }

    /**
     *
     * 夜间模式切换
     */

    public void updateTheme() {

        DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), this, R.color.white_bg);

        if (loadingTv != null) {
            loadingTv.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sport_black));
        }

        if (errorTv != null) {
            errorTv.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sport_black));
        }

        if (retryBtn != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(getContext(), retryBtn, R.drawable.pay_panel_bottom_bar_bg_selector);
        }
    }
}
