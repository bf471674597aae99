/*
 * List item for an upcoming match, showing both team badges and names with the start time in the
 * centre. createView inflates the row, fills a FutureMatchHolder and makes the whole row open the
 * match through FutureMatchStatClickListener. bindData stores a MatchInfo and fills the row
 * through bindTeams, and applyTheme colours the names, time and background. debounceClick and the
 * package-visible matchInfo serve FutureMatchClickListener, which opens team pages.
 */
package com.tencent.news.sports.view.stat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class FutureMatchView extends BaseItemHolder {
   private View.OnClickListener statClickListener = new FutureMatchStatClickListener(this);
   private View.OnClickListener teamClickListener = new FutureMatchClickListener(this);
   private FutureMatchView.FutureMatchHolder holder = null;
   /**
    * Stays null until a MatchInfo is bound; both listeners check it before acting.
    */
   MatchInfo matchInfo = null;

   public FutureMatchView(Context context) {
      super(context);
   }

   /**
    * Badges load as small images with defaultteam as the fallback. The centre label shows the
    * start time rather than a fixed text: DateUtil reads it with the yyyy-MM-dd HH:mm:ss pattern
    * and rewrites it as month, day, hour and minute using the second pattern.
    */
   private void bindTeams() {
      this.holder.leftIconProxy.setUrl(this.matchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
      this.holder.rightIconProxy.setUrl(this.matchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.defaultteam);
      this.holder.leftNameView.setText(this.matchInfo.leftName);
      this.holder.rightNameView.setText(this.matchInfo.rightName);
      this.holder.vsLabel.setText(DateUtil.convertTime(this.matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
   }

   @Override
   public void applyTheme() {
      // One primary colour for the names and the time; the row background takes the list item
      // colour.
      int textColor = this.themeUtil.getThemeColor(this.context, R.color.black_primary);
      this.holder.leftNameView.setTextColor(textColor);
      this.holder.rightNameView.setTextColor(textColor);
      this.holder.vsLabel.setTextColor(textColor);
      this.rootView.setBackgroundColor(this.themeUtil.getThemeColor(this.context, R.color.global_list_item_background_color));
   }

   @Override
   public void bindData(Object parentData, Object data, int position, int viewType, boolean isFirst, boolean isLast) {
      // Other data types are ignored and the previous match stays bound.
      if(data instanceof MatchInfo) {
         this.matchInfo = (MatchInfo)data;
         if(this.matchInfo != null) {
            this.bindTeams();
         }
      }

   }

   // Blocks further clicks on the view for one second
   final void debounceClick(final View view) {
      // A null view is skipped.
      if(view != null) {
         view.setClickable(false);
         // The runnable re-enables the same view it disabled, through that view's own message
         // queue, so it runs on the UI thread.
         view.postDelayed(new Runnable() {
            @Override
            public void run() {
               view.setClickable(true);
            }
         }, 1000L);
      }
   }

   @Override
   public View createView(LayoutInflater inflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
      this.rootView = LayoutInflater.from(this.context).inflate(R.layout.match_stat_future_match, parent, false);
      this.holder = new FutureMatchView.FutureMatchHolder();
      this.holder.leftIcon = (DLImageView)this.rootView.findViewById(R.id.left_team_icon);
      this.holder.leftIconProxy = new DLAsyncImageViewProxy(this.context, this.holder.leftIcon, ImageView.ScaleType.CENTER_INSIDE);
      // FutureMatchClickListener identifies taps by these mask ids, not by the icon ids.
      this.holder.leftIconMask = (ImageView)this.rootView.findViewById(R.id.left_team_icon_mask);
      this.holder.leftNameView = (TextView)this.rootView.findViewById(R.id.left_team_name);
      this.holder.rightIcon = (DLImageView)this.rootView.findViewById(R.id.right_team_icon);
      this.holder.rightIconProxy = new DLAsyncImageViewProxy(this.context, this.holder.rightIcon, ImageView.ScaleType.CENTER_INSIDE);
      this.holder.rightIconMask = (ImageView)this.rootView.findViewById(R.id.right_team_icon_mask);
      this.holder.rightNameView = (TextView)this.rootView.findViewById(R.id.right_team_name);
      this.holder.vsLabel = (TextView)this.rootView.findViewById(R.id.vs_label);
      // A tap anywhere on the row opens the match detail page.
      this.rootView.setOnClickListener(this.statClickListener);
      return this.rootView;
   }

   public class FutureMatchHolder {
      ImageView leftIconMask;
      DLAsyncImageViewProxy leftIconProxy;
      DLImageView leftIcon;
      TextView leftNameView;
      ImageView rightIconMask;
      DLAsyncImageViewProxy rightIconProxy;
      DLImageView rightIcon;
      TextView rightNameView;
      TextView vsLabel;
   }
}
