/*
 * Binds a hot-match item into a list row that has a description line, an icon shown for paid items
 * and a clickable content area that opens the match detail page. inflateConvertView inflates the
 * subclass layout and finds the shared description view, then lets the subclass find its own
 * views. fillDataToWrapper takes the match item from the row data, syncs its match info with the
 * shared pool, fills the description, calls the subclass fillViews and then applies theme colours.
 * A match-info change callback refills the same views, and a click jumps to the detail page and,
 * for two channel keys, reports a tracking event with the row position.
 */
package com.tencent.news.sports.home.wrapper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleBaseViewWrapper;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.Properties;

/**
 * Subclasses supply getLayoutResId, inflateViews and fillViews; the first two are called from
 * inflateConvertView in that order, and fillViews from fillDataToWrapper and
 * onWrapperMatchInfoChanged.
 */
public abstract class LRScheduleBaseWrapper extends ScheduleBaseViewWrapper implements View.OnClickListener {
    private static final String TAG = "LRScheduleBaseWrapper";
    protected Drawable spreadArrowDrawable;
    /**
     * Outer group object, stored only when the row data is a HomeHotMatchInfo itself.
     */
    protected Object groupData;
    /**
     * Channel key set through setChannelType; jumpToMatchPage compares it to decide which click
     * event to report, if any.
     */
    protected String mChannelType;
    protected HomeHotMatchInfo mHomeHotMatchInfo;
    protected TextView mMatchDescView;
    /**
     * Stays zero until a subclass's getLayoutResId caches a layout id in it.
     */
    protected int mLayoutId;
    protected int drawableWidth;
    protected int drawableHeight;
    private View mContentView;
    protected int mColorBlackPrimary, mColorGraySecondary;
    protected Drawable mVideoRedDrawable;
    protected Drawable mImgRedDrawable;
    private Drawable mVipDrawable;

    protected Drawable vipIconDrawable;

    public LRScheduleBaseWrapper(Context context) {
        super(context);
        spreadArrowDrawable = Application.getDrawableFromRes(R.drawable.arrow_right);
        mHomeHotMatchInfo = null;
        vipIconDrawable = Application.getDrawableFromRes(R.drawable.vip_s);
        mVideoRedDrawable = Application.getDrawableFromRes(R.drawable.sports_live_cion);
        mImgRedDrawable = Application.getDrawableFromRes(R.drawable.sports_pic_new);
        drawableWidth = SystemUtil.dpToPx(12);
        // Keeps the arrow's aspect ratio at 12dp width: with an intrinsic size of 20x30 and 12dp =
        // 36px, the height is 36 * 30 / 20 = 54px. The 1.0f makes the division float, so rounding
        // happens only at the final int cast.
        drawableHeight = (int) (drawableWidth * 1.0f * spreadArrowDrawable
                .getIntrinsicHeight() / spreadArrowDrawable.getIntrinsicWidth());
        spreadArrowDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        // Runs after the drawables are loaded because it reads their intrinsic sizes; afterwards
        // drawableHeight holds the picture icon's height, not the arrow's.
        init();
    }


    /**
     * Gives the video and picture live icons 12dp width, each with its own aspect ratio, so they
     * can be passed to setCompoundDrawables, which draws a drawable at its set bounds.
     */
    private void init() {
        drawableWidth = SystemUtil.dpToPx(12);
        drawableHeight = (int) (drawableWidth * 1.0f * mVideoRedDrawable.getIntrinsicHeight() / mVideoRedDrawable.getIntrinsicWidth());
        mVideoRedDrawable.setBounds(0, 0, drawableWidth, drawableHeight);

        drawableHeight = (int) (drawableWidth * 1.0f * mImgRedDrawable.getIntrinsicHeight() / mImgRedDrawable.getIntrinsicWidth());
        mImgRedDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
    }

    /**
     * Needs convertView to be inflated first; the view found here is used by fillTopPart,
     * setDescDrawable and applyTheme.
     */
    private void inflaterTopPart() {
        mMatchDescView = (TextView) convertView.findViewById(R.id.tv_match_des);
    }

    /**
     * Does nothing without a match item; when matchInfo is null the text is left as it was, but
     * the icon is still updated.
     */
    private void fillTopPart() {
        if (null != mHomeHotMatchInfo) {
            MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
            if (matchInfo != null) {
                mMatchDescView.setText(matchInfo.getMatchDesc());
            }
            setDescDrawable();
        }
    }

    /**
     * Paid items get a 12dp-wide VIP icon to the right of the description with a 4dp gap, loaded
     * once and then reused. Otherwise all compound drawables are cleared so a recycled row does
     * not keep the icon of an earlier item.
     */
    private void setDescDrawable() {
        if (null != mHomeHotMatchInfo && mHomeHotMatchInfo.isPay()) {
            if (null == mVipDrawable)
                mVipDrawable = Application.getDrawableFromRes(R.drawable.vip_s);
            int drawableWidth = SystemUtil.dpToPx(12);
            int drawableHeight = (int) (drawableWidth * 1.0f * mVipDrawable.getIntrinsicHeight() / mVipDrawable.getIntrinsicWidth());
            mVipDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            // text_space=4dp
            mMatchDescView.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
            mMatchDescView.setCompoundDrawables(null,
                    null,
                    mVipDrawable,
                    null);
        } else {
            mMatchDescView.setCompoundDrawables(null,
                    null,
                    null,
                    null);
        }
    }

