/*
 * Binds one match row: a status description, a time or state label with a broadcast icon, and both
 * teams' logos, names and scores. getNewMatchInfo stores the HomeHotMatchInfo it receives in
 * mHomeHotMatchInfo, and fillViews reads that field to refresh every view. fillViews runs on each
 * data fill, on each applyTheme call and on each onWrapperMatchInfoChanged call. Since every
 * update resolves its colours through ThemeUtils at that moment, theme colours are reapplied each
 * time. Subclasses change the layout through getLayoutRes and the bound content through initViews
 * and fillViews.
 */
package com.tencent.news.sports.home.view.fiba;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.image.RecyclingImageView;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.schedule.view.ScheduleBaseViewWrapper;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class FibaMatchVsWrapper extends ScheduleBaseViewWrapper {
    /**
     * Shown in place of a score that is null or empty. For example, a left goal of "" is displayed
     * as "-".
     */
    private static final String EMPTY_SCORE = "-";

    /**
     * Protected so subclasses can reuse the status description after the parent's initViews has
     * found it.
     */
    protected TextView mMatchStatusDesc;
    private TextView mMatchStatusTime;
    private ImageView mMatchStatusIcon;

    private RecyclingImageView mLeftTeamLogo;
    private TextView mLeftTeamName;
    private TextView mLeftTeamScore;

    private RecyclingImageView mRightTeamLogo;
    private TextView mRightTeamName;
    private TextView mRightTeamScore;

    private View mContainerView;

    /**
     * Shown or hidden according to HomeHotMatchInfo.isPay in updateMatchStatus.
     */
    protected View mVipLogo;

    /**
     * Holds the data for the current row. It stays null until getNewMatchInfo receives a
     * HomeHotMatchInfo, and while it or its matchInfo is null, each update method changes nothing.
     */
    protected HomeHotMatchInfo mHomeHotMatchInfo = null;

    public FibaMatchVsWrapper(Context context) {
        super(context);
    }

    /**
     * Subclasses override this to inflate another layout. initViews looks up ids in whatever
     * layout is returned, and any id the layout lacks leaves its field null.
     */
    protected int getLayoutRes() {
        return R.layout.fiba_match_cell_vs_layout;
    }

    @Override
    public void applyTheme() {
        // Running fillViews again recolours the texts and icons for the new theme. The container
        // background is set only here.
        fillViews();

        if (mContainerView != null) {
            mContainerView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.fiba_round_rect_bg_drawable));
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLoadData, boolean isLastItem, ViewGroup parent) {
        // Inflation and the view lookups happen once. The same convertView and field references
        // are reused when the row is bound to later positions.
        if (convertView == null) {
            initViews(inflater, parent);
        }

        return convertView;
    }

    @Override
    protected void fillDataToWrapper(Object itemData, Object dataSource, int position, int viewType, boolean isLoadData, boolean isLastItem) {
        // The parameters are not read here; the data comes from mHomeHotMatchInfo, which
        // getNewMatchInfo set.
        fillViews();
    }

    protected View initViews(LayoutInflater inflater,  ViewGroup parent) {
        // Assigns convertView as well as returning it, so inflateConvertView can return the field
        // directly after calling this method.
        convertView = inflater.inflate(getLayoutRes(), parent, false);
        mMatchStatusDesc = (TextView) convertView.findViewById(R.id.match_status_desc); // 比赛节次描述
        mMatchStatusTime = (TextView) convertView.findViewById(R.id.match_status_time); // 比赛时间
        mMatchStatusIcon = (ImageView) convertView.findViewById(R.id.match_status_icon); // 直播状态标识

        mLeftTeamLogo = (RecyclingImageView) convertView.findViewById(R.id.left_team_logo);
        mLeftTeamName = (TextView) convertView.findViewById(R.id.left_team_name);
        mLeftTeamScore = (TextView) convertView.findViewById(R.id.left_team_score);

        mRightTeamLogo = (RecyclingImageView) convertView.findViewById(R.id.right_team_logo);
        mRightTeamName = (TextView) convertView.findViewById(R.id.right_team_name);
        mRightTeamScore = (TextView) convertView.findViewById(R.id.right_team_score);

        mContainerView = convertView.findViewById(R.id.container);

        mVipLogo = convertView.findViewById(R.id.vip_logo);

        return convertView;
    }

    protected void fillViews() {
        // Each step checks its own views and data, so a missing view or missing data skips only
        // that step.
        updateMatchStatus();
        updateMatchTime();

        updateTeamScoreInfo();
    }

    /**
     * 更新场次状态信息
     */
    protected void updateMatchStatus() {
        if (mMatchStatusDesc == null) {
            return;
        }

        if (mHomeHotMatchInfo != null && mHomeHotMatchInfo.matchInfo != null) {
            MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
            mMatchStatusDesc.setVisibility(View.VISIBLE);

            mMatchStatusDesc.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));
            mMatchStatusDesc.setText(matchInfo.getShortMatchDesc());

            // Paid matches, as reported by isPay, show the VIP logo; all others hide it with GONE
            // so it takes no space.
            mVipLogo.setVisibility(mHomeHotMatchInfo.isPay() ? View.VISIBLE : View.GONE);
        }
    }

    void updateMatchTime() {
        if (mMatchStatusTime == null) {
            return;
        }

        if (mHomeHotMatchInfo != null && mHomeHotMatchInfo.matchInfo != null) {
            MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
            // Branches on the period code from getMatchPeriodBasedOnLivePeriod. A code outside 0
            // to 5 matches no case and leaves the time and icon views as they were.
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                case 0: // 未开赛
                    mMatchStatusTime.setVisibility(View.VISIBLE);
                    // Shows the time formatted by MatchHelper in grey. isVideoLiveType picks
                    // between the video and the image-text non-live icon.
                    mMatchStatusTime.setText(MatchHelper.getBigTypeMatchTime(matchInfo));
                    mMatchStatusTime.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));
                    mMatchStatusIcon.setVisibility(View.VISIBLE);
                    mMatchStatusIcon.setImageResource(matchInfo.isVideoLiveType()
                            ? R.drawable.ic_fiba_video_nonlive : R.drawable.ic_fiba_imgtxt_nonlive);
                    break;
                // Shows the detailed quarter time in red_primary with the live variant of the
                // video or image-text icon. The colour is taken through Application rather than
                // ThemeUtils. The same code 1 also turns both scores red in updateTeamScoreInfo.
                case 1:
                    mMatchStatusTime.setVisibility(View.VISIBLE);
                    mMatchStatusTime.setText(matchInfo.getDetailQuarterTime());
                    mMatchStatusTime.setTextColor(Application.getColorFromRes(R.color.red_primary));
                    mMatchStatusIcon.setVisibility(View.VISIBLE);
                    mMatchStatusIcon.setImageResource(matchInfo.isVideoLiveType()
                            ? R.drawable.ic_fiba_video_live : R.drawable.ic_fiba_imgtxt_live);
                    break;
                case 2: // 结束
                    mMatchStatusTime.setVisibility(View.VISIBLE);
                    mMatchStatusTime.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));

                    int liveType = matchInfo.getLiveType();

                    // Live types 3 and 4 label a match that has ended "集锦" and show the video
                    // icon. Any other live type shows "已结束" and hides the icon.
                    if(liveType == 3 || liveType == 4) {
                        mMatchStatusTime.setText("集锦");
                        mMatchStatusIcon.setVisibility(View.VISIBLE);
                        mMatchStatusIcon.setImageResource(R.drawable.ic_fiba_video_nonlive);
                    } else {
                        mMatchStatusTime.setText("已结束");

                        mMatchStatusIcon.setVisibility(View.GONE);
                    }
                    break;
                // Codes 3 and 4 fall through to the same branch: both show "延期" in grey with no
                // icon.
                case 3:
                case 4: // 延期
                    mMatchStatusTime.setVisibility(View.VISIBLE);
                    mMatchStatusTime.setText("延期");
                    mMatchStatusTime.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));

                    mMatchStatusIcon.setVisibility(View.GONE);
                    break;
                case 5: // 取消
                    mMatchStatusTime.setVisibility(View.VISIBLE);
                    mMatchStatusTime.setText("取消");
                    mMatchStatusTime.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));

                    mMatchStatusIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected MatchInfo getNewMatchInfo(Object dataSource) {
        // For any other dataSource type, the previously held mHomeHotMatchInfo is kept and null is
        // returned.
        if (dataSource instanceof HomeHotMatchInfo) {
            mHomeHotMatchInfo = (HomeHotMatchInfo) dataSource;
            return mHomeHotMatchInfo.matchInfo;
        }

        return null;
    }

    @Override
    protected void onWrapperMatchInfoChanged(MatchInfo matchInfo) {
        if (mHomeHotMatchInfo != null) {
            // Writes the new MatchInfo back into the held object so that fillViews reads it. If
            // nothing is held, fillViews finds no data and leaves the views unchanged.
            mHomeHotMatchInfo.matchInfo = matchInfo;
        }

        fillViews();
    }

    private void updateTeamScoreInfo() {
        // Returns early before inflation. The team view fields are assigned together with
        // convertView in initViews.
        if (convertView == null) {
            return;
        }

        if (mHomeHotMatchInfo != null && mHomeHotMatchInfo.matchInfo != null) {
            MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;

            // Both badges load through ImageFetcher with a round placeholder resolved for the
            // current theme.
            ImageFetcher.loadImage(mLeftTeamLogo, matchInfo.getLeftBadge(),
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
            ImageFetcher.loadImage(mRightTeamLogo, matchInfo.getRightBadge(),
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));

            mLeftTeamName.setText(matchInfo.getLeftName());
            mRightTeamName.setText(matchInfo.getRightName());

            mLeftTeamName.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_black));
            mRightTeamName.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_black));

            String leftScore = matchInfo.getLeftGoal();
            mLeftTeamScore.setText(TextUtils.isEmpty(leftScore) ? EMPTY_SCORE : leftScore);

            String rightScore = matchInfo.getRightGoal();
            mRightTeamScore.setText(TextUtils.isEmpty(rightScore) ? EMPTY_SCORE : rightScore);

            // Period code 1 colours both scores red_primary, matching the red time label. Every
            // other code, including ones the switch does not handle, uses grey.
            if (matchInfo.getMatchPeriodBasedOnLivePeriod() == 1) {
                mLeftTeamScore.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.red_primary));
                mRightTeamScore.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.red_primary));
            } else {
                mLeftTeamScore.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));
                mRightTeamScore.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_grey));
            }
        }
    }
}
