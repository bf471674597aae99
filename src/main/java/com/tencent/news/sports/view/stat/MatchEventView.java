/*
 * List item for one football match event, with a host column, the minute in the middle and an away
 * column. bindData passes a MatchStatEventInfo to bindEvent. bindEvent picks an icon from the
 * event type and hides every indicator. It then fills the name, the icon and, for goals, penalties
 * and own goals, the score on the proper side, and finally the time. createView must run first
 * because it builds the MatchEventHolder that binding and theming use.
 */
package com.tencent.news.sports.view.stat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class MatchEventView extends BaseItemHolder {
   private MatchEventView.MatchEventHolder holder = null;

   public MatchEventView(Context context) {
      super(context);
   }

   private void bindEvent(MatchStatComparisonData.MatchStatEventInfo info) {
      if(info != null) {
         // Any side other than exactly "left", including null, is drawn in the away column.
         boolean isLeft = "left".equals(info.side);
         String type = info.type;
         int iconRes;
         // Maps the event type string to an icon resource. Own goals and any type without an entry
         // get 0 and are handled further down; a type that is neither shows only the name and
         // time.
         if("黄牌".equals(type)) {
            iconRes = R.drawable.live_football_icon_yellowcard;
         } else if("红牌".equals(type)) {
            iconRes = R.drawable.live_football_icon_redcard;
         } else if("进球".equals(type)) {
            iconRes = R.drawable.live_football_icon_goal;
         } else if("换上".equals(type)) {
            iconRes = R.drawable.live_football_icon_in;
         } else if("换下".equals(type)) {
            iconRes = R.drawable.live_football_icon_out;
         } else if("点球".equals(type)) {
            iconRes = R.drawable.live_football_icon_penalty;
         } else {
            iconRes = 0;
         }

         // Resets every indicator on each bind so a recycled row does not keep the previous
         // event's icon or score.
         this.holder.hostTipType.setVisibility(View.INVISIBLE);
         this.holder.hostScore.setVisibility(View.INVISIBLE);
         this.holder.hostPointType.setVisibility(View.INVISIBLE);
         this.holder.awayTipType.setVisibility(View.INVISIBLE);
         this.holder.awayScore.setVisibility(View.INVISIBLE);
         this.holder.awayPointType.setVisibility(View.INVISIBLE);
         // The five choices below pick this event's side and the opposite side from isLeft, so the
         // rest of the method writes to them without branching again.
         TextView nameView;
         if(isLeft) {
            nameView = this.holder.hostPlayerName;
         } else {
            nameView = this.holder.awayPlayerName;
         }

         TextView otherNameView;
         if(isLeft) {
            otherNameView = this.holder.awayPlayerName;
         } else {
            otherNameView = this.holder.hostPlayerName;
         }

         ImageView tipView;
         if(isLeft) {
            tipView = this.holder.hostTipType;
         } else {
            tipView = this.holder.awayTipType;
         }

         TextView scoreView;
         if(isLeft) {
            scoreView = this.holder.hostScore;
         } else {
            scoreView = this.holder.awayScore;
         }

         TextView otherScoreView;
         if(isLeft) {
            otherScoreView = this.holder.awayScore;
         } else {
            otherScoreView = this.holder.hostScore;
         }

         nameView.setText(info.playerName);
         // Clears the other side's name so a recycled row does not keep an earlier player there.
         otherNameView.setText("");
         // Only goal and penalty types also show the score beside the scorer; cards and
         // substitutions show just the icon.
         if(iconRes != 0) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setImageResource(iconRes);
            if("进球".equals(type) || "点球".equals(type)) {
               scoreView.setVisibility(View.VISIBLE);
               scoreView.setText(info.score);
            }
         } else if("乌龙".equals(type)) {
            // An own goal shows the score on the opposing side
            tipView.setVisibility(View.VISIBLE);
            tipView.setImageResource(R.drawable.live_football_icon_owngoal);
            // For example, an own goal on the "left" side shows its score in the away score view.
            otherScoreView.setVisibility(View.VISIBLE);
            otherScoreView.setText(info.score);
         }

         String time = info.time;
         String timeText;
         // Appends a minute mark unless the time already has one: "45" becomes "45'", while
         // "90+2'" and an empty or null time are kept as they are.
         if(!TextUtils.isEmpty(time) && !time.contains("\'")) {
            timeText = time + "\'";
         } else {
            timeText = time;
         }

         this.holder.matchTime.setText(timeText);
      }

   }

   @Override
   public void applyTheme() {
      // The same primary colour goes to every text view; the background takes the list item
      // colour.
      int textColor = this.themeUtil.getThemeColor(this.context, R.color.black_primary);
      this.holder.hostPlayerName.setTextColor(textColor);
      this.holder.hostScore.setTextColor(textColor);
      this.holder.awayPlayerName.setTextColor(textColor);
      this.holder.awayScore.setTextColor(textColor);
      this.holder.matchTime.setTextColor(textColor);
      this.holder.hostPointType.setTextColor(textColor);
      this.holder.awayPointType.setTextColor(textColor);
      this.rootView.setBackgroundColor(this.themeUtil.getThemeColor(this.context, R.color.global_list_item_background_color));
   }

   @Override
   public void bindData(Object parentData, Object data, int position, int viewType, boolean isFirst, boolean isLast) {
      // Other data types leave the row unchanged.
      if(data != null && data instanceof MatchStatComparisonData.MatchStatEventInfo) {
         this.bindEvent((MatchStatComparisonData.MatchStatEventInfo)data);
      }

   }

   @Override
   public View createView(LayoutInflater inflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
      this.rootView = LayoutInflater.from(this.context).inflate(R.layout.sport_detail_stat_event_layout, parent, false);
      this.holder = new MatchEventView.MatchEventHolder();
      this.holder.hostPlayerName = (TextView)this.rootView.findViewById(R.id.host_player_name);
      this.holder.hostScore = (TextView)this.rootView.findViewById(R.id.host_match_score);
      this.holder.hostTipType = (ImageView)this.rootView.findViewById(R.id.host_tip_type);
      this.holder.hostPointType = (TextView)this.rootView.findViewById(R.id.host_point_type);
      this.holder.matchTime = (TextView)this.rootView.findViewById(R.id.match_detail_time);
      this.holder.awayTipType = (ImageView)this.rootView.findViewById(R.id.away_tip_type);
      this.holder.awayPointType = (TextView)this.rootView.findViewById(R.id.away_point_type);
      this.holder.awayScore = (TextView)this.rootView.findViewById(R.id.away_match_score);
      this.holder.awayPlayerName = (TextView)this.rootView.findViewById(R.id.away_player_name);
      return this.rootView;
   }

   /**
    * View references filled once in createView; host fields form the column used for side "left",
    * away fields the other.
    */
   class MatchEventHolder {
      ImageView awayTipType;
      TextView awayPlayerName;
      TextView awayPointType;
      TextView awayScore;
      ImageView hostTipType;
      TextView hostPlayerName;
      TextView hostPointType;
      TextView hostScore;
      TextView matchTime;
   }
}
