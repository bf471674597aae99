/*
 * Schedule row for a match without two opposing sides. It shows a title, a description and a
 * live-status line, each chosen by the period from getMatchPeriodBasedOnLivePeriod. After the base
 * class finds the shared views, it finds its own title view. After the shared redraw, it sets the
 * title colour and the live line. Period 0 also rewrites the description by putting the converted
 * start time before it.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class ScheduleNonVsWrapper extends ScheduleItemWrapper {

    private TextView nonVsTitleView;

    public ScheduleNonVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.schedule_db_non_vs_layout;
    }

    @Override
    protected void initViews() {
        // The shared lookups come first; all lookups need convertView from inflation.
        super.initViews();
        nonVsTitleView = (TextView) convertView.findViewById(R.id.non_vs_match_title);
    }

    @Override
    protected void updateViews() {
        // The base redraw sets the description and China icon. The title and live line then use
        // the colours applyTheme has just loaded.
        super.updateViews();
        updateTitle(matchItem);
        updateLive(matchItem);
    }

    @Override
    protected String describeMatch(MatchInfo matchInfo) {
        // Only period 0 replaces the base text; every other period keeps the plain description.
        String desc = super.describeMatch(matchInfo);
        if (matchInfo != null) {
            // match period: 0 not started, 1 live, 2 finished
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                case 0:
                    // The start time is parsed with the yyyy-MM-dd HH:mm:ss pattern and joined to
                    // the description with a space.
                    desc = DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", !hideDateInMatchStartTime ? "" : "") + " " + matchInfo.getMatchDesc();
                    break;
            }
        }
        return desc;
    }

    private void updateTitle(ScheduleMatchItem matchItem) {
        if (null != nonVsTitleView && null != matchItem && null != matchItem.getMatchInfo()) {
            final MatchInfo matchInfo = matchItem.getMatchInfo();
            nonVsTitleView.setText(matchInfo.getTitle());
            // Periods 0 to 2 and any unlisted code use the primary colour; periods 3 to 5 are
            // muted to the secondary colour.
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                case 0:
                case 1:
                case 2:
                    nonVsTitleView.setTextColor(blackPrimaryColor);
                    break;
                case 3:
                case 4:
                case 5:
                    nonVsTitleView.setTextColor(secondaryColor);
                    break;
                default:
                    nonVsTitleView.setTextColor(blackPrimaryColor);
                    break;
            }
        }
    }

    private void updateLive(ScheduleMatchItem matchItem) {
        if (null != liveTextView && null != matchItem && null != matchItem.getMatchInfo()) {
            final MatchInfo matchInfo = matchItem.getMatchInfo();
            String text;
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                case 0: {
                    final boolean isVideo = matchInfo.isVideoLiveType();
                    text = isVideo ? "" : "";
                    // A non-empty live source overrides the default text.
                    if (!TextUtils.isEmpty(matchItem.getLiveSource())) {
                        text = matchItem.getLiveSource();
                    }
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setText(text);
                    liveTextView.setTextColor(secondaryColor);
                    // This clears icons a recycled row may still carry from the live period.
                    liveTextView.setCompoundDrawables(null, null, null, null);
                }
                break;
                case 1:
                    liveTextView.setVisibility(View.VISIBLE);
                    // During live play the live source takes priority, with the quarter/time
                    // detail as the fallback. The icon is the live icon for video lives and the
                    // picture icon otherwise.
                    liveTextView.setText(TextUtils.isEmpty(matchItem.getLiveSource()) ? matchInfo.getDetailQuarterTime() : matchItem.getLiveSource());
                    liveTextView.setTextColor(redColor);
                    liveTextView.setCompoundDrawables(matchInfo.isVideoLiveType() ? liveIcon : picIcon, null, null, null);
                    break;
                case 2:
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setTextColor(secondaryColor);
                    liveTextView.setCompoundDrawables(null, null, null, null);
                    // MatchHelper builds the post-match text from the whole item, not only its
                    // MatchInfo.
                    liveTextView.setText(MatchHelper.getPostMatchDesc(matchItem));
                    break;
                // Periods 3 to 5 keep the line visible in the secondary colour with no icon. A
                // code outside 0 to 5 leaves the view as the recycled row left it.
                case 3:
                case 4:
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setText("");
                    liveTextView.setTextColor(secondaryColor);
                    liveTextView.setCompoundDrawables(null, null, null, null);
                    break;
                case 5:
                    liveTextView.setVisibility(View.VISIBLE);
                    liveTextView.setText("");
                    liveTextView.setTextColor(secondaryColor);
                    liveTextView.setCompoundDrawables(null, null, null, null);
                    break;
            }
        }
    }
}
