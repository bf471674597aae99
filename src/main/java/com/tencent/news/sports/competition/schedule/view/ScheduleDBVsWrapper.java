/*
 * Fills a schedule row that puts two teams side by side: logos, names and scores, with a centre
 * separator. The separator's text, size, colour, background and height change with the match
 * state. inflateMatchPart binds the views, wraps the logos in AsyncImageViewWrapper for loading by
 * URL, and sizes the team containers from the screen width. fillMatchPart then adds the team,
 * score and status parts after the base part. Every switch is keyed on
 * getMatchPeriodBasedOnLivePeriod. The score and team parts use the views without null checks, so
 * inflateMatchPart must run before any fill.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 时间
 * 图文/视频直播
 * (logo)队伍1 比分 比分 队伍2(logo)
 */
public class ScheduleDBVsWrapper extends ScheduleDBBaseViewWrapper {
    private ImageView home_team1_logo;
    private ImageView away_team2_logo;
    private TextView team1_score;
    private TextView team1_name;
    private TextView team2_score;
    private TextView team2_name;
    private TextView score_separate;

    /**
     * Containers whose widths are set to a third of the screen in inflateMatchPart.
     */
    private View homeTeamContainer;
    private View awayTeamContainer;

    /**
     * URL loaders for the two logo ImageViews, created once per inflation.
     */
    private AsyncImageViewWrapper home_team1_logo_proxy;
    private AsyncImageViewWrapper away_team2_logo_proxy;

