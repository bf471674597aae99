/*
 * Shared helpers for the live text list rows. They resolve the current match info from a
 * MatchDetailSource, look up a team's badge or name by id, build a score string with the scoring
 * side in red, map event codes to icons, and theme the divider and cell background. getMatchInfo
 * refreshes cachedMatchInfo from the holder. The badge, name and score helpers call it only while
 * the cache is null, so after that they keep the cached match until getMatchInfo or isTeamInMatch
 * refreshes it. Until setMatchDetailHolder supplies a holder, the lookups find no match and return
 * empty results.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchDetailSource;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 文字直播的一些通用方法
 */
public abstract class ImgTxtLiveBaseWrapper extends ListViewBaseWrapper {

    /**
     * Assigned by subclasses in their inflate step and coloured by applyTheme.
     */
    View divider;
    private MatchInfo cachedMatchInfo;
    private MatchDetailSource matchDetailHolder;

    ImgTxtLiveBaseWrapper(Context context) {
        super(context);
    }

    /**
     * When the holder or its detail info is null, the previously cached match info is returned
     * unchanged.
     */
    protected MatchInfo getMatchInfo() {
        if (matchDetailHolder != null) {
            MatchDetailInfo matchDetailInfo = matchDetailHolder.getMatchDetailInfo();
            if (null != matchDetailInfo) {
                cachedMatchInfo = matchDetailInfo.matchInfo;
            }
        }
        return cachedMatchInfo;
    }

    public void setMatchDetailHolder(MatchDetailSource matchDetailHolder) {
        this.matchDetailHolder = matchDetailHolder;
    }

    /**
     * Returns an empty string when no match is known, the id is empty, or the id matches neither
     * side.
     */
    String getTeamBadge(String teamId) {
        if(cachedMatchInfo == null)
            getMatchInfo();
        String result = "";
        if (cachedMatchInfo != null && !TextUtils.isEmpty(teamId)) {
            if (teamId.equals(cachedMatchInfo.leftId)) {
                result = cachedMatchInfo.leftBadge;
            } else if (teamId.equals(cachedMatchInfo.rightId)) {
                result = cachedMatchInfo.rightBadge;
            }
        }
        return result;
    }

    /**
     * Follows the same rules as getTeamBadge, returning the side's name instead of its badge.
     */
    String getTeamName(String teamId) {
        if(cachedMatchInfo == null)
            getMatchInfo();
        String result = "";
        if (cachedMatchInfo != null && !TextUtils.isEmpty(teamId)) {
            if (teamId.equals(cachedMatchInfo.leftId)) {
                result = cachedMatchInfo.leftName;
            } else if (teamId.equals(cachedMatchInfo.rightId)) {
                result = cachedMatchInfo.rightName;
            }
        }
        return result;
    }

    /**
     * Returns null when either goal string is empty, so callers must handle a missing score.
     */
    SpannableStringBuilder buildScoreSpannable(String teamId, String leftGoal, String rightGoal) {
        if(cachedMatchInfo == null)
            getMatchInfo();
        SpannableStringBuilder request = null;
        if (!TextUtils.isEmpty(leftGoal) && !TextUtils.isEmpty(rightGoal)) {
            String leftGoalStr   = leftGoal;
            String rightGoalStr  = rightGoal;
            String separatorStr  = " - ";
            // For example, goals "2" and "1" give "2 - 1".
            String requestStr    = leftGoalStr + separatorStr + rightGoalStr;
            request = new SpannableStringBuilder(requestStr);
            if (cachedMatchInfo != null && !TextUtils.isEmpty(teamId)) {
                // 对连续进球的一队的进球数字显示红色
                ForegroundColorSpan goalSpan =
                        new ForegroundColorSpan(Application.getColorFromRes(R.color.red));
                // For a left team match the span covers the left number, so "2 - 1" is red over
                // the range 0 to 1.
                if (android.text.TextUtils.equals(teamId, cachedMatchInfo.getLeftId())) {// 左边球队
                    request.setSpan(
                            goalSpan,
                            0,
                            leftGoalStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else if (TextUtils.equals(teamId, cachedMatchInfo.getRightId())) {// 右边球队
                    // For a right team match the span is counted back from the end, so "2 - 1"
                    // (length 5) is red over the range 4 to 5.
                    request.setSpan(
                            goalSpan,
                            request.length() - rightGoalStr.length(),
                            request.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
        return request;
    }

    /**
     * Codes outside 1 to 8 return -1; callers treat values of zero or below as meaning no icon.
     */
    int getEventIcon(int eventType) {
        int icon = -1;
        switch (eventType) {
            case 1:// 红牌
                icon = R.drawable.live_football_icon_redcard;
                break;
            case 2:// 黄牌
                icon = R.drawable.live_football_icon_yellowcard;
                break;
            case 3:// 换人
                icon = R.drawable.live_football_icon_substitution;
                break;
            case 4:// 进球
                icon = R.drawable.live_football_icon_goal;
                break;
            case 5:// 比赛点
                icon = R.drawable.live_football_icon_matchpoint;
                break;
            case 6:// 伤停
                icon = R.drawable.live_football_icon_injured;
                break;
            case 7:// 罚球
                icon = R.drawable.live_football_icon_penalty;
                break;
            case 8:// 乌龙球
                icon = R.drawable.live_football_icon_owngoal;
                break;
            default:
                break;
        }
        return icon;
    }

    boolean isTeamInMatch(String teamId) {
        boolean ret = false;
        if (!TextUtils.isEmpty(teamId)) {
            // Unlike the lookups above, this always refreshes the cache from the holder before
            // comparing the ids.
            cachedMatchInfo = getMatchInfo();
            if (cachedMatchInfo != null) {
                if (teamId.equals(cachedMatchInfo.getLeftId()) || teamId.equals(cachedMatchInfo.getRightId())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Both views stay null until a subclass inflates its layout, hence the null checks.
     */
    @Override
    public void applyTheme() {
        if (divider != null) {
            themeSettingsHelper.setViewBackgroudColor(mContext, divider, R.color.img_txt_left_divider_color);
        }
        if (null != convertView) {
            themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.img_txt_cell_bg_color);
        }
    }
}
