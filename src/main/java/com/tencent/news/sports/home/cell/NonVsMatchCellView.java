/*
 * Non-VS match card. It supplies its layout, binds a title and a status view, and in
 * refreshContent styles them by the period code from getMatchPeriodBasedOnLivePeriod. Code 0 shows
 * the start time and description, plus the live type; code 1 shows getDetailQuarterTime with a
 * live or coin icon; code 2 shows 集锦 or 已结束; codes 3 and 4 show 延期; and code 5 shows 取消.
 */
package com.tencent.news.sports.home.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 非VS赛程卡片
 */
public class NonVsMatchCellView extends MatchCellView {

    /**未开赛时的时间及描述文本*/
    private String statusText;

    private TextView titleView;
    private TextView statusView;

    @Override
    protected int getLayoutResId() {
        // 0 means not yet chosen; the layout id is picked on the first call and cached in the
        // inherited field.
        if(0 == layoutResId){
            layoutResId = R.layout.item_lr_style_schedule_non_vs_layout;
        }
        return layoutResId;
    }

    @Override
    protected void bindViews() {
        titleView = (TextView)convertView.findViewById(R.id.tv_non_vs_title);
        statusView = (TextView)convertView.findViewById(R.id.tv_match_status);
    }

    @Override
    protected void refreshContent() {
        if(null != matchData ){
            MatchInfo matchInfo = matchData.matchInfo;
            if(null != matchInfo){
                titleView.setText(matchInfo.getTitle());
                // The status view is reset to visible with no icon before the switch, so a
                // refilled card loses the icon from its earlier state. A code outside 0 to 5
                // matches no case, leaving the colors and text from the previous binding.
                statusView.setCompoundDrawables(null, null, null, null);
                statusView.setVisibility(View.VISIBLE);
                statusView.setCompoundDrawables(null, null, null, null);
                switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                    case 0:
                        titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
                        // This overwrites the text refreshDesc just put in descView, since
                        // refreshContent runs after it; the pay icon stays. For example, a start
                        // today at 19:30 with the description X gives 今天 19:30 X.
                        statusText = formatStartTime(matchInfo) + " " + matchInfo.getMatchDesc();
                        descView.setText(statusText);
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(matchInfo.isVideoLiveType() ? "视频直播" : "图文直播");
                        statusView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        break;
                    case 1:
                        titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
                        statusView.setTextColor(Application.getColorFromRes(R.color.sports_cell_live_text_color));
                        statusView.setText(matchInfo.getDetailQuarterTime());
                        statusView.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
                        // Both icons got their bounds in the base constructor, which
                        // setCompoundDrawables needs in order to draw them.
                        statusView.setCompoundDrawables(matchInfo.isVideoLiveType() ? liveIcon : coinIcon, null, null, null);
                        break;
                    case 2:
                        titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
                        statusView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setText(MatchHelper.getPostMatchDesc(matchInfo));
                        // Live types 3 and 4 show 集锦 and every other type shows 已结束; either text
                        // replaces the one set on the line above.
                        switch (matchInfo.getLiveType()) {
                            case 3:
                            case 4:
                                statusView.setText("集锦");
                                break;
                            default:
                                statusView.setText("已结束");
                                break;
                        }
                        break;
                    case 3:
                        // Codes 3 and 4 render identically, with the title dimmed to the secondary
                        // color.
                        titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setText("延期");
                        break;
                    case 4:
                        titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setText("延期");
                        break;
                    case 5:
                        titleView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
                        statusView.setText("取消");
                        break;
                }
            }
        }
    }

    public NonVsMatchCellView(Context context) {
        super(context);
    }
}
