/*
 * Inflates a match-detail header and fills it from a MatchDetailInfo in one of two shapes. Type 4
 * matches get a title, a competition logo and a single date-plus-description line; other matches
 * get both team badges, a date line, a description, and scores once the match is finished or live.
 * createView must run first, because it builds the PrePostViewHolder. When the root view is a
 * MatchInfoAwareView, this wrapper registers as its change listener in createView and sets the
 * watched match id in bindData, so onMatchInfoChanged can redraw with newer MatchInfo. The
 * guide-mask retry and the click lock work as in SportsMatchDetailOngoingWrapper.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.ui.MatchDetailActivity;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.common.utils.SportsUtil;
import com.tencent.news.sports.utils.SupportController;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.view.base.MatchInfoAwareView;

/**
 * 即将开始和已经结束的比赛view处理类
 */
public class SportsMatchDetailPrePostWrapper extends BaseItemHolder implements MatchInfoPool.IMatchInfoChangeListener
{
    // Constants
    // Static attributes
    private static final String TAG = SportsMatchDetailPrePostWrapper.class.getSimpleName();

    // *****************************************************************************
    // Fields
    // *****************************************************************************
    int guideRetryCount = 0;

    /**
     * Created in createView; bindData, applyTheme, showGuideMask and onMatchInfoChanged all
     * dereference it.
     */
    private PrePostViewHolder viewHolder = null;
    /**
     * Only bindData sets it; onMatchInfoChanged swaps matchInfo but leaves this object as bound,
     * and bindMatchInfo still needs it non-null to draw anything.
     */
    private MatchDetailInfo matchDetailInfo = null;
    /**
     * Normally matchDetailInfo.matchInfo, but replaced by any non-null MatchInfo that
     * onMatchInfoChanged receives.
     */
    MatchInfo matchInfo = null;

    /**
     * The same instance is attached to both the home and the away badge mask.
     */
    private View.OnClickListener teamClickListener = new TeamIconClickListener(this);

    // 能够处理用户支持操作的类
    private SupportController supportHelper = null;

