/*
 * Row view for one scheduled match: it inflates a fixed layout, and fillData then fills it from a
 * ScheduleMatchItem. The match period picks the status text, its background, an optional video or
 * picture-text icon and the layout weights of the three columns. The description shows team names
 * with goals for head-to-head matches, or the plain title otherwise. The match id from the last
 * successful fillData is kept for getMatchId.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 世界杯底部分页中的单场比赛视图
 */
public class WorldCupBottomPagerItemView extends LinearLayout {

  private static final String VS = " VS ";

  /**
   * Set by fillData and left unchanged when fillData returns early on a null item or null match
   * info.
   */
  private String mMatchId;
  private TextView mMatchCategory;
  private TextView mMatchStatus;
  private TextView mMatchDescription;
  private FrameLayout mMiddleContainer;

  private Drawable mVideoDrawable;
  private Drawable mImgtxtDrawable;

  public WorldCupBottomPagerItemView(Context context) {
    super(context);
    // The drawables must be loaded before init, which sizes them; each constructor repeats this
    // order.
    mVideoDrawable = Application.getDrawableFromRes(R.drawable.ic_worldcup_video);
    mImgtxtDrawable = Application.getDrawableFromRes(R.drawable.ic_worldcup_imgtxt_icon);
    init();
  }

  public WorldCupBottomPagerItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mVideoDrawable = Application.getDrawableFromRes(R.drawable.ic_worldcup_video);
    mImgtxtDrawable = Application.getDrawableFromRes(R.drawable.ic_worldcup_imgtxt_icon);
    init();
  }

  public WorldCupBottomPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mVideoDrawable = Application.getDrawableFromRes(R.drawable.ic_worldcup_video);
    mImgtxtDrawable = Application.getDrawableFromRes(R.drawable.ic_worldcup_imgtxt_icon);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.world_cup_bottom_stat_pager_item_layout,
        this);

    mMatchCategory = (TextView) findViewById(R.id.match_category);
    mMatchStatus = (TextView) findViewById(R.id.match_status);
    mMatchDescription = (TextView) findViewById(R.id.match_description);
    mMiddleContainer = (FrameLayout) findViewById(R.id.middle_container);

    // 图标宽度固定，高度按原始宽高比缩放
    int width = SystemUtil.dpToPx(10);
    float widthF = width * 1.0f;
    // The width is fixed at 10 dp and the height keeps the intrinsic aspect ratio. For example, a
    // 40x30 drawable at a 30 px width gets a height of 30 * 30 / 40 = 22 px. Explicit bounds are
    // needed because setCompoundDrawables draws with the bounds already set.
    int height = (int) (mVideoDrawable.getIntrinsicHeight() * widthF / mVideoDrawable.getIntrinsicWidth());
    mVideoDrawable.setBounds(0, 0, width, height);

    height = (int) (widthF * mImgtxtDrawable.getIntrinsicHeight() / mImgtxtDrawable.getIntrinsicWidth());
    mImgtxtDrawable.setBounds(0, 0, width, height);
  }

  private void resetWeight() {
    ViewUtils.setLayoutWeight(mMatchCategory, 2f);
    ViewUtils.setLayoutWeight(mMiddleContainer, 2.5f);
    ViewUtils.setLayoutWeight(mMatchDescription, 5f);
  }

  private void setStatusGrey() {
    mMatchStatus.setBackgroundResource(R.drawable.world_cup_match_stat_grey_bg);
  }

  private void setStatusRed() {
    mMatchStatus.setBackgroundResource(R.drawable.world_cup_match_stat_bg);
  }

  private void setStatusTransparent() {
    mMatchStatus.setBackgroundResource(R.drawable.transparent);
  }

  /**
   * Before the match the middle column gets weight 3.4, instead of the 2.5 that resetWeight uses
   * for every other period handled below.
   */
  private void setWeightBeforeMatch() {
    ViewUtils.setLayoutWeight(mMatchCategory, 2f);
    ViewUtils.setLayoutWeight(mMiddleContainer, 3.4f);
    ViewUtils.setLayoutWeight(mMatchDescription, 5f);
  }

  public void fillData(ScheduleMatchItem scheduleMatchItem) {
    if (scheduleMatchItem == null || scheduleMatchItem.getMatchInfo() == null) {
      return;
    }

    mMatchId = scheduleMatchItem.getMatchId();

    MatchInfo matchInfo = scheduleMatchItem.getMatchInfo();

    mMatchCategory.setText(scheduleMatchItem.getMatchDescEx());

    // 0: 赛前, 1: 直播中, 2: 已结束, 3/4: 延期, 5: 取消
    switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
      case 2:
        int liveType = matchInfo.getLiveType();
        // Live types 3 and 4 show the highlights label with the video icon; any other type shows
        // only the finished label.
        if (liveType != 3 && liveType != 4) {
          mMatchStatus.setText("已结束");
          mMatchStatus.setCompoundDrawables(null, null, null, null);
        } else {
          mMatchStatus.setText("集锦");
          mMatchStatus.setCompoundDrawables(mVideoDrawable, null, null, null);
        }
        setStatusGrey();
        resetWeight();
        break;
      case 1:
        String period = matchInfo.quarter;

        // 没有period信息，直接用视频直播、图文直播
        if(TextUtils.isEmpty(period)){
          // An empty quarter falls back to a label chosen by whether the live type is video.
          period = matchInfo.isVideoLiveType() ? "视频直播" : "图文直播";
        }
        mMatchStatus.setText(period);
        setStatusRed();
        resetWeight();

        // Video is checked before picture-text, so a match reporting both gets the video icon; a
        // match reporting neither gets no icon.
        if (matchInfo.isVideoLiveType()) {
          mMatchStatus.setCompoundDrawables(mVideoDrawable, null, null, null);
        } else if (matchInfo.isPicWordLiveType()) {
          mMatchStatus.setCompoundDrawables(mImgtxtDrawable, null, null, null);
        } else {
          mMatchStatus.setCompoundDrawables(null, null, null, null);
        }
        break;
      case 3:
      case 4:
        mMatchStatus.setText("延期");
        setStatusGrey();
        resetWeight();
        mMatchStatus.setCompoundDrawables(null, null, null, null);
        break;
      case 0:
        // The start time string is parsed as yyyy-MM-dd HH:mm:ss and shown as month, day, hour and
        // minute.
        mMatchStatus.setText(DateUtil.convertTime(matchInfo.getStartTime(),
            "yyyy-MM-dd HH:mm:ss",
            "MM月dd日 HH:mm"));
        setStatusTransparent();
        setWeightBeforeMatch();

        if (matchInfo.isVideoLiveType()) {
          mMatchStatus.setCompoundDrawables(mVideoDrawable, null, null, null);
        } else if (matchInfo.isPicWordLiveType()) {
          mMatchStatus.setCompoundDrawables(mImgtxtDrawable, null, null, null);
        } else {
          mMatchStatus.setCompoundDrawables(null, null, null, null);
        }
        break;
      case 5:
        mMatchStatus.setText("取消");
        setStatusGrey();
        resetWeight();
        mMatchStatus.setCompoundDrawables(null, null, null, null);
    }

    // VS赛事
    if (matchInfo.isVsMatch()) {
      String left = matchInfo.getLeftName() == null ? "" : matchInfo.getLeftName();
      String right = matchInfo.getRightName() == null ? "" : matchInfo.getRightName();

      // Examples: when isMatchPreStart holds, 'A VS B'. After a shootout, 'A 1 : 1 ( 4 : 3 ) B',
      // with normal-time goals outside the brackets and shootout goals inside. Otherwise, 'A 2 : 1
      // B'. Null team names become empty strings.
      if (matchInfo.isMatchPreStart()) {
        mMatchDescription.setText(String.format("%s%s%s", left, VS, right));
      } else if (matchInfo.isShootOut()) {
        mMatchDescription.setText(String.format("%s %s : %s ( %s : %s ) %s",
            left,
            matchInfo.getHomeNormalGoal(),
            matchInfo.getAwayNormalGoal(),
            matchInfo.getHomeShootOutGoal(),
            matchInfo.getAwayShootOutGoal(),
            right));
      } else {
        mMatchDescription.setText(String.format("%s %s : %s %s",
            left,
            matchInfo.getLeftGoal(),
            matchInfo.getRightGoal(),
            right));
      }
    }
    // 非VS赛事
    else {
      mMatchDescription.setText(matchInfo.getTitle());
    }
  }

  public String getMatchId() {
    return mMatchId;
  }
}
