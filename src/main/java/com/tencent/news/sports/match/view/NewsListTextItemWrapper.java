/*
 * Builds and fills a text-only list row: a title, a bottom bar with source and comment count, and
 * a live-status flag. inflateConvertView caches the child views. fillDataToView stores the Item in
 * currentItem, fills the views, updates the flag and finally calls applyTheme, so the title color
 * follows the read state of the item just bound.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NewsListTextItemWrapper
  extends ListViewBaseWrapper
{
  private ImageView roseLiveFlag;
  private TextView titleText;
  private ListItemCommonBottomBar mListItemCommonBottomBar;
  /**
   * Replaced on each successful bind; applyTheme reads it to choose the title color.
   */
  private Item currentItem = null;
  
  public NewsListTextItemWrapper(Context paramContext)
  {
    super(paramContext);
    initView();
  }
  
  private void initView() {}
  
  @Override
  public void applyTheme()
  {
    int i = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.black_primary);
    int j = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.black_secondary);
    int k = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.gray_primary);
    // Skipped when the layout has no bottom bar, so theming can still color the title and
    // background.
    if (mListItemCommonBottomBar != null) {
      mListItemCommonBottomBar.setTextColor(j);
    }
    // With no item bound yet, the title keeps whatever color it already has.
    if (currentItem != null) {
      if (DLPluginHelper.isNewsHadRead(currentItem.getId())) {
        titleText.setTextColor(k);
      } else {
        titleText.setTextColor(i);
      }
    }
    convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.white_bg));
  }
  
  @Override
  public View inflateConvertView(LayoutInflater paramLayoutInflater, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, ViewGroup paramViewGroup)
  {
    // The row is returned unattached; the parent is passed only so the root's layout params apply.
    convertView = paramLayoutInflater.inflate(com.tencent.news.sports.R.layout.news_list_text_item, paramViewGroup, false);
    titleText = ((TextView)convertView.findViewById(com.tencent.news.sports.R.id.list_title_text));
    roseLiveFlag = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.rose_live_flag));
    mListItemCommonBottomBar = ((ListItemCommonBottomBar)convertView.findViewById(com.tencent.news.sports.R.id.list_item_common_bottom_bar));
    return convertView;
  }
  
  @Override
  public void fillDataToView(Object paramObject1, Object paramObject2, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    if ((paramObject2 != null) && ((paramObject2 instanceof Item)))
    {
      Item localItem = (Item)paramObject2;
      currentItem = localItem;
      // The two-line limit is set again on every bind, together with the new title.
      if (localItem.getTitle() != null)
      {
        titleText.setMaxLines(2);
        titleText.setText(localItem.getTitle());
      }
      if (localItem.getSource() != null) {
        mListItemCommonBottomBar.setSourceText(localItem.getSource());
      }
      // Here equals is called on the count itself, which depends on the null check before it; a
      // null count or "0" hides the count.
      if ((localItem.getCommentNum() != null) && (!localItem.getCommentNum().equals("0"))) {
        mListItemCommonBottomBar.setCommentNum(localItem.getCommentNum());
      } else {
        mListItemCommonBottomBar.notShowCommentNum();
      }
      // applyTheme comes last, after currentItem was replaced at the start of the bind, so the
      // title color matches the item shown.
      updateRoseLiveFlag(localItem);
      applyTheme();
    }
  }
  
  private void updateRoseLiveFlag(Item paramItem)
  {
    // Articles whose type is not "102" hide the flag. Status "1", "2" and "3"
    // choose the notstarted, living or closed icon, and anything else hides it.
    if (roseLiveFlag != null)
    {
      if (!"102".equals(paramItem.getArticletype()))
      {
        roseLiveFlag.setVisibility(View.GONE);
        return;
      }
      // A null status fails every literal-first comparison below and ends in the branch that hides
      // the flag.
      String status = paramItem.getRoseLiveStatus();
      if ("1".equals(status))
      {
        roseLiveFlag.setImageResource(com.tencent.news.sports.R.drawable.flag_icon_notstarted);
        roseLiveFlag.setVisibility(View.VISIBLE);
      }
      else if ("2".equals(status))
      {
        roseLiveFlag.setImageResource(com.tencent.news.sports.R.drawable.flag_icon_living);
        roseLiveFlag.setVisibility(View.VISIBLE);
      }
      else if ("3".equals(status))
      {
        roseLiveFlag.setImageResource(com.tencent.news.sports.R.drawable.flag_icon_closed);
        roseLiveFlag.setVisibility(View.VISIBLE);
      }
      else
      {
        roseLiveFlag.setVisibility(View.GONE);
      }
    }
  }
}
