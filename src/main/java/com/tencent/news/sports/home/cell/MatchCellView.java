/*
 * Base card for one home match. The pager calls inflateConvertView, which inflates the subclass's
 * layout, binds the description view and the subclass's views, and sets a click handler on the
 * content view. fillDataToWrapper then stores the HomeHotMatchInfo, passes its MatchInfo to
 * MatchInfoPool and redraws. Redrawing runs refreshDesc, which sets the description text and the
 * pay icon, and then the subclass's refreshContent, which may overwrite that text.
 * onWrapperMatchInfoChanged swaps in a new MatchInfo and runs the same two steps. A click opens
 * the match detail page and, for two channel ids, reports an event with the card position.
 */
package com.tencent.news.sports.home.cell;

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
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleBaseViewWrapper;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.Properties;

public abstract class MatchCellView extends ScheduleBaseViewWrapper implements View.OnClickListener
{

    protected Drawable arrowIcon = Application.getDrawableFromRes(R.drawable.arrow_right);
    protected HomeHotMatchInfo matchData = null;
    protected Object dataObject;
    protected int layoutResId;
    private View contentView;
    protected String channelId;
    protected TextView descView;
    private Drawable payIcon;

    protected Drawable vipIcon = Application.getDrawableFromRes(R.drawable.vip_s);
    protected Drawable liveIcon = Application.getDrawableFromRes(R.drawable.sports_live_cion);
    protected Drawable coinIcon = Application.getDrawableFromRes(R.drawable.sports_pic_cionpic);

    public MatchCellView(Context context)
    {
        super(context);

        int arrowWidth = SystemUtil.dpToPx(12);
        // The 1.0F factor forces float math, so the height keeps the icon's aspect ratio rather
        // than truncating early. For example, a 24 px width with a 10×20 intrinsic size gives a
        // height of 48.
        int arrowHeight = (int)(1.0F * arrowWidth * arrowIcon.getIntrinsicHeight() / arrowIcon.getIntrinsicWidth());
        arrowIcon.setBounds(0, 0, arrowWidth, arrowHeight);

        initIcons();
    }

    /**
     * iconHeight is reused: after initIcons it holds the coin icon's scaled height, not the live
     * icon's.
     */
    protected int iconSize;
    protected int iconHeight;
    private void initIcons() {
        iconSize = SystemUtil.dpToPx(12);
        iconHeight = (int) (iconSize * 1.0f * liveIcon.getIntrinsicHeight() / liveIcon.getIntrinsicWidth());
        // Bounds must be set here because setCompoundDrawables, used by the subclasses, draws a
        // drawable at the bounds it already has.
        liveIcon.setBounds(0, 0, iconSize, iconHeight);

        iconHeight = (int) (iconSize * 1.0f * coinIcon.getIntrinsicHeight() / coinIcon.getIntrinsicWidth());
        coinIcon.setBounds(0, 0, iconSize, iconHeight);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int childPos, int groupPos, boolean isGroupExpanded,
                                   boolean isLastChild, ViewGroup parent)
    {
        // The view is not attached here; the pager adapter adds it to the container itself.
        this.convertView = inflater.inflate(getLayoutResId(), parent, false);
        this.mChildPos = childPos;

        // The description view is bound first, because refreshDesc and applyTheme write to it
        // during every fill.
        bindDescView();
        bindViews();

        contentView = convertView.findViewById(R.id.content);
        contentView.setOnClickListener(this);
        return this.convertView;
    }


    @Override
    public void applyTheme(){
        // Uses descView and convertView, so it may run only after inflateConvertView.
        descView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
        convertView.setBackgroundResource(themeSettingsHelper.getThemeResourceID(mContext, R.drawable.sports_cell_match_info_bg));
    }

    public void setChannelId(String channelId){
        this.channelId = channelId;
    }

    @Override
    protected MatchInfo getNewMatchInfo(Object dataObject)
    {
        // Any data type other than the two handled here yields null.
        MatchInfo info = null;
        if (dataObject instanceof ScheduleMatchItem)
        {
            info = ((ScheduleMatchItem) dataObject).getMatchInfo();
        }
        else if (dataObject instanceof HomeHotMatchInfo)
        {
            info = ((HomeHotMatchInfo) dataObject).matchInfo;
        }

        return info;
    }

    @Override
    protected void onWrapperMatchInfoChanged(MatchInfo info)
    {
        // Only valid after fillDataToWrapper has set matchData. A null matchData throws here.
        matchData.matchInfo = info;

        refreshDesc();
        refreshContent();
    }

