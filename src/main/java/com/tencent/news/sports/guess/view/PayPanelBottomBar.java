/*
 * A bottom bar for a payment panel with a confirm button, a mask that covers the button while it
 * is disabled, a Lottie loading and success animation, and a wallet row showing two balances read
 * from PayManager. Callers set the button text and enabled state. They drive a submit with
 * showLoading, then showSuccess or hideLoading, and receive button taps through
 * OnConfirmBtnClickListener. Tapping the wallet row either starts QQ or WeChat login or sends a
 * top-up request through SportsPageRouter using the context stored by setPluginContext. A
 * successful result updates the diamond count and refreshes the balances.
 */
package com.tencent.news.sports.guess.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.SportsResourceIds;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.pay.PayManager;

/**
 * 支付面板底部控制条
 * 包含确认按钮、账户信息、
 */

public class PayPanelBottomBar extends RelativeLayout implements View.OnClickListener {

    //确认按钮的文案
    private String confirmBtnText = null;
    private View walletInfoContainer = null;
    private TextView kbView = null;
    private TextView diamondView = null;

    private LottieAnimationView animationView = null;
    private View submitContainer = null;
    private TextView submitTxt = null;
    private View maskLayer = null;

    private OnConfirmBtnClickListener confirmBtnClickListener = null;

    /**
     * Context passed to the top-up request instead of this view's own context; it stays null until
     * setPluginContext is called.
     */
    private Context pluginContext;

    public PayPanelBottomBar(Context context) {
        this(context, null);
    }

    public PayPanelBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPanelBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read before inflating so that confirmBtnText is ready for the
        // setConfirmBtnText call at the end of this method.
        readAttrs(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pay_panel_bottom_bar, this, true);
        walletInfoContainer = findViewById(R.id.wallet_info_container);
        kbView = (TextView) findViewById(R.id.kb_view);
        diamondView = (TextView) findViewById(R.id.diamond_view);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        submitContainer = findViewById(R.id.submit_container);
        submitTxt = (TextView) findViewById(R.id.btn_submit_txt);
        maskLayer = findViewById(R.id.mask_layer);

