/*
 * Acts as the base list-item holder for one schedule entry. createView inflates the layout that
 * the subclass names and finds the shared child views. bindData takes a ScheduleMatchItem and
 * fills the live tag, sponsor strip, attribute container, description and bottom line, then
 * applies the theme through refreshColors. When the inflated root is a MatchInfoAwareView, the
 * holder registers itself so that onMatchInfoChanged2 redraws the tag and description on updates
 * without a rebind. Subclasses supply the layout and card type and extend each entry point by
 * calling super first.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.utils.MatchInfoPool;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.utils.SportsUtil;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.view.base.MatchInfoAwareView;

public abstract class ScheduleBaseViewWrapper extends BaseItemHolder implements View.OnClickListener, MatchInfoPool.MatchInfoListener {
    // 广告相关信息
    private LinearLayout spreadLayout;
    private DLImageView spreadLogo;
    private TextView spreadTypeTv;
    private TextView spreadMsgTv;
    /**
     * Background for a clickable sponsor strip; it stays 0 until applySpreadTheme resolves it from
     * the theme, and bindSpread reuses the last resolved value.
     */
    private int spreadBgResId = 0;

    /**
     * 比赛的阶段指示器
     */
    protected View periodIndicator = null;

    /**
     * 右侧的属性容器
     */
    private ScheduleAttrContainer attrContainer;

    /** 各种资源 */
    protected int primaryColor;
    /**
     * These theme colors stay 0 until refreshColors reads them; subclasses read primaryColor and
     * blueColor only after calling super.refreshColors.
     */
    protected int secondaryColor;
    protected int blueColor;
    protected int whiteColor;
    private TextView matchDescTv;
    protected TextView liveTv;
    private View bottomLine;

    /**
     * Shorter screen side in pixels, read once per holder; VS layouts divide it to size the team
     * columns, e.g. 1080 gives 360 per team at a third or 270 at a quarter.
     */
    protected int itemWidthUnit = SportsUtil.getScreenShortSide();

    /**
     * Live-tag backgrounds are 0 until refreshColors resolves them, which is why refreshColors
     * rebinds the tag at its end.
     */
    protected int liveOngoingBgResId = 0;
    protected int liveUpcomingBgResId = 0;
    protected int liveFinishedBgResId = 0;
    private Drawable arrowIcon;
    protected Drawable vipIcon;
    protected Drawable videoIcon = null;

    /**
     * 在bindData()中, 被父类和子孙类使用的引用
     */
    protected CompetitionMatchList.ScheduleMatchItem matchItem = null;
    /**
     * 广告logo的Proxy
     */
    private DLAsyncImageViewProxy spreadImageProxy;

    /**
     * setCompoundDrawables draws each drawable at its own bounds, so every icon is sized once
     * here: the arrow is a fixed square, while the VIP and video icons take a fixed width and a
     * height scaled to the drawable's intrinsic proportions.
     */
    public ScheduleBaseViewWrapper(Context context) {
        super(context);

        Resources resources = context.getResources();

        final int arrowSize = SportsUtil.dpToPx(10);
        arrowIcon = resources.getDrawable(R.drawable.arrow_right);
        arrowIcon.setBounds(0, 0, arrowSize, arrowSize);

        vipIcon = resources.getDrawable(R.drawable.vip_s);
        final int vipWidth = SportsUtil.dpToPx(14);
        // E.g. a 42 px width and a 56×40 intrinsic image give 42*40/56 = 30 px; the leading 1.0f
        // keeps the math in float until the final cast.
        final int vipHeight = (int)(1.0f * vipWidth * vipIcon.getIntrinsicHeight() / vipIcon.getIntrinsicWidth());
        vipIcon.setBounds(0, 0, vipWidth, vipHeight);

        videoIcon = resources.getDrawable(R.drawable.schedule_live_type_video);
        final int videoWidth = SportsUtil.dpToPx(11);
        final int videoHeight = (int)(1.0f * videoWidth * videoIcon.getIntrinsicHeight() / videoIcon.getIntrinsicWidth());
        videoIcon.setBounds(0, 0, videoWidth, videoHeight);
    }

    /**
     * Layout that each concrete subclass inflates; it must contain schedule_spread, because
     * initSpreadViews looks up children inside it.
     */
    protected abstract int getLayoutResId();

    @Override
    public View createView(LayoutInflater inflater, int position, int type, boolean isFirstInSmallScreen, boolean isLastInSmallScreen, ViewGroup listView) {
        // 填充view
        rootView = inflater.inflate(getLayoutResId(), listView, false);

        // 初始化子view的引用
        liveTv = (TextView) rootView.findViewById(R.id.match_live_tv);
        // matchDescTv, bottomLine, periodIndicator and attrContainer are null-checked wherever
        // they are used, so a layout may leave them out.
        matchDescTv = (TextView)rootView.findViewById(R.id.match_desc_tv);
        bottomLine = rootView.findViewById(R.id.bottom_seperator_line);
        periodIndicator = rootView.findViewById(R.id.match_period_indicator);
        attrContainer = (ScheduleAttrContainer)rootView.findViewById(R.id.attr_container);

        // 广告
        initSpreadViews();

        // 注册回调
        if (rootView instanceof MatchInfoAwareView) {
            ((MatchInfoAwareView) rootView).setMatchInfoChangeListener(this);
        }

        // 返回view
        return rootView;
    }

    /**
     * Finds the sponsor-strip children inside schedule_spread and wraps the logo in an async image
     * proxy that bindSpread later feeds a URL.
     */
    protected void initSpreadViews() {
        spreadLayout = (LinearLayout) rootView.findViewById(R.id.schedule_spread);
        spreadLogo = (DLImageView) spreadLayout.findViewById(R.id.spread_logo);
        spreadTypeTv = (TextView) spreadLayout.findViewById(R.id.spread_type);
        spreadMsgTv = (TextView) spreadLayout.findViewById(R.id.spread_msg);

        spreadImageProxy = new DLAsyncImageViewProxy(context, spreadLogo, null);
    }

    /**
     * Objects other than ScheduleMatchItem are ignored, leaving matchItem and every view as
     * previously bound. refreshColors must stay the final step: the tag and strip backgrounds set
     * earlier use resource ids that it only now resolves, and it reapplies them.
     */
    @Override
    public void bindData(Object parent, Object object, int position, int type, boolean isLastInSmallScreen, boolean isFirstInSmallScreen) {
        if (object instanceof CompetitionMatchList.ScheduleMatchItem) {
            // Kept as a field so the click handler, the theme pass, live updates and subclasses
            // all read the same item.
            matchItem = (CompetitionMatchList.ScheduleMatchItem)object;

            // 1. 绑定比赛类型标签
            bindLiveTag(null == matchItem ? null : matchItem.getMatchInfo());

            // 2. 广告
            bindSpread();

            // 3. 绑定属性容器
            if (null != attrContainer) {
                attrContainer.setMatchItem(matchItem);
            }

            MatchInfo matchInfo = matchItem.getMatchInfo();
            if (null != matchInfo) {
                // 4. 联赛和轮次信息
                if (null != matchDescTv) {
                    matchDescTv.setText(matchInfo.getMatchDesc());

                    // 设置vip
                    matchDescTv.setCompoundDrawables(null, null, matchItem.getIsPay() ? vipIcon : null, null);
                    matchDescTv.setCompoundDrawablePadding(SportsUtil.dpToPx(4));
                }

                // 为了处理sensitive消息
                if (rootView instanceof MatchInfoAwareView) {
                    ((MatchInfoAwareView)rootView).setSensitiveMid(matchInfo.getMid());
                }
            }

            // 5. 底部线
            if (null != bottomLine) {
                // The separator is hidden only for the last item shown on the small screen.
                bottomLine.setVisibility(isLastInSmallScreen ? View.GONE : View.VISIBLE);
            }

            // 最后，更新颜色
            refreshColors();
        }
    }

    /**
     * Reached through the MatchInfoAwareView listener registered in createView. It redraws only
     * the live tag and the description with its VIP icon, and reads the pay flag from matchItem,
     * so bindData must have set one first.
     */
    @Override
    public void onMatchInfoChanged2(MatchInfo newMatchInfo) {
        SportLog.logVerbose("NScheduleBaseViewWrapper", "-->onMatchInfoChanged(), mid=" + (null == newMatchInfo ? "Null" : newMatchInfo.getMid()));

        if (null != newMatchInfo) {
            // 比赛标签
            bindLiveTag(newMatchInfo);

            if (null != matchDescTv) {
                matchDescTv.setText(newMatchInfo.getMatchDesc());
                matchDescTv.setCompoundDrawables(null, null, matchItem.getIsPay() ? vipIcon : null, null);
            }
        }
    }

    /**
     * Only the sponsor strip registers this listener, and only when its ad has a URL; a click
     * opens that URL as a web page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schedule_spread:
                if (null != matchItem) {
                    CompetitionMatchList.ADItemInSport ad = matchItem.getAd();
                    if (!TextUtils.isEmpty(ad.mUrl)) {
                        SportsUtil.jump2WebPage(context, ad.mUrl, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定广告位
     */
    protected void bindSpread() {
        // The strip shows when the ad has a tag or a description. An icon takes precedence over
        // the tag label, so an ad with both shows only the logo. A URL makes the strip clickable,
        // with an arrow and the themed background. Without a tag and a description the strip is
        // hidden and made unclickable.
        if (null != matchItem) {
            CompetitionMatchList.ADItemInSport ad = matchItem.getAd();
            if (null != ad && (!TextUtils.isEmpty(ad.tag) || !TextUtils.isEmpty(ad.desc))) {
                // 显示布局
                spreadLayout.setVisibility(View.VISIBLE);

                // 设置logo或类型
                if (!TextUtils.isEmpty(ad.icon)) {
                    spreadLogo.setVisibility(View.VISIBLE);
                    spreadTypeTv.setVisibility(View.GONE);
                    // The width is set before loading so that the logo box matches the ad's
                    // width-to-height ratio.
                    setLogoAspectRatio(ad.getWHRatioFloat());
                    spreadImageProxy.setUrl(ad.icon, ImageType.SMALL_IMAGE, R.drawable.default_app_small_img);
                } else {
                    spreadLogo.setVisibility(View.GONE);
                    // 设置广告类型
                    if (!TextUtils.isEmpty(ad.tag)) {
                        spreadTypeTv.setVisibility(View.VISIBLE);
                        spreadTypeTv.setText(ad.tag);
                    } else {
                        spreadTypeTv.setVisibility(View.GONE);
                    }
                }

                // 设置广告文本
                spreadMsgTv.setText(ad.desc);

                // 根据广告的点击属性更新交互
                if (!TextUtils.isEmpty(ad.mUrl)) {
                    spreadLayout.setClickable(true);
                    spreadLayout.setOnClickListener(this);
                    spreadMsgTv.setCompoundDrawables(null, null, arrowIcon, null); // 添加小箭头
                    // On the first bind spreadBgResId is still 0; applySpreadTheme, run later from
                    // refreshColors, applies the resolved background.
                    spreadLayout.setBackgroundResource(spreadBgResId);
                } else {
                    spreadLayout.setClickable(false);
                    spreadMsgTv.setCompoundDrawables(null, null, null, null); // 取消小箭头
                    spreadLayout.setBackgroundResource(0);
                }
            } else {
                spreadLayout.setVisibility(View.GONE);
                spreadLayout.setClickable(false);
            }
        }
    }

    /**
     * 根据logo的宽长比更新LogoImageView的宽度
     *
     * @param whRatio 宽长比
     */
    private void setLogoAspectRatio(float whRatio) {
        // Keeps the layout height and sets width = height × ratio; a non-positive ratio falls back
        // to 2, so a 40 px tall logo becomes 80 px wide, or 60 px at a ratio of 1.5.
        if (null != spreadLogo) {
            if (whRatio <= 0) {
                whRatio = 2.0f;
            }

            ViewGroup.LayoutParams params = spreadLogo.getLayoutParams();
            if (null != params) {
                params.width = (int) (1.0f * params.height * whRatio);
                spreadLogo.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置view的宽度
     */
    protected void setViewWidth(View v, int width) {
        // The width is applied only when the view already has layout params; otherwise nothing
        // changes.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (null != lp) {
            lp.width = width;
            v.setLayoutParams(lp);
        }
    }

    /**
     * 绑定比赛类型的挂件, 图文直播, 直播中, 已结束
     */
    protected void bindLiveTag(MatchInfo matchInfo) {
        // Periods 0 and 3 show 视频直播 or 图文直播 on the upcoming background. Periods 1 and 4 show the
        // quarter time on the ongoing background. Period 2 shows 集锦 or 已结束 on the finished
        // background. Period 5 hides the tag, and any other period leaves it unchanged. Live type
        // 3, and also 4 in period 2, adds the video icon. Each shown branch sets VISIBLE again, so
        // a tag hidden for period 5 returns after a later update.
        if (null == matchInfo) {
            return;
        }

        switch (matchInfo.getMatchPeriod()) {
            case 0:
            case 3:
                switch (matchInfo.getLiveType()) {
                    case 3:
                        liveTv.setVisibility(View.VISIBLE);
                        liveTv.setCompoundDrawables(videoIcon, null, null, null);
                        liveTv.setText("视频直播");
                        liveTv.setBackgroundResource(liveUpcomingBgResId);
                        break;
                    default:
                        liveTv.setVisibility(View.VISIBLE);
                        liveTv.setCompoundDrawables(null, null, null, null);
                        liveTv.setText("图文直播");
                        liveTv.setBackgroundResource(liveUpcomingBgResId);
                        break;
                }
                break;
            case 1:
            case 4:
                switch (matchInfo.getLiveType()) {
                    case 3:
                        liveTv.setVisibility(View.VISIBLE);
                        liveTv.setCompoundDrawables(videoIcon, null, null, null);
                        liveTv.setText(matchInfo.getDetailQuarterTime());
                        liveTv.setBackgroundResource(liveOngoingBgResId);
                        break;
                    default:
                        liveTv.setVisibility(View.VISIBLE);
                        liveTv.setCompoundDrawables(null, null, null, null);
                        liveTv.setText(matchInfo.getDetailQuarterTime());
                        liveTv.setBackgroundResource(liveOngoingBgResId);
                        break;
                }
                break;
            case 2:
                switch (matchInfo.getLiveType()) {
                    case 3:
                    case 4:
                        liveTv.setVisibility(View.VISIBLE);
                        liveTv.setCompoundDrawables(videoIcon, null, null, null);
                        liveTv.setText("集锦");
                        liveTv.setBackgroundResource(liveFinishedBgResId);
                        break;
                    default:
                        liveTv.setVisibility(View.VISIBLE);
                        liveTv.setCompoundDrawables(null, null, null, null);
                        liveTv.setText("已结束");
                        liveTv.setBackgroundResource(liveFinishedBgResId);
                        break;
                }
                break;
            case 5:
                liveTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves every theme color and drawable id before restyling, because the later steps and the
     * subclasses' overrides read these fields. It then colors the views and picks the card or list
     * background by getCardType.
     */
    @Override
    public void refreshColors() {
        whiteColor = themeHelper.getThemeColor(context, R.color.white_txt);
        primaryColor = themeHelper.getThemeColor(context, R.color.black_primary);
        secondaryColor = themeHelper.getThemeColor(context, R.color.black_secondary);
        blueColor = themeHelper.getThemeColor(context, R.color.blue_primary);

        // 状态标签进行替换
        liveOngoingBgResId = themeHelper.getThemeResourceID(context, R.drawable.live_state_drawable_red);
        liveUpcomingBgResId = themeHelper.getThemeResourceID(context, R.drawable.live_state_drawable_blue);
        liveFinishedBgResId = themeHelper.getThemeResourceID(context, R.drawable.live_state_drawable_dark);


        // Reads matchItem's ad, so this theme pass needs bindData to have set matchItem.
        applySpreadTheme();

        // 各个view进行颜色设置
        if (null != matchDescTv) {
            matchDescTv.setTextColor(secondaryColor);
        }

        if (null != bottomLine) {
            bottomLine.setBackgroundColor(themeHelper.getThemeColor(context, R.color.divider));
        }

        if (null != attrContainer) {
            attrContainer.refreshColors();
        }

        if (null != liveTv) {
            liveTv.setTextColor(whiteColor);
        }

        // Card type 1 takes its background and indicator from updatePeriodIndicator; every other
        // type gets the plain list selector.
        switch (getCardType()) {
            case 1:
                updatePeriodIndicator();
                break;
            default:
                rootView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
                break;
        }

        if (null != matchItem) {
            // Done last so that the tag uses the backgrounds resolved above rather than an earlier
            // theme's ids or the initial 0.
            bindLiveTag(matchItem.getMatchInfo());
        }
    }

    /**
     * Resolves the clickable-strip background and reapplies the same choice bindSpread makes from
     * the ad's URL, so a theme switch restyles the strip without a rebind.
     */
    protected void applySpreadTheme() {
        spreadBgResId = themeHelper.getThemeResourceID(context, R.drawable.global_item_bg_gray_normal_selector);

        // 广告的字体颜色
        spreadTypeTv.setTextColor(blueColor);
        spreadMsgTv.setTextColor(primaryColor);

        CompetitionMatchList.ADItemInSport ad = matchItem.getAd();
        if (null != ad) {
            if (!TextUtils.isEmpty(ad.mUrl)) {
                // 如果有链接, 用灰背景
                spreadLayout.setBackgroundResource(spreadBgResId);
            } else {
                // 否则, 无背景
                spreadLayout.setBackgroundResource(0);
            }
        }
    }

    /**
     * 卡片样式: 更新背景, 并根据比赛阶段更新指示器样式
     */
    protected void updatePeriodIndicator() {
        // Without a match item or match info the root background is left unchanged. The indicator
        // is hidden for periods 0, 3 and 5, uses the ongoing drawable for 1 and 4 and the finished
        // drawable for 2, and is untouched for other periods.
        if (null != matchItem) {
            MatchInfo matchInfo = matchItem.getMatchInfo();
            if (null != matchInfo) {
                rootView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.schedule_card_bg_selector));
                // 更新指示器
                if (null != periodIndicator) {
                    switch (matchInfo.getMatchPeriod()) {
                        case 0:
                        case 3:
                        case 5:
                            periodIndicator.setVisibility(View.GONE);
                            break;
                        case 1:
                        case 4:
                            periodIndicator.setVisibility(View.VISIBLE);
                            periodIndicator.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.schedule_card_match_period_indicator_ongoing));
                            break;
                        case 2:
                            periodIndicator.setVisibility(View.VISIBLE);
                            periodIndicator.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.schedule_card_match_period_indicator_finished));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 返回赛程的背景类型, 0为常规, 1为卡片样式
     */
    protected int getCardType() {
        // NonVsDetailViewWrapper and VsDetailViewWrapper override this to return 1 and get the
        // card style.
        return 0;
    }
}