    @Override
    protected void fillDataToWrapper(Object parentData, Object childData, int groupPosition, int childPosition,
                            boolean isLastGroup, boolean isLastChild)
    {
        // Only a direct HomeHotMatchInfo updates dataObject. For any other childData type,
        // matchData keeps its earlier value, and the refreshes below redraw that value.
        if (childData instanceof HomeHotMatchInfo)
        {
            this.dataObject = parentData;
            matchData = (HomeHotMatchInfo) childData;
        }
        else if (childData instanceof TwoArgBeanData)
        {
            Object data = ((TwoArgBeanData) childData).getFstObj();
            if (data instanceof HomeHotMatchInfo)
            {
                matchData = (HomeHotMatchInfo) data;
            }
        }

        if (null != matchData && null != matchData.matchInfo)
        {
            // Runs before the refreshes, so the text drawn reflects whatever this call leaves in
            // matchInfo.
            MatchInfoPool.getInstance().syncFromPool(matchData.matchInfo);
        }

        refreshDesc();
        refreshContent();

        // The theme is applied last, after the content refresh.
        applyTheme();
    }


    private void bindDescView()
    {
        descView = (TextView) convertView.findViewById(R.id.tv_match_des);
    }

    private void refreshDesc()
    {
        if (matchData != null)
        {
            MatchInfo matchInfo = matchData.matchInfo;
            if (matchInfo != null)
            {
                descView.setText(matchInfo.getMatchDesc());
            }

            refreshPayIcon();
        }
    }

    private void refreshPayIcon() {
        // The pay icon is loaded once and reused, but its bounds are recomputed on every refresh;
        // the else branch clears it so a reused card doesn't keep the icon from an earlier match.
        if (null != matchData && matchData.isPay())
        {
            if (payIcon == null)
            {
                payIcon = Application.getDrawableFromRes(R.drawable.vip_s);
            }
            int arrowWidth = SystemUtil.dpToPx(12);
            int arrowHeight = (int)(1.0F * arrowWidth * payIcon.getIntrinsicHeight() / payIcon.getIntrinsicWidth());
            payIcon.setBounds(0, 0, arrowWidth, arrowHeight);

            descView.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
            descView.setCompoundDrawables(null, null, payIcon, null);
        }
        else
        {
            descView.setCompoundDrawables(null, null, null, null);
        }
    }


    @Override
    public void onClick(View v)
    {
        // Only the content view has this listener, so other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.content:
                openDetail();
                break;
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void bindViews();

    protected abstract void refreshContent();

    public HomeHotMatchInfo getMatchData()
    {
        return matchData;
    }

    String formatStartTime(
            MatchInfo matchInfo)
    {
        return formatMatchTime(matchInfo);
    }

    String formatMatchTime(MatchInfo matchInfo)
    {
        // The start time is cut to its date, so matchDate is the start of the match day and can be
        // compared with the start of today.
        long matchDate = DateUtil.timeStr2Mills(
                DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"),
                "yyyy-MM-dd");
        long todayDate = DateUtil.getTodayStartTime().getTime();

        int deltaDays = DateUtil.getDeltaDays(matchDate, todayDate, true);

        // A past match dated one day back shows 昨天 with the time; older past matches show month
        // and day. Otherwise a delta of 0 shows 今天, 1 shows 明天, and anything later shows month and
        // day. For example, a match at 20:00 on the next day gives 明天 20:00.
        if (matchDate < todayDate)
        {
            if (deltaDays == 1)
            {
                return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "昨天 HH:mm");
            }
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        }
        else if (deltaDays == 0)
        {
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "今天 HH:mm");
        }
        else if (deltaDays == 1)
        {
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "明天 HH:mm");
        }
        else if (deltaDays > 1)
        {
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        }

        return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
    }

    private void openDetail() {
        // Without match info or a context there is nothing to open, so no event is reported
        // either.
        if (matchData == null || matchData.matchInfo == null || mContext == null) {
            return;
        }
        JumpUtil.jump2MatchDetailPage(mContext, matchData.matchInfo, matchData.roseShareItem);

        //上报事件
        Properties properties = new PropertiesSafeWrapper();
        // Only these two channel ids report a click; any other channel opens the page and reports
        // nothing. The position is mChildPos, the child position recorded at inflation.
        if(TextUtils.equals(channelId, "news_news_sports")){
            properties.setProperty("ispay", matchData.isPay() ? "Y" : "N");
            properties.setProperty("position", "" + mChildPos);
            PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_livecard_click", properties);
        }else if(TextUtils.equals(channelId, "news_news_icesnow")){
            properties.setProperty("position", "" + mChildPos);
            PBoss.trackCustomEvent(Application.getInstance(), "boss_winter_home_livecard_click", properties);
        }

    }

}
