/*
 * One guess option cell showing the option text, its pick rate, its odds and a GuessIndicatorView
 * arrow. setContentData fills the texts, keeps the item for getContentData, sets whether the three
 * texts are enabled, and hands the odds to the indicator, which compares them with the last value
 * recorded for that option. applyTheme sets the themed background and text colours.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.widget.AutoScaleTextView;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

/**
 * 基本的竞猜选项控件
 * 
 */
public class LiveGuessOptionTextView extends RelativeLayout {
	private static final String TAG = LiveGuessOptionTextView.class.getSimpleName();

	private AutoScaleTextView contentText = null;
	private TextView rateText = null;
	private TextView oddsText = null;
	private GuessIndicatorView indicatorView;

	private ChoiceOptItem contentData = null;

	public LiveGuessOptionTextView(Context context) {
		this(context, null);
	}

	public LiveGuessOptionTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveGuessOptionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.live_guess_option_text_view, this, true);
		setGravity(Gravity.CENTER);

		contentText = (AutoScaleTextView) findViewById(R.id.option_text_content);
		rateText = (TextView) findViewById(R.id.option_rate);
		oddsText = (TextView) findViewById(R.id.option_odds);
		indicatorView = (GuessIndicatorView) findViewById(R.id.indicator);
	}

	/**
	 * The rate and odds views are hidden with GONE when their string is empty, and shown again
	 * when a later call brings text.
	 */
	private void setTexts(String text, String percentDesc, String odds) {
		contentText.setText(text);
		if (!TextUtils.isEmpty(percentDesc)) {
			rateText.setVisibility(View.VISIBLE);
			rateText.setText(percentDesc);
		} else {
			rateText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(odds)) {
			oddsText.setVisibility(View.VISIBLE);
			oddsText.setText(odds);
		} else {
			oddsText.setVisibility(View.GONE);
		}
	}

	public void setContentData(LiveGuessListPO.BaseGuessCompetition competition, ChoiceOptItem contentData, boolean isAllOptionActive) {
		// If either argument is null, the method returns before any view or the stored item
		// changes.
		if (contentData == null || competition == null) {
			return;
		}

		setTexts(contentData.getText(), contentData.getCntP(), contentData.getOdds());

		this.contentData = contentData;

		// isAllOptionActive only enables the texts, and the enabled flag selects the colour from
		// the state list applyTheme sets on contentText. The indicator instead uses the
		// competition's and the item's own isActive, and hides when either is false.
		contentText.setEnabled(isAllOptionActive);
		rateText.setEnabled(isAllOptionActive);
		oddsText.setEnabled(isAllOptionActive);

		indicatorView.setOdds(competition.gid, contentData.getChoiceId(), competition.isActive() && contentData.isActive(), contentData.getOdds());
	}

	public ChoiceOptItem getContentData() {
		return contentData;
	}

	public void applyTheme() {
		// The background and the content colour come from theme resource ids, the content colour
		// as a state list. The odds colour is read straight from resources without the theme
		// helper.
		this.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(), R.drawable.live_guess_option_bg_with_border_selector));
		contentText.setTextColor(getResources().getColorStateList(
				DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(), R.color.live_guess_option_text_selector)));
		rateText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.guess_common_text_hint_color));
		oddsText.setTextColor(Application.getColorFromRes(R.color.guess_selected_item_text_color));
	}

}
