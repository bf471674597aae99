/*
 * Two-column list row that shows a pair of related news items side by side, each with a thumbnail,
 * a title and an optional album icon. bindData expects a MatchRelatedNewsGroup.NewsPair and binds
 * its left and right items; a missing right item leaves the right column invisible. Tapping either
 * image goes through one shared ItemClickListener, which reads the Item from the image's tag.
 * bindData computes the read state and whether a right column exists, and stores them in fields.
 * refreshTheme, called at the end of bindData, turns these into title colors and backgrounds.
 */
package com.tencent.news.sports.view.matchdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.StringUtil;
import com.tencent.news.sports.data.MatchRelatedNewsGroup;
import com.tencent.news.sports.view.base.BaseItemHolder;

@SuppressLint("ResourceAsColor")
public class MatchVideoItem extends BaseItemHolder {
    private View root;
    private RelativeLayout leftLayout;
    private DLImageView leftImage;
    private TextView leftTitle;
    private ImageView leftVideoFlag;
    private RelativeLayout rightLayout;
    private DLImageView rightImage;
    private TextView rightTitle;
    private ImageView rightVideoFlag;
    private View divider = null;
    /**
     * Read state of each side's item, set by bindTitleAndFlag and read by refreshTheme to choose
     * the title color.
     */
    private boolean leftRead = false;
    private boolean rightRead = false;
    /**
     * Whether the current pair has a right item. It is reset at the start of each bind and read by
     * refreshTheme.
     */
    private boolean rightVisible = false;
    private int normalTextColor; 
    private int readTextColor;
    private DLAsyncImageViewProxy leftImageProxy;
    private DLAsyncImageViewProxy rightImageProxy;
    private ImageView leftAlbumIcon;    
    private ImageView rightAlbumIcon;
    /**
     * One listener serves both images; the Item set as each image's tag tells it what to open.
     */
    private View.OnClickListener clickListener = new ItemClickListener(this);
    

    public MatchVideoItem(Context context) {
        super(context);
    }


    @Override
    public View createView(LayoutInflater inflater, int parentWidth, int itemViewLayout, boolean isImmersive, boolean isAppendDataWithNewStyle, ViewGroup itemParent) {
      
      root =  inflater.inflate(R.layout.special_video_news_item_layout, itemParent, false);
    
      leftLayout = (RelativeLayout) root.findViewById(R.id.left_video_layout);
      leftImage = (DLImageView) root.findViewById(R.id.left_video_img);
      leftImageProxy = new DLAsyncImageViewProxy(context, leftImage, ImageView.ScaleType.CENTER_INSIDE); 
      leftTitle = (TextView) root.findViewById(R.id.left_video_title);
      leftVideoFlag = (ImageView) root.findViewById(R.id.left_video_flag);
      leftAlbumIcon = (ImageView) root.findViewById(R.id.left_video_zhuanji_icon);

      
      rightLayout = (RelativeLayout) root.findViewById(R.id.right_video_layout);
      rightImage = (DLImageView) root.findViewById(R.id.right_video_img);
      rightImageProxy = new DLAsyncImageViewProxy(context, rightImage, ImageView.ScaleType.CENTER_INSIDE); 
      rightTitle = (TextView) root.findViewById(R.id.right_video_title);
      rightVideoFlag = (ImageView) root.findViewById(R.id.right_video_flag);
      rightAlbumIcon = (ImageView) root.findViewById(R.id.right_video_zhuanji_icon);

      
      divider = root.findViewById(R.id.bottom_divider);
      
      return root;
    }

    @Override
    public void bindData(Object data, Object itemData, int position, int viewType, boolean isLast, boolean isAppendData) {
    
      
      // getNewsAt returns null for anything that is not a NewsPair, so such data binds no left
      // content and hides the right column.
      Item leftNewsItem = (Item)getNewsAt(itemData, 0);
      Item rightNewsItem = (Item)getNewsAt(itemData, 1);
      // Reset so refreshTheme sees only this bind's pair, not a previous one.
      rightVisible = false;
      if(leftNewsItem!=null){
        bindTitleAndFlag(leftNewsItem, 0);
        loadThumbnail(leftImageProxy, leftNewsItem, 0);
        bindClick(leftImage, leftNewsItem, viewType, position);
      }
      if(rightNewsItem!=null){
        rightVisible = true;
        rightLayout.setVisibility(View.VISIBLE);
        // Re-enabled because refreshTheme disables the right layout when an earlier pair had no
        // right item.
        rightLayout.setEnabled(true);
        bindTitleAndFlag(rightNewsItem, 1);
        loadThumbnail(rightImageProxy, rightNewsItem, 1);
        bindClick(rightImage, rightNewsItem, viewType, position);
      }else{
        // INVISIBLE rather than GONE keeps the right column's space in the layout.
        rightLayout.setVisibility(View.INVISIBLE);
      }
      

      if(divider != null){
        divider.setVisibility(isLast?View.GONE:View.VISIBLE);
      }
      refreshTheme();
    } 
    
