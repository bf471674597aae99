/*
 * Inflates a match-detail header and fills it from a MatchDetailInfo: team badges, a score or
 * start time chosen by match period, a support bar and a live-entry row. createView must run
 * first, because it builds the OngoingViewHolder that bindData, applyTheme and showGuideMask all
 * dereference. bindData stores the match data in package-visible fields, which
 * LiveTypeClickListener and TeamMaskClickListener read when tapped; both listeners call
 * disableClickTemporarily first. When the left team has an id, bindData also asks the hosting
 * MatchDetailActivity to draw a guide mask over the badges, retrying every 200 ms until the badge
 * has a layout position.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.ui.MatchDetailActivity;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.utils.MatchStatusText;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.common.utils.SportsUtil;
import com.tencent.news.sports.utils.SupportController;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout;

/**
 * 正在进行的比赛的view处理类
 */
public class SportsMatchDetailOngoingWrapper extends BaseItemHolder
{
    // Constants
    // Static attributes
    private static final String TAG = SportsMatchDetailOngoingWrapper.class.getSimpleName();

    // *****************************************************************************
    // Fields
    // *****************************************************************************
    int guideRetryCount = 0;

    // 直播页的item
    Item roseLivePageItem = null;
    // 比赛对应的分享信息
    SportShareInfo commonShareInfo = null;

    private OngoingViewHolder viewHolder = null;
    /**
     * Set by bindData; LiveTypeClickListener reads it, and while it is null a tap on the live
     * entry does nothing beyond the click lock.
     */
    MatchDetailInfo matchDetailInfo = null;
    /**
     * Holds matchDetailInfo.matchInfo, or null when that is null; TeamMaskClickListener reads team
     * ids, names and urls from it.
     */
    MatchInfo matchInfo = null;

    /**
     * Filled by applyTheme and used there as the live-entry text colour: sport_white when a live
     * page exists, sport_blue otherwise.
     */
    private int whiteColor;
    private int blueColor;

    /**
     * The same instance is attached to both the home and the away badge mask;
     * TeamMaskClickListener tells them apart by view id.
     */
    private View.OnClickListener homeTeamClickListener = new TeamMaskClickListener(this);
    private View.OnClickListener liveTypeClickListener = new LiveTypeClickListener(this);

    /**
     * Copied from matchDetailInfo.supportType in bindHeaderInfo and read back right away to set
     * the bar's support status.
     */
    private int supportStatus = 0;
    /**
     * Created in the constructor; it gets the support bar in createView and the match id in
     * bindData.
     */
    private SupportController supportHelper = null;

