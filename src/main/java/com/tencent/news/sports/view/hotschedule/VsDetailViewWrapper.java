/*
 * Fills the detail layout for a two-team item in the card style. Each team column takes a quarter
 * of the shorter screen side, and the score shows only in some periods. A separate time line shows
 * the start time or a status word. Each bind or live update runs the base steps first and then
 * rewrites the time line.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.utils.DateUtil;

public class VsDetailViewWrapper extends VsBaseViewWrapper {
    private TextView timeTv;

    public VsDetailViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int type, boolean isFirstInSmallScreen, boolean isLastInSmallScreen, ViewGroup listView) {
        super.createView(inflater, position, type, isFirstInSmallScreen, isLastInSmallScreen, listView);

        periodIndicator = rootView.findViewById(R.id.match_period_indicator);
        // timeTv must exist before bindData, since the base bindData reaches refreshColors, which
        // colors it.
        timeTv = (TextView)rootView.findViewById(R.id.match_time_tv);

        return rootView;
    }

    @Override
    protected void setTeamWidths() {
        // E.g. a 1080 px side gives 270 px per team instead of the base 360, leaving more room
        // between the columns.
        setViewWidth(homeContainer, itemWidthUnit / 4);
        setViewWidth(awayContainer, itemWidthUnit / 4);
    }

    @Override
    public void bindData(Object parent, Object object, int position, int type, boolean isLastInSmallScreen, boolean isFirstInSmallScreen) {
        super.bindData(parent, object, position, type, isLastInSmallScreen, isFirstInSmallScreen);

        MatchInfo matchInfo = (null == matchItem ? null : matchItem.getMatchInfo());
        updateTimeText(matchInfo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.n_schedule_vs_detail_layout;
    }

    @Override
    public void refreshColors() {
        super.refreshColors();

        timeTv.setTextColor(blueColor);
    }

    @Override
    public void onMatchInfoChanged2(MatchInfo newMatchInfo) {
        super.onMatchInfoChanged2(newMatchInfo);

        updateTimeText(newMatchInfo);
    }

    /**
     * 返回赛程的背景类型, 1为卡片样式
     */
    @Override
    protected int getCardType() {
        return 1;
    }

    /**
     * The score area shows the left goal, a colon and the right goal for periods 1 and 2 only.
     * Periods 0, 3, 4 and 5 hide it, and other periods or null info leave it as it was.
     */
    @Override
    protected void updateScore(MatchInfo matchInfo) {
        if (null != matchInfo) {
            switch (matchInfo.getMatchPeriod()) {
                case 0:
                case 3:
                case 4:
                case 5:
                    scoreContainer.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    scoreContainer.setVisibility(View.VISIBLE);
                    homeScoreTv.setVisibility(View.VISIBLE);
                    awayScoreTv.setVisibility(View.VISIBLE);
                    scoreSeparatorTv.setVisibility(View.VISIBLE);

                    // 更新比分
                    homeScoreTv.setText(matchInfo.getLeftGoal());
                    awayScoreTv.setText(matchInfo.getRightGoal());
                    scoreSeparatorTv.setText(":");
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Uses the same mapping as the non-VS detail item: periods 0 to 2 show the start time as
     * MM月dd日 HH:mm, 3 and 4 show 延期, and 5 shows 取消. Null info or any other period leaves the text
     * unchanged.
     */
    private void updateTimeText(MatchInfo matchInfo) {
        if (null == matchInfo) {
            return;
        }

        switch (matchInfo.getMatchPeriod()) {
            case 0:
            case 1:
            case 2:
                timeTv.setText(DateUtil.convertDate(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                break;
            case 3:
            case 4:
                timeTv.setText("延期");
                break;
            case 5:
                timeTv.setText("取消");
                break;
            default:
                // do nothing
                break;
        }
    }
}
