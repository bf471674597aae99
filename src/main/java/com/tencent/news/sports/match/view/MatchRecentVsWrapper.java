/*
 * Renders one list row comparing two teams in a match: their badges and names, a three-part bar of
 * past head-to-head results, and each team's recent win/draw/loss icons. inflateConvertView builds
 * the row and caches its child views in viewHolder. fillDataToView then stores the item in
 * detailResult and fills those cached views from it. applyTheme recolours the same cached views.
 * All three use state created at inflation, so inflateConvertView must run before the other two.
 * The team icon click handlers read detailResult when tapped and pass the matching team id to the
 * listener set through setTeamClickListener.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.DataListener;
import com.tencent.news.sports.match.pojo.MatchDetailLastestResult;

import java.util.List;

/**
 * 比赛详情页近期对阵
 */

public class MatchRecentVsWrapper extends ListViewBaseWrapper  {

    /**
     * Holds the views of the current convertView; each inflateConvertView call replaces it, so
     * binding and theming always target the most recently inflated row.
     */
    private RecentVsViewHolder viewHolder = null;
    private DataListener teamClickListener;
    /**
     * The last bound item. The click handlers read it at tap time, so a tap always reports the
     * team ids of the latest bind, not those present at inflation.
     */
    private MatchDetailLastestResult detailResult = null;

