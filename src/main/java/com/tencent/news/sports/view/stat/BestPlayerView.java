/*
 * List item comparing, for one statistic, the top player of each side, with the statistic's label
 * between them. createView inflates the row, fills a BestPlayerHolder with its views and attaches
 * BestPlayerClickListener to both player logos. bindData hands a MatchStatBaskballMaxPlayerItem to
 * bindMaxPlayer, which stores it in maxPlayer and writes jersey number, name, value and icon for
 * each side that has a player. A logo tap then calls openPlayer, which opens that player's page in
 * a web view titled with the player's name.
 */
package com.tencent.news.sports.view.stat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData;
import com.tencent.news.sports.common.utils.SportsUtil;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class BestPlayerView extends BaseItemHolder {
   private View.OnClickListener clickListener = new BestPlayerClickListener(this);
   /**
    * Null until createView runs; bindData and applyTheme dereference it, so createView must come
    * first.
    */
   private BestPlayerView.BestPlayerHolder holder = null;
   /**
    * Last item bound; package-visible so the click listener can pick the left or right player from
    * it.
    */
   MatchStatComparisonData.MatchStatBaskballMaxPlayerItem maxPlayer;
   private int playerIconSize = 0;

   public BestPlayerView(Context context) {
      super(context);
      this.playerIconSize = context.getResources().getDimensionPixelOffset(R.dimen.sport_detail_player_icon_size);
   }

   /**
    * A null item changes nothing. A side whose player is null keeps whatever its views showed from
    * an earlier bind, since nothing is cleared there, while the middle label and maxPlayer are
    * still updated.
    */
   private void bindMaxPlayer(MatchStatComparisonData.MatchStatBaskballMaxPlayerItem item) {
      if(item != null) {
         this.maxPlayer = item;
         this.holder.middleInfo.setText(item.text);
         if(item.leftPlayer != null) {
            this.holder.leftNumber.setText(item.leftPlayer.jerseyNum);
            this.holder.leftName.setText(item.leftPlayer.name);
            this.holder.leftScore.setText(item.leftVal);
            // Loads the icon as a small image, with defaultplayer as the fallback drawable.
            this.holder.leftIconProxy.setUrl(item.leftPlayer.icon, ImageType.SMALL_IMAGE, R.drawable.defaultplayer);
         }

         if(item.rightPlayer != null) {
            this.holder.rightNumber.setText(item.rightPlayer.jerseyNum);
            this.holder.rightName.setText(item.rightPlayer.name);
            this.holder.rightScore.setText(item.rightVal);
            this.holder.rightIconProxy.setUrl(item.rightPlayer.icon, ImageType.SMALL_IMAGE, R.drawable.defaultplayer);
         }
      }

   }

   @Override
   public void applyTheme() {
      // Every text view gets the same primary colour; only the root background takes the list item
      // colour.
      int textColor = this.themeUtil.getThemeColor(this.context, R.color.black_primary);
      this.themeUtil.getThemeColor(this.context, R.color.black_secondary).intValue();
      this.holder.leftName.setTextColor(textColor);
      this.holder.leftScore.setTextColor(textColor);
      this.holder.leftNumber.setTextColor(textColor);
      this.holder.rightName.setTextColor(textColor);
      this.holder.rightScore.setTextColor(textColor);
      this.holder.rightNumber.setTextColor(textColor);
      this.holder.middleInfo.setTextColor(textColor);
      this.rootView.setBackgroundColor(this.themeUtil.getThemeColor(this.context, R.color.global_list_item_background_color));
   }

   @Override
   public void bindData(Object parentData, Object data, int position, int viewType, boolean isFirst, boolean isLast) {
      // Other data types are ignored, leaving the previous binding on screen.
      if(data != null && data instanceof MatchStatComparisonData.MatchStatBaskballMaxPlayerItem) {
         this.bindMaxPlayer((MatchStatComparisonData.MatchStatBaskballMaxPlayerItem)data);
      }

   }

   @Override
   public View createView(LayoutInflater inflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
      this.rootView = LayoutInflater.from(this.context).inflate(R.layout.sport_detail_match_best_player_item, parent, false);
      this.holder = new BestPlayerView.BestPlayerHolder();
      this.holder.leftIcon = (DLImageView)this.rootView.findViewById(R.id.sport_detail_maxplayer_team1_logo);
      // Only the two logos get the click listener, which tells them apart by view id.
      this.holder.leftIcon.setOnClickListener(this.clickListener);
      // CENTER_INSIDE scales a larger icon down to fit the logo view without cropping.
      this.holder.leftIconProxy = new DLAsyncImageViewProxy(this.context, this.holder.leftIcon, ImageView.ScaleType.CENTER_INSIDE);
      this.holder.leftNumber = (TextView)this.rootView.findViewById(R.id.left_number);
      this.holder.leftName = (TextView)this.rootView.findViewById(R.id.left_name);
      this.holder.leftScore = (TextView)this.rootView.findViewById(R.id.left_score);
      this.holder.middleInfo = (TextView)this.rootView.findViewById(R.id.middle_info);
      this.holder.rightScore = (TextView)this.rootView.findViewById(R.id.right_score);
      this.holder.rightNumber = (TextView)this.rootView.findViewById(R.id.right_number);
      this.holder.rightName = (TextView)this.rootView.findViewById(R.id.right_name);
      this.holder.rightIcon = (DLImageView)this.rootView.findViewById(R.id.sport_detail_maxplayer_team2_logo);
      this.holder.rightIcon.setOnClickListener(this.clickListener);
      this.holder.rightIconProxy = new DLAsyncImageViewProxy(this.context, this.holder.rightIcon, ImageView.ScaleType.CENTER_INSIDE);
      this.holder.leftContainer = (RelativeLayout)this.rootView.findViewById(R.id.sport_detail_maxplyer_left);
      this.holder.rightContainer = (RelativeLayout)this.rootView.findViewById(R.id.sport_detail_maxplayer_right);
      return this.rootView;
   }

   /**
    * Does nothing for a null player or one with an empty playerUrl, so a logo without a link does
    * not respond.
    */
   void openPlayer(MatchStatComparisonData.MatchStatPlayerInfoItem player) {
      if(player != null && !TextUtils.isEmpty(player.playerUrl)) {
         SportsUtil.jump2CommonWebview(this.context, player.playerUrl, player.name);
      }

   }

   /**
    * View references filled once in createView and reused on every bind.
    */
   class BestPlayerHolder {
      RelativeLayout leftContainer;
      DLAsyncImageViewProxy leftIconProxy;
      DLImageView leftIcon;
      TextView leftName;
      TextView leftNumber;
      TextView leftScore;
      TextView middleInfo;
      TextView rightName;
      RelativeLayout rightContainer;
      DLAsyncImageViewProxy rightIconProxy;
      DLImageView rightIcon;
      TextView rightNumber;
      TextView rightScore;
   }
}
