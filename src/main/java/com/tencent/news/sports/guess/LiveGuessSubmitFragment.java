package com.tencent.news.sports.guess;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.guess.boss.GuessBossReporter;
import com.tencent.news.sports.guess.model.GuessSubmitDataModel;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.guess.view.GuessOptionHorizontalScrollView;
import com.tencent.news.sports.pay.WalletExchangeManager;

import java.util.ArrayList;
import java.util.List;

public class LiveGuessSubmitFragment extends LiveGuessSubmitDialog {

    /**
     * Source of the selected amount; getSelectedAmount reports 0 until this is bound in
     * initViews2.
     */
    private GuessOptionHorizontalScrollView optionPanel;

    /**
     * Shown on top while an exchange or bet request is in progress, and hidden again once a result
     * arrives.
     */
    private View overlay = null;
    private TextView promptView = null;
    private View divider, bottomDivider, exitDivider;
    private ImageView exitIcon;

    /**
     * Last amount that passed validation in setBetAmount; the exchange-failure and rejection paths
     * reuse it for the button text, and it stays 0 until a valid amount has been shown.
     */
    private int betAmount;

    @Override
    protected void initViews2() {
        Loger.d("LiveGuessSubmitFragment", "initViews");
        super.initViews2();

        optionPanel = (GuessOptionHorizontalScrollView) findViewById(R.id.bet_option_panel);
        optionPanel.setOptionItemClickListener(this);
        promptView = (TextView) findViewById(R.id.prompt_tv);
        divider = findViewById(R.id.divider);
        bottomDivider = findViewById(R.id.bottom_divider);

        overlay = findViewById(R.id.overlay);
        exitIcon = (ImageView) findViewById(R.id.exit_iv);
        exitDivider = findViewById(R.id.exit_divider);
        // The exit icon is routed to onClick, which closes the dialog through onBackPressed.
        exitIcon.setOnClickListener(this);

        if (userChoice != null && titleView != null) {
            titleView.setText(String.format("投注：%s", userChoice.getText()));
        }

        if (optionPanel.isEditTextActive()) {
            optionPanel.setFocusOnEditText();
        }

        applyTheme();
    }

    public LiveGuessSubmitFragment(Context context, Bundle arguments) {
        super(context, arguments);
    }

    /**
     * Packs the four argument keys for the constructor; the guess item and the choice go in as
     * Serializable values.
     */
    public static Bundle buildArguments(String midId, LiveGuessListPO.BaseGuessCompetition guessItem, ChoiceOptItem userChoice, boolean isBeforeMatch) {
        Bundle bundle = new Bundle();
        bundle.putString("mid", midId);
        bundle.putSerializable("guess_item", guessItem);
        bundle.putSerializable("user_choice", userChoice);
        bundle.putBoolean("before_match", isBeforeMatch);
        return bundle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.live_guess_submit_dialog;
    }

    @Override
    protected void showOptions(List<String> optionItems, int maxKbCnt) {
        Loger.d("LiveGuessSubmitFragment", "fillDataToView");
        // A null list is replaced so the wallet-aligned option below can still be inserted at the
        // front.
        if (optionItems == null) {
            optionItems = new ArrayList<>();
        }

        final int maxBetKcoinLimit = getMaxBetKcoinLimit2();

        final long kbCount1 = WalletExchangeManager.getInstance().getKbCount2();

        // Adds the wallet balance, rounded down to whole hundreds, as a first option when it is
        // above 100 and within the limit. For example, a balance of 1250 with a limit of 5000
        // gives 1250/100*100 = 1200, and "1200" goes in at index 0 with maxKbCnt+1 and the flag
        // true. A balance of exactly 100, or one above the limit, adds nothing.
        if (kbCount1 > 100 && kbCount1 <= maxBetKcoinLimit) {
            final int capacityAlignedCnt = (int) (kbCount1 / 100 * 100);
            optionItems.add(0, String.valueOf(capacityAlignedCnt));
            optionPanel.setOptions(optionItems, maxKbCnt + 1, true );
        } else {
            optionPanel.setOptions(optionItems, maxKbCnt, false);
        }
        // The panel's cap is set after the options, from the same limit used in the check above.
        optionPanel.setMaxValue(maxBetKcoinLimit);
    }

    @Override
    protected int getSelectedAmount() {
        return optionPanel != null ? optionPanel.getSelectItemValue() : 0;
    }


