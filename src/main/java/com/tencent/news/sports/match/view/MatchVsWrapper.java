/*
 * Binds match details into a head-to-head row with two team badges and names, a score area and a
 * state line. fillMatchPart runs the base class fill first, then the team, score and state parts.
 * Each part reads mMatchDetailInfo and does nothing when it or its MatchInfo is null. The score
 * and state parts both switch on getMatchPeriodBasedOnLivePeriod, so one period value decides both
 * areas together. inflateMatchPart has to run before any fill, because it looks up the views,
 * wraps the badges for async loading and sizes the team columns from the screen width.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.graphics.Color;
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
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;
import com.tencent.news.sports.match.IMatchDetailClickListener;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class MatchVsWrapper extends MatchBaseViewWrapper {

    private View homeTeamContainer;
    private ImageView home_team1_logo;
    private AsyncImageViewWrapper home_team1_logo_proxy;
    private TextView team1_name;
    private TextView team1_score;

    private View awayTeamContainer;
    private ImageView away_team2_logo;
    private AsyncImageViewWrapper away_team2_logo_proxy;
    private TextView team2_name;
    private TextView team2_score;
    private TextView score_separate;

    /**
     * Receives a team id when a badge is tapped; it may be set after inflation, since the click
     * handlers read it on each tap.
     */
    private IMatchDetailClickListener mMatchDetailClickListener;

    public MatchVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected void fillMatchPart() {
        super.fillMatchPart();
        fillMatchTeamPart(mMatchDetailInfo);
        fillMatchScorePart(mMatchDetailInfo);
        fillMatchStatePart(mMatchDetailInfo);
    }

    /**
     * 填充比分显示部分
     *
     * @param fullMatchInfo 比赛详情
     */
    private void fillMatchScorePart(MatchDetailInfo fullMatchInfo) {
        // Period 0 hides both scores and puts the start time in the separator. Period 1 shows both
        // scores in red with a LIVE badge, and 2 shows the final scores. Periods 3 and 4 share one
        // text and 5 has another, all with the scores hidden. The separator height is set in every
        // case because the LIVE badge is 18 dp tall and the others are 30 dp. Any other value
        // falls to default and leaves the views as the last bind set them.
        if (fullMatchInfo != null && fullMatchInfo.getMatchInfo() != null) {
            MatchInfo matchInfo = fullMatchInfo.getMatchInfo();
            switch(matchInfo.getMatchPeriodBasedOnLivePeriod()){
                case 0: {
                    team1_score.setVisibility(View.GONE);
                    team2_score.setVisibility(View.GONE);
                    score_separate.setVisibility(View.VISIBLE);
                    // Reformats the start time from the full date-time pattern to month, day, hour
                    // and minute, dropping the year and seconds.
                    score_separate.setText(DateUtil.convertTime(fullMatchInfo.getMatchInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                    score_separate.setTextColor(mColorBlackPrimary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                }
                case 1:{
                    team1_score.setVisibility(View.VISIBLE);
                    team1_score.setText(matchInfo.getLeftGoal());
                    team1_score.setTextColor(mColorRed);

                    team2_score.setVisibility(View.VISIBLE);
                    team2_score.setText(matchInfo.getRightGoal());
                    team2_score.setTextColor(mColorRed);

                    score_separate.setVisibility(View.VISIBLE);
                    score_separate.setText(" LIVE ");
                    score_separate.setTextColor(mColorWhite);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    score_separate.setBackgroundResource(mLiveStateDrawableResIdRed);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(18));
                    break;
                }

                case 2:{
                    team1_score.setVisibility(View.VISIBLE);
                    team1_score.setText(matchInfo.getLeftGoal());
                    // The losing side's score is grayed: team 1 turns gray when the right team won
                    // and team 2 when the left team won. If neither isRightTeamWin nor
                    // isLeftTeamWin holds, both stay primary black.
                    team1_score.setTextColor(matchInfo.isRightTeamWin() ? mColorGraySecondary : mColorBlackPrimary);

                    team2_score.setVisibility(View.VISIBLE);
                    team2_score.setText(matchInfo.getRightGoal());
                    team2_score.setTextColor(matchInfo.isLeftTeamWin() ? mColorGraySecondary : mColorBlackPrimary);

                    // With a shootout, the separator shows the ScheduleUtils shootout text at 12
                    // dp in the secondary color instead of a 24 dp dash.
                    boolean hasPenalty = matchInfo.isShootOut();
                    score_separate.setVisibility(View.VISIBLE);
                    score_separate.setText(hasPenalty ? ScheduleUtils.getShootOutInfo("点", matchInfo):"-");
                    score_separate.setTextColor(hasPenalty ? mColorBlackSecondary : mColorBlackPrimary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hasPenalty ? 12 : 24);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                }
                case 3:
                case 4: {
                    team1_score.setVisibility(View.GONE);
                    team2_score.setVisibility(View.GONE);
                    score_separate.setVisibility(View.VISIBLE);
                    score_separate.setText("延期");
                    score_separate.setTextColor(mColorBlackSecondary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                }
                case 5: {
                    team1_score.setVisibility(View.GONE);
                    team2_score.setVisibility(View.GONE);
                    score_separate.setVisibility(View.VISIBLE);
                    score_separate.setText("取消");
                    score_separate.setTextColor(mColorBlackSecondary);
                    score_separate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    score_separate.setBackgroundColor(Color.TRANSPARENT);
                    ViewUtils.setViewHeight(score_separate, SystemUtil.dpToPx(30));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 填充时间、状态部分
     *
     * @param fullMatchInfo 比赛详情
     */
    private void fillMatchStatePart(MatchDetailInfo fullMatchInfo) {
        if (fullMatchInfo != null && fullMatchInfo.getMatchInfo() != null) {
            // Runs on every bind that has match data, before the per-period switch below sets the
            // type text, its icon and the live-source view.
            setMatchTypeTvWrapContent();
            MatchInfo matchInfo = fullMatchInfo.getMatchInfo();
            // There is no default branch: for a period outside 0 to 5, the type text and live
            // source keep their previous visibility, and the container line at the end still
            // recomputes from them.
            switch(matchInfo.getMatchPeriodBasedOnLivePeriod()){
                case 0: {
                    fillMatchStateOnPreStart();
                    break;
                }
                case 1:{
                    boolean hasPenalty = matchInfo.isShootOut();
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setText(hasPenalty ? ScheduleUtils.getShootOutInfo("点球", matchInfo):matchInfo.getDetailQuarterTime());
                    matchTypeTv.setTextColor(mColorRed);
                    // During a shootout the left icon is removed; otherwise a video or image icon
                    // is chosen by isVideoLiveType.
                    matchTypeTv.setCompoundDrawables(hasPenalty ? null:(matchInfo.isVideoLiveType() ? mVideoRedDrawable:mImgRedDrawable), null, null, null);
                    liveSourceTv.setVisibility(View.GONE);
                    ViewUtils.setBackground(matchTypeContainer, null);

                    break;
                }
                case 2:{
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    matchTypeTv.setText(MatchHelper.getPostMatchDesc(fullMatchInfo));

                    liveSourceTv.setVisibility(View.GONE);
                    ViewUtils.setBackground(matchTypeContainer, null);
                    break;
                }
                case 3:
                case 4:
                case 5:{
                    matchTypeTv.setVisibility(View.GONE);
                    liveSourceTv.setVisibility(View.GONE);
                    ViewUtils.setBackground(matchTypeContainer, null);
                    break;
                }
            }
            // The container is shown only when at least one of its two children ended up visible,
            // so periods 3 to 5 collapse the whole state line. For period 0 the result depends on
            // what fillMatchStateOnPreStart set.
            matchTypeContainer.setVisibility((matchTypeTv.getVisibility() == View.VISIBLE || liveSourceTv.getVisibility() == View.VISIBLE) ? View.VISIBLE:View.GONE);
        }
    }

    /**
     * 填充队伍信息部分
     *
     * @param fullMatchInfo 比赛详情
     */
    private void fillMatchTeamPart(MatchDetailInfo fullMatchInfo) {
        if (fullMatchInfo != null && fullMatchInfo.getMatchInfo() != null) {
            MatchInfo matchInfo = fullMatchInfo.getMatchInfo();
            // Both badges load from the left and right badge URLs, with the themed round
            // placeholder.
            home_team1_logo_proxy.setUrl(matchInfo.getLeftBadge(), ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
            away_team2_logo_proxy.setUrl(matchInfo.getRightBadge(), ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
            team1_name.setText(matchInfo.getLeftNameScore());
            team2_name.setText(matchInfo.getRightNameScore());
            team1_name.setTextColor(mColorBlackPrimary);
            team2_name.setTextColor(mColorBlackPrimary);
        }
    }

    @Override
    protected String getMatchDescStr(MatchInfo matchInfo) {
        // Unfinished matches start with a video or text live label chosen by isVideoLiveType, and
        // a non-empty match description is added after one space. An unfinished video match with
        // no description gives just the video label. A finished match with no description gives an
        // empty string, as does a null matchInfo.
        String matchDescStr = "";
        if (matchInfo == null){
            return matchDescStr;
        }
        StringBuilder sbner = new StringBuilder();
        if (!matchInfo.isMatchFinished()) {
            sbner.append(matchInfo.isVideoLiveType() ? "视频直播" : "图文直播");
        }

        if (!TextUtils.isEmpty(matchInfo.getMatchDesc())) {
            sbner.append(" ");
            sbner.append(matchInfo.getMatchDesc());
        }

        matchDescStr = sbner.toString();

        return matchDescStr;
    }

    @Override
    protected void inflateMatchPart() {
        super.inflateMatchPart();
        // Runs after the base inflation and looks these views up in convertView, so the layout
        // from getLayoutResId must contain every id used here.
        homeTeamContainer = convertView.findViewById(R.id.home_team_container);
        home_team1_logo = (ImageView) convertView.findViewById(R.id.home_logo);
        home_team1_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        home_team1_logo_proxy = new AsyncImageViewWrapper(home_team1_logo);

        team1_name = (TextView) convertView.findViewById(R.id.team1_name);

        home_team1_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match info is read at tap time, so the id sent belongs to whatever match is
                // bound then; taps with no listener or no data do nothing.
                if (mMatchDetailClickListener != null && mMatchDetailInfo != null && mMatchDetailInfo.matchInfo != null) {
                    mMatchDetailClickListener.onMatchDetailClick(mMatchDetailInfo.matchInfo.leftId);
                }
            }

        });

        awayTeamContainer = convertView.findViewById(R.id.away_team_container);
        away_team2_logo = (ImageView) convertView.findViewById(R.id.away_logo);
        away_team2_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        away_team2_logo_proxy = new AsyncImageViewWrapper(away_team2_logo);
        team2_name = (TextView) convertView.findViewById(R.id.team2_name);
        away_team2_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatchDetailClickListener != null && mMatchDetailInfo != null && mMatchDetailInfo.matchInfo != null) {
                    // Works like the home badge handler but sends the right team's id.
                    mMatchDetailClickListener.onMatchDetailClick(mMatchDetailInfo.matchInfo.rightId);
                }
            }

        });

        team1_score = (TextView) convertView.findViewById(R.id.team1_score);
        score_separate = (TextView) convertView.findViewById(R.id.score_separate);
        team2_score = (TextView) convertView.findViewById(R.id.team2_score);

        // 动态设置队伍布局container的宽度
        int screenWidthPx = SystemUtil.getScreenWidthIntPx();
        // Each team column gets a third of the screen width, so a 1080 px screen gives 360 px
        // each. The description text is capped at two thirds of the screen minus the pixel value
        // of 45 dp: on that screen, 720 px minus that amount.
        ViewUtils.setViewWidth(homeTeamContainer, screenWidthPx / 3);
        ViewUtils.setViewWidth(awayTeamContainer, screenWidthPx / 3);
        matchDescTv.setMaxWidth((int)(screenWidthPx * 0.6666666666666666 - SystemUtil.dpToPx(45)));
    }

    @Override
    protected int getLayoutResId() {
        // Layout id handed to the base class; inflateMatchPart expects its team, score and badge
        // ids.
        return R.layout.match_vs_layout;
    }

    public void setMatchDetailClickListener(IMatchDetailClickListener matchDetailClickListener) {
        mMatchDetailClickListener = matchDetailClickListener;
    }
}
