/*
 * Binds one hot-match entry to a left/right versus row: team badges and names on either side, and
 * a middle area that changes with the match period. inflateViews must run before fillViews, since
 * fillViews uses the views it looks up and the text switcher it sets up. fillViews first hides the
 * middle views. The period switch then turns on only what that period needs: start time and live
 * label, animated scores with a sliding status text, final scores with a result label, or a single
 * fixed status text. The last status text shown is kept in a field, so the switcher animates only
 * when that text changes.
 */
package com.tencent.news.sports.home.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.home.view.ScoreNumberGroupView;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * Layout, view lookup and binding come through the base class hooks getLayoutResId, inflateViews
 * and fillViews. mContext, convertView, mLayoutId, mHomeHotMatchInfo and the two color fields are
 * inherited from the base class.
 */
public class LRStyleScheduleVsViewWrapper extends LRScheduleBaseWrapper {

  public LRStyleScheduleVsViewWrapper(Context context) {
    super(context);
  }

  private ImageView mLeftTeamLogo;
  private AsyncImageViewWrapper mLeftAsyncImageViewProxy;
  private TextView mLeftTeamNameView;
  private ScoreNumberGroupView mLeftScoreAnimView;
  private TextView mLeftScoreView;
  private TextView mRightScoreView;
  private ScoreNumberGroupView mRightScoreAnimView;
  private ImageView mRightTeamLogo;
  private AsyncImageViewWrapper mRightAsyncImageViewProxy;
  private TextView mRightTeamNameView;
  private TextView mDividerView;
  private TextView mMatchStatusView;
  private View matchStatusContainer;
  private View mLiveIconView;
  private ImageView matchStatusLeftIcon;
  private TextView mStartTimeView;
  private LinearLayout mStatusViewContainer;
  private TextSwitcher mStatusTextSwitcher;
  /**
   * Status text last put into the switcher. While it is null or empty, the next fill sets text
   * without animation.
   */
  private CharSequence lastQuaterStr;
  private ImageView mFlagView;

  /**
   * Slide distance for the switcher animations: 16dp converted to pixels once, when the class
   * loads. Incoming text starts this far below its place, and outgoing text ends this far above.
   */
  public static final int TEXT_HEIGHT = SystemUtil.dpToPx(16);

  @Override
  protected int getLayoutResId() {
    // The id is resolved once and cached in the inherited field. Any nonzero value already there
    // is returned unchanged.
    if (mLayoutId == 0) {
      mLayoutId = R.layout.item_lr_style_schedule_vs_layout;
    }
    return mLayoutId;
  }

