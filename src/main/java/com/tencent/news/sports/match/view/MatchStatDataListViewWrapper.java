/*
 * Shows one match event, such as a card, goal, penalty, substitution or own goal, as a row with a
 * host column, a time in the middle and an away column. inflateConvertView creates the view
 * holder. fillDataToView accepts only MatchStatEventInfo and passes it to
 * setDetailActionViewHolder. That method maps the event's type text to an icon, resets the icon
 * and score views, then writes into the column named by the event's side. applyTheme uses the
 * holder without a null check, so it must run after inflation.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData;

public class MatchStatDataListViewWrapper extends ListViewBaseWrapper {

    private MatchActionViewHolder matchActionViewHolder = null;

    public MatchStatDataListViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int resourceId, int position, boolean isScrolling, boolean isScrollIdle, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.sport_detail_stat_event_layout, parent, false);

        matchActionViewHolder = new MatchActionViewHolder();
        matchActionViewHolder.host_player_name = (TextView) convertView.findViewById(R.id.host_player_name);
        matchActionViewHolder.host_match_score = (TextView) convertView.findViewById(R.id.host_match_score);
        matchActionViewHolder.host_tip_type = (ImageView) convertView.findViewById(R.id.host_tip_type);
        matchActionViewHolder.host_point_type = (TextView) convertView.findViewById(R.id.host_point_type);

        matchActionViewHolder.match_time = (TextView) convertView.findViewById(R.id.match_detail_time);

        matchActionViewHolder.away_tip_type = (ImageView) convertView.findViewById(R.id.away_tip_type);
        matchActionViewHolder.away_point_type = (TextView) convertView.findViewById(R.id.away_point_type);
        matchActionViewHolder.away_match_score = (TextView) convertView.findViewById(R.id.away_match_score);
        matchActionViewHolder.away_player_name = (TextView) convertView.findViewById(R.id.away_player_name);

        return convertView;
    }

    @Override
    public void fillDataToView(Object listView, Object itemData, int position, int resourceId, boolean scrolling, boolean scrollIdle) {
        // Null or any other type leaves the row unchanged.
        if (itemData != null && itemData instanceof MatchStatComparisonData.MatchStatEventInfo) {
            setDetailActionViewHolder((MatchStatComparisonData.MatchStatEventInfo) itemData);
        }
    }

    class MatchActionViewHolder {
        TextView host_player_name;
        TextView host_match_score;
        TextView host_point_type;
        ImageView host_tip_type;
        TextView match_time;
        TextView away_player_name;
        TextView away_match_score;
        TextView away_point_type;
        ImageView away_tip_type;
    }

    private void setDetailActionViewHolder(MatchStatComparisonData.MatchStatEventInfo eventInfo) {
        if (eventInfo != null) {
            // Only the exact text "left" counts as the host side; "right", any other value or null
            // puts the event in the away column.
            boolean isHost = "left".equals(eventInfo.side);
            int resourceTypeId = 0;
            String type = eventInfo.type;
            // Each recognised type text maps to one icon; an unrecognised type leaves the id at 0,
            // which skips the icon branch below.
            if ("黄牌".equals(type)) {
                resourceTypeId = R.drawable.live_football_icon_yellowcard;
            } else if ("红牌".equals(type)) {
                resourceTypeId = R.drawable.live_football_icon_redcard;
            } else if ("进球".equals(type)) {
                resourceTypeId = R.drawable.live_football_icon_goal;
            } else if ("换上".equals(type)) {
                resourceTypeId = R.drawable.live_football_icon_in;
            } else if ("换下".equals(type)) {
                resourceTypeId = R.drawable.live_football_icon_out;
            } else if ("点球".equals(type)) {
                resourceTypeId = R.drawable.live_football_icon_penalty;
            }

            // Icons and scores are hidden at the start of every bind, so a recycled row shows only
            // what this event sets.
            matchActionViewHolder.host_tip_type.setVisibility(View.INVISIBLE);
            matchActionViewHolder.host_match_score.setVisibility(View.INVISIBLE);
            matchActionViewHolder.host_point_type.setVisibility(View.VISIBLE);

            matchActionViewHolder.away_tip_type.setVisibility(View.INVISIBLE);
            matchActionViewHolder.away_match_score.setVisibility(View.INVISIBLE);
            matchActionViewHolder.away_point_type.setVisibility(View.INVISIBLE);

            // From here on "host" means the event's own side and "away" the other side. For side
            // "right", the player's name goes into away_player_name and host_player_name is
            // cleared.
            TextView playerHostName = isHost ? matchActionViewHolder.host_player_name : matchActionViewHolder.away_player_name;
            TextView playerAwayName = isHost ? matchActionViewHolder.away_player_name : matchActionViewHolder.host_player_name;
            ImageView actionType = isHost ? matchActionViewHolder.host_tip_type : matchActionViewHolder.away_tip_type;
            TextView hostScore = isHost ? matchActionViewHolder.host_match_score : matchActionViewHolder.away_match_score;
            TextView awayScore = isHost ? matchActionViewHolder.away_match_score : matchActionViewHolder.host_match_score;
            playerHostName.setText(eventInfo.playerName);
            playerAwayName.setText("");

            // Only goals and penalties also show the score, and they show it in the event's own
            // column.
            if (resourceTypeId != 0) {
                actionType.setVisibility(View.VISIBLE);
                actionType.setImageResource(resourceTypeId);
                if ("进球".equals(type) || "点球".equals(type)) {
                    hostScore.setVisibility(View.VISIBLE);
                    hostScore.setText(eventInfo.score);
                }
            } else if ("乌龙".equals(type)) {
                actionType.setVisibility(View.VISIBLE);
                actionType.setImageResource(R.drawable.live_football_icon_owngoal);
                awayScore.setVisibility(View.VISIBLE);
                awayScore.setText(eventInfo.score);
            }

            String time = eventInfo.time;
            // A minute mark is added only when none is present: "45" becomes "45'", while "45+2'"
            // is unchanged; null or empty text is passed through as it is.
            if (!TextUtils.isEmpty(time) && !time.contains("'")) {
                time = time + "'";
            }
            matchActionViewHolder.match_time.setText(time);
        }
    }

    @Override
    public void applyTheme() {
        // One themed primary colour is applied to all text views, and the background is themed as
        // well.
        int textMainColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
        matchActionViewHolder.host_player_name.setTextColor(textMainColor);
        matchActionViewHolder.host_match_score.setTextColor(textMainColor);
        matchActionViewHolder.away_player_name.setTextColor(textMainColor);
        matchActionViewHolder.away_match_score.setTextColor(textMainColor);
        matchActionViewHolder.match_time.setTextColor(textMainColor);
        matchActionViewHolder.host_point_type.setTextColor(textMainColor);
        matchActionViewHolder.away_point_type.setTextColor(textMainColor);
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
    }
}