    public MatchRecentVsWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int pos, int type, boolean isFirst,
                                   boolean isLast, ViewGroup parent) {
        // Inflates with mContext instead of the passed inflater; with attachToRoot false, parent
        // only supplies layout params and the row is returned unattached.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.recent_vs_data_layout, parent, false);
        viewHolder = new RecentVsViewHolder();
        viewHolder.tipsView = (TextView)convertView.findViewById(R.id.tips_view);
        viewHolder.leftTeamIcon = (DLImageView)convertView.findViewById(R.id.left_team_icon);
        // The proxy loads the badge image asynchronously into the icon; CENTER_INSIDE only scales
        // a badge down to fit and never enlarges it.
        viewHolder.leftIconProxy = new DLAsyncImageViewProxy(mContext, viewHolder.leftTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.leftTeamName = (TextView)convertView.findViewById(R.id.left_team_name);
        viewHolder.leftResultLayout = (LinearLayout)convertView.findViewById(R.id.left_match_result);
        viewHolder.leftTeamIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any bind, or with no listener set, does nothing.
                if(teamClickListener != null && detailResult != null && detailResult.detailMatchInfo != null) {
                    teamClickListener.onDataChanged(detailResult.detailMatchInfo.leftId);
                }
            }
        });

        viewHolder.rightTeamIcon = (DLImageView)convertView.findViewById(R.id.right_team_icon);
        viewHolder.rightIconProxy = new DLAsyncImageViewProxy(mContext, viewHolder.rightTeamIcon, ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.rightTeamName = (TextView)convertView.findViewById(R.id.right_team_name);
        viewHolder.rightResultLayout = (LinearLayout)convertView.findViewById(R.id.right_match_result);
        viewHolder.rightTeamIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(teamClickListener != null && detailResult != null && detailResult.detailMatchInfo != null) {
                    teamClickListener.onDataChanged(detailResult.detailMatchInfo.rightId);
                }
            }
        });

        viewHolder.goalRatioBar = (ThreeItemRatioBar)convertView.findViewById(R.id.goal_ratio_bar);
        viewHolder.noVsHistoryTips = (TextView)convertView.findViewById(R.id.no_vs_history_tips);
        viewHolder.latestHistoryTips = (TextView)convertView.findViewById(R.id.latest_history_tips_view);

        return convertView;
    }

    @Override
    public void fillDataToView(Object view, Object item, int pos, int viewType, boolean isFirst,
                               boolean isLast) {
        // Only a MatchDetailLastestResult replaces detailResult; for any other item the two bind
        // calls below redraw the previously stored result.
        if(item instanceof MatchDetailLastestResult) {
            detailResult = (MatchDetailLastestResult)item;
            // Exactly one of the ratio bar and the no-history tip is shown. The bar receives left,
            // draw and right counts with their labels only when the history reports valid data.
            if(detailResult.teamVsHistoryResult != null && detailResult.teamVsHistoryResult.hasValidData()) {
                viewHolder.goalRatioBar.updateRatio(
                        detailResult.teamVsHistoryResult.getLeftWinNum(),
                        detailResult.teamVsHistoryResult.getMiddleWinNum(),
                        detailResult.teamVsHistoryResult.getRightWinNum(),
                        detailResult.teamVsHistoryResult.getLeftLabel(),
                        detailResult.teamVsHistoryResult.getMiddleLabel(),
                        detailResult.teamVsHistoryResult.getRightLabel()
                );
                viewHolder.goalRatioBar.setVisibility(View.VISIBLE);
                viewHolder.noVsHistoryTips.setVisibility(View.GONE);
            } else {
                viewHolder.noVsHistoryTips.setVisibility(View.VISIBLE);
                viewHolder.goalRatioBar.setVisibility(View.GONE);
            }
        }
        bindTeamInfo();
        bindLatestResults();
    }

    private void bindTeamInfo() {
        // Both badges share the same day and night round placeholders, which show while the image
        // loads.
        viewHolder.leftIconProxy.setUrl(detailResult.detailMatchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
        viewHolder.rightIconProxy.setUrl(detailResult.detailMatchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
        viewHolder.leftTeamName.setText(detailResult.detailMatchInfo.leftName);
        viewHolder.rightTeamName.setText(detailResult.detailMatchInfo.rightName);
    }

    /**
     * Index 0 of latestResult holds the left team's recent results and index 1 the right team's.
     * For example, [["win","lose"],[]] shows two icons on the left, an empty right row and the
     * tip. [[],[]] leaves hasLatestResults false, so the tip and both rows are hidden.
     */
    private void bindLatestResults() {

        boolean hasLatestResults = false;

        if(detailResult.latestResult != null && detailResult.latestResult.size() > 0) {
            if(detailResult.latestResult.size() > 0) {
                List<String> items = detailResult.latestResult.get(0);

                viewHolder.leftResultLayout.setVisibility(View.VISIBLE);
                viewHolder.latestHistoryTips.setVisibility(View.VISIBLE);
                // The same layout is reused on each bind, so old icons are cleared first;
                // otherwise they would pile up.
                viewHolder.leftResultLayout.removeAllViews();
                int count = items.size();
                hasLatestResults = count > 0;
                for(int i = 0 ; i < count; i++) {
                    addResultIcon(viewHolder.leftResultLayout, items.get(i));
                }
            }

            // The right side is touched only when a second list exists.
            if(detailResult.latestResult.size() > 1) {
                List<String> items = detailResult.latestResult.get(1);

                viewHolder.rightResultLayout.setVisibility(View.VISIBLE);
                viewHolder.rightResultLayout.removeAllViews();
                int count = items.size();
                hasLatestResults = hasLatestResults || count > 0;
                for(int i = 0 ; i < count; i++) {
                    addResultIcon(viewHolder.rightResultLayout, items.get(i));
                }
            }
        }

        // Runs when latestResult is null or empty, or when every list present had no entries.
        if(!hasLatestResults) {
            viewHolder.latestHistoryTips.setVisibility(View.GONE);
            viewHolder.rightResultLayout.setVisibility(View.GONE);
            viewHolder.leftResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one icon per result string. A status other than win, flat or lose still adds an
     * image, just without a drawable, so the slot stays in the row.
     */
    private void addResultIcon(LinearLayout layout, String status) {
        ImageView imgview = (ImageView)LayoutInflater.from(mContext).inflate(R.layout.match_detail_recent_result_img, null);
        if(TextUtils.equals(status, "win")) {
            imgview.setImageResource(R.drawable.match_win);
        } else if(TextUtils.equals(status, "flat")) {
            imgview.setImageResource(R.drawable.match_flat);
        } else if(TextUtils.equals(status, "lose")) {
            imgview.setImageResource(R.drawable.match_lose);
        }
        layout.addView(imgview);
    }


    @Override
    public void applyTheme() {
        // getThemeColor returns a resolved colour for the current day or night theme, which is why
        // it goes straight to setTextColor.
        int colorResID = themeSettingsHelper.getThemeColor(mContext, R.color.black_primary); //配置文字黑色

        int secondColorResID = themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary);
        viewHolder.leftTeamName.setTextColor(colorResID);
        viewHolder.rightTeamName.setTextColor(colorResID);
        // Uses convertView and viewHolder from inflateConvertView, so the row must be inflated
        // before theming.
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_bg));
        viewHolder.noVsHistoryTips.setTextColor(secondColorResID);
        viewHolder.tipsView.setTextColor(secondColorResID);
        // The ratio bar applies the theme to its own parts.
        viewHolder.goalRatioBar.applyTheme();
    }

    /**
     * The listener gets the tapped team's id (leftId or rightId) through onDataChanged.
     */
    public void setTeamClickListener(DataListener teamClickListener) {
        this.teamClickListener = teamClickListener;
    }

    /**
     * Caches the row's child views so binding and theming avoid repeated findViewById lookups;
     * each icon has its own image proxy paired with it.
     */
    public class RecentVsViewHolder {
        TextView tipsView;
        DLImageView leftTeamIcon;
        DLAsyncImageViewProxy leftIconProxy;
        TextView leftTeamName;
        LinearLayout leftResultLayout;
        DLImageView rightTeamIcon;
        DLAsyncImageViewProxy rightIconProxy;
        TextView rightTeamName;
        LinearLayout rightResultLayout;
        ThreeItemRatioBar goalRatioBar;
        TextView noVsHistoryTips;
        TextView latestHistoryTips;
    }
}