    /**
     * The listener is attached to the image, not the whole column, and the Item rides along as the
     * view tag.
     */
    private void bindClick(View view, Item item, int viewType, int pos){
      view.setOnClickListener(clickListener);
      view.setTag(item);
    }
    /**
     * Index 0 fills the left column and 1 the right; the right title goes through
     * StringUtil.formatTitle while the left is set unchanged. A flag of "11" shows that side's
     * album icon and any other value hides it. Other indexes do nothing.
     */
    private void bindTitleAndFlag(Item item, int index){
            
     if(index ==0){
       leftRead =  DLPluginHelper.isNewsHadRead(item.getId());
       if (item.getTitle() != null) {
          leftTitle.setText(item.getTitle());
      }
       if(leftAlbumIcon !=null){
         if("11".equals(item.getFlag())){
           leftAlbumIcon.setVisibility(View.VISIBLE);
         }else{
           leftAlbumIcon.setVisibility(View.GONE);
         }
       }
     }else if(index ==1){
       rightRead = DLPluginHelper.isNewsHadRead(item.getId());
       if (item.getTitle() != null) {
          String title = item.getTitle();
          title = StringUtil.formatTitle(title);
          rightTitle.setText(title);
       }
       if(rightAlbumIcon !=null){
         
         if("11".equals(item.getFlag())){
           rightAlbumIcon.setVisibility(View.VISIBLE);
         }else{
           rightAlbumIcon.setVisibility(View.GONE);
         }
       }       
       
     }
    }
    
    /**
     * Uses the first thumbnail, or an empty URL when there are none, with the day and night small
     * default logos.
     */
    private void loadThumbnail(DLAsyncImageViewProxy imageView, Item item, int index) {
        if(imageView ==null || item ==null){
          return;
        }
        String url = "";
        if (item != null) {
          url = (item.getThumbnails_qqnews() != null &&item.getThumbnails_qqnews().length>0)?item.getThumbnails_qqnews()[0]:"";
        }
        imageView.setUrl(url, ImageType.SMALL_IMAGE,  R.drawable.default_small_logo,R.drawable.night_default_small_logo);
    }
    
    /**
     * Index 0 returns the pair's left item and any other index returns its right item.
     */
    private Object getNewsAt(Object itemData, int index) {
      if (itemData != null ) {
        if ((itemData instanceof MatchRelatedNewsGroup.NewsPair))
          return index == 0 ? ((MatchRelatedNewsGroup.NewsPair)itemData).left : ((MatchRelatedNewsGroup.NewsPair)itemData).right;
      }
      return null;
    }



    
    @Override
    public void refreshTheme() {
      normalTextColor = themeHelper.getThemeColor(context, R.color.black_primary);
      readTextColor = themeHelper.getThemeColor(context, R.color.gray_primary);
      
      if(leftRead){
        leftTitle.setTextColor(readTextColor);
      }else{
        leftTitle.setTextColor(normalTextColor);
      }
      
      if(rightRead){
        rightTitle.setTextColor(readTextColor);
      }else{
        rightTitle.setTextColor(normalTextColor);
      }
      root.setBackgroundColor(themeHelper.getThemeColor(context, R.color.white_widget));

      themeHelper.setViewBackgroudKeepPadding(context, leftLayout, R.drawable.news_item_top_bottom_bg_selector);
      
      // A missing right column gets no background and is disabled instead.
      if(rightVisible){
        themeHelper.setViewBackgroudKeepPadding(context, rightLayout, R.drawable.news_item_top_bottom_bg_selector);
      }else{
        rightLayout.setEnabled(false);
      }
      if (divider != null){
        divider.setBackgroundColor(themeHelper.getThemeColor(context,R.color.divider));
      }
    }
    

}
