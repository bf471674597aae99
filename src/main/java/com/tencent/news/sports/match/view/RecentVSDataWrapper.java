/*
 * Binds one match-detail list row that shows two teams' badges and names, each team's recent
 * results as icons, and a head-to-head ratio bar. inflateConvertView must run before any other
 * method, because it inflates the layout and fills the view holder that fillDataToView, applyTheme
 * and the private setters all dereference. fillDataToView stores the item in mMatchInfo, switches
 * between the ratio bar and the no-history tip, then fills team info and the result rows. The
 * badge click listeners read mMatchInfo when tapped, so they report the team ids of the item bound
 * most recently.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.IMatchDetailClickListener;
import com.tencent.news.sports.match.pojo.MatchDetailLastestResult;
import com.tencent.news.sports.match.pojo.TeamVsHistoryResult;

import java.util.List;

/**
 * 赛况-最近交锋
 */
public class RecentVSDataWrapper extends ListViewBaseWrapper {

	private final static String TAG = RecentVSDataWrapper.class.getSimpleName();

	/**
	 * Result codes matched exactly and case-sensitively against each string in the latestResult
	 * lists to pick an icon.
	 */
	public final static String WIN = "win";
	public final static String FLAT = "flat";
	public final static String LOSE = "lose";

	/**
	 * Null until inflateConvertView runs; every binding and theming method dereferences it without
	 * a check.
	 */
	private MatchInfoViewHolder matchInfoViewHolder = null;
	/**
	 * Last item bound by fillDataToView; the badge click listeners also read it.
	 */
	private MatchDetailLastestResult mMatchInfo = null;

	private IMatchDetailClickListener mMatchDetailClickListener;

	public RecentVSDataWrapper(Context context) {
		super(context);
	}

	/**
	 * Inflates a new ImageView for one result and appends it to the given row, so call order sets
	 * the left-to-right icon order. Because it inflates with a null root, layout_ attributes on
	 * the inflated root are not applied and the row's default layout params are used. A string
	 * other than the three codes, including null, still adds a view but sets no image.
	 */
	private void creatLatestResultView(LinearLayout layout, String resultText) {
		ImageView LatestResultView = (ImageView) LayoutInflater.from(mContext).inflate(
				R.layout.match_detail_recent_result_img, null);
		if (TextUtils.equals(resultText, WIN)) {
			LatestResultView.setImageResource(R.drawable.match_win);
		} else if (TextUtils.equals(resultText, FLAT)) {
			LatestResultView.setImageResource(R.drawable.match_flat);
		} else if (TextUtils.equals(resultText, LOSE)) {
			LatestResultView.setImageResource(R.drawable.match_lose);
		}
		layout.addView(LatestResultView);
	}

	/**
	 * Requires mMatchInfo and its detailMatchInfo to be non-null; the themed round placeholder is
	 * shown until each badge URL loads.
	 */
	private void setMatchInfoViewHolder() {
		matchInfoViewHolder.left_team_imgProxy.setUrl(mMatchInfo.detailMatchInfo.leftBadge,
				ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
		matchInfoViewHolder.right_team_imgProxy.setUrl(mMatchInfo.detailMatchInfo.rightBadge,
				ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));

		matchInfoViewHolder.leftTeamName.setText(mMatchInfo.detailMatchInfo.leftName);
		matchInfoViewHolder.rightTeamName.setText(mMatchInfo.detailMatchInfo.rightName);
	}

