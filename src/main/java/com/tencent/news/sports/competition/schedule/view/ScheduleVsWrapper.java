/*
 * Schedule row for a head-to-head match. It has two team columns with badge and name, a centre
 * block of scores around a separator, and the shared description and live line. After the base
 * redraw, updateTeams, updateScore and updateLive fill those widgets from the MatchInfo, switching
 * on the match period. Column widths and the description's maximum width come from the screen
 * width once, when the views are found. Badges load through two DLAsyncImageViewProxy instances
 * created per inflation and reused on every redraw.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.helper.ScheduleUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class ScheduleVsWrapper extends ScheduleItemWrapper {

    private View homeContainer, awayContainer;
    private DLImageView homeLogo, awayLogo;
    /**
     * These wrap the two logo views for URL loading. They are created in initViews and reused for
     * every item bound to this row.
     */
    private DLAsyncImageViewProxy homeLogoProxy, awayLogoProxy;
    private TextView homeNameView, awayNameView;
    private TextView homeScoreView, awayScoreView;
    /**
     * This centre view shows the start time, a LIVE badge, a dash or a shoot-out score, depending
     * on the period.
     */
    private TextView scoreSeparator;

    public ScheduleVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.schedule_db_vs_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();

        homeContainer = convertView.findViewById(R.id.home_team_container);
        homeLogo = (DLImageView) convertView.findViewById(R.id.home_logo);
        // FIT_CENTER scales a badge of any shape to fit whole inside the logo view.
        homeLogoProxy = new DLAsyncImageViewProxy(mContext, homeLogo, ImageView.ScaleType.FIT_CENTER);

        homeNameView = (TextView) convertView.findViewById(R.id.team1_name);

        awayContainer = convertView.findViewById(R.id.away_team_container);
        awayLogo = (DLImageView) convertView.findViewById(R.id.away_logo);
        awayLogoProxy = new DLAsyncImageViewProxy(mContext, awayLogo, ImageView.ScaleType.FIT_CENTER);

        awayNameView = (TextView) convertView.findViewById(R.id.team2_name);

        homeScoreView = (TextView) convertView.findViewById(R.id.team1_score);
        scoreSeparator = (TextView) convertView.findViewById(R.id.score_separate);
        awayScoreView = (TextView) convertView.findViewById(R.id.team2_score);

        // Each team column takes a third of the screen width, leaving the middle third for the
        // scores. On a 1080px screen each column is 360px.
        final int screenWidth = SystemUtil.getScreenWidthIntPx();
        final int teamContainerWidth = screenWidth / 3;
        ViewUtils.setViewWidth(homeContainer, teamContainerWidth);
        ViewUtils.setViewWidth(awayContainer, teamContainerWidth);

        // The description is capped at two thirds of the screen minus 45dp. At 1080px width and
        // 3px per dp, that is 720 - 135 = 585px.
        descTextView.setMaxWidth((int) (2.0 / 3 * screenWidth - SystemUtil.dpToPx(45)));
    }

    @Override
    protected void updateViews() {
        // The base redraw runs first; the three updates below then read the colours applyTheme has
        // loaded.
        super.updateViews();
        updateTeams(matchItem);
        updateScore(matchItem);
        updateLive(matchItem);
    }

    private void updateTeams(ScheduleMatchItem matchItem) {
        if (null != matchItem && null != matchItem.getMatchInfo()) {
            final MatchInfo matchInfo = matchItem.getMatchInfo();
            // The two drawable IDs are the day and night round placeholders for both badges.
            homeLogoProxy.setUrl(matchInfo.getLeftBadge(), ImageType.SMALL_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
            awayLogoProxy.setUrl(matchInfo.getRightBadge(), ImageType.SMALL_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
            // The left-side MatchInfo values go to the home column and the right-side values to
            // the away column.
            homeNameView.setText(matchInfo.getLeftNameScore());
            awayNameView.setText(matchInfo.getRightNameScore());
            homeNameView.setTextColor(blackPrimaryColor);
            awayNameView.setTextColor(blackPrimaryColor);
        }
    }

    private void updateScore(ScheduleMatchItem matchItem) {
        if (null != matchItem && null != matchItem.getMatchInfo()) {
            final MatchInfo matchInfo = matchItem.getMatchInfo();
            // match period: 0 not started, 1 live, 2 finished
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                // Before the match starts, both scores are hidden and the separator shows the
                // formatted start time at 16dp on a transparent background, 30dp high.
                case 0:
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);

                    scoreSeparator.setVisibility(View.VISIBLE);
                    scoreSeparator.setText(DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", !hideDateInMatchStartTime ? "" : ""));
                    scoreSeparator.setTextColor(blackPrimaryColor);
                    scoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    // Each branch resets text, size, background and height, because a recycled row
                    // may arrive from any other period; colour 0 is fully transparent and removes
                    // a leftover LIVE badge.
                    scoreSeparator.setBackgroundColor(0);
                    ViewUtils.setViewHeight(scoreSeparator, SystemUtil.dpToPx(30));
                    break;
                // While live, both scores are red and the separator becomes a white LIVE badge on
                // the themed background, with 10dp text in an 18dp-high box.
                case 1:
                    homeScoreView.setVisibility(View.VISIBLE);
                    homeScoreView.setText(matchInfo.getLeftGoal());
                    homeScoreView.setTextColor(redColor);

                    awayScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setText(matchInfo.getRightGoal());
                    awayScoreView.setTextColor(redColor);

                    scoreSeparator.setVisibility(View.VISIBLE);
                    scoreSeparator.setText(" LIVE ");
                    scoreSeparator.setTextColor(whiteTextColor);
                    scoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    scoreSeparator.setBackgroundResource(liveStateBg);
                    ViewUtils.setViewHeight(scoreSeparator, SystemUtil.dpToPx(18));
                    break;
                case 2:
                    homeScoreView.setVisibility(View.VISIBLE);
                    homeScoreView.setText(matchInfo.getLeftGoal());
                    // The losing side is greyed: the home score turns grey when the right team
                    // won, the away score when the left team won, and a draw keeps both primary.
                    homeScoreView.setTextColor(matchInfo.isRightTeamWin() ? grayColor : blackPrimaryColor);

                    awayScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setText(matchInfo.getRightGoal());
                    awayScoreView.setTextColor(matchInfo.isLeftTeamWin() ? grayColor : blackPrimaryColor);

                    final boolean shootOut = matchInfo.isShootOut();
                    scoreSeparator.setVisibility(View.VISIBLE);
                    // A shoot-out puts the shoot-out score in the separator at 12dp in the
                    // secondary colour; otherwise it shows a plain dash at 24dp.
                    scoreSeparator.setText(shootOut ? ScheduleUtils.appendShootOutScore("", matchInfo) : "-");
                    scoreSeparator.setTextColor(shootOut ? secondaryColor : blackPrimaryColor);
                    scoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shootOut ? 12 : 24);
                    scoreSeparator.setBackgroundColor(0);
                    ViewUtils.setViewHeight(scoreSeparator, SystemUtil.dpToPx(30));
                    break;
                // Periods 3 to 5 hide the scores and show the separator at 16dp in the secondary
                // colour. A code outside 0 to 5 leaves every score widget as the recycled row left
                // it.
                case 3:
                case 4:
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);

                    scoreSeparator.setVisibility(View.VISIBLE);
                    scoreSeparator.setText("");
                    scoreSeparator.setTextColor(secondaryColor);
                    scoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    scoreSeparator.setBackgroundColor(0);
                    ViewUtils.setViewHeight(scoreSeparator, SystemUtil.dpToPx(30));
                    break;
                case 5:
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);

                    scoreSeparator.setVisibility(View.VISIBLE);
                    scoreSeparator.setText("");
                    scoreSeparator.setTextColor(secondaryColor);
                    scoreSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    scoreSeparator.setBackgroundColor(0);
                    ViewUtils.setViewHeight(scoreSeparator, SystemUtil.dpToPx(30));
                    break;
            }
        }
    }

    private void updateLive(ScheduleMatchItem matchItem) {
        if (null != liveTextView && null != matchItem && null != matchItem.getMatchInfo()) {
            final MatchInfo matchInfo = matchItem.getMatchInfo();
            CharSequence text = "";
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                case 0: {
                    final boolean isVideo = matchInfo.isVideoLiveType();
                    text = isVideo ? "" : "";
                    if (!TextUtils.isEmpty(matchItem.getLiveSource())) {
                        text = matchItem.getLiveSource();
                    }
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setText(text);
                    liveTextView.setTextColor(secondaryColor);
                    liveTextView.setCompoundDrawables(null, null, null, null);
                }
                break;
                case 1: {
                    // The live line's priority is a shoot-out score first, then a non-empty live
                    // source, then the quarter/time detail.
                    final boolean shootOut = matchInfo.isShootOut();
                    text = matchInfo.getDetailQuarterTime();
                    if (shootOut) {
                        text = ScheduleUtils.appendShootOutScore("", matchInfo);
                    } else if (!TextUtils.isEmpty(matchItem.getLiveSource())) {
                        text = matchItem.getLiveSource();
                    }
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setText(text);
                    liveTextView.setTextColor(redColor);
                    // There is no icon during a shoot-out. Otherwise it shows the live icon for
                    // video lives and the picture icon for the rest.
                    liveTextView.setCompoundDrawables(shootOut ? null : matchInfo.isVideoLiveType() ? liveIcon : picIcon, null, null, null);
                }
                break;
                case 2:
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setTextColor(secondaryColor);
                    liveTextView.setCompoundDrawables(null, null, null, null);
                    // Post-match text is built by MatchHelper from the whole item, not only its
                    // MatchInfo.
                    liveTextView.setText(MatchHelper.getPostMatchDesc(matchItem));
                    break;
                // Here periods 3 to 5 hide the live line entirely, while the non-vs row keeps it
                // visible.
                case 3:
                case 4:
                case 5:
                    liveTextView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
