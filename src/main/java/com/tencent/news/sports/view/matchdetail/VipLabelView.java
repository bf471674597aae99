/*
 * List item that shows a single clickable bar inviting members to watch in a separate sports app.
 * createView inflates the bar and attaches VipLabelClickListener. bindData stores the match taken
 * from a MatchDetailInfo and picks the hint text by whether that app is installed. applyTheme
 * colours the bar and its text. createView has to run before the other two because it sets
 * rootView and tipsText, and matchInfo is package-visible so the click listener can read it at tap
 * time.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class VipLabelView extends BaseItemHolder {
   /**
    * Created once per holder and reused across rebinds; it reads matchInfo only when clicked, so a
    * tap uses whichever match was bound last.
    */
   private View.OnClickListener clickListener = new VipLabelClickListener(this);
   MatchInfo matchInfo;
   private TextView tipsText;

   public VipLabelView(Context context) {
      super(context);
   }

   @Override
   public void applyTheme() {
      this.rootView.setBackgroundColor(this.themeUtil.getThemeColor(this.context, R.color.blue_primary));
      this.tipsText.setTextColor(this.themeUtil.getThemeColor(this.context, R.color.white_txt).intValue());
   }

   @Override
   public void bindData(Object parentData, Object data, int position, int viewType, boolean isFirst, boolean isLast) {
      // Other data types, or a detail with no match, leave the previous match and hint text in
      // place.
      if(data instanceof MatchDetailInfo) {
         MatchDetailInfo detailInfo = (MatchDetailInfo)data;
         if(detailInfo.matchInfo != null) {
            this.matchInfo = detailInfo.matchInfo;
            // The hint depends on whether the sports app is already installed
            if(PackageUtils.hasInstallKBS()) {
               this.tipsText.setText("体育会员专享，打开星球运动APP观看>");
            } else {
               this.tipsText.setText("体育会员专享，下载星球运动APP观看>");
            }
         }
      }

   }

   @Override
   public View createView(LayoutInflater inflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
      this.rootView = LayoutInflater.from(this.context).inflate(R.layout.vip_label_bar, parent, false);
      this.tipsText = (TextView)this.rootView.findViewById(R.id.vip_tips);
      this.rootView.setOnClickListener(this.clickListener);
      return this.rootView;
   }
}