  @Override
  protected void inflateViews() {
    // The cast requires this layout element to be a TextView, or the lookup throws
    // ClassCastException, even though the field only needs a View.
    mLiveIconView = (TextView) convertView.findViewById(R.id.img_live_icon);
    mLeftTeamNameView = convertView.findViewById(R.id.left_team_name);
    mLeftTeamLogo = convertView.findViewById(R.id.left_team_logo);
    mLeftScoreAnimView = convertView.findViewById(R.id.left_team_anim_score);
    mRightScoreAnimView = convertView.findViewById(R.id.right_team_anim_score);
    mLeftScoreView = convertView.findViewById(R.id.left_team_score);
    mRightScoreView = convertView.findViewById(R.id.right_team_score);
    mRightTeamLogo = convertView.findViewById(R.id.right_team_logo);
    mRightTeamNameView = convertView.findViewById(R.id.right_team_name);
    mLeftTeamLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // Badges load through these wrappers; fillViews gives each one a URL and a themed placeholder.
    mLeftAsyncImageViewProxy = new AsyncImageViewWrapper(mLeftTeamLogo);
    mRightTeamLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    mRightAsyncImageViewProxy = new AsyncImageViewWrapper(mRightTeamLogo);
    mDividerView = convertView.findViewById(R.id.tv_match_divider);
    mMatchStatusView = convertView.findViewById(R.id.tv_match_status);
    matchStatusContainer = convertView.findViewById(R.id.match_status_container);
    matchStatusLeftIcon = convertView.findViewById(R.id.match_status_left_icon);
    mStartTimeView = convertView.findViewById(R.id.tv_match_time);
    mStatusViewContainer = convertView.findViewById(R.id.match_status_view);
    mFlagView = convertView.findViewById(R.id.match_video_flag);
    mStatusTextSwitcher = convertView.findViewById(R.id.tv_match_status_switcher);
    // TextSwitcher needs TextView children, and this factory supplies them. The size is in pixels
    // because it comes from getDimensionPixelSize. Full-size params with centered
    // gravity keep the text centered while it slides.
    mStatusTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        // The switcher calls this factory for each of its child views, so every child gets this
        // size, red color and centering.
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getDimensionPixelSize(R.dimen.text_hint1_size));
        view.setTextColor(Application.getColorFromRes(R.color.red_primary));
        FrameLayout.LayoutParams lp;
        if (view.getLayoutParams() != null) {
          lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        } else {
          lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
        }
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        return view;
      }
    });
    // Both sets run for 500 ms and share one interpolator (the true argument). New text rises by
    // TEXT_HEIGHT into place while fading in, and old text rises by the same amount while fading
    // out, so the two move together.
    AnimationSet inSet = new AnimationSet(true);
    inSet.setDuration(500);
    inSet.addAnimation(new TranslateAnimation(0, 0, TEXT_HEIGHT, 0));
    inSet.addAnimation(new AlphaAnimation(0, 1));

    AnimationSet offSet = new AnimationSet(true);
    offSet.setDuration(500);
    offSet.addAnimation(new TranslateAnimation(0, 0, 0, -TEXT_HEIGHT));
    offSet.addAnimation(new AlphaAnimation(1, 0));
    mStatusTextSwitcher.setInAnimation(inSet);
    mStatusTextSwitcher.setOutAnimation(offSet);
  }

  /**
   * Sets every middle-area view to GONE, so each period branch only has to turn on its own views.
   * Badges, names and the flag icon are left as they are.
   */
  private void hidePartViews() {
    mLeftScoreAnimView.setVisibility(View.GONE);
    mRightScoreAnimView.setVisibility(View.GONE);
    mLeftScoreView.setVisibility(View.GONE);
    mRightScoreView.setVisibility(View.GONE);
    mLiveIconView.setVisibility(View.GONE);
    mDividerView.setVisibility(View.GONE);
    matchStatusContainer.setVisibility(View.GONE);
    mStartTimeView.setVisibility(View.GONE);
    mStatusViewContainer.setVisibility(View.GONE);
  }

  @Override
  protected void fillViews() {
    // Without a hot-match entry or its match info, nothing is changed, and the row keeps whatever
    // it showed before.
    if (null == mHomeHotMatchInfo) {
      return;
    }
    MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
    if (null == matchInfo) {
      return;
    }
    // Hiding must come before the switch, because the branches only make views visible and never
    // hide the other branches' views.
    hidePartViews();
    mLeftAsyncImageViewProxy.setUrl(matchInfo.getLeftBadge(),
        ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));

    mRightAsyncImageViewProxy.setUrl(matchInfo.getRightBadge(),
        ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));

    mLeftTeamNameView.setText(matchInfo.getLeftNameScore());
    mRightTeamNameView.setText(matchInfo.getRightNameScore());
    mLeftTeamNameView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary)));
    mRightTeamNameView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary)));
    // The period value picks the middle layout. A value outside 0 to 5 leaves every middle view
    // hidden, with names and badges still filled.
    switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
      // Shows the start time and a label chosen by live type, with the status row's left icon
      // hidden.
      case 0:
        mStartTimeView.setVisibility(View.VISIBLE);
        mStartTimeView.setText(getMatchTime(matchInfo));
        mStartTimeView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary)));
        matchStatusContainer.setVisibility(View.VISIBLE);
        mMatchStatusView
            .setText(matchInfo.isVideoLiveType() ? "视频直播" : "图文直播");
        matchStatusLeftIcon.setVisibility(View.GONE);
        mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_2)));
        break;
      // Animated score views replace the plain scores, and the status row gives way to the
      // switcher container.
      case 1:
        mLiveIconView.setVisibility(View.VISIBLE);
        mLeftScoreAnimView.setNumberTextColor(ContextCompat.getColor(mContext, R.color.r_normal));
        mLeftScoreAnimView.setVisibility(View.VISIBLE);
        mLeftScoreAnimView.setStringNumber(matchInfo.getLeftGoal(), true);
        mLeftScoreView.setVisibility(View.GONE);
        mRightScoreAnimView.setNumberTextColor(ContextCompat.getColor(mContext, R.color.r_normal));
        mRightScoreAnimView.setVisibility(View.VISIBLE);
        mRightScoreAnimView.setStringNumber(matchInfo.getRightGoal(), true);
        mRightScoreView.setVisibility(View.GONE);
        matchStatusContainer.setVisibility(View.GONE);
        mStatusViewContainer.setVisibility(View.VISIBLE);

        boolean isShootOut = matchInfo.isShootOut();

        // The flag icon is hidden during a shoot-out. Otherwise it shows the video or picture
        // drawable, picked by live type.
        if (isShootOut || mHomeHotMatchInfo == null || mHomeHotMatchInfo.matchInfo == null) {
          mFlagView.setVisibility(View.GONE);
        } else {
          mFlagView.setImageResource(mHomeHotMatchInfo.matchInfo.isVideoLiveType()
              ? R.drawable.red_video_icon : R.drawable.sports_pic_new);
          mFlagView.setVisibility(View.VISIBLE);
        }
        CharSequence curText;
        // During a shoot-out the switcher shows shoot-out info from ScheduleUtils instead of the
        // quarter time.
        if (isShootOut) {
          curText = ScheduleUtils.getShootOutInfo("点球", matchInfo);
        } else {
          curText = matchInfo.getDetailQuarterTime();
        }
        // First fill shows the text directly; later changes animate in.
        if (TextUtils.isEmpty(lastQuaterStr)) {
          mStatusTextSwitcher.setCurrentText(curText);
          lastQuaterStr = curText;
        } else if (!TextUtils.equals(lastQuaterStr, curText)) {
          mStatusTextSwitcher.setText(curText);
          lastQuaterStr = curText;
        }
        break;
      case 2:
        boolean shootOut = matchInfo.isShootOut();
        mDividerView.setVisibility(View.VISIBLE);
        // In a shoot-out the divider holds the shoot-out info at 10sp. Otherwise it holds a plain
        // "-" at 20sp.
        mDividerView.setText(shootOut ? ScheduleUtils.getShootOutInfo("点", matchInfo) : "-");
        mDividerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, shootOut ? 10.0F : 20.0F);
        mDividerView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
        // The two inherited color fields are read from the theme on each fill, then used to gray
        // out the losing side. For example, when the right team wins, the left score is gray and
        // the right one black. When neither win flag is set, both stay black.
        mColorBlackPrimary = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_black_primary));
        mColorGraySecondary = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_gray_secondary));
        mLeftScoreView.setVisibility(View.VISIBLE);
        mLeftScoreView.setText(matchInfo.getLeftGoal());
        mLeftScoreView.setTextColor(matchInfo.isRightTeamWin() ? mColorGraySecondary : mColorBlackPrimary);
        mRightScoreView.setVisibility(View.VISIBLE);
        mRightScoreView.setText(matchInfo.getRightGoal());
        mRightScoreView.setTextColor(matchInfo.isLeftTeamWin() ? mColorGraySecondary : mColorBlackPrimary);
        mLeftScoreAnimView.setVisibility(View.GONE);
        mRightScoreAnimView.setVisibility(View.GONE);
        matchStatusContainer.setVisibility(View.VISIBLE);
        mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_2)));
        int liveType = matchInfo.getLiveType();
        // A live type of 3 or 4 shows the gray video icon with a highlights label. Any other value
        // shows a plain ended label without the icon.
        if (liveType == 3 || liveType == 4) {
          matchStatusLeftIcon.setVisibility(View.VISIBLE);
          matchStatusLeftIcon.setImageResource(R.drawable.gray_video_icon);
          mMatchStatusView.setText("集锦");
        } else {
          matchStatusLeftIcon.setVisibility(View.GONE);
          mMatchStatusView.setText("已结束");
        }
        break;
      // Periods 3 and 4 both show the same postponed text in the start-time view with the status
      // row hidden. The score views case 4 hides were already hidden by hidePartViews, so both
      // cases end with the same views shown.
      case 3:
        mStartTimeView.setVisibility(View.VISIBLE);
        mStartTimeView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
        mStartTimeView.setText("延期");
        matchStatusContainer.setVisibility(View.GONE);
        break;
      case 4:
        mStartTimeView.setVisibility(View.VISIBLE);
        mStartTimeView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
        mStartTimeView.setText("延期");
        mLeftScoreAnimView.setVisibility(View.GONE);
        mRightScoreAnimView.setVisibility(View.GONE);
        matchStatusContainer.setVisibility(View.GONE);
        break;
      // Shows a cancelled text in the start-time view, in the same secondary color as the
      // postponed cases.
      case 5:
        mStartTimeView.setVisibility(View.VISIBLE);
        mStartTimeView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
        mStartTimeView.setText("取消");
        matchStatusContainer.setVisibility(View.GONE);
        break;
    }
  }

}
