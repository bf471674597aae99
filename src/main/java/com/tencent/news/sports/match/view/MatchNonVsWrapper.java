/*
 * Shows a match row without two opposing sides: a title, a description line and a status label.
 * The superclass drives inflation and filling. inflateMatchPart adds the title view, and
 * fillMatchPart then colours the title and sets the status from mMatchDetailInfo. Both steps
 * switch on getMatchPeriodBasedOnLivePeriod; per the case labels, 0 to 2 are before, during and
 * after the match, 4 is postponed, 3 is treated the same way, and 5 is cancelled.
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

/**
 * 非对阵比赛的row的包装器
 */
public class MatchNonVsWrapper extends MatchBaseViewWrapper {
    /**
     * Null until inflateMatchPart runs. onMatchDetailLoaded checks for that.
     */
    private TextView titleTv;
    public MatchNonVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.match_non_vs_layout;
    }

    @Override
    protected void inflateMatchPart() {
        super.inflateMatchPart();
        titleTv = (TextView) convertView.findViewById(R.id.non_vs_match_title);
    }

    @Override
    protected void fillMatchPart() {
        super.fillMatchPart();
        // Both helpers return early on a null mMatchDetailInfo or match info, leaving the views as
        // they were.
        onMatchDetailLoaded(mMatchDetailInfo);
        bindStatus(mMatchDetailInfo);
    }

    @Override
    protected String getMatchDescStr(MatchInfo matchInfo) {
        if (matchInfo == null) {
            // Null input yields an empty string rather than null.
            return "";
        }
        StringBuilder builder = new StringBuilder();

        // The start time is reformatted to month, day and time; each later piece is preceded by a
        // single space.
        String startTime = DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        if (!TextUtils.isEmpty(startTime)) {
            builder.append(startTime);
        }

        // Only unfinished matches get a live-type label: video live when isVideoLiveType is true,
        // otherwise text-and-picture live. A finished match with a description gives "time desc";
        // an unfinished video match gives "time 视频直播 desc".
        if (!matchInfo.isMatchFinished()) {
            builder.append(" ");
            builder.append(matchInfo.isVideoLiveType() ? "视频直播" : "图文直播");
        }

        String desc = matchInfo.getMatchDesc();
        if (!TextUtils.isEmpty(desc)) {
            builder.append(" ");
            builder.append(desc);
        }

        return builder.toString();
    }

    private void onMatchDetailLoaded(MatchDetailInfo data) {
        // Missing data keeps the previous title text and colour.
        if (titleTv == null || data == null || data.getMatchInfo() == null) {
            return;
        }
        MatchInfo matchInfo = data.getMatchInfo();
        // 绑定比赛信息
        titleTv.setText(matchInfo.getTitle());
        // Periods 3 to 5 (postponed or cancelled) dim the title to the secondary colour; 0 to 2
        // and any other value use the primary colour.
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            case 0:
            case 1:
            case 2:
                titleTv.setTextColor(mColorBlackPrimary);
                break;
            case 3:
            case 4:
            case 5:
                titleTv.setTextColor(mColorBlackSecondary);
                break;
            default:
                titleTv.setTextColor(mColorBlackPrimary);
                break;
        }
    }

    /**
     * 绑定比赛状态、样式
     */
    private void bindStatus(MatchDetailInfo data) {
        if (data == null || data.getMatchInfo() == null) {
            return;
        }
        // Runs before the switch, so every path, including an unmatched period, starts with the
        // type label in wrap-content sizing.
        setMatchTypeTvWrapContent();
        MatchInfo matchInfo = data.getMatchInfo();
        // Values outside 0 to 5 match no case and leave matchTypeTv and liveSourceTv as the last
        // bind left them.
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            case 0: // 赛前
                // The pre-start state is set entirely by the superclass helper.
                fillMatchStateOnPreStart();
                break;
            case 1: // 赛中
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setText(matchInfo.getDetailQuarterTime());
                matchTypeTv.setTextColor(mColorRed);
                // The red icon shows the live type: the video drawable for video live, otherwise
                // the image drawable.
                matchTypeTv.setCompoundDrawables(matchInfo.isVideoLiveType() ? mVideoRedDrawable : mImgRedDrawable, null, null, null);
                liveSourceTv.setVisibility(View.GONE);
                // Every case except pre-start hides liveSourceTv and clears the container
                // background.
                ViewUtils.setBackground(matchTypeContainer, null);
                break;
            case 2: // 赛后
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setTextColor(mColorBlackSecondary);
                matchTypeTv.setCompoundDrawables(null, null, null, null);
                matchTypeTv.setText(MatchHelper.getPostMatchDesc(data));
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;
            case 3:
            case 4: // 延期
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setText("延期");
                matchTypeTv.setTextColor(mColorBlackSecondary);
                matchTypeTv.setCompoundDrawables(null, null, null, null);
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;
            case 5: // 取消
                matchTypeTv.setVisibility(View.VISIBLE);
                matchTypeTv.setText("取消");
                matchTypeTv.setTextColor(mColorBlackSecondary);
                matchTypeTv.setCompoundDrawables(null, null, null, null);
                liveSourceTv.setVisibility(View.GONE);
                ViewUtils.setBackground(matchTypeContainer, null);
                break;
        }
        // The container shows if either label is visible and hides only when both are gone; after
        // case 1 it shows because matchTypeTv is VISIBLE.
        matchTypeContainer.setVisibility((matchTypeTv.getVisibility() == View.VISIBLE || liveSourceTv.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
    }

}
