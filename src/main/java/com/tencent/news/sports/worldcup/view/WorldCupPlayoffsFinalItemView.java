/*
 * Renders the last bracket cell of a World Cup knockout chart. The upper block shows the final and
 * the lower block shows the third-place match, each with a score, two team badges and a tap
 * target, alongside the final and third-place icons. fillData pulls both matches out of the chart
 * object into fields. fillCompetitionInfo, fillFinalMatchIcon and fillLines then read those fields
 * to fill the views that initViews bound and wrapped for async image loading. The fill methods use
 * those views without null checks, so initViews must run before fillData.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.AutoScaleTextView;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

public class WorldCupPlayoffsFinalItemView extends CompetitionInfoItemView {
    private AutoScaleTextView aboveCompetitionScore;
    private ImageView aboveLeftTeamIv;
    private AsyncImageViewWrapper aboveLeftTeamIvProxy;
    private ImageView aboveRightTeamIv;
    private AsyncImageViewWrapper aboveRightTeamIvProxy;
    private AutoScaleTextView belowCompetitionScore;
    private ImageView belowLeftTeamIv;
    private AsyncImageViewWrapper belowLeftTeamIvProxy;
    private ImageView belowRightTeamIv;
    private AsyncImageViewWrapper belowRightTeamIvProxy;
    //决赛图标
    private ImageView finalIcon2Iv;
    private AsyncImageViewWrapper finalIcon2IvProxy;
    private ImageView finalIcon1Iv;
    private AsyncImageViewWrapper finalIcon1IvProxy;
    //三四名决赛图标
    private ImageView thirdIconIv;
    private AsyncImageViewWrapper thirdIconIvProxy;

    /**
     * Set in fillData from the chart; finalMatch drives every "above" view and the two final
     * icons, thirdMatch every "below" view and the third-place icon.
     */
    private CompetitionChartPO.FinalMatch finalMatch;
    private CompetitionChartPO.FinalMatch thirdMatch;
    private RelativeLayout verticalLineContainer;
    private View verticalLine;
    private LinearLayout aboveInfoContainer;
    private LinearLayout belowInfoContainer;

    public WorldCupPlayoffsFinalItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        // Every id looked up in initViews must exist in this layout, since each findViewById
        // result is cast and used directly.
        return R.layout.world_cup_playoffs_final_item_layout;
    }

    @Override
    protected void initLayoutParams() {
    }

    @Override
    public void fillData(Object obj, CompetitionChartPO competitionChartPO) {
        // The match fields are assigned before the fill calls below because each of those calls
        // reads finalMatch or thirdMatch rather than the chart.
        chartPO = competitionChartPO;
        if (chartPO != null) {
            finalMatch = chartPO.getFinalMatch();
            thirdMatch = chartPO.getThirdMatch();
        }
        fillCompetitionInfo();
        // Overridden as a no-op in this class, so only scores and badges are written, not team
        // names.
        fillTeamName();
        fillFinalMatchIcon();
        fillLines();
    }

    private void fillFinalMatchIcon() {
        if (finalMatch != null) {
            // The final icons load with 0 as the second argument, where the team badges pass a
            // default drawable.
            finalIcon1IvProxy.setUrl(finalMatch.getFinnalIcon1(), 0);
            finalIcon2IvProxy.setUrl(finalMatch.getFinnalIcon2(), 0);
        }
        if (thirdMatch != null) {
            thirdIconIvProxy.setUrl(thirdMatch.getThirdIcon(), 0);
        }
        if (chartPO != null) {
            final WorldCupAdInfo adInfo = chartPO.getAdLogo();
            if (adInfo != null) {
                // Only finalIcon2Iv gets the ad click handler, and only when the chart carries ad
                // info, whose URL is handed to the helper.
                WorldCupAdHelper.setAdOnClickListener(getContext(), finalIcon2Iv, adInfo.getAdUrl());
            }
        }
    }

    @Override
    protected void fillCompetitionInfo() {
        // A missing final, whether finalMatch is null or it holds no match, takes the else branch
        // below.
        final MatchInfo aboveMatchInfo = finalMatch == null ? null : finalMatch.getMatch();
        if (aboveMatchInfo != null) {
            aboveCompetitionScore.setText(getLeftRightResult(aboveMatchInfo, true));
            aboveLeftTeamIvProxy.setUrl(aboveMatchInfo.leftBadge, R.drawable.default_image_team);
            aboveRightTeamIvProxy.setUrl(aboveMatchInfo.rightBadge, R.drawable.default_image_team);
            // The listener captures the final local match info and checks mListener at tap time,
            // so a listener set after this fill still receives the tap.
            aboveInfoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCompetitionItem(aboveInfoContainer, aboveMatchInfo);
                    }
                }
            });
        } else {
            // Placeholder state is "0:0", default badges and a null click listener, which drops
            // any listener left from an earlier fill of this view.
            aboveCompetitionScore.setText("0:0");
            aboveLeftTeamIvProxy.setUrl(null, R.drawable.default_image_team);
            aboveRightTeamIvProxy.setUrl(null, R.drawable.default_image_team);
            aboveInfoContainer.setOnClickListener(null);
        }
        // The score turns red_primary only while the match is in play per
        // isMatchOngoingBasedOnLivePeriod. Otherwise the final uses its own score color, while the
        // third-place score below uses std_grey1.
        aboveCompetitionScore.setTextColor(Application.getColorFromRes(aboveMatchInfo != null
                && aboveMatchInfo.isMatchOngoingBasedOnLivePeriod() ? R.color.red_primary
                : R.color.world_cup_playoffs_final_score_color));

        // Same steps as the final block, applied to the third-place match and the below views.
        final MatchInfo belowMatchInfo = thirdMatch == null ? null : thirdMatch.getMatch();
        if (belowMatchInfo != null) {
            belowCompetitionScore.setText(getLeftRightResult(belowMatchInfo, true));
            belowLeftTeamIvProxy.setUrl(belowMatchInfo.leftBadge, R.drawable.default_image_team);
            belowRightTeamIvProxy.setUrl(belowMatchInfo.rightBadge, R.drawable.default_image_team);
            belowInfoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCompetitionItem(belowInfoContainer, belowMatchInfo);
                    }
                }
            });
        } else {
            belowCompetitionScore.setText("0:0");
            belowLeftTeamIvProxy.setUrl(null, R.drawable.default_image_team);
            belowRightTeamIvProxy.setUrl(null, R.drawable.default_image_team);
            belowInfoContainer.setOnClickListener(null);
        }
        belowCompetitionScore.setTextColor(Application.getColorFromRes(belowMatchInfo != null
                && belowMatchInfo.isMatchOngoingBasedOnLivePeriod() ? R.color.red_primary
                : R.color.std_grey1));
    }

    @Override
    protected void fillLines() {
        // Each true check adds one half-height segment beside verticalLine: left aligns it to the
        // top, right to the bottom, so both together cover the full height.
        if (isLeftGoUpInSemiFinals()) {
            fillVerticalLine(verticalLine, true);
        }
        if (isRightGoUpInSemiFinals()) {
            fillVerticalLine(verticalLine, false);
        }
    }

    @Override
    protected void fillTeamName() {
    }

    @Override
    protected void fillVerticalLine(View centerAnchorView, boolean adjustTop) {
        // Nothing is added when the anchor is missing or not VISIBLE, or when the container was
        // not found.
        if (centerAnchorView == null || centerAnchorView.getVisibility() != VISIBLE
                || verticalLineContainer == null) {
            return;
        }
        // The cast requires the anchor to sit in a RelativeLayout; the new line starts from params
        // built by ViewUtils.copy, then gets its own size and one alignment rule.
        RelativeLayout.LayoutParams anchorLp = (RelativeLayout.LayoutParams) centerAnchorView.getLayoutParams();
        RelativeLayout.LayoutParams newLp = ViewUtils.copy(anchorLp);
        newLp.width = LINE_WIDTH * getRatio();
        // Half the anchor's height, e.g. an anchor 200 px tall gives a 100 px segment.
        newLp.height = anchorLp.height / 2;
        // The rule refers to the anchor's id, which RelativeLayout resolves among the children of
        // the same container.
        newLp.addRule(adjustTop ? RelativeLayout.ALIGN_TOP : RelativeLayout.ALIGN_BOTTOM,
                centerAnchorView.getId());
        verticalLineContainer.addView(getNewLineView(), newLp);
    }

    @Override
    protected void initViews() {
        verticalLineContainer = (RelativeLayout) findViewById(R.id.vertical_line_container);
        verticalLine = findViewById(R.id.vertical_line);
        aboveInfoContainer = (LinearLayout) findViewById(R.id.ll_above_info_container);
        aboveCompetitionScore = (AutoScaleTextView) findViewById(R.id.above_competition_score);
        aboveLeftTeamIv = (ImageView) findViewById(R.id.above_left_team_avatar);
        aboveRightTeamIv = (ImageView) findViewById(R.id.above_right_team_avatar);
        // Each ImageView is set to FIT_CENTER and wrapped in an AsyncImageViewWrapper; the fill
        // methods load images only through these wrappers.
        aboveLeftTeamIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        aboveLeftTeamIvProxy = new AsyncImageViewWrapper(aboveLeftTeamIv);
        aboveRightTeamIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        aboveRightTeamIvProxy = new AsyncImageViewWrapper(aboveRightTeamIv);

        belowInfoContainer = (LinearLayout) findViewById(R.id.ll_below_info_container);
        belowCompetitionScore = (AutoScaleTextView) findViewById(R.id.below_competition_score);
        belowLeftTeamIv = (ImageView) findViewById(R.id.below_left_team_avatar);
        belowRightTeamIv = (ImageView) findViewById(R.id.below_right_team_avatar);
        belowLeftTeamIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        belowLeftTeamIvProxy = new AsyncImageViewWrapper(belowLeftTeamIv);
        belowRightTeamIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        belowRightTeamIvProxy = new AsyncImageViewWrapper(belowRightTeamIv);

        finalIcon1Iv = (ImageView) findViewById(R.id.final_icon_1_iv);
        finalIcon2Iv = (ImageView) findViewById(R.id.final_icon_2_iv);
        thirdIconIv = (ImageView) findViewById(R.id.third_icon_iv);

        finalIcon1Iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        finalIcon1IvProxy = new AsyncImageViewWrapper(finalIcon1Iv);

        finalIcon2Iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        finalIcon2IvProxy = new AsyncImageViewWrapper(finalIcon2Iv);

        thirdIconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thirdIconIvProxy = new AsyncImageViewWrapper(thirdIconIv);
    }
}
