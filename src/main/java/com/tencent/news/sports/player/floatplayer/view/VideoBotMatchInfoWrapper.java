/*
 * Binds a MatchInfo to the bottom bar under a floating video player. It shows either a two-team
 * layout (logos, names, time or live status) or a single-title layout with a time or a status
 * icon. The base wrapper inflates views through inflateConvertView, then delivers data through
 * fillDataToWrapper or onWrapperMatchInfoChanged; both end in refreshMatchInfo, which asks
 * isVsMatch which layout to use. The enableMatchStyleChange flag, fixed at construction, decides
 * both how the layout is chosen and whether a switch between the two containers is animated.
 * Tapping a team logo opens the team URL stored in that logo's tag.
 */
package com.tencent.news.sports.player.floatplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.image.RecyclingImageView;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.view.ScheduleBaseViewWrapper;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.player.floatplayer.FeedMatchHelper;

/**
 * 视频拉窗底部比赛的展示wrapper
 */

public class VideoBotMatchInfoWrapper extends ScheduleBaseViewWrapper implements View.OnClickListener {

    private static final String TAG = "VideoBotMatchInfoWrapper";

    /**
     * Two-team container and its children; updateVsPart fills them and toggles the container's
     * visibility.
     */
    private LinearLayout         mVsContainer;
    private RecyclingImageView   mLeftTeamLogo;
    private RecyclingImageView   mRightTeamLogo;
    private TextView             mLeftTeamNameTextView;
    private TextView             mRightTeamNameTextView;
    private TextView             mVsTimeTextView;
    private TextView             mVsStatusTextView;
    private ImageView            mVsStatusImageView;

    /**
     * Single-title container, used for matches that isVsMatch rejects.
     */
    private LinearLayout         mNonVsContainer;
    private TextView             mNonVsTimeTextView;
    private TextView             mNonVsTitleView;

    /**
     * When true, FeedMatchHelper decides the layout and a change of layout is animated; when
     * false, the match's own isVsMatch decides and the containers switch instantly.
     */
    private boolean enableMatchStyleChange = false;

    VideoBotMatchInfoWrapper(Context context,boolean enableMatchStyleChange) {
        super(context);
        this.enableMatchStyleChange = enableMatchStyleChange;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean isLastItem, boolean isNormalSplitLine, ViewGroup parentView) {
        // The update methods dereference these fields without null checks, so inflateConvertView
        // must run before any data is bound.
        convertView = layoutInflater.inflate(R.layout.video_bot_match_info_layout, parentView, false);

        mVsContainer = convertView.findViewById(R.id.vs_info_container);
        mLeftTeamLogo = convertView.findViewById(R.id.left_team_logo);
        mRightTeamLogo = convertView.findViewById(R.id.right_team_logo);
        mLeftTeamNameTextView = convertView.findViewById(R.id.left_team_name);
        mRightTeamNameTextView = convertView.findViewById(R.id.right_team_name);
        mVsTimeTextView = convertView.findViewById(R.id.vs_time_tv);
        mVsStatusTextView = convertView.findViewById(R.id.bottom_status_tv);
        mVsStatusImageView = convertView.findViewById(R.id.vs_status_img);
        // Only the logos are clickable; onClick reads the team URL that updateVsPart stores in
        // each logo's tag.
        mLeftTeamLogo.setOnClickListener(this);
        mRightTeamLogo.setOnClickListener(this);

        mNonVsContainer = convertView.findViewById(R.id.non_vs_container);
        mNonVsTimeTextView = convertView.findViewById(R.id.non_vs_time_tv);
        mNonVsTitleView = convertView.findViewById(R.id.non_vs_match_title);

        return convertView;
    }

    @Override
    protected void fillDataToWrapper(Object obj, Object extra, int position, int viewType, boolean isLastItem, boolean isNormalSplitLine) {
        // Data arrives in extra, not obj; anything other than a MatchInfo leaves the views
        // untouched.
        if (extra instanceof MatchInfo) {
            refreshMatchInfo((MatchInfo) extra);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLeftTeamLogo || view == mRightTeamLogo) {
            // The tag stays null until a two-team match has been bound, and instanceof rejects
            // null, so such taps do nothing.
            if (view.getTag() instanceof String) {
                SportWebBrowserActivity.startActivity(mContext, (String) view.getTag());
            }
        }
    }

