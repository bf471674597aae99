/*
 * Shows a schedule item's match state as a small badge made of a text label, an optional video
 * icon and a bordered background. refreshTheme caches theme colors, background resource ids and
 * the icon in fields, and bindItem reads only those cached values. So refreshTheme has to run
 * before bindItem and again after a theme change; until it runs, the colors are 0 and the icon is
 * null. bindItem chooses the look from the match period code and hides the whole badge for any
 * code outside 0 to 5.
 */
package com.tencent.news.sports.view.olympic.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

public class MatchTypeBtnView extends LinearLayout {

	/**
	 * Text colors filled by refreshTheme; finishedColor also serves the not-started label in
	 * period 0.
	 */
	private int finishedColor;
	private int alertColor;
	private int ongoingColor;
	private int highlightColor;

	/**
	 * Theme drawable resource ids passed to setBackgroundResource; ongoingBgRes is used only for
	 * period 1, every other shown state uses normalBgRes.
	 */
	private int normalBgRes;
	private int ongoingBgRes;

	/**
	 * Drawn beside the label only for a finished match (period 2) that has highlights.
	 */
	private Drawable videoIcon;

	private ImageView liveTypeImg;
	private TextView typeTextView;
	private DLThemeSettingsHelper themeHelper;
	private Context context;
	
	public MatchTypeBtnView(Context context) {
		this(context, null);
	}

	public MatchTypeBtnView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MatchTypeBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
	 * and findViewById can reach them right after.
	 */
	private void init(Context context) {
		this.context = context;
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.match_type_btn_layout, this, true);

		liveTypeImg = (ImageView) findViewById(R.id.match_live_type_img);
		typeTextView = (TextView) findViewById(R.id.match_type_txt_view);
		
		themeHelper = DLThemeSettingsHelper.getInstance();
	}

	/**
	 * A null item or null match info returns without touching any view, so the badge keeps
	 * whatever the previous bind set.
	 */
	protected void bindItem(ScheduleMatchItem matchItem) {
		if (matchItem != null) {
			final MatchInfo matchInfo = matchItem.getMatchInfo();
			if (matchInfo != null) {
				// Restores visibility in case an earlier bind hit the default branch and hid the
				// whole badge.
				setVisibility(View.VISIBLE);

				// Every shown branch sets both the icon and text visibility because the previous
				// bind may have left the icon visible; for example, binding period 2 with
				// highlights and then period 1 must hide the icon again.
				switch (matchInfo.getMatchPeriod()) {
				// 未开始，灰色文字，“未开始”
				case 0:
					liveTypeImg.setVisibility(View.GONE);
					typeTextView.setVisibility(View.VISIBLE);
					typeTextView.setText("未开始");
					setBackgroundResource(normalBgRes);
					typeTextView.setTextColor(finishedColor);
					break;
				// 进行中，白色文字，白色背景包围
				case 1:
					liveTypeImg.setVisibility(View.GONE);
					typeTextView.setVisibility(View.VISIBLE);
					setBackgroundResource(ongoingBgRes);
					typeTextView.setText("进行中");
					typeTextView.setTextColor(ongoingColor);
					break;
				// 已结束
				case 2:

					// Both finished variants share the normal border; only the icon, label and
					// color differ between highlights and plain finished.
					setBackgroundResource(normalBgRes);
					// 集锦类型
					if (matchItem.isHasHighlights()) {
						liveTypeImg.setVisibility(View.VISIBLE);
						liveTypeImg.setImageDrawable(videoIcon);
						typeTextView.setVisibility(View.VISIBLE);
						typeTextView.setText("集锦");
						typeTextView.setTextColor(highlightColor);
					} else {
						liveTypeImg.setVisibility(View.GONE);
						typeTextView.setVisibility(View.VISIBLE);
						typeTextView.setText("已结束");
						typeTextView.setTextColor(finishedColor);
					}

					break;
				// 延迟，中断，取消，都是红色文字显示
				case 3:
					liveTypeImg.setVisibility(View.GONE);
					typeTextView.setVisibility(View.VISIBLE);
					setBackgroundResource(normalBgRes);
					typeTextView.setText("延迟");
					typeTextView.setTextColor(alertColor);
					break;
				case 4:
					liveTypeImg.setVisibility(View.GONE);
					typeTextView.setVisibility(View.VISIBLE);
					setBackgroundResource(normalBgRes);
					typeTextView.setText("中断");
					typeTextView.setTextColor(alertColor);
					break;
				case 5:
					liveTypeImg.setVisibility(View.GONE);
					typeTextView.setVisibility(View.VISIBLE);
					setBackgroundResource(normalBgRes);
					typeTextView.setText("取消");
					typeTextView.setTextColor(alertColor);
					break;
				// An unknown period code, such as 6 or -1, hides the entire badge instead of
				// showing a label.
				default:
					setVisibility(View.GONE);
					break;
				}
			}
		}
	}

	/**
	 * bindItem only reads these fields, so new theme values reach the views only after this runs
	 * and the item is bound again.
	 */
	public void refreshTheme() {
		ongoingColor = themeHelper.getThemeColor(context, R.color.sport_white);
		alertColor = themeHelper.getThemeColor(context, R.color.red_primary);
		highlightColor = themeHelper.getThemeColor(context, R.color.blue_primary);
		finishedColor = themeHelper.getThemeColor(context, R.color.gray_primary);

		normalBgRes = themeHelper.getThemeResourceID(context, R.drawable.live_state_normal_border);
		ongoingBgRes = themeHelper.getThemeResourceID(context, R.drawable.live_state_ongoing_border);

		videoIcon = themeHelper.getThemeDrawable(context, R.drawable.video_icon);
	}

}
