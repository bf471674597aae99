/*
 * Fills the detail layout for a schedule item with no home and away teams. Besides the logo and
 * title it fills a separate time line. getCardType returns 1, so the base class draws the card
 * background and the period indicator. The time line is written after super.bindData and after
 * super.onMatchInfoChanged2, from the start time or a status word chosen by the match period.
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

public class NonVsDetailViewWrapper extends NonVsBaseViewWrapper {
    /**
     * Set in createView; refreshColors colors it, and since the base bindData calls refreshColors,
     * it must exist before the first bind.
     */
    private TextView timeTv;

    public NonVsDetailViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int type, boolean isFirstInSmallScreen, boolean isLastInSmallScreen, ViewGroup listView) {
        super.createView(inflater, position, type, isFirstInSmallScreen, isLastInSmallScreen, listView);

        timeTv = (TextView) rootView.findViewById(R.id.match_time_tv);

        return rootView;
    }

    @Override
    public void bindData(Object parent, Object object, int position, int type, boolean isLastInSmallScreen, boolean isFirstInSmallScreen) {
        super.bindData(parent, object, position, type, isLastInSmallScreen, isFirstInSmallScreen);

        MatchInfo matchInfo = null == matchItem ? null : matchItem.getMatchInfo();
        bindTimeText(matchInfo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.n_schedule_non_vs_detail_layout;
    }

    @Override
    public void refreshColors() {
        super.refreshColors();

        timeTv.setTextColor(blueColor);
    }

    @Override
    protected int getCardType() {
        // Selects the card style in ScheduleBaseViewWrapper.refreshColors, which then calls
        // updatePeriodIndicator instead of using the list selector.
        return 1;
    }

    @Override
    public void onMatchInfoChanged2(MatchInfo newMatchInfo) {
        super.onMatchInfoChanged2(newMatchInfo);

        bindTimeText(newMatchInfo);
    }

    /**
     * Periods 0 to 2 show the start time reformatted from yyyy-MM-dd HH:mm:ss to MM月dd日 HH:mm,
     * dropping the year and seconds; periods 3 and 4 show 延期, and 5 shows 取消. Null info or any
     * other period keeps the previous text, so a reused view can still show an older value.
     */
    private void bindTimeText(MatchInfo matchInfo) {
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