	/**
	 * Index 0 of latestResult holds the left team's results and index 1 the right team's. For
	 * example, [["win","lose"],[]] gives two left icons and an empty but visible right row, and
	 * the tips stay shown because the left list is non-empty. A null or empty outer list, or inner
	 * lists that are all empty, leave hasValidLastResult false, which hides the tips and both
	 * rows.
	 */
	private void setMatchLastestResult() {
		boolean hasValidLastResult = false;
		if (null != mMatchInfo.latestResult && mMatchInfo.latestResult.size() > 0
				&& mMatchInfo.latestResult.size() > 0) {

			List<String> leftTeamResultList = mMatchInfo.latestResult.get(0);
			matchInfoViewHolder.left_match_result.setVisibility(View.VISIBLE);
			matchInfoViewHolder.latestHistoryTipsView.setVisibility(View.VISIBLE);

			// Rows are reused across binds, so old icons are cleared first; without this each bind
			// would append to the previous icons.
			matchInfoViewHolder.left_match_result.removeAllViews();
			int lestTeamResultCount = leftTeamResultList.size();

			if (lestTeamResultCount > 0) {
				hasValidLastResult = true;
			}
			for (int i = 0; i < lestTeamResultCount; i++) {
				creatLatestResultView(matchInfoViewHolder.left_match_result,
						leftTeamResultList.get(i));
			}

			// The right row is only touched when a second list is present.
			if (mMatchInfo.latestResult.size() > 1) {
				List<String> rightTeamResultList = mMatchInfo.latestResult.get(1);
				matchInfoViewHolder.right_match_result.setVisibility(View.VISIBLE);
				matchInfoViewHolder.right_match_result.removeAllViews();

				int rightTeamResultCount = rightTeamResultList.size();
				hasValidLastResult |= rightTeamResultCount > 0;
				for (int i = 0; i < rightTeamResultCount; i++) {
					creatLatestResultView(matchInfoViewHolder.right_match_result,
							rightTeamResultList.get(i));
				}
			}

		}
		if (!hasValidLastResult) {
			matchInfoViewHolder.latestHistoryTipsView.setVisibility(View.GONE);
			matchInfoViewHolder.right_match_result.setVisibility(View.GONE);
			matchInfoViewHolder.left_match_result.setVisibility(View.GONE);
		}
	}