    /**
     * Only the exchange start and done callbacks react; the purchase and confirm callbacks are
     * left empty.
     */
    private final WalletExchangeManager.ExchangeBuyListener exchangeCallback
            = new WalletExchangeManager.ExchangeBuyListener() {

        @Override
        public void onPrepare() {
        }

        @Override
        public void onConfirmed(boolean isSuccess) {
        }

        @Override
        public void onBuyStart() {
        }

        @Override
        public void onBuyFinished(boolean isSuccess, boolean isChanged, int diamondCount) {
        }

        @Override
        public void onExchangeStart() {
            showBettingState(Application.getStringFromRes(R.string.guess_exchanging));
        }

        @Override
        public void onExchangeDone(boolean success, String retMsg) {
            Loger.d("LiveGuessSubmitFragment", "onWalletAutoExchanged end ...., success: " + success
                            + ", retMsg: " + retMsg
            );

            // After a successful exchange the wallet info is refreshed and the rounded balance
            // option is selected again. showLoadingState then submits, reading the amount afresh
            // from the panel.
            if (success) {
                updatePanelWalletInfo2();
                refreshGuessInfo();
                showLoadingState();
            } else {
                // 恢复竞猜窗显示
                fillLatestGuessInfo2();
                showGuessInfoError();
                // On failure the button goes back to "exchange and bet" with the last valid
                // amount, so the user can retry. The server message is toasted when present,
                // otherwise a generic failure text.
                bottomBar.setConfirmBtnText(Application.getStringFromRes(R.string.guess_exchange_and_bet) + ' ' + NumberUtils.tenTh2wan(betAmount) + "K币");
                if (!TextUtils.isEmpty(retMsg)) {
                    DLTipsToast.showTextTips(retMsg);
                } else {
                    DLTipsToast.showTextTips("兑换失败，请稍后再试");
                }
            }
        }
    };

    /**
     * Uses the same range test and rounding as showOptions, so it selects the option that
     * showOptions inserted at the front. If the new balance is outside 100 to the limit, the
     * selection is left as it was.
     */
    private void refreshGuessInfo() {
        if (optionPanel != null) {
            final int maxBetKcoinLimit = getMaxBetKcoinLimit2();
            final long kbCount1 = WalletExchangeManager.getInstance().getKbCount2();
            if (kbCount1 > 100 && kbCount1 <= maxBetKcoinLimit) {
                final int capacityAlignedCnt = (int) (kbCount1 / 100 * 100);
                optionPanel.setOptionSelected(capacityAlignedCnt);
            }
        }
    }