        // submitContainer is assumed to be in the layout, while the wallet row is optional and
        // guarded.
        submitContainer.setOnClickListener(this);
        if (walletInfoContainer != null) {
            walletInfoContainer.setOnClickListener(this);
        }
        // With no attributes confirmBtnText is null, so the text defined in the layout is kept.
        setConfirmBtnText(confirmBtnText);
    }

    private void readAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, SportsResourceIds.Styleable.PayPanelBottomBar);
            // The value is read by raw index into the styleable array; an empty or missing value
            // falls back to the built-in default label.
            confirmBtnText = array.getString(1);
            if (TextUtils.isEmpty(confirmBtnText)) {
                confirmBtnText = "购买";
            }
            array.recycle();
        }
    }

    public void setPluginContext(Context context) {
        this.pluginContext = context;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 外部接口
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateConfirmBtn2(String btnTxt, boolean enable) {
        Loger.d("PayPanelBottomBar", "-->updateConfirmBtn(), btnTxt=" + btnTxt + ", enable=" + enable);

        setConfirmBtnText(btnTxt);
        setConfirmBtnEnable(enable);
    }

    public void setConfirmBtnText(String text) {
        setTextIfNotEmpty(submitTxt, text);
    }

    public void setConfirmBtnEnable(boolean enable) {
        // The mask is shown whenever the button is disabled and removed when it is enabled, so the
        // two always change together.
        if (submitContainer != null) {
            submitContainer.setEnabled(enable);
        }

        if (maskLayer != null) {
            maskLayer.setVisibility(enable ? GONE : VISIBLE);
        }
    }

    /**
     * Only the two balance texts are toggled; the wallet container and its click handling are
     * unchanged.
     */
    public void setWalletInfoVisibility(boolean showKb, boolean showDiamond) {
        if (kbView != null) {
            kbView.setVisibility(showKb ? VISIBLE : GONE);
        }

        if (diamondView != null) {
            diamondView.setVisibility(showDiamond ? VISIBLE : GONE);
        }
    }

    public void refreshWalletInfo() {
        // An empty formatted result leaves the previous balance text in place, because
        // setTextIfNotEmpty skips it.
        long kb = PayManager.getInstance().getKbBalance();
        String kbStr = NumberUtils.tenTh2wan(kb);
        setTextIfNotEmpty(kbView, kbStr);

        long diamond = PayManager.getInstance().getDiamondBalance();
        String diamondStr = NumberUtils.tenTh2wan(diamond);
        setTextIfNotEmpty(diamondView, diamondStr);
    }

    /**
     * Ignores a null view and null or empty text, so callers can pass optional views and raw
     * values without checks.
     */
    private void setTextIfNotEmpty(TextView view, CharSequence text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }

        view.setText(text);
    }

    //显示提交时的loading
    public void showLoading() {
        if (animationView != null) {
            animationView.setVisibility(VISIBLE);
            // The animation is reloaded only when nothing is playing, so repeated calls do not
            // restart the loop.
            if (!animationView.isAnimating()) {
                animationView.setAnimation("guess_bet_loading.json");
                animationView.loop(true);
                animationView.playAnimation();
            }
        }

        // The button stays disabled and masked until hideLoading enables it again, so a disabled
        // button ignores further taps during the request.
        setConfirmBtnEnable(false);
    }

    //显示提交成功的动画
    public void showSuccess() {
        if (animationView != null) {
            animationView.setVisibility(VISIBLE);
            // The success animation plays once instead of looping and the button stays disabled;
            // nothing here hides the animation afterwards, so hideLoading is the call that clears
            // it.
            animationView.loop(false);
            animationView.setProgress(1.0f);
            animationView.setAnimation("guess_bet_success.json");
            animationView.playAnimation();
        }

        setConfirmBtnEnable(false);
    }

    //隐藏提交的loading
    public void hideLoading() {
        if (animationView != null) {
            // Cancelling before hiding stops the looping loading animation from continuing while
            // the view is gone.
            animationView.cancelAnimation();
            animationView.setVisibility(GONE);
        }
        setConfirmBtnEnable(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.submit_container:
                onSubmitClicked();
                break;
            case R.id.wallet_info_container:
                onWalletInfoClicked();
                break;
        }
    }

    private void onSubmitClicked() {
        if (confirmBtnClickListener != null) {
            confirmBtnClickListener.onConfirmClick();
        }
    }

    private void onWalletInfoClicked() {
        // Without a QQ or WeChat login the user is sent to log in instead of to top-up;
        // getContext() must be an Activity here, or the cast fails.
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) getContext(), 0);
        } else {
            // After a successful top-up with a result bundle, the diamond count is replaced by
            // pay_diamond_count (0 when absent) and both balances are redrawn; an error or a null
            // bundle changes nothing.
            SportsPageRouter.requestNewsForPay(pluginContext, 0L, null, null, new DLRequestCallBack() {
                @Override
                public void onSuccess(Bundle results) {
                    if (results != null) {
                        DLTipsToast.showTextTips("充值成功！");
                        PayManager.getInstance().setDiamondCount((long) results.getInt("pay_diamond_count", 0));
                        refreshWalletInfo();
                    }
                }

                @Override
                public void onError(String pluginType) {
                }
            });
        }
    }

    public void setConfirmBtnClickListener(OnConfirmBtnClickListener confirmBtnClickListener) {
        this.confirmBtnClickListener = confirmBtnClickListener;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // backgroud
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void updateTheme() {
        // Every themed view is null-checked, so views missing from the layout are skipped.
        if (walletInfoContainer != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), walletInfoContainer, R.color.white_bg);
        }

        if (submitContainer != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(getContext(), submitContainer, R.drawable.pay_panel_bottom_bar_bg_selector);
        }

        if (kbView != null) {
            kbView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sport_black));
        }

        if (diamondView != null) {
            diamondView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sport_black));
        }
    }

    /**
     * Callback for taps on the enabled confirm button; only one listener is held, and with none
     * set taps do nothing.
     */
    public interface OnConfirmBtnClickListener {
        void onConfirmClick();
    }
}