    /**
     * Read once by initDimens and applied to the info container in createView.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLr = 0;

    public SportsMatchDetailOngoingWrapper(Context context) {
        super(context);
        // The helper gets the hosting context as its listener only when that context implements
        // SupportListener; otherwise no listener is set here.
        supportHelper = new SupportController(this.context);
        if(this.context instanceof SupportController.SupportListener)
        {
            supportHelper.setSupportListener((SupportController.SupportListener) this.context);
        }

        // Padding has to be known before createView, which applies it to the inflated container.
        initDimens();
    }

    // *****************************************************************************
    // Override
    // *****************************************************************************

    @Override
    public View createView(LayoutInflater inflater, int screenMode, int displayMode, boolean isSelected, boolean isShown, ViewGroup parent) {
        // A fresh holder is made on every call, so a second createView replaces the views that
        // later binds and theme calls touch.
        viewHolder = new OngoingViewHolder();

        rootView = LayoutInflater.from(context).inflate(R.layout.sports_match_detail_info, parent, false);
        viewHolder.infoContainer = (RelativeLayout) rootView.findViewById(R.id.sport_match_detail_info);
        viewHolder.infoContainer.setPadding(paddingLr, paddingTop, paddingLr, paddingBottom);
        viewHolder.homeTeamIcon = (DLImageView) rootView.findViewById(R.id.host_team_icon);
        viewHolder.homeTeamIconLoader = new DLAsyncImageViewProxy(context, viewHolder.homeTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.homeTeamMask = (ImageView) rootView.findViewById(R.id.home_team_icon_mask);
        viewHolder.homeTeamMask.setOnClickListener(homeTeamClickListener);

        viewHolder.scoreTimeView = (TextView) rootView.findViewById(R.id.score_time_view);
        viewHolder.dateQuarterView = (TextView) rootView.findViewById(R.id.date_quarter_view);

        viewHolder.awayTeamIcon = (DLImageView) rootView.findViewById(R.id.away_team_icon);
        viewHolder.awayTeamIconLoader = new DLAsyncImageViewProxy(context, viewHolder.awayTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.awayTeamMask = (ImageView) rootView.findViewById(R.id.away_team_icon_mask);
        viewHolder.awayTeamMask.setOnClickListener(homeTeamClickListener);

        viewHolder.supportBar = (SportsSupportBarLayout) rootView.findViewById(R.id.support_bar);
        // The ratio part of the support bar is hidden; later binds set only the bar text and the
        // support status.
        viewHolder.supportBar.setRatioBarVisibility(false);
        viewHolder.liveTypeLayout = (LinearLayout) rootView.findViewById(R.id.match_live_type);
        // setOnClickListener makes the row clickable, but bindLiveInfo then overrides that
        // according to whether a live page exists.
        viewHolder.liveTypeLayout.setOnClickListener(liveTypeClickListener);
        viewHolder.liveTypeIcon = (ImageView) rootView.findViewById(R.id.match_live_type_icon);
        viewHolder.liveTypeView = (TextView) rootView.findViewById(R.id.match_live_type_view);

        // Handing the bar to the helper here lets it work on the same bar that bindHeaderInfo
        // fills.
        supportHelper.setSupportBar(viewHolder.supportBar);

        return rootView;
    }

    @Override
    public void bindData(Object holder, Object itemObject, int screenMode, int displayMode, boolean isSelected, boolean isShown) {
        // Any item that is not a MatchDetailInfo, including null, is ignored, and the data from an
        // earlier bind stays in place.
        if (itemObject != null && itemObject instanceof MatchDetailInfo) {
            this.matchDetailInfo = (MatchDetailInfo) itemObject;
            if(matchDetailInfo != null)
            {
                this.matchInfo = matchDetailInfo.matchInfo;
            }else{
                this.matchInfo = null;
            }

            if(matchInfo != null)
            {
                // The helper gets a match id only when match info is present; otherwise it keeps
                // the id from an earlier bind.
                supportHelper.setMatchId(matchInfo.mid);
            }
            bindHeaderInfo(viewHolder);

            // The guide mask is attempted only when the left team has a non-empty id.
            if(matchInfo != null && !TextUtils.isEmpty(matchInfo.getLeftId()))
            {
                showGuideMask();
            }
        }
    }

    /**
     * 填充头部信息
     */
    private void bindHeaderInfo(OngoingViewHolder viewHolder)
    {
        // Does nothing unless both match objects are set. Type 4 hides the bar, the badges and the
        // masks, and shows the start time as HH:mm over an MM月dd日 date. Other types load both
        // badges with a default fallback, show each mask only when that side has an id, fill the
        // two text lines by matchPeriod, then set the support bar. Both paths end in bindLiveInfo.
        if (matchDetailInfo != null && matchInfo != null) {
            if(matchInfo.getMatchType() == 4) {  // 非VS赛事不显示队标
                viewHolder.supportBar.setVisibility(View.INVISIBLE);
                viewHolder.homeTeamIcon.setVisibility(View.GONE);
                viewHolder.awayTeamIcon.setVisibility(View.GONE);
                viewHolder.homeTeamMask.setVisibility(View.GONE);
                viewHolder.awayTeamMask.setVisibility(View.GONE);

                // convertTime reparses startTime from the yyyy-MM-dd HH:mm:ss pattern into the
                // shorter pattern; every call in this class uses the same source pattern.
                viewHolder.scoreTimeView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                viewHolder.dateQuarterView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
            }else {
                viewHolder.homeTeamIconLoader.setUrl(matchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                viewHolder.awayTeamIconLoader.setUrl(matchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                viewHolder.homeTeamMask.setVisibility(TextUtils.isEmpty(matchInfo.getLeftId()) ? View.GONE : View.VISIBLE);
                viewHolder.awayTeamMask.setVisibility(TextUtils.isEmpty(matchInfo.getRightId()) ? View.GONE : View.VISIBLE);

                // A period outside 0 to 5 leaves both text views holding whatever they showed
                // before.
                switch (matchInfo.matchPeriod) {
                    case 0:
                    case 3:
                    case 5:// 显示开赛时间和日期
                        viewHolder.scoreTimeView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                        viewHolder.dateQuarterView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
                        break;

                    case 1:// 显示比分和当前节次
                        // The second line prefers quarterDesc. Failing that, it is quarter, two
                        // spaces and quarterTime, so quarter "x" with quarterTime "y" gives "x
                        // y". With both empty, it is quarterTime alone.
                        String statusTxt = matchInfo.quarterTime;
                        if (!TextUtils.isEmpty(matchDetailInfo.quarterDesc)) {
                            statusTxt = matchDetailInfo.quarterDesc;
                        } else if (!TextUtils.isEmpty(matchInfo.quarter)) {
                            statusTxt = matchInfo.quarter + "  " + statusTxt;
                        }

                        // The score reads left goal, space, colon, space, right goal; goals 2 and
                        // 1 give "2 : 1".
                        viewHolder.scoreTimeView.setText(matchInfo.getLeftGoal() + " : " + matchInfo.getRightGoal());
                        viewHolder.dateQuarterView.setText(statusTxt);
                        break;

                    case 2:
                    case 4:// 显示比分和比赛日期
                        viewHolder.scoreTimeView.setText(matchInfo.getLeftGoal() + " : " + matchInfo.getRightGoal());
                        viewHolder.dateQuarterView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
                        break;

                    default:
                        break;
                }

                viewHolder.supportBar.setBarText(matchDetailInfo.leftSupport, matchDetailInfo.rightSupport, "");
                supportStatus = matchDetailInfo.supportType;
                SportLog.logVerbose(TAG, "-->setHeaderInfoViewHolder(), mSupportedStatus=" + supportStatus);
                // Any status of zero or below is sent as 0, so a supportType of -1 shows the same
                // as no support.
                if(supportStatus > 0)
                {
                    viewHolder.supportBar.setSupportStatus(supportStatus);
                }else{
                    viewHolder.supportBar.setSupportStatus(0);
                }
            }

            // 填充直播信息
            bindLiveInfo(viewHolder);
        }
    }

    /**
     * 填充直播信息
     */
    private void bindLiveInfo(OngoingViewHolder viewHolder)
    {
        // Takes the icon and the clickability from isRoseLiveExist, and always sets the status
        // text from MatchStatusText. A zero icon resource, returned for live types other than 1 to
        // 4, hides the icon instead of setting it.
        if (matchDetailInfo != null && matchInfo != null) {
            boolean isRoseLiveExist = matchDetailInfo.isRoseLiveExist();
            String liveTypeMsg = MatchStatusText.getMatchStatusText(matchInfo);
            int liveIconResId = getLiveIconRes(matchInfo, isRoseLiveExist);

            if (liveIconResId > 0) {
                viewHolder.liveTypeIcon.setVisibility(View.VISIBLE);
                viewHolder.liveTypeIcon.setImageResource(liveIconResId);
            } else {
                viewHolder.liveTypeIcon.setVisibility(View.GONE);
            }

            // The live row accepts taps only when a live page exists, which overrides the
            // clickable state that setOnClickListener gave it in createView.
            if (isRoseLiveExist) {
                viewHolder.liveTypeLayout.setClickable(true);
            } else {
                viewHolder.liveTypeLayout.setClickable(false);
            }
            viewHolder.liveTypeView.setText(liveTypeMsg);
        } else {
            viewHolder.liveTypeLayout.setClickable(true);
        }
    }

    /**
     * 获取直播类型的icon
     */
    public int getLiveIconRes(MatchInfo matchInfo, boolean isRoseLiveExist) {
        // Returns 0 when no icon applies. Live types 1 and 2 pick a text drawable and types 3 and
        // 4 a video drawable, in the _live or _nor variant. A live period equal to
        // MatchInfo.MATCH_INVALID_VALUE forces the _nor variant, so live type 3 with a live page
        // but an invalid period gives the video _nor drawable.
        int liveIconResId = 0;
        if(matchInfo.getLivePeriod() == MatchInfo.MATCH_INVALID_VALUE){
            isRoseLiveExist = false;
        }

        if (matchInfo != null) {
            switch (matchInfo.getLiveType()) {
                case 1:
                case 2:
                    liveIconResId = isRoseLiveExist ? R.drawable.sport_matchdetail_icon_text_live
                            : R.drawable.sport_matchdetail_icon_text_nor;
                    break;
                case 3:
                case 4:
                    liveIconResId = isRoseLiveExist ? R.drawable.sport_matchdetail_icon_video_live
                            : R.drawable.sport_matchdetail_icon_video_nor;
                    break;
                default:
                    break;
            }
        }
        return liveIconResId;
    }

    /**
     * 初始化dimens
     */
    private void initDimens()
    {
        // Reads pixel sizes through this.context, so the context given to the constructor must
        // already resolve resources.
        Resources resources = this.context.getResources();
        this.paddingTop = resources.getDimensionPixelSize(R.dimen.sports_match_detail_ongoing_padding_top);
        this.paddingBottom = resources.getDimensionPixelSize(R.dimen.sports_match_detail_pre_post_padding_bottom);
        this.paddingLr = resources.getDimensionPixelSize(R.dimen.sports_match_detail_ongoing_padding_lr);
    }

    /**
     * Must run after createView, and after bindData to get the right live-row look; with no bound
     * data the row is treated as having no live page. A live page gives the selector background
     * and white text; otherwise the background is cleared with resource 0 and the text is blue.
     */
    @Override
    public void applyTheme() {
        whiteColor = themeUtils.getThemeColor(context, R.color.sport_white);
        blueColor = themeUtils.getThemeColor(context, R.color.sport_blue);

        // 整块背景色
        viewHolder.infoContainer.setBackgroundColor(themeUtils.getThemeColor(context, R.color.white_bg));
        viewHolder.scoreTimeView.setTextColor(themeUtils.getThemeColor(context, R.color.black_primary));
        viewHolder.dateQuarterView.setTextColor(themeUtils.getThemeColor(context, R.color.list_abstract_color));

        boolean roseLiveExist = matchDetailInfo != null ? matchDetailInfo.isRoseLiveExist() : false;

        if (roseLiveExist) {
            viewHolder.liveTypeLayout.setBackgroundResource(R.drawable.sports_match_detail_info_live_type_bg_selector);
            viewHolder.liveTypeView.setTextColor(whiteColor);
        } else {
            viewHolder.liveTypeLayout.setBackgroundResource(0);
            viewHolder.liveTypeView.setTextColor(blueColor);
        }
    }

    // *****************************************************************************
    // guide maskview
    // *****************************************************************************
    /**
     * 显示主客队标添加相应的指引蒙层
     */
    final void showGuideMask(){
        // Does nothing when SportsUtil.isFeatureEnabled returns true. Otherwise the position is
        // the badge's left/top, plus its parent's left/top, plus the title bar height. A badge at
        // (0,0) in a parent at (0,0) with a 48 px title bar gives x 0 and y 48; x is not positive,
        // so the call reposts itself. guideRetryCount rises on each repost and nothing in this
        // class resets it, so from the fourth call on the mask is shown even at x 0.
        boolean isGuideShown = SportsUtil.isFeatureEnabled();
        SportLog.logVerbose(TAG, "-->initGuideMaskView(), isGuideShown=" + isGuideShown);
        if (!isGuideShown) {
            int x = viewHolder.homeTeamIcon.getLeft();
            int y = viewHolder.homeTeamIcon.getTop();
            ViewParent headerHostBarRel = viewHolder.homeTeamIcon.getParent();
            if(headerHostBarRel != null && headerHostBarRel instanceof ViewGroup)
            {
                x += ((ViewGroup) headerHostBarRel).getLeft();
                y += ((ViewGroup) headerHostBarRel).getTop();
            }

            // 需要加上标题栏的高度
            y += context.getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height);

            if((x > 0 && y > 0) || guideRetryCount >= 3)
            {
                final int size = context.getResources().getDimensionPixelOffset(R.dimen.sports_detail_info_team_badge_icon_size);
                // The mask area is four badge sizes wide and two high, so a 40 px badge gives 160
                // × 80 px; it is drawn only when the context is a MatchDetailActivity.
                int width = size * 4;
                int height = size * 2;

                if(context instanceof MatchDetailActivity)
                {
                    // 盖住主客队标的蒙层上添加指引说明
                    ((MatchDetailActivity)context).showGuideMaskView(x, y, width, height, R.drawable.sport_detail_badge_click_guide);
                }
            }else{
                SportLog.logDebug(TAG, "badge view is not ready yet, delay to show guide view");
                guideRetryCount++;
                // The retry is posted on the badge view, so it runs on the UI thread 200 ms later,
                // by which time layout may have placed the badge.
                viewHolder.homeTeamIcon.postDelayed(new ShowGuideMaskRunnable(this), 200);
            }
        }
    }

    /**
     * 防止连续点击
     */
    void disableClickTemporarily(final View view)
    {
        // Makes the tapped view unclickable and posts a RestoreClickableRunnable that sets it
        // clickable again after 1000 ms, so taps within that second do not reach the listener
        // again. A null view is ignored.
        if(view != null) {
            view.setClickable(false);
            view.postDelayed(new RestoreClickableRunnable(this, view), 1000);
        }
    }

    // *****************************************************************************
    // 封装保存控件信息的类
    // *****************************************************************************
    public class OngoingViewHolder
    {
        /**
         * Each field is found in createView before any bind, theme or guide call reads it.
         */
        RelativeLayout infoContainer;
        DLImageView homeTeamIcon;
        DLAsyncImageViewProxy homeTeamIconLoader;
        ImageView homeTeamMask;

        TextView scoreTimeView;
        TextView dateQuarterView;

        DLImageView awayTeamIcon;
        DLAsyncImageViewProxy awayTeamIconLoader;
        ImageView awayTeamMask;

        SportsSupportBarLayout supportBar;

        LinearLayout liveTypeLayout;
        ImageView liveTypeIcon;
        TextView liveTypeView;
    }

    /**
     * Keeps the wrapper, so a delayed retry re-enters showGuideMask on the same instance and
     * shares its guideRetryCount.
     */
    static class ShowGuideMaskRunnable implements Runnable {
        final SportsMatchDetailOngoingWrapper owner;

        ShowGuideMaskRunnable(SportsMatchDetailOngoingWrapper wrapper) {
            owner = wrapper;
        }

        @Override
        public void run() {
            owner.showGuideMask();
        }
    }

    /**
     * Sets the stored view clickable again when the delay posted by disableClickTemporarily ends.
     */
    static class RestoreClickableRunnable implements Runnable {
        final SportsMatchDetailOngoingWrapper owner;
        final View view;

        RestoreClickableRunnable(SportsMatchDetailOngoingWrapper wrapper, View view) {
            owner = wrapper;
            this.view = view;
        }

        @Override
        public void run() {
            view.setClickable(true);
        }
    }
}
