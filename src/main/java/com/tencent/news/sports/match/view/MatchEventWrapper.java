/*
 * Renders one timeline row for a match event, placing the player's name, an event icon and a score
 * on the side the event names, with the match minute in the middle. inflateConvertView builds the
 * row and caches its views in an EventViewHolder. fillDataToView and applyTheme both work on that
 * holder, so they need inflation to have happened first. Each bind hides the icon and score views
 * and then reveals only those that the event's type calls for.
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
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData.MatchStatEventInfo;

public class MatchEventWrapper extends ListViewBaseWrapper {
    /**
     * Filled by inflateConvertView; while it is null, bindEvent and applyTheme would fail on it.
     */
    private EventViewHolder holder = null;

    public MatchEventWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int type, int position, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.sport_detail_stat_event_layout, parent, false);
        holder = new EventViewHolder();
        holder.hostPlayerName = (TextView) convertView.findViewById(R.id.host_player_name);
        holder.hostScore = (TextView) convertView.findViewById(R.id.host_match_score);
        holder.hostTipIcon = (ImageView) convertView.findViewById(R.id.host_tip_type);
        holder.hostPointType = (TextView) convertView.findViewById(R.id.host_point_type);
        holder.matchTime = (TextView) convertView.findViewById(R.id.match_detail_time);
        holder.awayTipIcon = (ImageView) convertView.findViewById(R.id.away_tip_type);
        holder.awayPointType = (TextView) convertView.findViewById(R.id.away_point_type);
        holder.awayScore = (TextView) convertView.findViewById(R.id.away_match_score);
        holder.awayPlayerName = (TextView) convertView.findViewById(R.id.away_player_name);

        return convertView;
    }

    @Override
    public void fillDataToView(Object parent, Object bean, int position, int sectionIndex, boolean isFirst, boolean isLast) {
        // Beans that are null or not a MatchStatEventInfo are ignored, leaving the row as it was
        // last bound.
        if (bean == null || !(bean instanceof MatchStatEventInfo)) return;
        bindEvent((MatchStatEventInfo) bean);
    }

    private void bindEvent(MatchStatEventInfo info) {
        if (info == null) return;
        int imgId = 0;
        // Any side other than exactly "left", null included, puts the event in the away columns.
        boolean isLeft = "left".equals(info.side);
        String type = info.type;
        // Maps info.type to an icon drawable. imgId stays 0 when no branch matches, and the check
        // below uses that to try the own-goal case.
        if ("".equals(type)) {
            imgId = R.drawable.live_football_icon_yellowcard;
        } else if ("".equals(type)) {
            imgId = R.drawable.live_football_icon_redcard;
        } else if ("".equals(type)) {
            imgId = R.drawable.live_football_icon_goal;
        } else if ("".equals(type)) {
            imgId = R.drawable.live_football_icon_in;
        } else if ("".equals(type)) {
            imgId = R.drawable.live_football_icon_out;
        } else if ("".equals(type)) {
            imgId = R.drawable.live_football_icon_penalty;
        }

        // Visibility is reset on every bind so that an icon or score from a previously bound event
        // cannot stay on screen.
        holder.hostTipIcon.setVisibility(View.INVISIBLE);
        holder.hostScore.setVisibility(View.INVISIBLE);
        holder.hostPointType.setVisibility(View.VISIBLE);
        holder.awayTipIcon.setVisibility(View.INVISIBLE);
        holder.awayScore.setVisibility(View.INVISIBLE);
        holder.awayPointType.setVisibility(View.INVISIBLE);

        // The locals are named from the event's own side. For side "left", the name goes to
        // hostPlayerName and the icon to hostTipIcon; for any other side they go to awayPlayerName
        // and awayTipIcon, and the host name is cleared instead.
        TextView hostNameTv = isLeft?holder.hostPlayerName : holder.awayPlayerName;
        TextView awayNameTv = isLeft?holder.awayPlayerName : holder.hostPlayerName;
        ImageView tipTv = isLeft? holder.hostTipIcon : holder.awayTipIcon;
        // pointTv is the score view on the event's own side, while score is the score view on the
        // opposite side.
        TextView pointTv = isLeft? holder.hostScore : holder.awayScore;
        TextView score = isLeft?holder.awayScore : holder.hostScore;

        hostNameTv.setText(info.playerName);
        // Clears the opposite side's name so that a rebound row does not keep a stale player name.
        awayNameTv.setText("");

        // When the chain found an icon, the score is shown beside it only for the two types tested
        // here. Otherwise the own-goal icon is used, and the score appears in the opposite side's
        // score view.
        if (imgId != 0) {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setImageResource(imgId);
            if ("".equals(type) || "".equals(type)) {
                pointTv.setVisibility(View.VISIBLE);
                pointTv.setText(info.score);
            }
        }else if("".equals(type)){
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setImageResource(R.drawable.live_football_icon_owngoal);
            score.setVisibility(View.VISIBLE);
            score.setText(info.score);
        }


        // Adds a minute mark when none is present: "45" becomes "45'", "45+2'" stays as it is, and
        // a null or empty time is set unchanged.
        String time = info.time;
        if (!TextUtils.isEmpty(time) && !time.contains("'")) time += "'";
        holder.matchTime.setText(time);
    }

    @Override
    public void applyTheme() {
        // Only the text views are recoloured; the two icons keep their drawables, and the
        // background takes the white_bg theme colour.
        int primaryColor = themeSettingsHelper.getThemeColor(mContext, R.color.black_primary);

        holder.hostPlayerName.setTextColor(primaryColor);
        holder.hostScore.setTextColor(primaryColor);
        holder.awayPlayerName.setTextColor(primaryColor);
        holder.awayScore.setTextColor(primaryColor);
        holder.matchTime.setTextColor(primaryColor);
        holder.hostPointType.setTextColor(primaryColor);
        holder.awayPointType.setTextColor(primaryColor);

        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_bg));

    }


    /**
     * Holds the row's views. The host views are used for events whose side is "left", and
     * matchTime sits between the two sides.
     */
    class EventViewHolder {
        TextView hostPlayerName;
        TextView hostScore;
        ImageView hostTipIcon;
        TextView hostPointType;
        TextView matchTime;
        TextView awayPointType;
        ImageView awayTipIcon;
        TextView awayScore;
        TextView awayPlayerName;
    }
}
