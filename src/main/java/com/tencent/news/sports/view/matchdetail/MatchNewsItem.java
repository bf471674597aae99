/*
 * List row that shows one news Item with a title, a single thumbnail, a source and comment bar, a
 * live flag and a bottom divider. createView must run first, since it inflates the layout and
 * caches the child views that bindData and refreshTheme use. bindData fills the views from the
 * Item and stores it for refreshTheme. It ends by calling refreshTheme, so the title color
 * reflects whether the item was read.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.match.view.ListItemCommonBottomBar;

public class MatchNewsItem extends BaseItemHolder {
  
  private TextView titleView;
  private DLImageView image;
  private ListItemCommonBottomBar bottomBar;
  private ImageView liveFlag ;
  private ImageView videoFlag;
  private View divider = null;
  private DLAsyncImageViewProxy imageProxy;
  private Item item = null;
  public MatchNewsItem(Context context) {
    super(context);
  }
  @Override
  public View createView(LayoutInflater inflater, int parentWidth, int itemViewLayout, boolean isImmersive, boolean isAppendDataWithNewStyle, ViewGroup itemParent) {
      rootView = inflater.inflate(R.layout.news_list_item, itemParent, false);
      titleView = (TextView)rootView.findViewById(R.id.list_title_text);
      image = (DLImageView)rootView.findViewById(R.id.list_item_image);
      imageProxy = new DLAsyncImageViewProxy(context, image, ImageView.ScaleType.CENTER_INSIDE);  
      bottomBar = (ListItemCommonBottomBar)rootView.findViewById(R.id.list_item_common_bottom_bar);
      liveFlag = (ImageView)rootView.findViewById(R.id.rose_live_flag);
      videoFlag = (ImageView)rootView.findViewById(R.id.video_flag);
      
      if (titleView != null) {
          titleView.setEllipsize(TextUtils.TruncateAt.END);
      }
      divider = rootView.findViewById(R.id.bottom_divider);
      return rootView;
    }

    @Override
    public void bindData(Object data, Object itemData, int position, int viewType, boolean isLast, boolean isAppendData) {
      // Null or non-Item data leaves the row untouched, including any content from an earlier
      // bind.
      if(itemData == null || (itemData != null && !(itemData instanceof Item))){
          return;
      }
      rootView.setVisibility(View.VISIBLE);
      item = (Item)itemData;
      
      if(item.getSource()!=null){
          
          bottomBar.setSourceText(item.getSource());
      }

      // Only a non-null count other than "0" is passed to the bar.
      if(item.getCommentNum()!=null && !item.getCommentNum().equals("0")){
          bottomBar.setCommentNum(item.getCommentNum());
      }
      
      if (item.getTitle() != null) {
          titleView.setMaxLines(2);
          titleView.setText(item.getTitle());
      }
      // Only the first thumbnail is used. With no thumbnails an empty URL is passed, together with
      // the day and night default drawables.
      String url = "";
      if(item.getThumbnails_qqnews()!=null && item.getThumbnails_qqnews().length > 0){
          url = item.getThumbnails_qqnews()[0];
      }
      imageProxy.setUrl(url, ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,R.drawable.night_list_photo_default_image);
      updateLiveFlag(item);
      if(divider != null){
        // Hidden on the last row so no line trails the list.
        divider.setVisibility(isLast?View.GONE:View.VISIBLE);
      }
      // Applied after item is stored, because the title color depends on the item's read state.
      refreshTheme();
    }

    @Override
    public void refreshTheme() {
      
      int textColor = themeHelper.getThemeColor(context,R.color.black_primary);
      int mutedColor = themeHelper.getThemeColor(context, R.color.black_secondary);
      int grayText = themeHelper.getThemeColor(context, R.color.gray_primary);
      int imageColor = themeHelper.getThemeColor(context, R.color.default_logo_bg_color);
      
      bottomBar.setTextColor(mutedColor);


      // Before the first bind item is null, so the title keeps its color and only the other views
      // are themed.
      if(item !=null){
        if(DLPluginHelper.isNewsHadRead(item.getId())){
          titleView.setTextColor(grayText);
        }else{
          titleView.setTextColor(textColor);
        }
      }        
      image.setBackgroundColor(imageColor);

      if(divider != null){
        divider.setBackgroundColor(themeHelper.getThemeColor(context,R.color.divider));  
      }
      rootView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
    }
    /**
     * The null check makes the method do nothing when no flag view was found in the layout. A null
     * article type or status compares unequal and so hides the flag.
     */
    private void updateLiveFlag(Item item) {
      if (liveFlag == null) {
        return;
      }
      // Only article type "102" shows a flag. Statuses "1", "2" and "3" pick the not-started,
      // living and closed icons, and anything else hides it.
      if (!"102".equals(item.getArticletype())) {
        liveFlag.setVisibility(View.GONE);
        return;
      }
      String status = item.getRoseLiveStatus();
      if ("1".equals(status))
        liveFlag.setImageResource(R.drawable.flag_icon_notstarted);
      else if ("2".equals(status))
        liveFlag.setImageResource(R.drawable.flag_icon_living);
      else if ("3".equals(status)) {
        liveFlag.setImageResource(R.drawable.flag_icon_closed);
      } else {
        liveFlag.setVisibility(View.GONE);
        return;
      }
      // Reached only for the three known statuses, which also re-shows a flag that an earlier bind
      // of this holder hid.
      liveFlag.setVisibility(View.VISIBLE);
    }
}
