/*
 * Abstract base for schedule match rows built from three parts: a match description with china and
 * vip icons, an attribute container and an ad container. inflateConvertView builds convertView
 * from the subclass layout and looks up each part. fillDataToWrapper stores the ScheduleMatchItem
 * and calls applyTheme, which reloads themed colors and then refills all three parts. A pool
 * update through onWrapperMatchInfoChanged writes the new MatchInfo into the stored item and
 * refills the parts without reloading theme values. The icon drawables are fetched in field
 * initializers and sized in the constructor.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * Description : 赛程页面相关的item -封装基类
 */
public abstract class ScheduleDBBaseViewWrapper extends ScheduleBaseViewWrapper {
    private static final String TAG = "NScheduleBaseViewWrapper";
    /**
     * Defaults to false; the china icon shows only after setNeedChinaIcon(true) and only for items
     * whose isChina is true.
     */
    private boolean isNeedChinaIcon = false;
    protected int mLiveStateDrawableResIdRed = 0;
    protected int mBotAdSelectorDrawableId = 0;
    protected ImageView chinaIconIv;
    protected TextView matchDescTv;
    protected TextView matchTypeTv;
    protected int mColorBlackPrimary;//正文主色
    protected int mColorBlackSecondary;//正文副色
    protected int mColorGraySecondary; //灰色类
    protected int mColorWhite; // 白色
    protected int mColorRed; // 红色

    //预加载变量
    protected Drawable vipIconDrawable = Application.getDrawableFromRes(R.drawable.vip_s);
    protected Drawable mVideoRedDrawable = Application.getDrawableFromRes(R.drawable.sports_live_cion);
    protected Drawable mImgRedDrawable = Application.getDrawableFromRes(R.drawable.sports_pic_cionpic);
    protected ScheduleMatchItem mScheduleMatchItem = null;
    private ScheduleAttrContainer mAttrContainer;
    private ScheduleAdContainer mAdContainer;


    ScheduleDBBaseViewWrapper(Context context) {
        super(context);
        final int VIP_ICON_WIDTH = SystemUtil.dpToPx(14);
        // The VIP icon is 14dp wide, with a height that keeps the intrinsic ratio. For example, if
        // 14dp is 42px and the intrinsic size is 30x20, the height is 42*20/30 = 28px.
        final int VIP_ICON_HEIGHT = (int) (VIP_ICON_WIDTH * 1f * vipIconDrawable.getIntrinsicHeight() / vipIconDrawable.getIntrinsicWidth());
        vipIconDrawable.setBounds(0, 0, VIP_ICON_WIDTH, VIP_ICON_HEIGHT);
        final int TV_ICON_WIDTH = SystemUtil.dpToPx(12);
        final int TV_ICON_HEIGHT = (int) (TV_ICON_WIDTH * 1f * mVideoRedDrawable.getIntrinsicHeight() / mVideoRedDrawable.getIntrinsicWidth());
        mVideoRedDrawable.setBounds(0, 0, TV_ICON_WIDTH, TV_ICON_HEIGHT);
        // The image icon shares the video icon's 12dp width; only its height follows its own
        // ratio.
        final int IMG_ICON_WIDTH = TV_ICON_WIDTH;
        final int IMG_ICON_HEIGHT = (int) (IMG_ICON_WIDTH * 1f * mImgRedDrawable.getIntrinsicHeight() / mImgRedDrawable.getIntrinsicWidth());
        mImgRedDrawable.setBounds(0, 0, IMG_ICON_WIDTH, IMG_ICON_HEIGHT);
    }