    /**
     * Read once by initDimens from the pre/post dimensions and applied to the container in
     * createView.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLr = 0;

    public SportsMatchDetailPrePostWrapper(Context context) {
        super(context);
        // The helper gets the hosting context as its listener only when that context implements
        // SupportListener.
        supportHelper = new SupportController(this.context);
        if(this.context instanceof SupportController.SupportListener)
        {
            supportHelper.setSupportListener((SupportController.SupportListener) this.context);
        }

        initDimens();
    }

    // *****************************************************************************
    // Override
    // *****************************************************************************

    @Override
    public View createView(LayoutInflater inflater, int screenMode, int displayMode, boolean isSelected, boolean isShown, ViewGroup parent) {
        viewHolder = new PrePostViewHolder();
        rootView = LayoutInflater.from(context).inflate(R.layout.sports_match_detail_pre_post_layout, parent, false);
        viewHolder.infoContainer = (RelativeLayout) rootView.findViewById(R.id.sport_match_detail_info);
        viewHolder.infoContainer.setPadding(paddingLr, paddingTop, paddingLr, paddingBottom);
        viewHolder.homeTeamIcon = (DLImageView) rootView.findViewById(R.id.host_team_icon);
        viewHolder.homeTeamIconLoader = new DLAsyncImageViewProxy(context, viewHolder.homeTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.homeTeamMask = (ImageView) rootView.findViewById(R.id.home_team_icon_mask);
        viewHolder.homeTeamMask.setOnClickListener(teamClickListener);

        viewHolder.leftScore = (TextView) rootView.findViewById(R.id.left_score);
        viewHolder.matchTimeView = (TextView) rootView.findViewById(R.id.match_time_view);
        viewHolder.matchCategoryView = (TextView) rootView.findViewById(R.id.match_category_view);

        viewHolder.awayTeamIcon = (DLImageView) rootView.findViewById(R.id.away_team_icon);
        viewHolder.awayTeamIconLoader = new DLAsyncImageViewProxy(context, viewHolder.awayTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.awayTeamMask = (ImageView) rootView.findViewById(R.id.away_team_icon_mask);
        viewHolder.awayTeamMask.setOnClickListener(teamClickListener);

        viewHolder.rightScore = (TextView) rootView.findViewById(R.id.right_score);

        // --------------------- 非vs赛事信息 ------------------------------------------
        viewHolder.nonVsInfoContainer = rootView.findViewById(R.id.non_vs_info_container);
        viewHolder.nonVsMatchTitle = (TextView) rootView.findViewById(R.id.non_vs_match_title);
        viewHolder.competitionLogo = (DLImageView) rootView.findViewById(R.id.competition_logo);
        viewHolder.competitionLogoLoader = new DLAsyncImageViewProxy(context, viewHolder.competitionLogo, ImageView.ScaleType.CENTER_INSIDE);

        // Registration happens only when the inflated root is a MatchInfoAwareView; with any other
        // root, this wrapper is not registered for match updates here.
        if(rootView instanceof MatchInfoAwareView)
        {
            ((MatchInfoAwareView)rootView).setMatchInfoChangeListener(this);
        }

        return rootView;
    }

    @Override
    public void bindData(Object holder, Object itemObject, int screenMode, int displayMode, boolean isSelected, boolean isShown) {
        // Any item that is not a MatchDetailInfo, including null, is ignored, and the earlier
        // bound data stays.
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
                supportHelper.setMatchId(matchInfo.mid);
                // The watched mid and the helper's match id are set only when match info exists,
                // so a bind without it keeps the previous ids.
                if(rootView instanceof MatchInfoAwareView)
                {
                    ((MatchInfoAwareView)rootView).setSensitiveMid(matchInfo.getMid());
                }
            }

            bindMatchInfo(viewHolder);

            // The guide mask is attempted only when the left team has a non-empty id.
            if(matchInfo != null && !TextUtils.isEmpty(matchInfo.getLeftId()))
            {
                showGuideMask();
            }
        }
    }

    /**
     * 填充比赛信息
     */
    private void bindMatchInfo(PrePostViewHolder viewHolder)
    {
        // Draws nothing unless both objects are set. Type 4 hides badges, masks and scores, shows
        // the non-VS block with title and logo, and joins date and description into one line.
        // Other types load badges with a default fallback, show each mask only when that side has
        // an id, hide the non-VS block, and put the date and the description in separate views.
        if (matchDetailInfo != null && matchInfo != null) {
            if(matchInfo.getMatchType() == 4) {  // 非VS赛事隐藏主客队队标及比分

                viewHolder.homeTeamIcon.setVisibility(View.GONE);
                viewHolder.awayTeamIcon.setVisibility(View.GONE);
                viewHolder.homeTeamMask.setVisibility(View.GONE);
                viewHolder.awayTeamMask.setVisibility(View.GONE);
                viewHolder.leftScore.setVisibility(View.GONE);
                viewHolder.rightScore.setVisibility(View.GONE);

                viewHolder.nonVsInfoContainer.setVisibility(View.VISIBLE);
                viewHolder.matchCategoryView.setVisibility(View.GONE);

                viewHolder.nonVsMatchTitle.setText(matchInfo.getTitle());
                // The line is the MM月dd日 HH:mm time, two spaces, then getMatchDesc(), so time "t"
                // and description "d" give "t  d".
                viewHolder.matchTimeView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")
                                    + "  " + matchInfo.getMatchDesc());
                viewHolder.competitionLogoLoader.setUrl(matchInfo.getLogo(), ImageType.SMALL_IMAGE, R.drawable.defaultteam);
            }else {
                viewHolder.homeTeamIconLoader.setUrl(matchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                viewHolder.awayTeamIconLoader.setUrl(matchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
                viewHolder.homeTeamMask.setVisibility(TextUtils.isEmpty(matchInfo.getLeftId()) ? View.GONE : View.VISIBLE);
                viewHolder.awayTeamMask.setVisibility(TextUtils.isEmpty(matchInfo.getRightId()) ? View.GONE : View.VISIBLE);

                viewHolder.nonVsInfoContainer.setVisibility(View.GONE);

                // Scores appear only for finished or live-ongoing matches; otherwise both score
                // views are hidden and the match shows just badges, time and description.
                if (matchInfo.isMatchFinished() || matchInfo.isLiveOngoing()) {
                    viewHolder.leftScore.setText(matchInfo.getLeftGoal());
                    viewHolder.leftScore.setVisibility(View.VISIBLE);
                    viewHolder.rightScore.setText(matchInfo.getRightGoal());
                    viewHolder.rightScore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.leftScore.setVisibility(View.GONE);
                    viewHolder.rightScore.setVisibility(View.GONE);
                }

                viewHolder.matchTimeView.setText(DateUtil.convertTime(matchInfo.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                viewHolder.matchCategoryView.setVisibility(View.VISIBLE);
                viewHolder.matchCategoryView.setText(matchInfo.getMatchDesc());
            }
        }
    }

    /**
     * 初始化dimens
     */
    private void initDimens()
    {
        Resources resources = this.context.getResources();
        this.paddingTop = resources.getDimensionPixelSize(R.dimen.sports_match_detail_pre_post_padding_top);
        this.paddingBottom = resources.getDimensionPixelSize(R.dimen.sports_match_detail_pre_post_padding_bottom);
        this.paddingLr = resources.getDimensionPixelSize(R.dimen.sports_match_detail_pre_post_padding_lr);
    }

    /**
     * Uses black_primary for all five text views and white_bg for the container. Unlike the
     * ongoing wrapper it ignores the bound data, but it still needs createView to have run.
     */
    @Override
    public void applyTheme() {
        int blackText = themeUtils.getThemeColor(context, R.color.black_primary);

        // 整块背景色
        viewHolder.infoContainer.setBackgroundColor(themeUtils.getThemeColor(context, R.color.white_bg));
        viewHolder.matchTimeView.setTextColor(blackText);
        viewHolder.matchCategoryView.setTextColor(blackText);
        viewHolder.leftScore.setTextColor(blackText);
        viewHolder.rightScore.setTextColor(blackText);
        viewHolder.nonVsMatchTitle.setTextColor(blackText);
    }

    // *****************************************************************************
    // guide maskview
    // *****************************************************************************
    /**
     * 显示主客队标添加相应的指引蒙层
     */
    final void showGuideMask(){
        // Does nothing when SportsUtil.isFeatureEnabled returns true. Otherwise a badge at left 10
        // and top 0, in a parent at (20, 0), with a 50 px title bar, gives (30, 50); both are
        // positive, so the mask is shown at once. A position with x or y at zero or below reposts
        // the call, and guideRetryCount, which nothing here resets, forces the mask from the
        // fourth call on.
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
                // The mask is four badge sizes wide and two high, and is drawn only when the
                // context is a MatchDetailActivity.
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
                // The retry runs on the badge view's UI thread 200 ms later, after layout may have
                // placed the badge.
                viewHolder.homeTeamIcon.postDelayed(new ShowGuideMaskRunnable(this), 200);
            }
        }
    }

    /**
     * 防止连续点击
     */
    void disableClickTemporarily(final View view)
    {
        // Makes the view unclickable and posts a RestoreClickableRunnable that re-enables it after
        // 1000 ms; a null view is ignored.
        if(view != null) {
            view.setClickable(false);
            view.postDelayed(new RestoreClickableRunnable(this, view), 1000);
        }
    }

    @Override
    public void onMatchInfoChanged(MatchInfo matchInfo) {
        // Null updates are ignored. A non-null MatchInfo replaces the field and redraws through
        // bindMatchInfo, which still needs matchDetailInfo from an earlier bindData; before any
        // bind the update is stored but nothing is drawn. Neither the guide mask nor the helper's
        // match id is touched here.
        SportLog.logVerbose(TAG, "-->onMatchInfoChanged(), matchInfo=" + matchInfo);

        if(matchInfo != null)
        {
            // 更新比分信息
            this.matchInfo = matchInfo;
            bindMatchInfo(viewHolder);
        }
    }

    // *****************************************************************************
    // 封装保存控件信息的类
    // *****************************************************************************
    public class PrePostViewHolder
    {
        /**
         * All are set in createView. The nonVs fields and the competition logo serve type 4
         * matches, while the badges and scores serve the others.
         */
        RelativeLayout infoContainer;
        DLImageView homeTeamIcon;
        DLAsyncImageViewProxy homeTeamIconLoader;
        ImageView homeTeamMask;

        TextView leftScore;
        TextView matchTimeView;
        TextView matchCategoryView;

        DLImageView awayTeamIcon;
        DLAsyncImageViewProxy awayTeamIconLoader;
        ImageView awayTeamMask;

        TextView rightScore;

        View nonVsInfoContainer;
        TextView nonVsMatchTitle;
        DLImageView competitionLogo;
        DLAsyncImageViewProxy competitionLogoLoader;
    }

    /**
     * Keeps the wrapper, so a delayed retry re-enters showGuideMask on the same instance and
     * shares its guideRetryCount.
     */
    static class ShowGuideMaskRunnable implements Runnable {
        final SportsMatchDetailPrePostWrapper owner;

        ShowGuideMaskRunnable(SportsMatchDetailPrePostWrapper wrapper) {
            owner = wrapper;
        }

        @Override
        public void run() {
            owner.showGuideMask();
        }
    }

    /**
     * Sets the stored view clickable again when the delay from disableClickTemporarily ends.
     */
    static class RestoreClickableRunnable implements Runnable {
        final SportsMatchDetailPrePostWrapper owner;
        final View view;

        RestoreClickableRunnable(SportsMatchDetailPrePostWrapper wrapper, View view) {
            owner = wrapper;
            this.view = view;
        }

        @Override
        public void run() {
            view.setClickable(true);
        }
    }
}