    public ScheduleDBVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.schedule_db_vs_layout;
    }

    @Override
    protected void fillMatchPart() {
        // Team, score and status are filled in this order after the base part. All three read the
        // same mScheduleMatchItem.
        super.fillMatchPart();
        fillMatchTeamPart(mScheduleMatchItem);
        fillMatchScorePart(mScheduleMatchItem);
        fillMatchStatePart(mScheduleMatchItem);
    }

    /**
     * This follows the non-team row, except that state 1 handles shoot-outs and states 3–5 hide
     * the label, because fillMatchScorePart already shows "延期" or "取消" in the separator.
     */
    private void fillMatchStatePart(ScheduleMatchItem item) {
        if (matchTypeTv != null && item != null && item.getMatchInfo() != null) {
            MatchInfo matchInfo = item.getMatchInfo();
            int state = matchInfo.getMatchPeriodBasedOnLivePeriod();
            CharSequence matchTypeInfo;
            switch (state) {
                case 0:
                    String defaultText = matchInfo.isVideoLiveType() ? "视频直播" : "图文直播";
                    matchTypeInfo = TextUtils.isEmpty(item.getLiveSource()) ? defaultText : item.getLiveSource();
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setText(matchTypeInfo);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    // The label is chosen in this order: shoot-out info first, then a non-empty
                    // live source, then the quarter-time detail. For example, a shoot-out that
                    // also has a live source shows getShootOutInfo("点球", …).
                    boolean isShootOut = matchInfo.isShootOut();
                    matchTypeInfo = matchInfo.getDetailQuarterTime();
                    if (isShootOut) {
                        matchTypeInfo = ScheduleUtils.getShootOutInfo("点球", matchInfo);
                    } else if (!TextUtils.isEmpty(item.getLiveSource())) {
                        matchTypeInfo = item.getLiveSource();
                    }
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setText(matchTypeInfo);
                    matchTypeTv.setTextColor(mColorRed);
                    // A shoot-out shows no left icon. Otherwise the red video or image icon is
                    // chosen by live type.
                    Drawable leftDrawable = isShootOut ? null : (matchInfo.isVideoLiveType() ? mVideoRedDrawable : mImgRedDrawable);
                    matchTypeTv.setCompoundDrawables(leftDrawable, null, null, null);
                    break;
                case 2:
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    matchTypeTv.setText(MatchHelper.getPostMatchDesc(item));
                    break;
                case 3:
                case 4:
                case 5:
                    matchTypeTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each listed state resets the visibility of both scores and every separator attribute it
     * uses. This keeps, for example, the red LIVE background of state 1 from carrying over to a
     * later state.
     */
    private void fillMatchScorePart(ScheduleMatchItem item) {
        if (item != null && item.getMatchInfo() != null) {
            MatchInfo matchInfo = item.getMatchInfo();
            int state = matchInfo.getMatchPeriodBasedOnLivePeriod();
            switch (state) {
                case 0:
                    team1_score.setVisibility(View.GONE);
                    team2_score.setVisibility(View.GONE);
                    score_separate.setVisibility(View.VISIBLE);
                    // In state 0 there are no scores, and the separator shows the start time at
                    // 16dip, in "HH:mm" or with the month and day.
                    score_separate.setText(DateUtil.convertTime(
                            matchInfo.getStartTime(),
                            "yyyy-MM-dd HH:mm:ss",
                            hideDateInMatchStartTime ? "HH:mm"
                                    : "MM月dd日 HH:mm"));
                    score_separate.setTextColor(mColorBlackPrimary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);

                    // A 30dp height is used for every state except the shorter LIVE badge.
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                case 1:
                    team1_score.setVisibility(View.VISIBLE);
                    team1_score.setText(matchInfo.getLeftGoal());
                    team1_score.setTextColor(mColorRed);
                    team2_score.setVisibility(View.VISIBLE);
                    team2_score.setText(matchInfo.getRightGoal());
                    team2_score.setTextColor(mColorRed);
                    score_separate.setVisibility(View.VISIBLE);
                    // In state 1, both scores are red and the separator becomes a white LIVE badge
                    // at 10dip on the red background resource, 18dp high.
                    score_separate.setText(" LIVE ");
                    score_separate.setTextColor(mColorWhite);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    score_separate.setBackgroundResource(mLiveStateDrawableResIdRed);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(18));
                    break;
                case 3:
                case 4:
                case 5:
                    team1_score.setVisibility(View.GONE);
                    team2_score.setVisibility(View.GONE);
                    score_separate.setVisibility(View.VISIBLE);
                    // State 5 shows "取消"; states 3 and 4 show "延期".
                    score_separate.setText(state == 5 ? "取消" : "延期");
                    score_separate.setTextColor(mColorBlackSecondary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                case 2:
                    team1_score.setVisibility(View.VISIBLE);
                    team1_score.setText(matchInfo.getLeftGoal());
                    // The losing side's score is greyed. If neither isRightTeamWin nor
                    // isLeftTeamWin is true, as in a draw, both scores stay primary.
                    team1_score.setTextColor(matchInfo.isRightTeamWin() ? mColorGraySecondary : mColorBlackPrimary);
                    team2_score.setVisibility(View.VISIBLE);
                    team2_score.setText(matchInfo.getRightGoal());
                    team2_score.setTextColor(matchInfo.isLeftTeamWin() ? mColorGraySecondary : mColorBlackPrimary);
                    boolean isShootOut = matchInfo.isShootOut();
                    score_separate.setVisibility(View.VISIBLE);
                    // After a shoot-out, the separator shows getShootOutInfo("点", …) at 12dip in
                    // the secondary colour. Otherwise it shows "-" at 24dip.
                    score_separate.setText(isShootOut ? ScheduleUtils.getShootOutInfo("点", matchInfo) : "-");
                    score_separate.setTextColor(isShootOut ? mColorBlackSecondary : mColorBlackPrimary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isShootOut ? 12 : 24);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                // Unknown states leave the scores and separator as the previous fill left them.
                default:
                    break;
            }
        }
    }

    private void fillMatchTeamPart(ScheduleMatchItem item) {
        if (item != null && item.getMatchInfo() != null) {
            MatchInfo matchInfo = item.getMatchInfo();
            // While a badge loads, or when it has none, the theme's round placeholder is shown.
            home_team1_logo_proxy.setUrl(
                    matchInfo.getLeftBadge(),
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
            away_team2_logo_proxy.setUrl(
                    matchInfo.getRightBadge(),
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
            team1_name.setText(matchInfo.getLeftNameScore());
            team2_name.setText(matchInfo.getRightNameScore());

            team1_name.setTextColor(mColorBlackPrimary);
            team2_name.setTextColor(mColorBlackPrimary);
        }
    }

    @Override
    protected void inflateMatchPart() {
        super.inflateMatchPart();
        homeTeamContainer = convertView.findViewById(R.id.home_team_container);
        home_team1_logo = (ImageView) convertView.findViewById(R.id.home_logo);
        // FIT_CENTER shows the whole logo inside the view without cropping.
        home_team1_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        home_team1_logo_proxy = new AsyncImageViewWrapper(home_team1_logo);
        team1_name = (TextView) convertView.findViewById(R.id.team1_name);

        awayTeamContainer = convertView.findViewById(R.id.away_team_container);
        away_team2_logo = (ImageView) convertView.findViewById(R.id.away_logo);
        away_team2_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        away_team2_logo_proxy = new AsyncImageViewWrapper(away_team2_logo);
        team2_name = (TextView) convertView.findViewById(R.id.team2_name);

        team1_score = (TextView) convertView.findViewById(R.id.team1_score);
        score_separate = (TextView) convertView.findViewById(R.id.score_separate);
        team2_score = (TextView) convertView.findViewById(R.id.team2_score);

        // Each team container gets a third of the screen width, and the description is capped at
        // two-thirds minus 45dp. For example, a 1080px-wide screen at density 3 gives 360px
        // containers and a 720 − 135 = 585px maximum for matchDescTv.
        int screenWidthPx = SystemUtil.getScreenWidthIntPx();
        ViewUtils.setViewWidth(homeTeamContainer, screenWidthPx / 3);
        ViewUtils.setViewWidth(awayTeamContainer, screenWidthPx / 3);

        matchDescTv.setMaxWidth((int) (screenWidthPx * 2.0 / 3 - SystemUtil.dpToPx(45)));
    }

}
