/*
 * A bottom-sheet dialog for placing a bet on one option of a live guess. The constructor reads the
 * guess item and the chosen option from a bundle. onCreate inflates the subclass layout and slides
 * the panel in, then after 300 ms asks a status model for the rule link, currency choices and bet
 * limit. The status model and the submit model in betModel both report through IDataListener. The
 * dialog moves between loading, loaded and error states, and enables the confirm button only in
 * the loaded state. Subclasses supply the layout, amount selection, submission and result
 * handling, and dismissing destroys both models.
 */
package com.tencent.news.sports.guess;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.guess.model.GuessItemStatusDataModel;
import com.tencent.news.sports.guess.model.GuessSubmitDataModel;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.guess.boss.GuessBossReporter;
import com.tencent.news.sports.guess.view.GuessIndexListener;
import com.tencent.news.sports.guess.view.LiveGuessSubmitLoadingView;
import com.tencent.news.sports.guess.view.PayPanelBottomBar;

import java.util.List;

public abstract class LiveGuessSubmitDialog extends Dialog implements
		DialogInterface.OnDismissListener, View.OnClickListener, IDataListener,
		PayPanelBottomBar.OnConfirmBtnClickListener, GuessIndexListener {

	private static final String TAG = LiveGuessSubmitDialog.class
			.getSimpleName();

	/**
	 * If either this or userChoice is null, refreshGuessInfo never starts a load, so the loading
	 * state stays on screen.
	 */
	LiveGuessListPO.BaseGuessCompetition guessItem;
	ChoiceOptItem userChoice;
	/**
	 * Created lazily on the first refresh and reused for retries. onDataComplete tells it apart
	 * from betModel by identity.
	 */
	GuessItemStatusDataModel infoModel;
	GuessSubmitDataModel betModel;

	TextView oddsView;
	TextView predictView;
	private View betInfoContainer;
	TextView betRuleView;
	TextView titleView;
	private View rootView;
	private View betContainer;
	View panelContainer;
	PayPanelBottomBar bottomBar;
	LiveGuessSubmitLoadingView loadingView = null;
	private Context context;

	LiveGuessSubmitDialog(Context context, Bundle bundle) {
		super(context, R.style.GuessDialogTheme);
		this.context = context;
		if (bundle != null) {
			guessItem = (LiveGuessListPO.BaseGuessCompetition) bundle
					.getSerializable("guess_item");
			userChoice = (ChoiceOptItem) bundle
					.getSerializable("user_choice");
			// The before_match flag defaults to false when the bundle lacks it.
			GuessBossReporter.trackGuessLayerView(bundle.getBoolean("before_match", false));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Loger.d(TAG, "-->onCreate()--");
		super.onCreate(savedInstanceState);
		// This must come before initViews2, because every findViewById there resolves against the
		// subclass layout.
		setContentView(getLayoutRes());
		initViews2();
	}

	Context getPluginContext() {
		return context;
	}

	protected void initViews2() {
		Loger.d(TAG, "-->initViews()--");
		setOnDismissListener(this);

		rootView = findViewById(R.id.root_view);
		betContainer = findViewById(R.id.guss_bet_container);
		panelContainer = findViewById(R.id.pannel_container);
		titleView = (TextView) findViewById(R.id.guess_title);
		betRuleView = (TextView) findViewById(R.id.bet_rule_container);
		betInfoContainer = findViewById(R.id.live_guess_bet_info_container);
		oddsView = (TextView) findViewById(R.id.live_guess_odds);
		predictView = (TextView) findViewById(R.id.live_guess_predict);
		bottomBar = (PayPanelBottomBar) findViewById(R.id.panel_bottom_bar);
		loadingView = (LiveGuessSubmitLoadingView) findViewById(R.id.loading_view);

		// A tap on the root view goes through onBackPressed, so it gets the same slide-out
		// animation as the back key.
		rootView.setOnClickListener(this);
		loadingView.setOnRetryBtnListener(this);
		bottomBar.setConfirmBtnClickListener(this);
		bottomBar.setPluginContext(getPluginContext());

		showLoadingState();
		slideInPanel(betContainer, rootView);

		// Dismiss when the dialog is laid out wider than the screen
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Loger.d(TAG, "onGlobalLayout...");
						// The listener removes itself only when it dismisses the dialog. Otherwise
						// it stays and runs on every layout pass.
						if (rootView.getWidth() > SystemUtil
								.getScreenWidthIntPx()) {
							ViewUtils.removeGlobalOnLayoutListener(rootView,
									this);
							dismiss();
						}
					}
				});

		// The delay matches the 300 ms slide-in animation started just above.
		UiThreadUtil.postDelay(new Runnable() {
			@Override
			public void run() {
				refreshGuessInfo();
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		Loger.d(TAG, "-->onClick(View v=" + v + ")");
		switch (v.getId()) {
		case R.id.root_view:
			onBackPressed();
			break;
		case R.id.live_guess_retry_btn:
			refreshGuessInfo();
			break;
		}
	}

	@Override
	public void onDataComplete(BaseDataModel data, String dataType) {
		Loger.d(TAG, "-->onDataComplete(BaseDataModel data=" + data
				+ ", String dataType" + dataType + ")");

		if (data == infoModel) {
			fillLatestGuessInfo2();
			// The request can succeed and still show the error state, when the model reports no
			// currency options.
			if (!infoModel.isCurrencyMembersEmpty()) {
				showGuessInfoLoaded();
			} else {
				showGuessInfoError();
			}
		} else if (data == betModel) {

			// A return code of 0 goes to onBetSuccess, 10009 to onBalanceInsufficient and 10015 to
			// onBetRejected. Any other code goes to onBetFailed with the server message. Only code
			// 0 is reported as a success.
			int retCode = betModel.getCode();
			GuessBossReporter.trackGuessProcessTrigger(retCode == 0,String.valueOf(retCode));
			switch (retCode) {
			case 0:
				onBetSuccess();
				break;
			case 10009:
				onBalanceInsufficient();
				break;
			case 10015:
				onBetRejected();
				break;
			default:
				onBetFailed(retCode, betModel.getMsg());
				break;
			}
		}
	}

	@Override
	public void onDataError(BaseDataModel data, int errCode, String errMsg,
			String dataType) {
		if (data == infoModel) {
			showGuessInfoError();
		} else if (data == betModel) {
			GuessBossReporter.trackGuessProcessTrigger(false,String.valueOf(errCode));
			onBetFailed(errCode, errMsg);
		}
	}

	@Override
	public void onDataCancel(BaseDataModel data, String dataType) {
	}

	@Override
	public void onBackPressed() {
		// The panel slides out first. After 300 ms, Dialog's own back handling runs, and the
		// isShowing check skips it if the dialog was already dismissed. The close is reported
		// right away, not after the delay.
		try {
			Loger.d(TAG, "-->onBackPressed()--");
			slideOutPanel(betContainer, rootView);
			UiThreadUtil.postDelay(new Runnable() {
				public void run() {
					try {
						if (isShowing()) {
							LiveGuessSubmitDialog.super.onBackPressed();
						}
					} catch (Exception e) {
						Loger.e(TAG,"onBackPressed exception..e = " + e);
					}
				}
			},300);
			GuessBossReporter.trackGuessLayerClose();
		}catch (Exception e) {
			Loger.e(TAG,"onBackPressed exception..e = " + e);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Loger.d(TAG, "-->onDismiss(DialogInterface dialog=" + dialog + ")");
		// Runs on every dismissal, including the one triggered by the layout check, so models are
		// released whichever path closes the dialog.
		if (infoModel != null) {
			infoModel.onDestroy();
		}
		if (betModel != null) {
			betModel.onDestroy();
		}
	}

	@Override
	public void onIndexChanged(int index) {
		Loger.d(TAG, "-->onItemClicked(int itemIndex=" + index + ")");
		// A selection change takes the amount from the subclass and flags it as a drag.
		// onIndexReset below passes its own amount with the flag false.
		setBetAmount(getSelectedAmount(), true);
	}

	@Override
	public void onIndexReset(int amount) {
		Loger.d(TAG, "-->onInputNumberChanged(int value=" + amount + ")");
		setBetAmount(amount, false);
	}

	@Override
	public void onConfirmClick() {
		Loger.d(TAG, "-->onConfirmBtnClicked()--");
		// When the user is not logged in, the dialog only triggers login and does not submit, so
		// the user must confirm again afterwards. The activity passed may be null.
		if (!LoginManager.getInstance().isQQOrWxLogined()) {
			LoginManager.getInstance().triggerLoginForWeixinOrQQ(
					getActivity2(), 0);
		} else {
			submitBet();
		}
	}

	protected abstract void submitBet();

	private void refreshGuessInfo() {
		Loger.d(TAG, "-->refreshLatestGuessItemInfo()");
		// The status request needs the guess id, the choice id and the guess item's extra info.
		if (guessItem != null && userChoice != null) {
			showLoadingState();

			if (infoModel == null) {
				infoModel = new GuessItemStatusDataModel(this);
			}
			infoModel.setParams(guessItem.gid, userChoice.getChoiceId(),
					guessItem.extraInfo);
			infoModel.refreshData();
		}
	}

	private void showLoadingState() {
		Loger.d(TAG, "-->showLoadingGuessInfoState()--");
		if (bottomBar != null) {
			bottomBar.setConfirmBtnEnable(false);
		}
		panelContainer.setVisibility(View.GONE);
		loadingView.showBetting("正在读取");
	}

	private void showGuessInfoLoaded() {
		Loger.d(TAG, "-->showGetGuessInfoSuccessState()--");
		if (bottomBar != null) {
			bottomBar.setConfirmBtnEnable(true);
		}
		loadingView.hide();
		panelContainer.setVisibility(View.VISIBLE);
		betInfoContainer.setVisibility(View.VISIBLE);
	}

	private void showGuessInfoError() {
		Loger.d(TAG, "-->showGetGuessInfoErrorState()--");
		if (bottomBar != null) {
			bottomBar.setConfirmBtnEnable(false);
		}
		panelContainer.setVisibility(View.GONE);
		loadingView.showError();
	}

	protected void showBettingState(String msg) {
		Loger.d(TAG, "-->showBetingState(String msg" + msg + ")");
		loadingView.showBetting(msg);
		if (bottomBar != null) {
			bottomBar.setConfirmBtnEnable(false);
		}
	}

	private void fillLatestGuessInfo2() {
		Loger.d(TAG, "-->fillLatestGuessInfo()");
		if (infoModel == null) {
			return;
		}
		// Captured as final for the click listener. The listener is attached even when the view is
		// hidden because the URL is empty.
		final String ruleUrl = infoModel.getRuleUrl();
		if (betRuleView != null) {
			betRuleView.setVisibility(TextUtils.isEmpty(ruleUrl) ? View.GONE
					: View.VISIBLE);
			betRuleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SportWebBrowserActivity.startActivity(getPluginContext(),
							ruleUrl, "投注规则");
				}
			});
		}

		updatePanelWalletInfo2();
		// Options are shown before the amount is set, because getSelectedAmount reads the
		// subclass's current selection.
		showOptions(infoModel.getCurrencyMembers(),
				infoModel.getDefaultCurrencyIdx2());
		setBetAmount(getSelectedAmount(), true);
	}

	protected void updatePanelWalletInfo2() {
		Loger.d(TAG, "-->updatePanelWalletInfo()--");
		if (bottomBar != null) {
			bottomBar.refreshWalletInfo();
		}
	}

	protected int getMaxBetKcoinLimit2() {
		Loger.d(TAG, "-->getMaxBetKcoinLimit()--");
		int retVal = infoModel != null ? infoModel.getLimitNum2() : 0;
		// A limit of 0 or a negative limit falls back to 50000, for example 0 → 50000, while a
		// limit of 2000 stays 2000.
		return retVal <= 0 ? 50000 : retVal;
	}

	protected Activity getActivity2() {
		Loger.d(TAG, "-->getActivity()--");
		// Returns null when the dialog context is not an Activity.
		return getContext() instanceof Activity? (Activity)getContext() : null;
	}

	protected abstract int getLayoutRes();

	protected abstract void onBetFailed(int retCode, String msg);

	protected abstract void setBetAmount(int betAmount, boolean changedByDrag);

	protected abstract void showOptions(List<String> guessCurrencyList,
			int defaultOption);

	protected abstract int getSelectedAmount();

	private void slideInPanel(View panel, View parent) {
		Loger.d(TAG, "-->upInAnimation()--");
		if (panel != null) {

			float dh = Application
					.getDimensionPixelSize(R.dimen.live_guess_submit_dialog_height);
			// Animates the absolute y from the dialog height up to 0 over 300 ms.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(panel, "y",
					dh, 0);
			objectAnimator.setDuration(300);
			objectAnimator
					.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator.start();

			if (parent != null) {
				// The background is replaced and then cast to TransitionDrawable. slideOutPanel
				// checks its type before reversing it.
				parent.setBackgroundResource(R.drawable.popup_window_transition_bg);
				TransitionDrawable drawable = (TransitionDrawable) parent.getBackground();
				drawable.startTransition(300);
			}
		}
	}

	private void slideOutPanel(View panel, View parent) {
		Loger.d(TAG, "-->downOutAnimation()--");
		if (panel != null) {
			float dh = Application
					.getDimensionPixelSize(R.dimen.live_guess_submit_dialog_height);
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(panel, "y",
					0, dh);
			objectAnimator.setDuration(300);
			objectAnimator
					.setInterpolator(new AccelerateDecelerateInterpolator());
			objectAnimator.start();

			if (parent != null) {
				Drawable background = parent.getBackground();
				if (background instanceof TransitionDrawable) {
					TransitionDrawable drawable = (TransitionDrawable) background;
					drawable.reverseTransition(300);
				}
			}
		}
	}
	
	
	protected abstract void onBetSuccess();
	protected abstract void onBetRejected();
	protected abstract void onBalanceInsufficient();
}
