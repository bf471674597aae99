/*
 * Renders a list row for a match with no head-to-head score, built on MatchBaseViewWrapper. After
 * the base part is inflated, it finds a title view; after the base part is filled, it colours the
 * title and sets the state label, both keyed on the match period. The state views matchTypeTv,
 * liveSourceTv and matchTypeContainer, the colours, the drawables and mMatchDetailInfo are
 * inherited from the base class. getMatchDescStr builds the one-line description from the start
 * time, the live type and the competition text.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

// 非PK赛事
public class MatchNoneVsWrapper extends MatchBaseViewWrapper {

    private TextView mMatchTitleView;

    public MatchNoneVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.match_non_vs_layout;
    }

    @Override
    protected void inflateMatchPart() {
        super.inflateMatchPart();
        // If the layout has no view with this id, findViewById returns null and fillMatchTitlePart
        // then does nothing.
        mMatchTitleView = (TextView) convertView.findViewById(R.id.non_vs_match_title);
    }

    @Override
    protected void fillMatchPart() {
        super.fillMatchPart();
        // The title is filled before the state, and both read the same mMatchDetailInfo; each
        // returns early when it or its MatchInfo is null.
        fillMatchTitlePart(mMatchDetailInfo);
        fillMatchStatePart(mMatchDetailInfo);
    }

    private void fillMatchTitlePart(MatchDetailInfo matchDetailInfo) {
        if (mMatchTitleView == null || matchDetailInfo == null || matchDetailInfo.getMatchInfo() == null) {
            return;
        }

        final MatchInfo matchInfo = matchDetailInfo.getMatchInfo();
        mMatchTitleView.setText(matchInfo.getTitle());

        // Only periods 3 to 5 get the secondary colour; every other value, including ones not
        // listed, falls through to the primary colour.
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            // postponed or cancelled
            case 3:
            case 4:
            case 5:
                mMatchTitleView.setTextColor(mColorBlackSecondary);
                break;

            default:
                mMatchTitleView.setTextColor(mColorBlackPrimary);
                break;
        }
    }

    private void fillMatchStatePart(MatchDetailInfo matchDetailInfo) {
        if (null == matchDetailInfo || null == matchDetailInfo.getMatchInfo()) {
            return;
        }

        // This runs on every fill, before the period switch, even for period values that no case
        // handles.
        setMatchTypeTvWrapContent();

        final MatchInfo matchInfo = matchDetailInfo.getMatchInfo();
        // A period outside 0 to 5 matches no case, so the state views keep whatever a previous
        // binding of this recycled row set; only the container visibility below is recalculated.
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            // cancelled
            case 5:
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setText("取消");
                matchTypeTv.setTextColor(mColorBlackSecondary);
                // Drawables are cleared because case 1 sets a live icon, and a recycled row would
                // otherwise keep it.
                matchTypeTv.setCompoundDrawables(null, null, null, null);
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;

            // postponed
            case 3:
            case 4:
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setText("延期");
                matchTypeTv.setTextColor(mColorBlackSecondary);
                matchTypeTv.setCompoundDrawables(null, null, null, null);
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;

            // finished
            case 2:
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setTextColor(mColorBlackSecondary);
                matchTypeTv.setCompoundDrawables(null, null, null, null);
                matchTypeTv.setText(MatchHelper.getPostMatchDesc(matchDetailInfo));
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;

            // in progress
            case 1:
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setText(matchInfo.getDetailQuarterTime());
                matchTypeTv.setTextColor(mColorRed);
                // The red icon on the left of the label shows video or picture-and-text live
                // depending on isVideoLiveType.
                matchTypeTv.setCompoundDrawables(matchInfo.isVideoLiveType() ? mVideoRedDrawable : mImgRedDrawable , null, null, null);
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;

            // not started yet
            case 0:
                // The base class decides how the type and source views look before the match
                // starts.
                fillMatchStateOnPreStart();
                break;
        }

        // The container is shown if either child is visible. For example, a cancelled match sets
        // matchTypeTv to VISIBLE, so the container becomes VISIBLE; if the pre-start path hides
        // both children, the container becomes GONE.
        matchTypeContainer.setVisibility((matchTypeTv.getVisibility() == View.VISIBLE || liveSourceTv.getVisibility() == View.VISIBLE)
                    ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getMatchDescStr(MatchInfo matchInfo) {
        if (null == matchInfo) {
            // A null match gives an empty description, not null.
            return "";
        }

        StringBuilder matchDesc = new StringBuilder();
        // Rewrites the server's yyyy-MM-dd HH:mm:ss start time into a month/day hour:minute form;
        // an empty result is simply left out.
        String startTime = DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        if(!TextUtils.isEmpty(startTime)) {
            matchDesc.append(startTime);
        }

        // The live type is appended only while the match is not finished. If the start time was
        // empty, the text then begins with the separating space, e.g. " 图文直播".
        if (!matchInfo.isMatchFinished()) {
            matchDesc.append(" ").append(matchInfo.isVideoLiveType() ? "视频直播" : "图文直播");
        }
        String competition = matchInfo.getMatchDesc();
        if(!TextUtils.isEmpty(competition)) {
            matchDesc.append(" ").append(competition);
        }
        return matchDesc.toString();
    }
}
