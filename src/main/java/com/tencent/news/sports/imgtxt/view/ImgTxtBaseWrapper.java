/*
 * Base for the image-text live rows. It themes the left divider and the row background, and
 * resolves match data for subclasses. Match info is pulled from a MatchInfoSupplyListener that the
 * owner sets, then cached in matchInfo. The helpers use it to build a colored score, look up a
 * team's logo or name, check whether an item's team belongs to the match, and map event ids to
 * football icons. When an item carries its own TeamInf, that takes precedence over the match data.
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
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItemNew;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfoSupplyListener;

/**
 * The ImageText single item View Wrapper base class
 */
public abstract class ImgTxtBaseWrapper extends ListViewBaseWrapper {
    /**
     * Cached match info. getMatchInfo only ever replaces it with a non-null value, so once filled
     * it stays filled.
     */
    private MatchInfo matchInfo;

    private MatchInfoSupplyListener matchInfoSupplyListener;

    /**
     * Package-private so that subclasses set it when they inflate; applyTheme skips it while it is
     * null.
     */
    View mLeftDivider;

    ImgTxtBaseWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        if (mLeftDivider != null) {
            mLeftDivider.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                    mContext, R.color.img_txt_left_divider_color)));
        }

        if (convertView != null) {
            convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                    mContext, R.color.img_txt_cell_bg_color)));
        }
    }

    /**
     * Builds "left - right" and returns null when either goal is empty. When teamId matches a
     * team, that team's goal is colored red. For example, "2" and "10" give "2 - 10", six chars
     * long; a right-team match colors chars 4 to 6.
     */
    SpannableStringBuilder getGoalSpan(String teamId, ImgTxtLiveItem imgTxtLiveItem) {
        // The cache is refreshed only while it is empty; the return value is ignored because
        // getMatchInfo stores into the field itself.
        if (matchInfo == null) { // null check
            getMatchInfo();
        }

        String leftGoal = imgTxtLiveItem.getLeftGoal();
        String rightGoal = imgTxtLiveItem.getRightGoal();

        if (TextUtils.isEmpty(leftGoal) || TextUtils.isEmpty(rightGoal)) {
            return null;
        }

        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder(leftGoal + " - " + rightGoal);

        // An empty teamId leaves the score uncolored. Team ids come from the match info when it
        // exists, otherwise from the item itself.
        if (!TextUtils.isEmpty(teamId)) {
            boolean isLeftTeam = false;
            boolean isRightTeam = false;
            if (matchInfo != null) {
                isLeftTeam = TextUtils.equals(teamId, matchInfo.getLeftId());
                isRightTeam = TextUtils.equals(teamId, matchInfo.getRightId());
            } else {
                isLeftTeam = TextUtils.equals(teamId, imgTxtLiveItem.getLeftTeamId());
                isRightTeam = TextUtils.equals(teamId, imgTxtLiveItem.getRightTeamId());
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Application.getColorFromRes(R.color.red));
            // The left team is checked first, so if teamId matches both ids, only the left goal is
            // colored.
            if (isLeftTeam) {
                spanStringBuilder.setSpan(colorSpan, 0, leftGoal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (isRightTeam) {
                int rightGoalLength = rightGoal.length();
                spanStringBuilder.setSpan(colorSpan, spanStringBuilder.length() - rightGoalLength,
                        spanStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanStringBuilder;
    }

    /**
     * Asks the listener on every call, and overwrites the cache only when it supplies non-null
     * detail; otherwise it returns the last cached value, which may be null.
     */
    protected MatchInfo getMatchInfo() {
        if (matchInfoSupplyListener != null) {
            MatchDetailInfo matchDetailInfo = matchInfoSupplyListener.getMatchDetailInfo();
            if (matchDetailInfo != null) {
                matchInfo = matchDetailInfo.matchInfo;
            }
        }
        return matchInfo;
    }

    // Get team logo String
    String getTeamLogoByTeamId(String teamId, ImgTxtLiveItemNew.TeamInf imgTxtLiveTeamInf) {
        // A non-null TeamInf wins and its logo is returned as is, even when empty. Otherwise
        // teamId is matched against the left and then the right team, and no match gives an empty
        // string.
        String logo = "";

        if (imgTxtLiveTeamInf != null) {
            return imgTxtLiveTeamInf.getLogo();
        }

        if (matchInfo == null) { // null check
            getMatchInfo();
        }

        if (matchInfo != null && !TextUtils.isEmpty(teamId)) {
            if (teamId.equals(matchInfo.leftId)) {
                logo = matchInfo.leftBadge;
            } else if (teamId.equals(matchInfo.rightId)) {
                logo = matchInfo.rightBadge;
            }
        }

        return logo;
    }

    // Get team name String
    String getTeamNameByTeamId(String teamId, ImgTxtLiveItemNew.TeamInf imgTxtLiveTeamInf) {
        // Same precedence as the logo lookup: a non-null TeamInf returns its name unchanged, which
        // may be null; otherwise an unmatched id gives an empty string.
        String name = "";

        if (imgTxtLiveTeamInf != null) {
            return imgTxtLiveTeamInf.getName();
        }

        if (matchInfo == null) { // null check
            getMatchInfo();
        }

        if (matchInfo != null && !TextUtils.isEmpty(teamId)) {
            if (teamId.equals(matchInfo.leftId)) {
                name = matchInfo.leftName;
            } else if (teamId.equals(matchInfo.rightId)) {
                name = matchInfo.rightName;
            }
        }

        return name;
    }

    /**
     * True for any item that carries TeamInf. Otherwise it is true only when teamId equals one of
     * the two match team ids; a null item, an empty id or no match info gives false.
     */
    boolean isValidTeamId(ImgTxtLiveItem liveItem) {
        boolean isValid = false;

        if (liveItem == null) {
            return false;
        }

        // New version which has TeamInf
        if (liveItem.getTeamInf() != null) {
            return true;
        }

        // Old version by teamId
        String teamId = liveItem.getTeamId();

        if (!TextUtils.isEmpty(teamId)) {
            // Unlike the other helpers, this refreshes from the listener on every call rather than
            // only when the cache is empty.
            matchInfo = getMatchInfo();
            if (matchInfo != null) {
                isValid = teamId.equals(matchInfo.getLeftId()) || teamId.equals(matchInfo.getRightId());
            }
        }

        return isValid;
    }

    public void setMatchInfoSupplyListener(MatchInfoSupplyListener supplyListener) {
        matchInfoSupplyListener = supplyListener;
    }

	/**
	 * Maps event ids 1 to 8 to football event drawables; any other id returns -1, which is not a
	 * valid resource, so callers must check for it before use.
	 */
	int getEventResByEventId(int eventId) {
		int resId = -1;
		switch (eventId) {
			case 1:
				resId = R.drawable.live_football_icon_redcard; break; // red card

			case 2:
				resId = R.drawable.live_football_icon_yellowcard; break; // yellow card

			case 3:
				resId = R.drawable.live_football_icon_substitution; break; // change player

			case 4:
				resId = R.drawable.live_football_icon_goal; break; // goal

			case 5:
				resId = R.drawable.live_football_icon_matchpoint; break;

			case 6:
				resId = R.drawable.live_football_icon_injured; break; // player injury

			case 7:
				resId = R.drawable.live_football_icon_penalty; break; // penalty

			case 8:
				resId = R.drawable.live_football_icon_owngoal; break; // own goal
				
			default:
				break;
		}

		return resId;
	}
}
