/*
 * Fills a schedule row that shows no versus line-up: a match title, a status label and a live
 * label, with text and colours chosen by the match period. The base class drives it, calling
 * inflateViews to find the three text views in the non-versus layout and fillViews on every fill
 * or match-info change.
 */
package com.tencent.news.sports.home.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.MatchHelper;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class LRStyleScheduleNonViewWrapper extends LRScheduleBaseWrapper {
    private TextView mTitleView;
    private TextView mMatchStatusView;
    private TextView mLiving;
    /**
     * Holds the last "time + description" text, which is built only for the pre-match period.
     */
    private String title;

    public LRStyleScheduleNonViewWrapper(Context context) {
        super(context);
    }

    @Override
    protected void fillViews() {
        // Each fill first makes the status label visible with no icons and hides the live label,
        // so a recycled row does not keep an earlier period's state; periods not handled by the
        // switch keep these defaults and the previous status text.
        if (null == mHomeHotMatchInfo) return;
        MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
        if (null != matchInfo) {
            mTitleView.setText(matchInfo.getTitle());
            mMatchStatusView.setCompoundDrawables(null, null, null, null);
            mMatchStatusView.setVisibility(View.VISIBLE);
            mMatchStatusView.setCompoundDrawables(null, null, null, null);
            mLiving.setVisibility(View.GONE);
            // match period: 0 before the match, 1 live, 2 finished, 3/4 postponed, 5 cancelled
            switch (matchInfo.getMatchPeriodBasedOnLivePeriod()) {
                case 0:
                    mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_1)));
                    String matchTime = getMatchTime(matchInfo);
                    // Overrides the description set by the base fillTopPart with a time prefix,
                    // for example "<time> <desc>"; the status label then shows whether the live
                    // coverage is video or text-and-picture.
                    title = matchTime + " " + matchInfo.getMatchDesc();
                    mMatchDescView.setText(title);
                    mMatchStatusView.setVisibility(View.VISIBLE);
                    mMatchStatusView.setText(matchInfo.isVideoLiveType() ? "视频直播" : "图文直播");
                    mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
                    break;
                // Periods 3 and 4 are styled the same way.
                case 3:
                    mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_1)));
                    mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
                    mMatchStatusView.setText("延期");
                    break;
                case 4:
                    mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_1)));
                    mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
                    mMatchStatusView.setText("延期");
                    break;
                case 2:
                    mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_1)));
                    mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
                    mMatchStatusView.setText(MatchHelper.getPostMatchDesc(matchInfo));
                    // The status ends as the highlights label for live types 3 and 4, and as the
                    // finished label for any other type.
                    int liveType = matchInfo.getLiveType();
                    if (liveType == 3 || liveType == 4) {
                        mMatchStatusView.setText("集锦");
                    } else {
                        mMatchStatusView.setText("已结束");
                    }
                    break;
                // A live match hides the status label and shows the live label in its place.
                case 1:
                    mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.t_1)));
                    mLiving.setVisibility(View.VISIBLE);
                    mLiving.setText("直播中");
                    mMatchStatusView.setVisibility(View.GONE);
                    break;
                // A cancelled match also greys out the title, unlike the other periods.
                case 5:
                    mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
                    mMatchStatusView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary)));
                    mMatchStatusView.setText("取消");
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout id is cached in mLayoutId on the first call.
        if (mLayoutId == 0) {
            mLayoutId = R.layout.item_lr_style_schedule_non_vs_layout;
        }
        return mLayoutId;
    }

    @Override
    protected void inflateViews() {
        // Called from the base inflateConvertView after the description view is found; these ids
        // must exist in the layout.
        mTitleView = (TextView) convertView.findViewById(R.id.tv_non_vs_title);
        mMatchStatusView = (TextView) convertView.findViewById(R.id.tv_match_status);
        mLiving = (TextView) convertView.findViewById(R.id.living);
    }
}