    @Override
    public void applyTheme() {
        // Theme lookups map a base resource id to the current theme's variant; this runs after the
        // fill so these colours are applied last.
        mMatchDescView.setTextColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.t_1)));
        convertView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_cell_match_info_bg));

    }

    /**
     * Accepts a HomeHotMatchInfo, or a TwoArgBeanData whose first object is one; any other data
     * leaves the previously bound item in place, and groupData is updated only in the first case.
     */
    @Override
    protected void fillDataToWrapper(Object groupData, Object dataItem, int groupPosition, int childPosition, boolean isLastGroup, boolean isLastChild) {
        if (dataItem instanceof HomeHotMatchInfo) {
            this.groupData = groupData;
            mHomeHotMatchInfo = (HomeHotMatchInfo) dataItem;
        } else if (dataItem instanceof TwoArgBeanData){
            Object fstObj = ((TwoArgBeanData) dataItem).getFstObj();
            if (fstObj instanceof HomeHotMatchInfo){
                mHomeHotMatchInfo = (HomeHotMatchInfo) fstObj;
            }
        }
        // Syncing with the pool before filling lets the views show the pool's latest state for
        // this match.
        if (mHomeHotMatchInfo != null && mHomeHotMatchInfo.matchInfo != null) {
            MatchInfoPool.getInstance().syncFromPool(mHomeHotMatchInfo.matchInfo);
        }
        fillTopPart();
        fillViews();
        applyTheme();
    }

    /**
     * Package-private so subclasses can prefix the pre-match description with this time.
     */
    String getMatchTime(MatchInfo scheduleMatchItem) {
        return MatchHelper.getBigTypeMatchTime(scheduleMatchItem);
    }

    /**
     * Builds a start-time label relative to today: yesterday with a time, today or tomorrow with a
     * time, and other days as month and day. Start times are expected in "yyyy-MM-dd HH:mm:ss"
     * form.
     */
    String getSmallTypeMatchTime(MatchInfo scheduleMatchItem) {
        // Cutting the start time down to its date and parsing it back gives the match day's
        // midnight, so it compares directly with today's midnight.
        String str = DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        long startTime = DateUtil.timeStr2Mills(str, "yyyy-MM-dd");
        long todayStartTime = DateUtil.getTodayStartTime().getTime();
        int deltaDay = DateUtil.getDeltaDays(startTime, todayStartTime, true);
        if (startTime < todayStartTime) {
            if (deltaDay == 1) {
                return DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "昨天 HH:mm");
            } else {
                return DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            }
        } else if (deltaDay == 0) {
            return DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "今天 HH:mm");
        } else if (deltaDay == 1) {
            return DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "明天 HH:mm");
        } else if (deltaDay > 1) {
            return DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
        }
        // Reached when deltaDay is below zero for a start that is not before today; it falls back
        // to the month-and-day form.
        return DateUtil.convertTime(scheduleMatchItem.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
    }

    @Override
    protected MatchInfo getNewMatchInfo(Object dataItem) {
        if (dataItem instanceof ScheduleMatchItem) {
            return ((ScheduleMatchItem) dataItem).getMatchInfo();
        } else if (dataItem instanceof HomeHotMatchInfo) {
            return ((HomeHotMatchInfo) dataItem).matchInfo;
        }
        return null;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPosition, int groupPosition, boolean isLastGroup, boolean isLastChild, ViewGroup parent) {
        // The child position recorded here is later reported as "position" in the click events.
        convertView = inflater.inflate(getLayoutResId(), parent, false);
        mChildPos = childPosition;
        inflaterTopPart();
        inflateViews();
        // The layout must contain R.id.content; only that view receives clicks.
        mContentView = convertView.findViewById(R.id.content);
        mContentView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.content) {
            jumpToMatchPage();
        }
    }

    @Override
    protected void onWrapperMatchInfoChanged(MatchInfo matchInfo) {
        mHomeHotMatchInfo.matchInfo = matchInfo;
        fillTopPart();
        fillViews();
    }

    /**
     * Jumps only when the item, its match info and the context are all present. After the jump,
     * the sports channel reports the paid flag as Y or N with the position, the ice-snow channel
     * reports only the position, and other channels report nothing.
     */
    private void jumpToMatchPage() {
        if (null != mHomeHotMatchInfo) {
            MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
            if (null != matchInfo && null != mContext) {
                JumpUtil.jump2MatchDetailPage(mContext, matchInfo,mHomeHotMatchInfo.roseShareItem);
                Properties properties = new PropertiesSafeWrapper();
                if (TextUtils.equals(mChannelType, "news_news_sports")){
                    properties.setProperty("ispay", mHomeHotMatchInfo.isPay() ?"Y":"N");
                    properties.setProperty("position", "" + mChildPos);
                    PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_livecard_click", properties);
                }else if(TextUtils.equals(mChannelType, "news_news_icesnow")){
                    properties.setProperty("position", "" + mChildPos);
                    PBoss.trackCustomEvent(Application.getInstance(), "boss_winter_home_livecard_click", properties);
                }
            }
        }
    }

    protected abstract void fillViews();

    protected abstract int getLayoutResId();

    protected abstract void inflateViews();

    /**
     * Must be set before a click for that click to be reported.
     */
    public void setChannelType(String type) {
        this.mChannelType = type;
    }

    public HomeHotMatchInfo getmHomeHotMatchInfo() {
        return mHomeHotMatchInfo;
    }
}
