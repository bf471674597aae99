/*
 * Fills the compact layout for a schedule item with no teams, putting the time or a status word
 * into the title instead of a separate time view.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.utils.DateUtil;

public class NonVsViewWrapper extends NonVsBaseViewWrapper {
    public NonVsViewWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.n_schedule_non_vs_layout;
    }

    /**
     * Puts text in front of the base title: the start time as MM月dd日 HH:mm for periods 0 to 2, 延期
     * for 3 and 4, or 取消 for 5, each followed by a space; other periods and null info add nothing.
     */
    @Override
    protected String getTitleText(MatchInfo matchInfo) {
        String ret = super.getTitleText(matchInfo);

        String startText = "";
        if (null != matchInfo) {
            switch (matchInfo.getMatchPeriod()) {
                case 0:
                case 1:
                case 2:
                    startText = DateUtil.convertDate(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm") + " ";
                    break;
                case 3:
                case 4:
                    startText = "延期 ";
                    break;
                case 5:
                    startText = "取消 ";
                    break;
                default:
                    break;
            }
        }

        return startText + ret;
    }
}
