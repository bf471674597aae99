/*
 * Renders one match as a head-to-head card with team logos, names, scores and a status area.
 * bindViews looks up the child views from convertView and sets up the TextSwitcher's view factory
 * and its animations. refreshContent reads matchData.matchInfo and first hides every optional
 * widget through initIcons. It then re-shows only the widgets for the period returned by
 * getMatchPeriodBasedOnLivePeriod. refreshContent uses fields that only bindViews assigns, so
 * bindViews must run first, and lastQuarterText carries the last switcher text from one refresh to
 * the next.
 */
package com.tencent.news.sports.home.cell;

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

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.competition.schedule.helper.ScheduleUtils;
import com.tencent.news.sports.home.view.ScoreNumberGroupView;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class MatchVsCard extends MatchCellView {

    private TextView liveIcon2;
    private TextView leftTeamName;
    /** 左侧队徽 */
    private DLImageView leftLogo;
    /** 左侧加载logo对象 */
    private DLAsyncImageViewProxy leftLogoLoader;
    private ScoreNumberGroupView leftAnimScore;
    private TextView leftScore;

    private ScoreNumberGroupView rightAnimScore;
    private TextView rightScore;

    private TextView rightTeamName;
    /** 右侧队徽 */
    private DLImageView rightLogo;
    private DLAsyncImageViewProxy rightLogoLoader;
    private TextView matchDivider;
    private TextView matchStatus;
    private TextView matchTime;
    private LinearLayout matchStatusView;
    private ImageView matchVideoFlag;
    //用做切换显示数字，8：8；8：0（点球）；1节；2节 这个类型的东西
    private TextSwitcher statusSwitcher;
    //切换的时候做一个平滑动画的最大切换效果
    public static final int translateOffset = SystemUtil.dpToPx(16);
    /**
     * Holds the text last put into statusSwitcher, or null before the first live refresh. It is
     * only assigned in the live branch of refreshContent and is not cleared when matchData
     * changes.
     */
    private CharSequence lastQuarterText;

    public MatchVsCard(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        // Zero means no layout has been chosen yet, so the card's layout is cached in layoutResId
        // on first use.
        if (layoutResId == 0) {
            layoutResId = R.layout.item_lr_style_schedule_vs_layout;
        }
        return layoutResId;
    }

    @Override
    protected void bindViews() {
        liveIcon2 = (TextView) convertView.findViewById(R.id.img_live_icon);
        leftTeamName = (TextView) convertView.findViewById(R.id.left_team_name);
        leftLogo = (DLImageView) convertView.findViewById(R.id.left_team_logo);


        leftAnimScore = (ScoreNumberGroupView) convertView.findViewById(R.id.left_team_anim_score);
        rightAnimScore = (ScoreNumberGroupView) convertView.findViewById(R.id.right_team_anim_score);

        leftScore = (TextView) convertView.findViewById(R.id.left_team_score);
        rightScore = (TextView) convertView.findViewById(R.id.right_team_score);

        rightLogo = (DLImageView) convertView.findViewById(R.id.right_team_logo);
        rightTeamName = (TextView) convertView.findViewById(R.id.right_team_name);

        // Both loaders wrap the logo views found just above, so they have to be built after the
        // findViewById calls.
        leftLogoLoader = new DLAsyncImageViewProxy(mContext, leftLogo, ImageView.ScaleType.FIT_CENTER);
        rightLogoLoader = new DLAsyncImageViewProxy(mContext, rightLogo, ImageView.ScaleType.FIT_CENTER);
        matchDivider = (TextView) convertView.findViewById(R.id.tv_match_divider);
        matchStatus = (TextView) convertView.findViewById(R.id.tv_match_status);
        matchTime = (TextView) convertView.findViewById(R.id.tv_match_time);
        matchStatusView = (LinearLayout) convertView.findViewById(R.id.match_status_view);
        matchVideoFlag = (ImageView) convertView.findViewById(R.id.match_video_flag);
        statusSwitcher = (TextSwitcher) convertView.findViewById(R.id.tv_match_status_switcher);
        // The switcher asks this factory for the two TextViews it flips between, so both get the
        // same red, hint-sized, centred style.
        statusSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView v = new TextView(mContext);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getDimensionPixelSize(R.dimen.text_hint1_size));
                v.setTextColor(Application.getColorFromRes(R.color.red_primary));
                FrameLayout.LayoutParams params;
                // A TextView that was just constructed has no layout params, so this normally
                // builds new MATCH_PARENT params, and the CENTER gravity then centres the text
                // inside the switcher's frame.
                if (v.getLayoutParams() != null) {
                    params = (FrameLayout.LayoutParams) v.getLayoutParams();
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                params.gravity = Gravity.CENTER;
                v.setLayoutParams(params);
                v.setGravity(Gravity.CENTER);
                return v;
            }
        });
        //inAnimation需要从下面进入上面消失
        AnimationSet setIn = new AnimationSet(true);
        setIn.setDuration(500);
        setIn.addAnimation(new TranslateAnimation(0, 0, translateOffset, 0));
        setIn.addAnimation(new AlphaAnimation(0, 1));

        //outAnimation需要从中间向上面消失
        AnimationSet setOut = new AnimationSet(true);
        setOut.setDuration(500);
        setOut.addAnimation(new TranslateAnimation(0, 0, 0, -translateOffset));
        setOut.addAnimation(new AlphaAnimation(1, 0));
        statusSwitcher.setInAnimation(setIn);
        statusSwitcher.setOutAnimation(setOut);
    }

    /**
     * Puts every period-dependent widget back to GONE so nothing shown for an earlier period stays
     * visible. Each switch case below then makes visible only what it needs.
     */
    private void initIcons() {
        leftAnimScore.setVisibility(View.GONE);
        rightAnimScore.setVisibility(View.GONE);
        leftScore.setVisibility(View.GONE);
        rightScore.setVisibility(View.GONE);
        liveIcon2.setVisibility(View.GONE);
        matchDivider.setVisibility(View.GONE);
        matchStatus.setVisibility(View.GONE);
        matchTime.setVisibility(View.GONE);
        matchStatusView.setVisibility(View.GONE);
    }

    @Override
    protected void refreshContent() {
        // Without match info the card keeps whatever it last displayed.
        if (matchData == null || matchData.matchInfo == null) {
            return;
        }
        MatchInfo matchInfo = matchData.matchInfo;
        initIcons();
        // The two placeholder drawables cover the day and night themes while a badge loads or when
        // it is missing.
        leftLogoLoader.setUrl(matchInfo.getLeftBadge(), ImageType.LARGE_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
        rightLogoLoader.setUrl(matchInfo.getRightBadge(), ImageType.LARGE_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
        leftTeamName.setText(matchInfo.getLeftNameScore());
        rightTeamName.setText(matchInfo.getRightNameScore());
        //高亮状态
        leftTeamName.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
        rightTeamName.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
        // Only periods 0 to 5 change the layout. Any other value leaves just the logos and names
        // visible.
        switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
            case 0://未开赛
                matchTime.setVisibility(View.VISIBLE);
                matchTime.setText(formatStartTime(matchInfo));
                matchTime.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
                matchStatus.setVisibility(View.VISIBLE);
                matchStatus.setText(matchInfo.isVideoLiveType() ? "" : "");
                matchStatus.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                break;
            case 1://比赛进行中
                liveIcon2.setVisibility(View.VISIBLE);
                // While play is running the animated score views stand in for the static score
                // texts, which stay hidden.
                leftAnimScore.setVisibility(View.VISIBLE);
                leftAnimScore.setStringNumber(matchInfo.getLeftGoal(), true);
                leftScore.setVisibility(View.GONE);
                rightAnimScore.setVisibility(View.VISIBLE);
                rightAnimScore.setStringNumber(matchInfo.getRightGoal(), true);
                rightScore.setVisibility(View.GONE);
                matchStatus.setVisibility(View.GONE);
                //非点球大战时显示直播或图文标识
                matchStatusView.setVisibility(View.VISIBLE);
                // A shoot-out decides two things here: the live or picture flag is hidden, and the
                // switcher shows the shoot-out score instead of the quarter time.
                boolean isPenaltyMatch = matchInfo.isShootOut();
                if (!isPenaltyMatch && matchData != null && matchData.matchInfo != null) {
                    boolean isSupportLive = false;
                    if (matchData.matchInfo.isVideoLiveType()) {
                        isSupportLive = true;
                    }
                    matchVideoFlag.setImageResource(isSupportLive ? R.drawable.sports_live_cion : R.drawable.sports_pic_cionpic);
                    matchVideoFlag.setVisibility(View.VISIBLE);
                } else {
                    matchVideoFlag.setVisibility(View.GONE);
                }
                CharSequence text = isPenaltyMatch ? ScheduleUtils.appendShootOutScore("", matchInfo) : matchInfo.getDetailQuarterTime();
                // On the first live refresh the text is placed without animation. After that,
                // setText animates only when the text differs. For example, a change from "1节" to
                // "2节" slides in, while a repeated "2节" does nothing.
                if (TextUtils.isEmpty(lastQuarterText)) {
                    statusSwitcher.setCurrentText(text);
                    lastQuarterText = text;
                } else {
                    if (!TextUtils.equals(lastQuarterText, text)) {
                        statusSwitcher.setText(text);
                        lastQuarterText = text;
                    }
                }
                break;
            case 2://比赛结束
                // Finished matches show static scores, and the divider between them carries either
                // the shoot-out score or a dash.
                boolean isShootOut = matchInfo.isShootOut();
                matchDivider.setVisibility(View.VISIBLE);
                matchDivider.setText(isShootOut ? ScheduleUtils.appendShootOutScore("", matchInfo) : "-");
                // A shoot-out score is longer than "-", so it is drawn at 10dip, and the dash at
                // 20dip.
                matchDivider.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isShootOut ? 10 : 20);
                matchDivider.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));

                leftScore.setVisibility(View.VISIBLE);
                // Static score texts replace the animated views, which are hidden a few lines
                // below.
                leftScore.setText(matchInfo.getLeftGoal());
                leftScore.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));

                rightScore.setVisibility(View.VISIBLE);
                rightScore.setText(matchInfo.getRightGoal());
                rightScore.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));

                leftAnimScore.setVisibility(View.GONE);
                rightAnimScore.setVisibility(View.GONE);
                matchStatus.setVisibility(View.VISIBLE);
                matchStatus.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                // Live types 3 and 4 share one branch and every other type falls to the default.
                switch (matchInfo.getLiveType()) {
                    case 3:
                    case 4:
                        matchStatus.setText("");
                        break;
                    default:
                        matchStatus.setText("");
                        break;
                }
                break;
            // This period shows only matchTime in the secondary colour, with the status text
            // hidden.
            case 3:
                matchTime.setVisibility(View.VISIBLE);
                matchTime.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                matchTime.setText("");
                matchStatus.setVisibility(View.GONE);
                break;
            // Same as the previous case, but the animated scores are also hidden explicitly,
            // although initIcons has already set them to GONE.
            case 4:
                matchTime.setVisibility(View.VISIBLE);
                matchTime.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                matchTime.setText("");
                leftAnimScore.setVisibility(View.GONE);
                rightAnimScore.setVisibility(View.GONE);
                matchStatus.setVisibility(View.GONE);
                break;
            // Like period 3, this shows matchTime in the secondary colour and hides the status
            // text.
            case 5:
                matchTime.setVisibility(View.VISIBLE);
                matchTime.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                matchTime.setText("");
                matchStatus.setVisibility(View.GONE);
                break;
            default://其他
                //noop
                break;
        }
    }
}