    /**
     * Sorts the amount into one of three outcomes: over the limit, valid, or invalid. Each outcome
     * sets the prompt, the confirm button and the panel's edit state. Nothing happens until
     * infoModel exists.
     */
    @Override    protected void setBetAmount(int kcoinCnt, boolean isInputPanelOpened) {
        int editState = 2;
        if (infoModel != null) {
            // With the input panel closed, the edit state is reset to 2 before the checks; the
            // branches below may raise it to 3.
            if (!isInputPanelOpened) {
                optionPanel.setEditState(editState);
            }

            final int maxBetKcoinLimit = getMaxBetKcoinLimit2();
            // For example, with a limit of 5000, an amount of 6000 lands here: the button is
            // disabled and edit state 3 is set.
            if (kcoinCnt > 0 && kcoinCnt > maxBetKcoinLimit) {
                setTextOrHide(promptView, Application.getStringFromRes(R.string.guess_bet_exceed_limit_and_select));
                bottomBar.updateConfirmBtn2(
                        Application.getStringFromRes(R.string.guess_bet_exceed_limit),
                        false
                );
                editState = 3;
                optionPanel.setEditState(editState);
            } else if (kcoinCnt > 0 && (isInputPanelOpened || kcoinCnt % 100 == 0)) {
                final String currentExpectedDiamond = infoModel.getExpectWinValue2(kcoinCnt);

                final int labelTextSize = Application.getDimensionPixelSize(R.dimen.text_secondary2_size);
                final int valueTextSize = Application.getDimensionPixelSize(R.dimen.text_h4_size );
                final int labelTextColor = DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),R.color.black_primary );
                final int valueTextColor = Application.getColorFromRes(R.color.buy_diamond_panel_kcoin_tips_text);

                // Each line is split at the full-width colon, giving the label and the value their
                // own color and pixel size.
                setHighlightedText(
                        oddsView,
                        "实时赔率：" + infoModel.getOdds(),
                        "：",
                        labelTextColor,
                        labelTextSize,
                        valueTextColor,
                        valueTextSize
                );

                setHighlightedText(
                        predictView,
                        "猜对获得：" + currentExpectedDiamond + "K币",
                        "：",
                        labelTextColor,
                        labelTextSize,
                        valueTextColor,
                        valueTextSize
                );

                bottomBar.setConfirmBtnEnable(true);
                // The only place betAmount is assigned, so it always holds an amount that passed
                // these checks.
                this.betAmount = kcoinCnt;

                String alternativeBtnText = null;
                String warnMsg = null;
                // Per the inline notes, 1 pays from the balance, 2 exchanges diamonds first and 3
                // needs diamonds bought; any other value leaves both the button text and the
                // warning null.
                final int paymentMethod = WalletExchangeManager.getInstance().getPaymentMethod(kcoinCnt);
                switch (paymentMethod) {
                    case 1: // balance is enough
                        alternativeBtnText = Application.getStringFromRes(R.string.guess_bet) + ' '
                                + NumberUtils.tenTh2wan(kcoinCnt) + "K币";
                        break;
                    case 2: // K coins not enough, diamonds enough
                        warnMsg = Application.getStringFromRes(R.string.kb_not_enough_diamond_enough);
                        alternativeBtnText = Application.getStringFromRes(R.string.guess_exchange_and_bet) + ' '
                                + NumberUtils.tenTh2wan(kcoinCnt) + "K币";
                        break;
                    case 3: // neither K coins nor diamonds enough
                        warnMsg = Application.getStringFromRes(R.string.kb_diamond_all_not_enough);
                        alternativeBtnText = Application.getStringFromRes(R.string.guess_buy_diamond);
                        break;
                }

                final int warnFontSize = Application.getDimensionPixelSize(R.dimen.text_secondary2_size);
                final int warnLabelTextColor = Application.getColorFromRes(R.color.guess_red_hint_text_color);
                final int warnValueTextColor
                        = DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),R.color.black_primary );
                // The warning is split at its first space: the part before it gets the red hint
                // color and the part after it the theme's primary color, both at the same size.
                if (!TextUtils.isEmpty(warnMsg)) {
                    setSameSizeSpannedText(promptView, warnMsg, " ", warnFontSize, warnLabelTextColor, warnValueTextColor);
                } else {
                    setTextOrHide(promptView, null);
                }

                bottomBar.updateConfirmBtn2(alternativeBtnText, true);
            } else {
                setTextOrHide(predictView, Html.fromHtml("猜对获得：<font color='#FFA800'>" + "-" + "</font>"));
                setTextOrHide(promptView, "请输入100的整数倍");
                bottomBar.updateConfirmBtn2("金额错误", false);
                editState = kcoinCnt > 0 ? 3 : 2;
                optionPanel.setEditState(editState);
            }

        }
    }

    /**
     * Moves the prompt so its center lines up with predictView's center while it fades in from 0.1
     * to 1 over 400 ms, and it stays there. For example, with predict top 100 and height 60, and
     * prompt top 200 and height 40: (60-40)/2 + (100-200) = -90. The prompt's center moves from
     * 220 to 130, which matches the predict center 100+30.
     */
    private Runnable promptAnimRunnable = new Runnable() {
        @Override
        public void run() {
            if (predictView != null && promptView != null) {
                final int translateUpApprox = (predictView.getHeight() - promptView.getHeight()) / 2
                        + (predictView.getTop() - promptView.getTop());
                ObjectAnimator topAnimator = ObjectAnimator.ofFloat(
                        promptView,
                        "translationY",
                        0,
                        translateUpApprox
                );
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                        promptView,
                        "alpha",
                        0.1f,
                        1
                );
                AnimatorSet promptAnimator = new AnimatorSet();
                promptAnimator.playTogether(
                        topAnimator,
                        alphaAnimator
                );
                promptAnimator.setDuration(400);
                promptAnimator.start();
            }
        }
    };

    /**
     * Reports the click together with the payment state, then branches. State 1 submits directly.
     * States 2 and 3 hide the keyboard and open the confirm-and-exchange flow, whose result comes
     * back through exchangeCallback. Any other state does nothing beyond the report.
     */
    @Override
    protected void submitBet() {
        Loger.d("LiveGuessSubmitFragment", "-->submitGuessInfo()");

        final int selectedKbCnt = getSelectedAmount();
        final int balanceDescState = WalletExchangeManager.getInstance().getPaymentMethod(selectedKbCnt);

        Loger.i("LiveGuessSubmitFragment", "balanceDescState: " + balanceDescState
                        + ", selectedKbCnt: " + selectedKbCnt
        );

        GuessBossReporter.trackGuessBtnClick(balanceDescState);

        switch (balanceDescState) {
            case 1:
                showLoadingState();
                break;
            case 2:
            case 3:
                optionPanel.hideKeyboard();
                WalletExchangeManager.getInstance().exchangeWithConfirm(
                        getPluginContext(),
                        selectedKbCnt,
                        "参与竞猜",
                        exchangeCallback
                );
                break;
        }
    }

    /**
     * Shows the betting state, then sends the bet. The model is created lazily with this dialog as
     * its receiver and reused for later attempts. It is sent the question id, the choice id, the
     * panel amount, and infoModel's current odds and extra info. Without infoModel only the
     * loading state appears.
     */
    private void showLoadingState() {
        final int selectedKbCnt = getSelectedAmount();
        showBettingState(Application.getStringFromRes(R.string.guess_betting));
        Loger.d("LiveGuessSubmitFragment", "-->executeSubmitGuessInfo()--selectedKbCnt=" + selectedKbCnt);
        if (infoModel != null) {
            if (betModel == null) {
                betModel = new GuessSubmitDataModel(this);
            }

            betModel.setParams(guessItem.gid, userChoice.getChoiceId(), selectedKbCnt, infoModel.getOdds(), infoModel.getExtraInfo());
            betModel.refreshData();
        }
    }

    private void showGuessInfoLoaded() {
        Loger.d("LiveGuessSubmitFragment", "-->showOverlay()");
        // Acts only when the overlay is not already visible; it is brought to the front so it
        // covers the panel.
        if (overlay != null && overlay.getVisibility() != View.VISIBLE) {
            overlay.bringToFront();
            overlay.setVisibility(View.VISIBLE);
        }
    }

    private void showGuessInfoError() {
        Loger.d("LiveGuessSubmitFragment", "-->dismissOverlay()");
        // Hides the overlay again, which lets the user change the amount after a result.
        if (overlay != null && overlay.getVisibility() != View.GONE) {
            overlay.setVisibility(View.GONE);
        }
    }

    @Override    protected void showBettingState(String loadingText) {
        // The overlay goes up before the button switches to the loading text, so the options are
        // covered during the request.
        showGuessInfoLoaded();
        if (bottomBar != null) {
            bottomBar.setConfirmBtnText(loadingText);
            bottomBar.showLoading();
        }
    }

    /**
     * Stops loading, shows success and clears the prompt, then closes the dialog after 1200 ms.
     * Any exception thrown by onBackPressed at that point is swallowed.
     */
    @Override    protected void onBetSuccess() {
        fillLatestGuessInfo2();
        showGuessInfoError();
        if (bottomBar != null) {
            bottomBar.showSuccess();
            bottomBar.setConfirmBtnText(Application.getStringFromRes(R.string.live_guess_loading_bet_success));
        }
        setTextOrHide(promptView, null);

        UiThreadUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 1200);
    }

    /**
     * Compares the odds and bets returned by the server with the earlier ones and writes the
     * difference into the odds line as HTML. For example, if the old odds were 1.85 and the new
     * are 1.90 with the bets unchanged, the odds-only branch shows the new value followed by
     * "(原赔率1.85)".
     */
    @Override    protected void onBetRejected() {
        fillLatestGuessInfo2();
        showGuessInfoError();
        String oldOdds = getOldOdds();
        String newOdds = getNewOdds2();
        String oldBets = getOldBets2();
        String newBets = getNewBets2();
        String bets = null;
        // The new-bets fragment is built once, before the branches, and the first and third
        // branches append it.
        if (!TextUtils.isEmpty(newBets)) {
            bets = " / <font color='#F82d2d'>" + newBets + "</font>";
        } else {
            bets = "";
        }
        if (isOddsChanged2() && isBetsChanged2()) {
            if (!TextUtils.isEmpty(oldOdds)) {
                oldOdds = "(原" + oldOdds + ")";
            } else {
                oldOdds = "";
            }
            if (!TextUtils.isEmpty(oldBets)) {
                // In this branch the old-bets suffix is stored in newBets and appended after the
                // bets fragment.
                newBets = "(原" + oldBets + ")";
            } else {
                newBets = "";
            }
            setTextOrHide(oddsView, Html.fromHtml("实时赔率/盘口：" + "<font color='#F44336'>" + newOdds + "</font>" + oldOdds + bets + newBets));
            setTextOrHide(promptView, Application.getStringFromRes(R.string.guess_bets_and_odds_changed));
        } else if (isOddsChanged2()) {
            if (!TextUtils.isEmpty(oldOdds)) {
                oldOdds = "(原赔率" + oldOdds + ")";
            } else {
                oldOdds = "";
            }
            setTextOrHide(oddsView, Html.fromHtml("实时赔率：" + "<font color='#F44336'>" + newOdds + " " + "</font>" + oldOdds));
            setTextOrHide(promptView, Application.getStringFromRes(R.string.guess_odds_changed));
        } else if (isBetsChanged2()) {
            if (!TextUtils.isEmpty(oldBets)) {
                oldBets = "(原盘口" + oldBets + ")";
            } else {
                oldBets = "";
            }
            setTextOrHide(oddsView, Html.fromHtml("实时赔率/盘口：" + "<font color='#F7B423'>" + oldOdds + " " + "</font>" + bets + oldBets));
            setTextOrHide(promptView, Application.getStringFromRes(R.string.guess_bets_changed));
        }
        // The button is reset to a plain bet of the last valid amount.
        bottomBar.setConfirmBtnText(Application.getStringFromRes(R.string.guess_bet) + ' ' + NumberUtils.tenTh2wan(betAmount) + "K币");
        // Copying the server's odds and extra info into infoModel means the next submission sends
        // them. A later rejection is then compared against these values.
        if (infoModel != null) {
            infoModel.setOdds(betModel.getOdds());
            infoModel.setExtraInfo(betModel.getExtraInfo());
        }
    }

    @Override    protected void onBalanceInsufficient() {
        // The overlay is hidden and then shown again, so it ends up visible on top, covering the
        // options while the closed-betting text is shown.
        fillLatestGuessInfo2();
        showGuessInfoError();
        setTextOrHide(promptView, "本题封盘中,已停止投注");
        bottomBar.setConfirmBtnText("该选项已停止投注");
        showGuessInfoLoaded();
    }

    @Override    protected void onBetFailed(int errorCode, String retMsg) {
        fillLatestGuessInfo2();
        showGuessInfoError();
        // These two codes get the network-error prompt and a refresh button; any other code shows
        // the model's message and asks for a new choice.
        if (errorCode == 1000010 || errorCode == 1000001) {
            setTextOrHide(promptView, Application.getStringFromRes(R.string.guess_bet_network_error_tip));
            bottomBar.setConfirmBtnText(Application.getStringFromRes(R.string.guess_bet_submit_refresh));
        } else {
            setTextOrHide(promptView, betModel.getMsg());
            bottomBar.setConfirmBtnText("请重新选择");
        }
    }

    /**
     * Only stops the bottom bar's loading; all result handlers call it first.
     */
    private void fillLatestGuessInfo2() {
        if (bottomBar != null) {
            bottomBar.hideLoading();
        }
    }

    /**
     * 赔率是否变化
     */
    private boolean isOddsChanged2() {
        Loger.d("LiveGuessSubmitFragment", "-->isOddsChanged()--");
        String newOdds = getNewOdds2();
        String oldOdds = getOldOdds();
        // A null or empty new value counts as unchanged; otherwise any string difference,
        // including a missing old value, counts as a change.
        if (!TextUtils.isEmpty(newOdds)) {
            return !newOdds.equals(oldOdds);
        }
        return false;
    }

    private boolean isBetsChanged2() {
        Loger.d("LiveGuessSubmitFragment", "-->isBetsChanged()--");
        String newBets = getNewBets2();
        // The old bets come from betModel's extra bets, not from infoModel the way the old odds
        // do.
        String oldBets = getOldBets2();
        if (!TextUtils.isEmpty(newBets)) {
            return !newBets.equals(oldBets);
        }
        return false;
    }

    private String getNewOdds2() {
        Loger.d("LiveGuessSubmitFragment", "-->getNewOdds()--");
        return betModel != null ? betModel.getOdds() : null;
    }

    private String getNewBets2() {
        Loger.d("LiveGuessSubmitFragment", "-->getNewBets()--");
        return betModel != null ? betModel.getBets() : null;
    }

    private String getOldOdds() {
        // onBetRejected overwrites infoModel's odds, so after a rejection this returns the
        // server's newer value.
        return infoModel != null ? infoModel.getOdds() : null;
    }

    private String getOldBets2() {
        Loger.d("LiveGuessSubmitFragment", "-->getOldBets()--");
        return betModel != null ? betModel.getExtraBets() : null;
    }

    /**
     * Empty text clears the view and makes it INVISIBLE, which keeps its layout space. For
     * promptView with different text, the prompt is made transparent and any pending animation is
     * cancelled and reposted. The delay is 400 ms while the view has top 0 (not yet laid out),
     * otherwise none. The same text again leaves the prompt as it is.
     */
    private void setTextOrHide(TextView view, CharSequence text) {
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                view.setVisibility(View.VISIBLE);
                if (view == promptView && !promptView.getText().toString().equals(text.toString())) {
                    promptView.setAlpha(0);
                    UiThreadUtil.removeRunnable(promptAnimRunnable);
                    UiThreadUtil.postDelay(promptAnimRunnable, promptView.getTop() == 0 ? 400 : 0);
                }
                view.setText(text);
            } else {
                view.setText("");
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setSameSizeSpannedText(TextView view, String source, String separator, @DimenRes int textSizeRes, @ColorInt int color1, @ColorInt int color2) {
        // Passes one size for both parts; the argument order maps color1 and color2 onto the two
        // text parts.
        setHighlightedText(view, source, separator, color1, textSizeRes, color2, textSizeRes);
    }

    /**
     * Splits at every occurrence of the separator, but only the first two pieces are rendered,
     * each with its own color and AbsoluteSizeSpan. The size values are used as pixel sizes, and
     * callers pass results of getDimensionPixelSize. Text without the separator is shown plain,
     * and empty text hides the view.
     */
    private void setHighlightedText(TextView view, String source, String separator, @ColorInt int part1TextColor, @DimenRes int part1TextSizeRes, @ColorInt int part2TextColor, @DimenRes int part2TextSizeRes) {
        CharSequence ssb = source;
        if (!TextUtils.isEmpty(source)) {
            String[] comps = TextUtils.split(source, separator);
            if (comps != null && comps.length > 1) {
                final String part1 = comps[0];
                final String part2 = comps[1];
                SpannableString ss1 = new SpannableString(part1);
                final int ss1Length = part1.length();
                final int ss2Length = part2.length();
                ss1.setSpan(new ForegroundColorSpan(part1TextColor),
                        0, ss1Length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                ss1.setSpan(new android.text.style.AbsoluteSizeSpan(part1TextSizeRes),
                        0, ss1Length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                SpannableString ss2 = new SpannableString(part2);
                ss2.setSpan(new ForegroundColorSpan(part2TextColor),
                        0, ss2Length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                ss2.setSpan(new android.text.style.AbsoluteSizeSpan(part2TextSizeRes),
                        0, ss2Length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                // The separator is inserted between the two parts with no span of its own.
                ssb = TextUtils.concat(ss1, separator, ss2);
            }
        } else {
            ssb = null;
        }
        setTextOrHide(view, ssb);
    }

    @Override    public void onClick(View view) {
        // The base handler runs first; the exit icon additionally closes the dialog.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.exit_iv:
                onBackPressed();
                break;
        }
    }

    private void applyTheme() {
        // Each view is checked for null, so this only colors views that were found in the layout.
        if (overlay != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), overlay, R.color.white_bg);
        }
        if (panelContainer != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), panelContainer, R.color.white_bg);
        }
        if (titleView != null) {
            titleView.setTextColor(
                    DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),R.color.black_primary ));
        }
        if (betRuleView != null) {
            betRuleView.setTextColor(
                    DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),R.color.guess_common_text_hint_color ));
        }
        if (predictView != null) {
            predictView.setTextColor(
                    DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),R.color.sport_black ));
        }
        if (divider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), divider, R.color.divider);
        }
        if (bottomDivider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), bottomDivider, R.color.divider);
        }
        if (loadingView != null) {
            loadingView.updateTheme();
        }
        if (bottomBar != null) {
            bottomBar.updateTheme();
        }
        if (optionPanel != null) {
            optionPanel.updateTextColors();
        }
        if (exitIcon != null) {
            DLThemeSettingsHelper.getInstance().setImageViewSrc(getContext(), exitIcon, R.drawable.sports_gift_icon_backdown);
        }
        if (exitDivider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), exitDivider, R.color.guess_close_btn_divider_color);
        }
    }
}
