/*
 * List row for a news Item shown with a title, three equal thumbnails, a source and comment bar,
 * and a divider. createView inflates the layout, caches the views and wraps each image in its own
 * async loader, so bindData must come after it. bindData fills the text, hides the divider on the
 * last row and hands off to loadThumbnails. That method sizes the three images from the screen
 * width and loads up to three URLs. refreshTheme, run separately, colors the title gray for read
 * items and sets the image and row backgrounds.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.CopyDimenUtils;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.match.view.ListItemCommonBottomBar;

public class MatchPhotoItem extends BaseItemHolder{
  
  private TextView titleView;
  private DLImageView leftImage;
  private DLImageView midImage;
  private DLImageView rightImage;
  private ListItemCommonBottomBar bottomBar;
  private DLAsyncImageViewProxy leftImageProxy;
  private DLAsyncImageViewProxy midImageProxy;
  private DLAsyncImageViewProxy rightImageProxy;
  private int position;
  private View divider = null;
  private Item item= null;
  private boolean isLast = false;
  
  public MatchPhotoItem(Context context) {
    super(context);
  }
  @Override
  public View createView(LayoutInflater inflater, int parentWidth, int itemViewLayout, boolean isImmersive, boolean isAppendDataWithNewStyle, ViewGroup itemParent) {
    rootView = inflater.inflate(R.layout.news_list_item_photos, itemParent, false);
    titleView = (TextView)rootView.findViewById(R.id.list_title_text);
    leftImage = (DLImageView)rootView.findViewById(R.id.left_image);
    midImage = (DLImageView)rootView.findViewById(R.id.mid_image);
    rightImage = (DLImageView)rootView.findViewById(R.id.right_image);
    leftImageProxy = new DLAsyncImageViewProxy(context, leftImage, ImageView.ScaleType.CENTER_INSIDE); 

    midImageProxy = new DLAsyncImageViewProxy(context, midImage, ImageView.ScaleType.CENTER_INSIDE); 

    rightImageProxy = new DLAsyncImageViewProxy(context, rightImage, ImageView.ScaleType.CENTER_INSIDE); 
    divider = rootView.findViewById(R.id.bottom_divider);
    bottomBar = (ListItemCommonBottomBar)rootView.findViewById(R.id.list_item_common_bottom_bar);
    return rootView;
  }
  @Override
  public void bindData(Object data, Object itemData, int position, int viewType, boolean isLast, boolean isAppendData) {
    // Null or non-Item data returns before anything is stored, so item, position and isLast keep
    // the previous bind's values.
    if (itemData == null || (itemData != null && !(itemData instanceof Item))) {
      return;
    }

    item = (Item)itemData;
    this.position = position;
    this.isLast = isLast;

    if (item.getTitle() != null) {

        titleView.setText(item.getTitle());
    }
    
    if(item.getSource()!=null){
        bottomBar.setSourceText(item.getSource());
    }
    
    // Only a non-null count other than "0" reaches the bar.
    if(item.getCommentNum()!=null && !item.getCommentNum().equals("0")){
        bottomBar.setCommentNum(item.getCommentNum());
    }  
    if(divider != null){
      divider.setVisibility(isLast?View.GONE:View.VISIBLE);
    }
    loadThumbnails(item);
    
  }
  protected void loadThumbnails(Item item) {
    if(item !=null){
      // Each image gets a third of the screen width left after 32dp of margin, with a height of
      // 0.7 times that width. If the screen is 1080px and 32dp is 96px, w = (1080 - 96) / 3 = 328
      // and h = (int) 229.6 = 229.
      int w = (CopyDimenUtils.getScreenWidth() -CopyDimenUtils.dipToPx(32))/3;
      int h = (int)(w*0.7);
      setViewSize(leftImage, w, h);
      setViewSize(midImage, w, h);
      setViewSize(rightImage, w, h);

      // the first thumbnail is skipped; up to three following ones are shown
      String[] url = new String[3];
      if(item.getThumbnails_qqnews()!=null && item.getThumbnails_qqnews().length>0){
          // size caps the count at four, so at most indices 1 to 3 are read. Six thumbnails give
          // size 4 and fill url[0..2], while two give size 2, fill only url[0] and leave url[1]
          // and url[2] null. A null or empty entry becomes "".
          int size = (item.getThumbnails_qqnews().length>4)?4:(item.getThumbnails_qqnews().length);
          for(int i = 1; i < size; i++){
              url[i-1] = item.getThumbnails_qqnews()[i]==null?"":(item.getThumbnails_qqnews()[i].length()>0?item.getThumbnails_qqnews()[i]:"");
          } 
      }
      // Slots not filled above are passed to the loaders as null.
      leftImageProxy.setUrl(url[0], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,R.drawable.night_list_photo_default_image);
      midImageProxy.setUrl(url[1], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,R.drawable.night_list_photo_default_image);
      rightImageProxy.setUrl(url[2], ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image,R.drawable.night_list_photo_default_image);  

    }
  }
  
  /**
   * The cast assumes each image sits directly in a LinearLayout; other layout params would throw
   * ClassCastException.
   */
  protected void setViewSize(ImageView view, int width, int height) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
    params.width = width;
    params.height = height;
    view.setLayoutParams(params);
  } 
  
  
  @Override
  public void refreshTheme(){
    
    int count = themeHelper.getThemeColor(context,R.color.black_primary);
    int abstractColor = themeHelper.getThemeColor(context, R.color.list_abstract_color);
    int grayText = themeHelper.getThemeColor(context, R.color.gray_primary);
    int imageColor = themeHelper.getThemeColor(context, R.color.default_logo_bg_color);
    
    // With no bound item the title takes the unread color.
    if(item !=null && DLPluginHelper.isNewsHadRead(item.getId())){
      titleView.setTextColor(grayText);
    }else{
      titleView.setTextColor(count);
    }
    
    leftImage.setBackgroundColor(imageColor);
    midImage.setBackgroundColor(imageColor);
    rightImage.setBackgroundColor(imageColor);
    
    if(divider != null){
      divider.setBackgroundColor(themeHelper.getThemeColor(context,R.color.divider));  
    }
    rootView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
  }
}
