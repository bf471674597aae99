/*
 * Builds and fills one news list row that shows a title, one thumbnail, a bottom bar with source
 * and comment count, and an optional live-status flag. inflateConvertView must run first, because
 * it inflates the layout and caches the child views and the image proxy that fillDataToView and
 * applyTheme use later. fillDataToView stores the bound Item in currentItem, writes its fields
 * into the cached views, updates the flag and then calls applyTheme. applyTheme reads currentItem
 * to choose a read or unread title color. All three methods share the inherited convertView,
 * mContext and themeSettingsHelper.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NewsListItemWrapper
  extends ListViewBaseWrapper
{
  private ImageView roseLiveFlag;
  private TextView titleText;
  private DLAsyncImageViewProxy mThumbnailImageProxy;
  private DLImageView mCurImage;
  private ListItemCommonBottomBar mListItemCommonBottomBar;
  private ImageView videoFlag;
  /**
   * Last Item bound by fillDataToView; while it is null, applyTheme leaves the title color as it
   * is.
   */
  private Item currentItem = null;
  
  public NewsListItemWrapper(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public View inflateConvertView(LayoutInflater paramLayoutInflater, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, android.view.ViewGroup paramViewGroup)
  {
    // With attachToRoot false the row comes back unattached so the list can add it itself; the
    // parent is passed so the root's XML layout params still apply.
    convertView = paramLayoutInflater.inflate(com.tencent.news.sports.R.layout.news_list_item, paramViewGroup, false);
    titleText = ((TextView)convertView.findViewById(com.tencent.news.sports.R.id.list_title_text));
    mCurImage = ((DLImageView)convertView.findViewById(com.tencent.news.sports.R.id.list_item_image));
    // The proxy is built once per inflated row and kept, so each later bind only hands it a new
    // URL.
    mThumbnailImageProxy = new DLAsyncImageViewProxy(mContext, mCurImage, ImageView.ScaleType.CENTER_INSIDE);
    mListItemCommonBottomBar = ((ListItemCommonBottomBar)convertView.findViewById(com.tencent.news.sports.R.id.list_item_common_bottom_bar));
    roseLiveFlag = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.rose_live_flag));
    videoFlag = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.video_flag));
    // Combined with the two-line limit set in fillDataToView, a longer title is cut off with an
    // ellipsis at the end.
    if (titleText != null) {
      titleText.setEllipsize(TextUtils.TruncateAt.END);
    }
    return convertView;
  }
  
  @Override
  public void fillDataToView(Object paramObject1, Object paramObject2, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    // Any other payload, including null, leaves the row exactly as it was last bound.
    if ((paramObject2 != null) && ((paramObject2 instanceof Item)))
    {
      // The row is shown again each time an Item is bound to it.
      convertView.setVisibility(View.VISIBLE);
      currentItem = ((Item)paramObject2);
      if (currentItem.getSource() != null) {
        mListItemCommonBottomBar.setSourceText(currentItem.getSource());
      }
      // Only the exact string "0" counts as zero: "12" is shown, while null or "0" hides the
      // count, which also clears a number left from an earlier bind.
      if ((currentItem.getCommentNum() != null) && (!"0".equals(currentItem.getCommentNum()))) {
        mListItemCommonBottomBar.setCommentNum(currentItem.getCommentNum());
      } else {
        mListItemCommonBottomBar.notShowCommentNum();
      }
      if (currentItem.getTitle() != null)
      {
        titleText.setMaxLines(2);
        titleText.setText(currentItem.getTitle());
      }
      // Starts empty so that an item with a null or empty thumbnail array still passes a non-null
      // URL; only the first entry of the array is ever used.
      String thumbnailUrl = "";
      if ((currentItem.getThumbnails_qqnews() != null) && (currentItem.getThumbnails_qqnews().length > 0)) {
        thumbnailUrl = currentItem.getThumbnails_qqnews()[0];
      }
      mThumbnailImageProxy.setUrl(thumbnailUrl, ImageType.SMALL_IMAGE, com.tencent.news.sports.R.drawable.list_photo_default_image, com.tencent.news.sports.R.drawable.night_list_photo_default_image);
      // applyTheme runs last so that the read state of the item just stored in currentItem decides
      // the title color.
      updateRoseLiveFlag(currentItem);
      applyTheme();
    }
  }
  
  @Override
  public void applyTheme()
  {
    // Colors are looked up on every call, so a theme change takes effect the next time the row is
    // bound or themed.
    int i = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.black_primary);
    int j = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.black_secondary);
    int k = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.gray_primary);
    int m = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.default_logo_bg_color);
    mListItemCommonBottomBar.setTextColor(j);
    if (currentItem != null) {
      // Read state is queried by id on each call, so an article opened since the last bind gets
      // gray_primary once applyTheme runs again.
      if (DLPluginHelper.isNewsHadRead(currentItem.getId())) {
        titleText.setTextColor(k);
      } else {
        titleText.setTextColor(i);
      }
    }
    mCurImage.setBackgroundColor(m);
    convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.white_bg));
  }
  
  private void updateRoseLiveFlag(Item paramItem)
  {
    if (roseLiveFlag != null)
    {
      // Only articletype "102" can show the flag. All other types hide it.
      if (!"102".equals(paramItem.getArticletype()))
      {
        roseLiveFlag.setVisibility(View.GONE);
        return;
      }
      // The literals are compared with equals against the status, so a null status reaches the
      // final else and hides the flag.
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
