/*
 * Draws one cell of a knockout bracket: a score box with two team badges, optional team names, and
 * thin connector lines. Their layout depends on the section (above, below or center) and on the
 * row's match count (4, 2 or 1). Builder creates the view and sets section, name display and match
 * count, then build() runs initLayoutParams, which arranges the connectors from those fields.
 * fillData later stores the match and chart, writes badges, score and names, and overlays thicker
 * copies of the connectors on the side that advanced. getRatio sets how thick those copies are.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.AutoScaleTextView;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;
import com.tencent.news.sports.worldcup.utils.RoundMapUtils;

public class CompetitionInfoItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * In SECTION_ABOVE, names, box and lines stack downward, and SECTION_BELOW mirrors that order
     * upward. SECTION_CENTER makes Builder create a WorldCupPlayoffsFinalItemView.
     */
    public static final int SECTION_ABOVE = 1;  //晋级赛淘汰赛上使用，用来区分左右队伍的对应位置
    public static final int SECTION_BELOW = 2;  //晋级赛淘汰赛下使用，用来区分左右队伍的对应位置
    public static final int SECTION_CENTER = 3; //进入决赛

    private static final String TAG = "CompetitionInfoItemView";
    /**
     * The container gap doubles as the inner padding, so MATCH_ITEM_PADDING always equals
     * MATCH_ITEM_GAP_SIZE.
     */
    private final int MATCH_ITEM_GAP_SIZE = Application.getDimensionPixelSize(R.dimen.competition_info_container_padding);
    private final int MATCH_ITEM_PADDING = MATCH_ITEM_GAP_SIZE;
    private final int TEAM_LOGO_SIZE = Application.getDimensionPixelSize(R.dimen.competition_team_avatar_size);
    /**
     * Width of a thin connector line. Thick advancing lines are LINE_WIDTH times getRatio() wide.
     */
    protected final int LINE_WIDTH = Application.getDimensionPixelSize(R.dimen.competition_chart_line_width);
    protected View mCompetitionInfoContainer;
    private ImageView mLeftTeamAvatar;
    private ImageView mRightTeamAvatar;
    private TextView mLeftTeamName;
    private TextView mRightTeamName;
    protected AutoScaleTextView mCompetitionScore;
    protected View mLeftVerticalLine;
    protected View mRightVerticalLine;
    private View mHorizontalLine;
    private View mArrowLine;

    protected OnClickCompetitionItemListener mListener;

    private int mWhichSection = SECTION_ABOVE;
    private boolean isShowTeamName = false; //默认不显示队伍名字
    /**
     * Only 4, 2 and 1 are handled by the layout switches, and any other count gives a zero-width
     * box.
     */
    private int mMatchNum = 4;  //默认4场比赛
    private MatchInfo mMatchInfo;
    protected CompetitionChartPO chartPO;
    private AsyncImageViewWrapper mLeftTeamAvatarProxy;
    private AsyncImageViewWrapper mRightTeamAvatarProxy;
    /**
     * Usable row width: the screen width minus the chart's horizontal padding on both sides.
     */
    protected int mScreenWidth = SystemUtil.getScreenWidthIntPx() - Application.getDimensionPixelSize(R.dimen.competition_chart_view_horizontal_padding) * 2;

    public CompetitionInfoItemView(Context context) {
        super(context);
        // Field initializers have already run, so the dimensions are ready. The layout from
        // getLayoutRes is inflated into this view before initViews looks up its children.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        initViews();
    }

    /**
     * Adds a thick copy of the arrow stub at the stub's own position, but only while the stub is
     * visible. Single-match rows hide it in initLayoutParams.
     */
    private void fillArrowLine(final View target) {
        if (target != null && target.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = ViewUtils.copy((RelativeLayout.LayoutParams) target.getLayoutParams());
            layoutParams.width = LINE_WIDTH * getRatio();
            addView(getNewLineView(), layoutParams);
        }
    }

    private void fillHalfHorizontalLine(final View theHorizontalLine, final boolean bIsLeft) {
        if (theHorizontalLine != null && theHorizontalLine.getVisibility() == VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) theHorizontalLine.getLayoutParams();
            LayoutParams newLayouts = ViewUtils.copy(layoutParams);
            if (mMatchNum == 1) {
                newLayouts.width = (layoutParams.width - getMatchContainerWidth() + LINE_WIDTH * getRatio()) / 2;
            } else {
                newLayouts.width = (layoutParams.width - LINE_WIDTH) / 2 + LINE_WIDTH * getRatio();
            }

            newLayouts.height = LINE_WIDTH * getRatio();
            // Moving the top margin up by half the extra height keeps the thick line centered on
            // the thin one, here (10-2)/2 = 4 pixels.
            newLayouts.topMargin -= (newLayouts.height - LINE_WIDTH) / 2;
            if (bIsLeft) {
                newLayouts.addRule(RelativeLayout.ALIGN_LEFT, theHorizontalLine.getId());
                // Clearing the opposite anchor with 0 stops the copied params from stretching the
                // segment to both ends.
                newLayouts.addRule(RelativeLayout.ALIGN_RIGHT, 0);
                // Moves the segment outward by LINE_WIDTH*(ratio-1)/2, which is 4 for LINE_WIDTH
                // 2. That is the same shift fillVerticalLine gives the thick vertical line, so the
                // two meet.
                newLayouts.leftMargin -= LINE_WIDTH * (getRatio() - 1) / 2;
            } else {
                newLayouts.addRule(RelativeLayout.ALIGN_RIGHT, theHorizontalLine.getId());
                newLayouts.addRule(RelativeLayout.ALIGN_LEFT, 0);
                newLayouts.rightMargin -= LINE_WIDTH * (getRatio() - 1) / 2;
            }
            addView(getNewLineView(), newLayouts);
        }
    }

    /**
     * Four-match rows get a quarter of the usable width minus the gap. Two- and one-match rows get
     * a quarter plus one logo and two paddings. With width 1000, gap and padding 10 and logo 40,
     * that is 240 or 310.
     */
    private int getMatchContainerWidth() {
        switch (mMatchNum) {
            case 4:
                return mScreenWidth / 4 - MATCH_ITEM_GAP_SIZE;
            case 2:
            case 1:
                return mScreenWidth / 4 + TEAM_LOGO_SIZE + MATCH_ITEM_PADDING * 2;
        }
        return 0;
    }

    /**
     * Without a match, both badges fall back to the default team image and the score reads "0:0".
     * The center section asks getLeftRightResult for the final's bracketed shootout format.
     */
    protected void fillCompetitionInfo() {
        final CharSequence score;
        if (mMatchInfo != null) {
            mLeftTeamAvatarProxy.setUrl(mMatchInfo.leftBadge, R.drawable.default_image_team);
            mRightTeamAvatarProxy.setUrl(mMatchInfo.rightBadge, R.drawable.default_image_team);
            score = getLeftRightResult(mMatchInfo, mWhichSection == SECTION_CENTER);
        } else {
            mLeftTeamAvatarProxy.setUrl(null, R.drawable.default_image_team);
            mRightTeamAvatarProxy.setUrl(null, R.drawable.default_image_team);
            score = "0:0";
        }
        mCompetitionScore.setText(score);

        // Red marks a match that is in progress by its live period; anything else, including no
        // match, uses grey.
        final int colorRes = mMatchInfo != null && mMatchInfo.isMatchOngoingBasedOnLivePeriod() ? R.color.red_primary : R.color.std_grey1;
        mCompetitionScore.setTextColor(Application.getColorFromRes(colorRes));
    }

    /**
     * Only a MatchInfo or FinalMatch input replaces the stored match; any other object, null
     * included, keeps the previous one. fillLines adds new child views on each call, copying the
     * line params that initLayoutParams set.
     */
    public void fillData(Object matchInfo, final CompetitionChartPO chartPO) {
        this.chartPO = chartPO;
        if (matchInfo instanceof MatchInfo) {
            mMatchInfo = (MatchInfo) matchInfo;
        } else if (matchInfo instanceof CompetitionChartPO.FinalMatch) {
            mMatchInfo = ((CompetitionChartPO.FinalMatch) matchInfo).getMatch();
        }
        fillCompetitionInfo();
        fillTeamName();
        fillLines();
    }

    /**
     * Single-match rows thicken a side when the chart shows that side's feeding match has an
     * advancing team, and both sides can be drawn. Other rows use the match's own flags, and left
     * is checked first, so only one side plus the arrow is thickened.
     */
    protected void fillLines() {
        if (mMatchInfo == null) {
            return;
        }
        if (mMatchNum == 1) {
            if (isTeamGoUpInQuarterFinals(true)) {
                fillVerticalLine(mLeftVerticalLine, true);
                fillHalfHorizontalLine(mHorizontalLine, true);
            }
            if (isTeamGoUpInQuarterFinals(false)) {
                fillVerticalLine(mRightVerticalLine, false);
                fillHalfHorizontalLine(mHorizontalLine, false);
            }
        } else if (mMatchInfo.isLeftGoUp()) {
            fillVerticalLine(mLeftVerticalLine, true);
            fillHalfHorizontalLine(mHorizontalLine, true);
            fillArrowLine(mArrowLine);
        } else if (mMatchInfo.isRightGoUp()) {
            fillVerticalLine(mRightVerticalLine, false);
            fillHalfHorizontalLine(mHorizontalLine, false);
            fillArrowLine(mArrowLine);
        }
    }

    /**
     * For SECTION_ABOVE with names of unequal length, the shorter name is bottom-aligned to the
     * longer one. For example, a left name of 3 characters and a right name of 5 clears the right
     * rule and aligns the left name to the right one. Equal lengths keep the default set in
     * initLayoutParams.
     */
    protected void fillTeamName() {
        if (isShowTeamName && mMatchInfo != null) {
            mLeftTeamName.setText(mMatchInfo.leftName);
            mRightTeamName.setText(mMatchInfo.rightName);
            final int leftTeamNameLength = mLeftTeamName.getText().length();
            final int rightTeamNameLength = mRightTeamName.getText().length();
            if (leftTeamNameLength != rightTeamNameLength && mWhichSection == SECTION_ABOVE) {
                LayoutParams leftLayoutParams = (LayoutParams) mLeftTeamName.getLayoutParams();
                LayoutParams rightLayoutParams = (LayoutParams) mRightTeamName.getLayoutParams();
                //名字短的一边与名字长的一边底部对齐
                if (leftTeamNameLength > rightTeamNameLength) {
                    leftLayoutParams.addRule(ALIGN_BOTTOM, 0);
                    rightLayoutParams.addRule(ALIGN_BOTTOM, R.id.tv_left_team_name);
                } else {
                    leftLayoutParams.addRule(ALIGN_BOTTOM, R.id.tv_right_team_name);
                    rightLayoutParams.addRule(ALIGN_BOTTOM, 0);
                }
                mLeftTeamName.setLayoutParams(leftLayoutParams);
                mRightTeamName.setLayoutParams(rightLayoutParams);
            }
        }
    }

    /**
     * The thick copy is centered on the thin line: with LINE_WIDTH 2 it becomes 10 wide and starts
     * 4 pixels further out on its anchored side.
     */
    protected void fillVerticalLine(final View targetW, boolean isLeft) {
        if (targetW != null && targetW.getVisibility() == VISIBLE) {
            LayoutParams newLayoutParams = ViewUtils.copy((LayoutParams) targetW.getLayoutParams());
            newLayoutParams.width = LINE_WIDTH * getRatio();
            if (isLeft) {
                newLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, targetW.getId());
                newLayoutParams.leftMargin -= (newLayoutParams.width - LINE_WIDTH) / 2;
            } else {
                newLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, targetW.getId());
                newLayoutParams.rightMargin -= (newLayoutParams.width - LINE_WIDTH) / 2;
            }
            addView(getNewLineView(), newLayoutParams);
        }
    }

    /**
     * 获取总比分文本
     *
     * @param isFinalMatch 决赛的点球比分用括号包起来，其他比赛的点球比分换行显示
     */
    protected CharSequence getLeftRightResult(MatchInfo matchInfo, final boolean isFinalMatch) {
        // Builds "left:right" from goals or points, with "0" for a blank side. With a shootout it
        // adds the shootout score: on a new line as "1:1\n4:3" for ordinary matches, and as
        // "1:1(4:3)" for the final. The builder itself is returned as the CharSequence.
        if (matchInfo == null) {
            return null;
        }
        final StringBuilder resultBuilder = new StringBuilder();
        final String leftScoreTxt = RoundMapUtils.getLeftScoreByMatchType(matchInfo);
        resultBuilder.append(TextUtils.isEmpty(leftScoreTxt) ? "0" : leftScoreTxt);
        resultBuilder.append(":");
        final String rightScoreTxt = RoundMapUtils.getRightScoreByMatchType(matchInfo);
        resultBuilder.append(TextUtils.isEmpty(rightScoreTxt) ? "0" : rightScoreTxt);
        if (matchInfo.isShootOut()) {
            if (!isFinalMatch) {
                resultBuilder.append("\n");
            }

            if (isFinalMatch) {   //决赛会出现点球，分数用括号包起来
                resultBuilder.append("(");
            }

            final String homeShootOutTxt = matchInfo.getHomeShootOutGoal();
            resultBuilder.append(TextUtils.isEmpty(homeShootOutTxt) ? "0" : homeShootOutTxt);
            resultBuilder.append(":");
            final String awayShootOutTxt = matchInfo.getAwayShootOutGoal();
            resultBuilder.append(TextUtils.isEmpty(awayShootOutTxt) ? "0" : awayShootOutTxt);

            if (isFinalMatch) {
                resultBuilder.append(")");
            }
        }
        return resultBuilder;
    }

    /**
     * Each thick line is a new plain view filled with the playoff thick-line color.
     */
    protected View getNewLineView() {
        View ret = new View(this.getContext());
        ret.setBackgroundResource(R.color.world_cup_playoffs_thick_line_color);
        return ret;
    }

    /**
     * Reads mWhichSection, isShowTeamName and mMatchNum, which is why it runs in build() after
     * Builder has set them.
     */
    protected void initLayoutParams() {
        if (mLeftTeamName != null && mRightTeamName != null) {
            mLeftTeamName.setVisibility(isShowTeamName ? VISIBLE : GONE);
            mRightTeamName.setVisibility(isShowTeamName ? VISIBLE : GONE);
            if (isShowTeamName) {
                LayoutParams leftParams = (LayoutParams) mLeftTeamName.getLayoutParams();
                LayoutParams rightParams = (LayoutParams) mRightTeamName.getLayoutParams();
                // Both names are inset from the box's outer edges by the same margin.
                leftParams.leftMargin = rightParams.rightMargin = Application.getDimensionPixelSize(R.dimen.competition_team_name_horizontal_margin);
                leftParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.competition_info_container);
                rightParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.competition_info_container);
                if (mWhichSection == SECTION_ABOVE) {
                    //需要根据两边的队名长短来调整坐标，具体在fillTeamName()方法里
                    rightParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_left_team_name);
                    leftParams.bottomMargin = Application.getDimensionPixelSize(R.dimen.competition_team_name_vertical_margin);
                } else if (mWhichSection == SECTION_BELOW) {
                    leftParams.addRule(RelativeLayout.BELOW, R.id.competition_info_container);
                    rightParams.addRule(RelativeLayout.BELOW, R.id.competition_info_container);
                    leftParams.topMargin = Application.getDimensionPixelSize(R.dimen.competition_team_name_vertical_margin);
                    rightParams.topMargin = Application.getDimensionPixelSize(R.dimen.competition_team_name_vertical_margin);
                }

                mLeftTeamName.setLayoutParams(leftParams);
                mRightTeamName.setLayoutParams(rightParams);
            }
        }

        LayoutParams competitionInfoLayoutParams = (LayoutParams) mCompetitionInfoContainer.getLayoutParams();
        LayoutParams leftLineLayoutParams = (LayoutParams) mLeftVerticalLine.getLayoutParams();
        LayoutParams rightLineLayoutParams = (LayoutParams) mRightVerticalLine.getLayoutParams();
        LayoutParams horizontalLineLayoutParams = (LayoutParams) mHorizontalLine.getLayoutParams();
        LayoutParams arrowLineLayoutParams = (LayoutParams) mArrowLine.getLayoutParams();
        competitionInfoLayoutParams.width = getMatchContainerWidth();
        // ~0 is -1, the value RelativeLayout uses to switch on a rule that takes no anchor.
        // Passing 0 elsewhere removes an anchor.
        horizontalLineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, ~0);
        leftLineLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.horizontal_line);
        rightLineLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.horizontal_line);
        switch (mMatchNum) {
            case 4:
            case 2:
                // The box width less one logo and two paddings, plus one line width. For a
                // two-match row that works out to a quarter of the usable width plus LINE_WIDTH.
                horizontalLineLayoutParams.width = competitionInfoLayoutParams.width - TEAM_LOGO_SIZE - MATCH_ITEM_PADDING * 2 + LINE_WIDTH;
                arrowLineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, ~0);
                if (mWhichSection == SECTION_ABOVE) {   //指比赛上方的
                    this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    //如果显示名字，就把比赛图放在队伍名字下方
                    competitionInfoLayoutParams.addRule(RelativeLayout.BELOW, isShowTeamName ? R.id.tv_left_team_name : 0);
                    leftLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.competition_info_container);
                    rightLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.competition_info_container);
                    horizontalLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.left_vertical_line);
                    arrowLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.horizontal_line);
                } else {
                    horizontalLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.arrow_line);
                    leftLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.horizontal_line);
                    rightLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.horizontal_line);
                    competitionInfoLayoutParams.addRule(RelativeLayout.BELOW, R.id.left_vertical_line);
                }
                break;
            case 1:
                // Single-match rows draw no arrow, and fillArrowLine skips hidden views.
                mArrowLine.setVisibility(GONE);
                // The line spans half the usable width plus one line width and is centered both
                // ways. The vertical lines are half a logo plus one padding tall, pinned to the
                // top in the upper section and to the bottom otherwise.
                horizontalLineLayoutParams.width = mScreenWidth / 2 + LINE_WIDTH;
                horizontalLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, ~0);
                leftLineLayoutParams.height = rightLineLayoutParams.height = TEAM_LOGO_SIZE / 2 + MATCH_ITEM_PADDING;
                if (mWhichSection == SECTION_ABOVE) {   //指比赛上方的
                    //把左右边的竖线调整至半高
                    leftLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, ~0);
                    rightLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, ~0);
                } else {
                    //把左右边的竖线调整至半高
                    leftLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ~0);
                    rightLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ~0);
                }
                break;
        }

        // The params are set back on each view so that the rule changes take effect.
        mCompetitionInfoContainer.setLayoutParams(competitionInfoLayoutParams);
        mLeftVerticalLine.setLayoutParams(leftLineLayoutParams);
        mRightVerticalLine.setLayoutParams(rightLineLayoutParams);
        mHorizontalLine.setLayoutParams(horizontalLineLayoutParams);
        mArrowLine.setLayoutParams(arrowLineLayoutParams);
    }

    /**
     * Only the score box listens for clicks. Badges load through AsyncImageViewWrapper with
     * FIT_CENTER scaling.
     */
    protected void initViews() {
        mCompetitionScore = (AutoScaleTextView) findViewById(R.id.tv_competition_score);
        mLeftTeamAvatar = (ImageView) findViewById(R.id.img_left_team_avatar);
        mRightTeamAvatar = (ImageView) findViewById(R.id.img_right_team_avatar);
        mLeftTeamName = (TextView) findViewById(R.id.tv_left_team_name);
        mRightTeamName = (TextView) findViewById(R.id.tv_right_team_name);
        mCompetitionInfoContainer = findViewById(R.id.competition_info_container);
        mLeftVerticalLine = findViewById(R.id.left_vertical_line);
        mRightVerticalLine = findViewById(R.id.right_vertical_line);
        mHorizontalLine = findViewById(R.id.horizontal_line);
        mArrowLine = findViewById(R.id.arrow_line);

        mCompetitionInfoContainer.setOnClickListener(this);

        mLeftTeamAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mLeftTeamAvatarProxy = new AsyncImageViewWrapper(mLeftTeamAvatar);
        mRightTeamAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRightTeamAvatarProxy = new AsyncImageViewWrapper(mRightTeamAvatar);
    }

    /**
     * 左边队伍在半决赛中是否晋级
     *
     * @return true表示晋级，false表示没有晋级
     */
    protected boolean isLeftGoUpInSemiFinals() {
        // Reads the single-match round of the A list; the right team's check uses the B list.
        return RoundMapUtils.isGoUpInSemiFinals(chartPO, true);
    }

    /**
     * 右边队伍在半决赛中是否晋级
     *
     * @return true表示晋级，false表示没有晋级
     */
    protected boolean isRightGoUpInSemiFinals() {
        return RoundMapUtils.isGoUpInSemiFinals(chartPO, false);
    }

    /**
     * 当前队伍是否进入了半决赛
     *
     * @param isLeft true 表示判断左边的队伍 false 表示判断右边的队伍
     */
    protected boolean isTeamGoUpInQuarterFinals(final boolean isLeft) {
        // The upper section reads the A rounds, and every other section reads the B rounds.
        return RoundMapUtils.isGoUpInQuarterFinals(chartPO, mWhichSection == SECTION_ABOVE, isLeft);
    }

    @Override
    public void onClick(View v) {
        // The listener receives the current match, which is still null if fillData has not run.
        if (mListener != null) {
            mListener.onClickCompetitionItem(v, mMatchInfo);
        }
    }

    public void setOnCompetitionItemClickListener(OnClickCompetitionItemListener listener) {
        mListener = listener;
    }

    protected int getLayoutRes() {
        return R.layout.layout_competition_info_item;
    }

    //晋级线条相对于普通线条的加粗倍数
    protected int getRatio() {
        // Thick advancing lines are LINE_WIDTH * 5 wide.
        return 5;
    }

    /**
     * The name and match-count setters write fields directly, and initLayoutParams reads them, so
     * they must be called before build().
     */
    public static class Builder {
        private CompetitionInfoItemView mInfoItem;

        public Builder(Context context, int whichSection) {
            if (whichSection == SECTION_CENTER) { //进入决赛的界面
                // The section is stored after construction, so the constructor and initViews run
                // before it is known.
                mInfoItem = new WorldCupPlayoffsFinalItemView(context);
            } else {
                mInfoItem = new CompetitionInfoItemView(context);
            }
            mInfoItem.mWhichSection = whichSection;
        }

        public CompetitionInfoItemView build() {
            mInfoItem.initLayoutParams();
            // Zero width with weight 1 makes the items in one LinearLayout row share its width
            // equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mInfoItem.setLayoutParams(layoutParams);
            return mInfoItem;
        }

        Builder isShowTeamName(boolean isShowTeamName) {
            mInfoItem.isShowTeamName = isShowTeamName;
            return this;
        }

        Builder matchNum(int matchNum) {
            mInfoItem.mMatchNum = matchNum;
            return this;
        }

        Builder onClickCompetitionItem(OnClickCompetitionItemListener listener) {
            mInfoItem.setOnCompetitionItemClickListener(listener);
            return this;
        }
    }
}