    @Override
    protected void onWrapperMatchInfoChanged(MatchInfo matchInfo) {
        Loger.d(TAG, "-->onMatchInfoChanged()--matchInfo:" + matchInfo);
        refreshMatchInfo(matchInfo);
    }

    @Override
    public void applyTheme() {
        // The null checks let the theme be applied before inflateConvertView has assigned the
        // views.
        if (mLeftTeamNameTextView != null) {
            mLeftTeamNameTextView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.black_primary));
        }
        if (mRightTeamNameTextView != null) {
            mRightTeamNameTextView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.black_primary));
        }
        if (mNonVsTitleView != null) {
            mNonVsTitleView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.T_2));
        }
        if (mVsTimeTextView != null) {
            mVsTimeTextView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.T_2));
        }
    }

    @Override
    protected MatchInfo getNewMatchInfo(Object orgData) {
        // Any data that is not a MatchInfo yields null.
        return orgData instanceof MatchInfo ? (MatchInfo) orgData : null;
    }

    private boolean isVsMatch(MatchInfo matchInfo){
        boolean isVsMatch;
        // The flag selects the rule; in the non-helper branch a null match counts as not two-team,
        // so it takes the single-title path.
        if (enableMatchStyleChange) {
            isVsMatch = FeedMatchHelper.isVsStyle(matchInfo);
        } else {
            isVsMatch = matchInfo != null && matchInfo.isVsMatch();
        }

        Loger.d(TAG,"-->isVsMatch()--enableMatchStyleChange:"+enableMatchStyleChange+",isVsMatch:"+isVsMatch);

        return isVsMatch;
    }

    /**
     * With the flag off, both update methods run and each hides its own container unless the match
     * fits it, so one container ends up visible, or neither for a null match. With the flag on,
     * only the matching container is updated and the other is handled by the animation below.
     */
    private void refreshMatchInfo(MatchInfo matchInfo) {
        Loger.d(TAG,"-->refreshMatchInfo()--");
        if (isVsMatch(matchInfo)){
            updateVsPart(matchInfo);
            if (enableMatchStyleChange){
                // The outgoing container is hidden with ANIMATOR_TIME_200_MS and the new one shown
                // with ANIMATOR_TIME_250_MS, both over the bar-height dimension, but only if the
                // outgoing one is showing; otherwise visibility is left as updateVsPart set it.
                if (ViewUtils.isVisible(mNonVsContainer)){
                    FeedMatchHelper.startAnimationHide(mNonVsContainer,FeedMatchHelper.ANIMATOR_TIME_200_MS,Application.getDimensionPixelSize(R.dimen.feed_video_bottom_match_container_height));
                    FeedMatchHelper.startAnimationShow(mVsContainer,FeedMatchHelper.ANIMATOR_TIME_250_MS,Application.getDimensionPixelSize(R.dimen.feed_video_bottom_match_container_height));
                }
            }else {
                updateNonVsPart(matchInfo);
            }
        }else {
            updateNonVsPart(matchInfo);
            if (enableMatchStyleChange){
                // Mirror of the two-team branch: the two-team container is animated out only if it
                // is currently visible.
                if (ViewUtils.isVisible(mVsContainer)){
                    FeedMatchHelper.startAnimationHide(mVsContainer,FeedMatchHelper.ANIMATOR_TIME_200_MS,Application.getDimensionPixelSize(R.dimen.feed_video_bottom_match_container_height));
                    FeedMatchHelper.startAnimationShow(mNonVsContainer,FeedMatchHelper.ANIMATOR_TIME_250_MS,Application.getDimensionPixelSize(R.dimen.feed_video_bottom_match_container_height));
                }
            }else {
                updateVsPart(matchInfo);
            }
        }
    }

    private void updateNonVsPart(MatchInfo matchInfo) {
        Loger.d(TAG,"-->updateNonVsPart()--matchInfo:"+matchInfo);
        // isVsMatch is evaluated again here, so this method hides its own container whenever the
        // match is null or two-team; refreshMatchInfo relies on that when it calls both update
        // methods.
        if (matchInfo == null||isVsMatch(matchInfo)) {
            mNonVsContainer.setVisibility(View.GONE);
            return;
        }
        mNonVsContainer.setVisibility(View.VISIBLE);
        mNonVsTitleView.setText(matchInfo.getTitle());

        // Stays null for periods 0 and 2 and for any value outside 0 to 5, so the final setter
        // removes any status icon left from an earlier match.
        Drawable drawable = null;
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            case 0:
            case 2:
                // 待比赛
                mNonVsTimeTextView.setVisibility(View.VISIBLE);
                // startTime is read with the pattern yyyy-MM-dd HH:mm and rewritten in a month,
                // day and time pattern on a single line.
                mNonVsTimeTextView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm", "MM\u6708dd\u65e5 HH:mm"));
                break;
            case 1:
                // 直播中
                mNonVsTimeTextView.setVisibility(View.GONE);
                drawable = Application.getDrawableFromRes(R.drawable.list_tips_live);
                break;
            case 3:
            case 4:
                // 延迟
                mNonVsTimeTextView.setVisibility(View.GONE);
                drawable = Application.getDrawableFromRes(R.drawable.list_tips_yanqi);
                break;
            case 5:
                //取消
                mNonVsTimeTextView.setVisibility(View.GONE);
                drawable = Application.getDrawableFromRes(R.drawable.list_tips_quxiao);
                break;
        }
        // Places the status icon at the left of the title at the drawable's own size; in those
        // cases the time text is hidden, so the icon takes its place.
        mNonVsTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void updateVsPart(MatchInfo matchInfo) {
        Loger.d(TAG,"-->updateVsPart()--matchInfo:"+matchInfo);
        // Mirror of updateNonVsPart's guard: hides the two-team container for a null match or a
        // single-title match.
        if (matchInfo == null||! isVsMatch(matchInfo)) {
            mVsContainer.setVisibility(View.GONE);
            return;
        }
        mVsContainer.setVisibility(View.VISIBLE);
        
        ImageFetcher.loadImage(mLeftTeamLogo, matchInfo.getLeftBadge());
        ImageFetcher.loadImage(mRightTeamLogo, matchInfo.getRightBadge());
        // Stores the team URLs for onClick; a null URL makes that logo's tap a no-op.
        mLeftTeamLogo.setTag(matchInfo.lTeamUrl);
        mRightTeamLogo.setTag(matchInfo.rTeamUrl);

        mLeftTeamNameTextView.setText(matchInfo.getLeftName());
        mRightTeamNameTextView.setText(matchInfo.getRightName());

        // Each case sets all three status views, so nothing from a previous match shows through; a
        // period outside 0 to 5 leaves them as they were.
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            case 0:
            case 2:
                // 待比赛
                mVsTimeTextView.setVisibility(View.VISIBLE);
                // Same conversion as the single-title layout, but a line break puts the time on a
                // second line under the date.
                mVsTimeTextView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm", "MM\u6708dd\u65e5\nHH:mm"));
                mVsStatusImageView.setVisibility(View.GONE);
                mVsStatusTextView.setVisibility(View.GONE);
                break;
            case 1:
                // 直播中
                mVsTimeTextView.setVisibility(View.GONE);
                mVsStatusImageView.setVisibility(View.VISIBLE);
                mVsStatusImageView.setImageResource(R.drawable.list_tips_live);
                mVsStatusTextView.setVisibility(View.VISIBLE);
                // While live, the quarter text is shown together with the live icon.
                mVsStatusTextView.setText(matchInfo.getQuarter());
                break;
            case 3:
            case 4:
                // 延迟
                mVsTimeTextView.setVisibility(View.GONE);
                mVsStatusImageView.setVisibility(View.VISIBLE);
                mVsStatusImageView.setImageResource(R.drawable.list_tips_yanqi);
                mVsStatusTextView.setVisibility(View.GONE);
                break;
            case 5:
                //取消
                mVsTimeTextView.setVisibility(View.GONE);
                mVsStatusImageView.setVisibility(View.VISIBLE);
                mVsStatusImageView.setImageResource(R.drawable.list_tips_quxiao);
                mVsStatusTextView.setVisibility(View.GONE);
                break;
        }
    }

}
