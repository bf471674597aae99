/*
 * Base for a schedule row showing one match. It inflates a layout chosen by the subclass and binds
 * the shared views: China marker, live line, description, attribute panel and ad panel.
 * fillDataToWrapper stores the ScheduleMatchItem and calls applyTheme, which loads colours and
 * then runs updateViews, updateAttr and updateAd in that order, so every redraw uses current
 * colours. onWrapperMatchInfoChanged swaps in a fresh MatchInfo and reruns only updateViews.
 * Subclasses supply getLayoutId and extend initViews and updateViews for their own widgets.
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
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

public abstract class ScheduleItemWrapper extends ScheduleBaseViewWrapper {

    protected TextView liveTextView, descTextView;
    protected ImageView chinaIcon;

    /**
     * These stay zero until the first applyTheme call; subclass updateViews code reads them, so it
     * depends on applyTheme having run.
     */
    protected int whiteTextColor,
            blackPrimaryColor, secondaryColor, grayColor, redColor;

    /**
     * Because chinaVisible starts false, the China icon stays hidden unless setChinaVisible(true)
     * is called before the redraw.
     */
    private boolean chinaVisible = false;
    private boolean backgroundEnabled = true;
    /**
     * Drawable IDs resolved for the current theme in applyTheme; subclasses use liveStateBg as the
     * background of the live badge.
     */
    protected int liveStateBg = 0, itemBg = 0;

    /**
     * setCompoundDrawables draws a drawable with its own bounds, so the constructor gives each
     * icon fixed bounds before any use.
     */
    protected Drawable vipIcon = Application.getDrawableFromRes(R.drawable.vip_s);
    protected Drawable liveIcon = Application.getDrawableFromRes(R.drawable.sports_live_cion);
    protected Drawable picIcon = Application.getDrawableFromRes(R.drawable.sports_pic_cionpic);

    protected ScheduleMatchItem matchItem = null;

    private ScheduleAttrContainer attrContainer;
    private ScheduleAdContainer adContainer;

    ScheduleItemWrapper(Context context) {
        super(context);

        // Height keeps the source aspect ratio, and the 1f makes the division floating point. E.g.
        // if 14dp is 42px and the source is 28x20, the height is 42*20/28 = 30px.
        int iconWidth = SystemUtil.dpToPx(14);
        int iconHeight = (int) (iconWidth * 1f * vipIcon.getIntrinsicHeight() / vipIcon.getIntrinsicWidth());
        vipIcon.setBounds(0, 0, iconWidth, iconHeight);

        iconWidth = SystemUtil.dpToPx(12);
        iconHeight = (int) (iconWidth * 1f * liveIcon.getIntrinsicHeight() / liveIcon.getIntrinsicWidth());
        liveIcon.setBounds(0, 0, iconWidth, iconHeight);

        // The picture icon reuses the 12dp width set for the live icon, with its own
        // aspect-derived height.
        iconHeight = (int) (iconWidth * 1f * picIcon.getIntrinsicHeight() / picIcon.getIntrinsicWidth());
        picIcon.setBounds(0, 0, iconWidth, iconHeight);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstItem, boolean isLastItem, ViewGroup parent) {
        // The init steps after this all look up children of convertView, so it must be assigned
        // first.
        convertView = inflater.inflate(getLayoutId(), parent, false);
        initViews();
        initAttrContainer();
        initAdContainer();
        return convertView;
    }

    protected abstract int getLayoutId();

    protected void initViews() {
        chinaIcon = (ImageView) convertView.findViewById(R.id.china_icon_iv);
        liveTextView = (TextView) convertView.findViewById(R.id.match_live_tv);
        descTextView = (TextView) convertView.findViewById(R.id.match_desc_tv);
        // This is the gap between the text and the icon that subclasses attach on its left.
        liveTextView.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
    }

    private void initAttrContainer() {
        // findViewById returns null if a layout lacks this id, and updateAttr and updateAd both
        // check for null before use.
        attrContainer = (ScheduleAttrContainer) convertView.findViewById(R.id.attr_container);
    }

    private void initAdContainer() {
        adContainer = (ScheduleAdContainer) convertView.findViewById(R.id.ad_container);
    }

    @Override
    protected MatchInfo getNewMatchInfo(Object chdData) {
        return chdData instanceof ScheduleMatchItem ? ((ScheduleMatchItem) chdData).getMatchInfo() : null;
    }

    @Override
    protected void fillDataToWrapper(Object data, Object chdData, int chdPos, int grpPos, boolean hasMoreChd, boolean hasMoreGrp) {
        // Other data leaves the bound item and the views unchanged. applyTheme doubles as the full
        // redraw.
        if (chdData instanceof ScheduleMatchItem) {
            this.matchItem = (ScheduleMatchItem) chdData;
            applyTheme();
        }
    }

    @Override
    protected void onWrapperMatchInfoChanged(MatchInfo matchInfo) {
        // This is ignored until an item has been bound. Only updateViews reruns, so the attribute
        // and ad panels keep their last content.
        if (null != matchInfo && null != matchItem) {
            matchItem.setMatchInfo(matchInfo);
            updateViews();
        }
    }

    protected void updateViews() {
        // Nothing happens without a bound item and MatchInfo. Subclass overrides call this first
        // and repeat their own null checks.
        if (null != matchItem && null != matchItem.getMatchInfo()) {
            final MatchInfo matchInfo = matchItem.getMatchInfo();

            if (null != chinaIcon) {
                // The icon shows only when both the wrapper flag and the item's China flag are
                // set.
                chinaIcon.setVisibility(chinaVisible && matchItem.isChina() ? View.VISIBLE : View.GONE);
            }

            if (null != descTextView) {
                descTextView.setText(describeMatch(matchInfo));
                descTextView.setTextColor(secondaryColor);
                Drawable rightDrawable = null;
                // Paid matches get the VIP icon on the right. Otherwise the null drawable clears
                // any icon left from a recycled row.
                if (matchItem.isPay()) {
                    rightDrawable = vipIcon;
                }
                descTextView.setCompoundDrawables(null, null, rightDrawable, null);
                descTextView.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
            }
        }
    }

    protected String describeMatch(MatchInfo matchInfo) {
        // updateViews calls this, and subclasses override it to add text before the plain match
        // description.
        String desc = "";
        if (null != matchInfo) {
            desc = matchInfo.getMatchDesc();
        }
        return desc;
    }

    private void updateAttr() {
        if (null != attrContainer) {
            attrContainer.fillData(matchItem);
        }
    }

    private void updateAd() {
        if (null != adContainer && null != matchItem) {
            int horizontalMargin;
            int bottomMargin;
            int horizontalPadding;
            int verticalPadding;
            // Hot-column items get an edge-to-edge ad with wider inner padding and no bottom
            // margin. Other items are inset by the horizontal-margin dimension, sit 10dp above
            // what follows, and use 5dp inner padding.
            if (matchItem.isHotColumn()) {
                horizontalPadding = Application.getDimensionPixelSize(R.dimen.schedule_attr_horizontal_margin_30dp);
                bottomMargin = 0;
                horizontalMargin = 0;
            } else {
                horizontalMargin = Application.getDimensionPixelSize(R.dimen.schedule_attr_horizontal_margin_15dp);
                bottomMargin = SystemUtil.dpToPx(10);
                horizontalPadding = SystemUtil.dpToPx(5);
            }
            ViewUtils.setViewMargin(adContainer, horizontalMargin, 0, horizontalMargin, bottomMargin);
            // Margins and padding are set on every call because a recycled row may have held the
            // other kind of item.
            verticalPadding = SystemUtil.dpToPx(5);
            adContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            adContainer.fillAdInfo(matchItem.getAd());
        }
    }

    @Override
    public void applyTheme() {
        whiteTextColor = themeSettingsHelper.getThemeColor(mContext, R.color.white_txt);

        blackPrimaryColor = themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_black_primary);
        secondaryColor = themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary);
        grayColor = themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_gray_secondary);
        redColor = themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_red_color);

        liveStateBg = themeSettingsHelper.getThemeResourceID(mContext, R.drawable.live_state_drawable_red);
        itemBg = themeSettingsHelper.getThemeResourceID(mContext, R.drawable.global_item_bg_gray_normal_selector);
        // When disabled through setBackgroundEnabled(false), the row keeps whatever background its
        // layout or its caller set.
        if (backgroundEnabled) {
            themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.list_item_normal_color);
        }

        // Colours are loaded above before these calls, so every redraw uses the current theme.
        updateViews();
        updateAttr();
        updateAd();
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    public void setChinaVisible(boolean visible) {
        chinaVisible = visible;
    }
}
