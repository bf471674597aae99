/*
 * Text-only list row for a news Item: a title, an optional live flag, a source and comment bar,
 * and a divider. createView inflates and caches the views. bindData then fills them, stores
 * position and isLast, and calls refreshTheme. refreshTheme uses those two values for the shared
 * list-item style and picks a read or unread title color.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.CopyDimenUtils;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.match.view.ListItemCommonBottomBar;

public class MatchTextItem extends BaseItemHolder{
  /**
   * Starts at 200 and is replaced in the constructor by the screen width less 22dp. If 22dp is
   * 66px on a 1080px screen, it becomes 1014.
   */
  private int maxWidth = 200;
  private TextView titleView;
  private ImageView liveFlag;
  private ListItemCommonBottomBar bottomBar;
  private View divider = null;
  private Item item= null;
  private int position;
  private boolean isLast;
  
  public MatchTextItem(Context context) {
    super(context);
    computeMaxWidth();
  }
  private void computeMaxWidth(){
    maxWidth = CopyDimenUtils.getScreenWidth()-CopyDimenUtils.dipToPx(22);
  }
  
  @Override
  public void refreshTheme(){
    int count = themeHelper.getThemeColor(context,R.color.black_primary);
    int abstractColor = themeHelper.getThemeColor(context, R.color.black_secondary);    
    int grayText = themeHelper.getThemeColor(context, R.color.gray_primary);

    // bottomBar is null until createView has run, so theming before then skips it. refreshTheme
    // still needs createView to have run, because rootView is used without a check.
    if(bottomBar !=null){
      bottomBar.setTextColor(abstractColor);
    }
    if(item !=null){
      if(DLPluginHelper.isNewsHadRead(item.getId())){
        titleView.setTextColor(grayText);
      }else{
        titleView.setTextColor(count);
      }
      // The common style is applied only once an item is bound, using the position and isLast kept
      // by bindData.
      themeHelper.setListItemCommonStyle(rootView, position, isLast);
    }
    if(divider != null){
      divider.setBackgroundColor(themeHelper.getThemeColor(context,R.color.divider));  
    }
    rootView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
    
  }
  
  @Override
  public View createView(LayoutInflater inflater, int parentWidth, int itemViewLayout, boolean isImmersive, boolean isAppendDataWithNewStyle, ViewGroup itemParent) {
    rootView = inflater.inflate(R.layout.news_list_text_item, itemParent, false);
    titleView = (TextView)rootView.findViewById(R.id.list_title_text);
    
    liveFlag = (ImageView)rootView.findViewById(R.id.rose_live_flag);
    divider = rootView.findViewById(R.id.bottom_divider);
    bottomBar = (ListItemCommonBottomBar)rootView.findViewById(R.id.list_item_common_bottom_bar);
    return rootView;
  }
  
  @Override
  public void bindData(Object data, Object itemData, int position, int viewType, boolean isLast, boolean isAppendData) {
    if (itemData == null || (itemData != null && !(itemData instanceof Item))) {
      return;
    }
    item = (Item)itemData;
    this.position = position;
    this.isLast = isLast;
    
    if (item.getTitle() != null) {
      titleView.setMaxLines(2);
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
    
    updateLiveFlag(item);
    // Run last, so the title color and list style use the item, position and isLast just stored.
    refreshTheme();
  }
  /**
   * Shows a status icon only for article type "102". Any other type, or an unknown or null status,
   * hides the flag.
   */
  private void updateLiveFlag(Item item){
    if(liveFlag == null){
      return;
    }
    if(!"102".equals(item.getArticletype())){
      liveFlag.setVisibility(View.GONE);
      return;
    }
    String state = item.getRoseLiveStatus();
    if("1".equals(state)){ // 未开始
      liveFlag.setImageResource(R.drawable.flag_icon_notstarted); 
    }else if("2".equals(state)){ // 直播中
      liveFlag.setImageResource(R.drawable.flag_icon_living);  
    }else if("3".equals(state)){ // 已结束
      liveFlag.setImageResource(R.drawable.flag_icon_closed);  
    }else{
      liveFlag.setVisibility(View.GONE);
      return;
    }
    // Reached only after one of the three icons was set, re-showing a flag that an earlier bind
    // may have hidden.
    liveFlag.setVisibility(View.VISIBLE);
  }
}
