/*
 * Fills a schedule row for a match shown as a title and a status line instead of two teams.
 * ScheduleDBBaseViewWrapper drives inflation and filling; this subclass extends inflateMatchPart
 * to find the title view and fillMatchPart to add the title and the status. Every branch is keyed
 * on the value of getMatchPeriodBasedOnLivePeriod, handled as 0 to 5. It uses the base's
 * mScheduleMatchItem, matchTypeTv, colours and drawables.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 时间
 * 图文/视频直播
 * 标题
 */
public class ScheduleDBNoneVsWrapper extends ScheduleDBBaseViewWrapper {
    private TextView mMatchTitleView;

    public ScheduleDBNoneVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected void fillMatchPart() {
        // The base part is filled first, and then the title and status are written on top of it.
        super.fillMatchPart();
        fillMatchTitlePart(mScheduleMatchItem);
        fillMatchStatePart(mScheduleMatchItem);
    }

    private void fillMatchTitlePart(ScheduleMatchItem item) {
        if (mMatchTitleView != null && item != null && item.getMatchInfo() != null) {
            MatchInfo matchInfo = item.getMatchInfo();
            mMatchTitleView.setText(matchInfo.getTitle());

            // States 0–2 and any unlisted value use the primary colour. States 3–5 dim the title
            // to the secondary colour.
            int state = matchInfo.getMatchPeriodBasedOnLivePeriod();
            switch (state) {
                case 0:
                case 1:
                case 2:
                    mMatchTitleView.setTextColor(mColorBlackPrimary);
                    break;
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
    }

    /**
     * Each listed state sets the visibility, text, colour and left icon of matchTypeTv together.
     * This way nothing left over from a previous fill, such as the red icon of state 1, survives a
     * change of state.
     */
    private void fillMatchStatePart(ScheduleMatchItem item) {
        if (matchTypeTv != null && item != null && item.getMatchInfo() != null) {
            MatchInfo matchInfo = item.getMatchInfo();
            int state = matchInfo.getMatchPeriodBasedOnLivePeriod();
            CharSequence matchTypeInfo;
            switch (state) {
                case 0:
                    String defaultText = matchInfo.isVideoLiveType() ? "视频直播" : "图文直播";
                    // A non-empty live source overrides the default label. For example, an empty
                    // source on a video-type match shows "视频直播".
                    matchTypeInfo = TextUtils.isEmpty(item.getLiveSource()) ? defaultText : item.getLiveSource();
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setText(matchTypeInfo);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    // In state 1, the quarter-time detail is shown only when there is no live
                    // source.
                    matchTypeInfo = TextUtils.isEmpty(item.getLiveSource()) ? matchInfo.getDetailQuarterTime()
                            : item.getLiveSource();
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setText(matchTypeInfo);
                    matchTypeTv.setTextColor(mColorRed);
                    Drawable leftDrawable = matchInfo.isVideoLiveType() ? mVideoRedDrawable : mImgRedDrawable;
                    matchTypeTv.setCompoundDrawables(leftDrawable, null, null, null);
                    break;
                case 2:
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    matchTypeTv.setText(MatchHelper.getPostMatchDesc(item));
                    break;
                // States 3 and 4 both show "延期", while state 5 shows "取消". Unlike the two-team
                // row, the label stays visible here.
                case 3:
                case 4:
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    matchTypeTv.setText("延期");
                    break;
                case 5:
                    matchTypeTv.setVisibility(View.VISIBLE);
                    matchTypeTv.setTextColor(mColorBlackSecondary);
                    matchTypeTv.setCompoundDrawables(null, null, null, null);
                    matchTypeTv.setText("取消");
                    break;
                // Unknown states leave matchTypeTv exactly as the previous fill left it.
                default:
                    break;
            }
        }
    }

    @Override
    protected String getMatchDescStr(MatchInfo matchInfo) {
        String matchType = super.getMatchDescStr(matchInfo);

        if (matchInfo != null) {
            int state = matchInfo.getMatchPeriodBasedOnLivePeriod();
            // Only state 0 replaces the base description. It puts the start time, reformatted as
            // "HH:mm" (or month, day and time when hideDateInMatchStartTime is false), then a
            // space, before the match description. A start time of 19:35 with the date hidden
            // gives "19:35 " plus the description.
            if (state == 0){
                matchType = DateUtil.convertTime(matchInfo.getStartTime(),
                        "yyyy-MM-dd HH:mm:ss",
                        hideDateInMatchStartTime ? "HH:mm"
                                : "MM月dd日 HH:mm") + " " + matchInfo.getMatchDesc();
            }
        }
        return matchType;
    }

    @Override
    protected void inflateMatchPart() {
        super.inflateMatchPart();
        // Looked up after the base inflation. If the layout lacks this id, mMatchTitleView stays
        // null and fillMatchTitlePart does nothing.
        mMatchTitleView = (TextView) convertView.findViewById(R.id.non_vs_match_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.schedule_db_non_vs_layout;
    }

}
