/*
 * Supplies the schedule VS layout to VsBaseViewWrapper and fills its score area from a MatchInfo.
 * updateScore picks, by match period, what the separator text shows and whether the two goal views
 * appear. The score views are inherited fields, and a null MatchInfo leaves them as they were.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.utils.DateUtil;

public class HotScheduleVsView extends VsBaseViewWrapper{
  public HotScheduleVsView(Context context) {
    super(context);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.n_schedule_vs_layout;
  }
  /**
   * 更新比分布局，根据比赛周期显示开赛时间、比分、延期或取消
   */
  @Override
  protected void updateScore(MatchInfo matchInfo) {
    if (matchInfo == null) {
      return;
    }
    // Period 0 shows only the start time. Periods 1 and 2 show both goals around a colon, 3 and 4
    // show 延期, and 5 shows 取消. Any other period matches no case, so the views keep what the last
    // update set.
    switch (matchInfo.getMatchPeriod()) {
      case 0:
        scoreContainer.setVisibility(View.VISIBLE);
        homeScoreTv.setVisibility(View.GONE);
        awayScoreTv.setVisibility(View.GONE);
        scoreSeparatorTv.setVisibility(View.VISIBLE);
        // Reformats the start time from yyyy-MM-dd HH:mm:ss to HH:mm, so only the hour and minute
        // appear.
        scoreSeparatorTv.setText(DateUtil.convertDate(matchInfo.getStartTime(),
            "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        break;
      case 1:
      case 2:
        scoreContainer.setVisibility(View.VISIBLE);
        homeScoreTv.setVisibility(View.VISIBLE);
        awayScoreTv.setVisibility(View.VISIBLE);
        scoreSeparatorTv.setVisibility(View.VISIBLE);
        homeScoreTv.setText(matchInfo.getLeftGoal());
        awayScoreTv.setText(matchInfo.getRightGoal());
        scoreSeparatorTv.setText(":");
        break;
      case 3:
      case 4:
        scoreContainer.setVisibility(View.VISIBLE);
        homeScoreTv.setVisibility(View.GONE);
        awayScoreTv.setVisibility(View.GONE);
        scoreSeparatorTv.setVisibility(View.VISIBLE);
        scoreSeparatorTv.setText("延期");
        break;
      case 5:
        scoreContainer.setVisibility(View.VISIBLE);
        homeScoreTv.setVisibility(View.GONE);
        awayScoreTv.setVisibility(View.GONE);
        scoreSeparatorTv.setVisibility(View.VISIBLE);
        scoreSeparatorTv.setText("取消");
        break;
    }
  }
}