	/**
	 * Colors are resolved through ThemeUtils on every call, so calling this again after a theme
	 * switch recolors the row; the ratio bar themes its own labels.
	 */
	@Override
	public void applyTheme() {
		int themeTextColor = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
		int secondThemeTextColor = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary));

		matchInfoViewHolder.leftTeamName.setTextColor(themeTextColor);
		matchInfoViewHolder.rightTeamName.setTextColor(themeTextColor);

		convertView.setBackgroundColor(mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));

		matchInfoViewHolder.noVsHistoryTips.setTextColor(secondThemeTextColor);
		matchInfoViewHolder.tipsView.setTextColor(secondThemeTextColor);

		matchInfoViewHolder.ratioBar.applyTheme();
	}

	/**
	 * The ratio bar branch runs only for a MatchDetailLastestResult; for any other item mMatchInfo
	 * keeps its earlier value, which the two setters at the end then reuse.
	 */
	@Override
	public void fillDataToView(Object context, Object item, int position, int viewType,
			boolean isLastItem, boolean isFirstItem) {

		if (item instanceof MatchDetailLastestResult) {
			mMatchInfo = (MatchDetailLastestResult) item;
			TeamVsHistoryResult teamVsHistoryResult = mMatchInfo.teamVsHistoryResult;
			// The bar is shown only when the history object exists and reports valid data;
			// otherwise the no-history tip takes its place, so exactly one of the two is visible.
			if (teamVsHistoryResult != null
					&& teamVsHistoryResult.hasValidData()) {
				matchInfoViewHolder.ratioBar.updateRatio(
						mMatchInfo.teamVsHistoryResult.getLeftWinNum(),
						mMatchInfo.teamVsHistoryResult.getMiddleWinNum(),
						mMatchInfo.teamVsHistoryResult.getRightWinNum(),
						mMatchInfo.teamVsHistoryResult.getLeftLabel(),
						mMatchInfo.teamVsHistoryResult.getMiddleLabel(),
						mMatchInfo.teamVsHistoryResult.getRightLabel());
				matchInfoViewHolder.ratioBar.setVisibility(View.VISIBLE);
				matchInfoViewHolder.noVsHistoryTips.setVisibility(View.GONE);
			} else {
				matchInfoViewHolder.noVsHistoryTips.setVisibility(View.VISIBLE);
				matchInfoViewHolder.ratioBar.setVisibility(View.GONE);
			}
		}

		setMatchInfoViewHolder();
		setMatchLastestResult();
	}

	/**
	 * Ignores the passed inflater and inflates from mContext; passing parent with attachToRoot
	 * false gives the root layout params sized for parent without adding it there.
	 */
	@Override
	public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
			boolean isLastItem, boolean isFirstItem, ViewGroup parent) {

		convertView = LayoutInflater.from(mContext).inflate(R.layout.recent_vs_data_layout, parent,
				false);
		matchInfoViewHolder = new MatchInfoViewHolder();
		matchInfoViewHolder.tipsView = (TextView) convertView.findViewById(R.id.tips_view);

		matchInfoViewHolder.left_team_img = (ImageView) convertView.findViewById(R.id.left_team_icon);
		matchInfoViewHolder.left_team_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		matchInfoViewHolder.left_team_imgProxy = new AsyncImageViewWrapper(
				matchInfoViewHolder.left_team_img);
		matchInfoViewHolder.leftTeamName = (TextView) convertView.findViewById(R.id.left_team_name);
		matchInfoViewHolder.left_match_result = (LinearLayout) convertView
				.findViewById(R.id.left_match_result);

		// Guarded against a missing listener or item, so taps before the first bind, or with no
		// listener set, do nothing.
		matchInfoViewHolder.left_team_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMatchDetailClickListener != null && mMatchInfo != null
						&& mMatchInfo.detailMatchInfo != null) {
					mMatchDetailClickListener.onMatchDetailClick(mMatchInfo.detailMatchInfo.leftId);
				}

			}
		});

		matchInfoViewHolder.right_team_img = (ImageView) convertView
				.findViewById(R.id.right_team_icon);
		matchInfoViewHolder.right_team_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		matchInfoViewHolder.right_team_imgProxy = new AsyncImageViewWrapper(
				matchInfoViewHolder.right_team_img);
		matchInfoViewHolder.rightTeamName = (TextView) convertView
				.findViewById(R.id.right_team_name);
		matchInfoViewHolder.right_match_result = (LinearLayout) convertView
				.findViewById(R.id.right_match_result);

		matchInfoViewHolder.right_team_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMatchDetailClickListener != null && mMatchInfo != null
						&& mMatchInfo.detailMatchInfo != null) {
					mMatchDetailClickListener
							.onMatchDetailClick(mMatchInfo.detailMatchInfo.rightId);
				}

			}
		});

		matchInfoViewHolder.ratioBar = (ThreeItemRatioBar) convertView
				.findViewById(R.id.goal_ratio_bar);

		matchInfoViewHolder.noVsHistoryTips = (TextView) convertView
				.findViewById(R.id.no_vs_history_tips);
		matchInfoViewHolder.latestHistoryTipsView = (TextView) convertView
				.findViewById(R.id.latest_history_tips_view);

		return convertView;
	}

	/**
	 * Caches the row's child views so binding does not repeat findViewById; the proxies load team
	 * badges into the two image views.
	 */
	public class MatchInfoViewHolder {
		TextView tipsView;
		ImageView left_team_img;
		AsyncImageViewWrapper left_team_imgProxy;
		TextView leftTeamName;
		LinearLayout left_match_result;
		ImageView right_team_img;
		AsyncImageViewWrapper right_team_imgProxy;
		TextView rightTeamName;
		LinearLayout right_match_result;
		ThreeItemRatioBar ratioBar;
		TextView noVsHistoryTips;
		TextView latestHistoryTipsView;
	}

	/**
	 * Can be set before or after inflation, since the click handlers read the field only when a
	 * tap happens.
	 */
	public void setMatchDetailClickListener(IMatchDetailClickListener mMatchDetailClickListener) {
		this.mMatchDetailClickListener = mMatchDetailClickListener;
	}

}