    @Override
    public void applyTheme() {
        mColorWhite = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt));
        mColorBlackPrimary = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_black_primary));
        mColorBlackSecondary = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary));
        mColorGraySecondary = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_gray_secondary));
        mColorRed = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_red_color));
        mLiveStateDrawableResIdRed = ThemeUtils.getThemeResourceID(mContext, R.drawable.live_state_drawable_red);
        mBotAdSelectorDrawableId = ThemeUtils.getThemeResourceID(mContext, R.drawable.global_item_bg_gray_normal_selector);
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.list_item_normal_color)));

        // The parts are refilled after the colors are loaded so they draw with the current theme.
        fillMatchPart();
        fillBotAttrPart();
        fillBotAdPart();
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int chdPos, int itemPos, boolean isFirst, boolean isLast, ViewGroup root) {
        // Inflated against the list parent without attaching, so the list owns adding the row; the
        // part lookups below search this new view.
        convertView = inflater.inflate(getLayoutResId(), root, false);
        inflateMatchPart();
        inflateBotAttrPart();
        inflateBotAdPart();
        return convertView;
    }

    @Override
    protected MatchInfo getNewMatchInfo(Object item){
        // Items that are not ScheduleMatchItem give null, so the base class binds no match for
        // them.
        if(item instanceof ScheduleMatchItem){
            return ((ScheduleMatchItem) item).getMatchInfo();
        }
        return null;
    }

    @Override
    protected void fillDataToWrapper(Object data, Object item, int chdPos, int itemPos, boolean isFirst, boolean isLast) {
        // Other item types leave the previous item and the theme untouched.
        if(item instanceof ScheduleMatchItem) {
            mScheduleMatchItem = (ScheduleMatchItem)item;
            applyTheme();
        }
    }

    @Override
    public void onWrapperMatchInfoChanged(MatchInfo matchInfo) {
        if(matchInfo != null && mScheduleMatchItem != null) {
            // Writing into the stored item keeps later applyTheme refills consistent with the
            // pool's newest info.
            mScheduleMatchItem.setMatchInfo(matchInfo);
            fillMatchPart();
            fillBotAttrPart();
            fillBotAdPart();
        }
    }


    protected void inflateMatchPart() {
        chinaIconIv = (ImageView) convertView.findViewById(R.id.china_icon_iv);
        matchTypeTv = (TextView) convertView.findViewById(R.id.match_live_tv);
        matchDescTv = (TextView) convertView.findViewById(R.id.match_desc_tv);
        matchTypeTv.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
    }

    protected void fillMatchPart() {
        if(mScheduleMatchItem != null && mScheduleMatchItem.getMatchInfo() != null) {
            MatchInfo tMatchInfo = mScheduleMatchItem.getMatchInfo();

            if (null != chinaIconIv) {
                // The china icon is set explicitly to GONE when not needed, so a reused row does
                // not keep an earlier icon.
                chinaIconIv.setVisibility((isNeedChinaIcon && mScheduleMatchItem.isChina()) ? View.VISIBLE : View.GONE);
            }
            if (null != matchDescTv) {
                // Text comes from getMatchDescStr so subclasses can change the wording without
                // overriding the whole part.
                matchDescTv.setText(getMatchDescStr(tMatchInfo));
                matchDescTv.setTextColor(mColorBlackSecondary);
                // The VIP icon goes on the right only for pay matches; passing null clears it on a
                // reused row.
                matchDescTv.setCompoundDrawables(null, null, mScheduleMatchItem.isPay() ? vipIconDrawable : null, null);
                matchDescTv.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
            }
        }
    }

    protected String getMatchDescStr(MatchInfo matchInfo){
        return matchInfo == null ? "" : matchInfo.getMatchDesc();
    }



    protected abstract int getLayoutResId();

    public void setNeedChinaIcon(boolean needChinaIcon) {
        isNeedChinaIcon = needChinaIcon;
    }

    private void inflateBotAttrPart() {
        // A missing id yields null, and fillBotAttrPart then skips the part.
        mAttrContainer = (ScheduleAttrContainer) convertView.findViewById(R.id.attr_container);
    }

    private void fillBotAttrPart() {
        if (null != mAttrContainer) {
            mAttrContainer.fillData(mScheduleMatchItem);
        }
    }


    private void inflateBotAdPart() {
        mAdContainer = (ScheduleAdContainer) convertView.findViewById(R.id.ad_container);
    }

    private void fillBotAdPart() {
        if (null == mAdContainer || null == mScheduleMatchItem) {
            return;
        }

        int adContainerMarginStart = 0;
        int adContainerMarginEnd = 0;
        int adContainerMarginBottom = 0;
        int adContainerPaddingStart = 0;
        int adContainerPaddingEnd = 0;
        // Hot-column rows get no margins and the 30dp dimension as start and end padding. Other
        // rows get the 15dp dimension as start and end margins, a 10dp bottom margin and 5dp start
        // and end padding.
        if (mScheduleMatchItem.isHotColumn()) {
            adContainerPaddingStart = Application.getDimensionPixelSize(R.dimen.schedule_attr_horizontal_margin_30dp);
            adContainerPaddingEnd = adContainerPaddingStart;
        } else {
            adContainerMarginStart = Application.getDimensionPixelSize(R.dimen.schedule_attr_horizontal_margin_15dp);
            adContainerMarginEnd = adContainerMarginStart;
            adContainerMarginBottom = SystemUtil.dpToPx(10);
            adContainerPaddingStart = SystemUtil.dpToPx(5);
            adContainerPaddingEnd = adContainerPaddingStart;
        }
        ViewUtils.setViewMargin(mAdContainer, adContainerMarginStart, 0, adContainerMarginEnd, adContainerMarginBottom);
        // Top and bottom padding are 5dp in both layouts.
        int adContentEps = SystemUtil.dpToPx(5);
        mAdContainer.setPadding(adContainerPaddingStart, adContentEps, adContainerPaddingEnd, adContentEps);

        // fillAdInfo hides the container itself when the item has no usable ad.
        mAdContainer.fillAdInfo(mScheduleMatchItem.getAd());
    }

}
