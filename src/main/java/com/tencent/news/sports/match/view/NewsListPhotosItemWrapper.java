/*
 * Builds and fills a list row with a title, a bottom bar and three thumbnails side by side.
 * inflateConvertView caches the views and creates one image proxy per slot. fillDataToView writes
 * the title, source and comment count, then hands the item to loadThumbnails, which sizes the
 * three images from the screen width and gives each proxy a URL. applyTheme reads currentItem, set
 * during binding, to choose the title color, and paints the image backgrounds.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NewsListPhotosItemWrapper
  extends ListViewBaseWrapper
{
  private DLAsyncImageViewProxy leftImageProxy;
  private DLImageView mCurLeftImageView;
  private DLImageView mCurMidImageView;
  private DLImageView mCurRightImageView;
  private ListItemCommonBottomBar mListItemCommonBottomBar;
  private DLAsyncImageViewProxy midImageProxy;
  private DLAsyncImageViewProxy rightImageProxy;
  private TextView titleText;
  /**
   * Set by fillDataToView and read by applyTheme; while it is null the title takes the unread
   * color.
   */
  private Item currentItem = null;
  
  public NewsListPhotosItemWrapper(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public View inflateConvertView(LayoutInflater paramLayoutInflater, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, android.view.ViewGroup paramViewGroup)
  {
    convertView = paramLayoutInflater.inflate(com.tencent.news.sports.R.layout.news_list_item_photos, paramViewGroup, false);
    titleText = ((TextView)convertView.findViewById(com.tencent.news.sports.R.id.list_title_text));
    mCurLeftImageView = ((DLImageView)convertView.findViewById(com.tencent.news.sports.R.id.left_image));
    mCurMidImageView = ((DLImageView)convertView.findViewById(com.tencent.news.sports.R.id.mid_image));
    mCurRightImageView = ((DLImageView)convertView.findViewById(com.tencent.news.sports.R.id.right_image));
    leftImageProxy = new DLAsyncImageViewProxy(mContext, mCurLeftImageView, ImageView.ScaleType.CENTER_INSIDE);
    midImageProxy = new DLAsyncImageViewProxy(mContext, mCurMidImageView, ImageView.ScaleType.CENTER_INSIDE);
    rightImageProxy = new DLAsyncImageViewProxy(mContext, mCurRightImageView, ImageView.ScaleType.CENTER_INSIDE);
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
      if (localItem.getTitle() != null) {
        titleText.setText(localItem.getTitle());
      }
      if (localItem.getSource() != null) {
        mListItemCommonBottomBar.setSourceText(localItem.getSource());
      }
      // Only a non-null count other than the exact string "0" is shown; otherwise the count is
      // hidden, so a reused row does not keep the previous item's number.
      if ((localItem.getCommentNum() != null) && (!"0".equals(localItem.getCommentNum()))) {
        mListItemCommonBottomBar.setCommentNum(localItem.getCommentNum());
      } else {
        mListItemCommonBottomBar.notShowCommentNum();
      }
      loadThumbnails(localItem);
    }
  }
  
  protected void loadThumbnails(Item paramItem)
  {
    if (paramItem != null)
    {
      // Each image gets a third of the screen width after 32dp is subtracted. For example, on a
      // 1080px screen where dpToPx(32) returns 96, the width is (1080 - 96) / 3 = 328px.
      int i = (SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(32)) / 3;
      // Height is 70% of the width, truncated to an int: 328 * 0.7 = 229.6, stored as 229.
      int j = (int)(i * 0.7D);
      setImageSize(mCurLeftImageView, i, j);
      setImageSize(mCurMidImageView, i, j);
      setImageSize(mCurRightImageView, i, j);
      // Slots start as null, and any slot not filled below reaches setUrl as null. For example, a
      // two-entry thumbnail array fills only the left slot, from entry 1.
      String[] arrayOfString = new String[3];
      if ((paramItem.getThumbnails_qqnews() != null) && (paramItem.getThumbnails_qqnews().length > 0))
      {
        // the first thumbnail is skipped, up to three following ones fill the image slots
        int count = 4;
        // count is an exclusive upper index. Arrays of up to four entries use their own length,
        // and longer ones stop at 4, so at most indices 1 to 3 are copied. For example, length 6
        // gives count 4 and copies entries 1, 2 and 3.
        if (paramItem.getThumbnails_qqnews().length <= 4) {
          count = paramItem.getThumbnails_qqnews().length;
        }
        for (int k = 1; k < count; k++)
        {
          String str;
          // A null or empty entry becomes "", so that slot gets an empty URL rather than null.
          if ((paramItem.getThumbnails_qqnews()[k] != null) && (paramItem.getThumbnails_qqnews()[k].length() > 0)) {
            str = paramItem.getThumbnails_qqnews()[k];
          } else {
            str = "";
          }
          arrayOfString[(k - 1)] = str;
        }
      }
      leftImageProxy.setUrl(arrayOfString[0], ImageType.SMALL_IMAGE, com.tencent.news.sports.R.drawable.list_photo_default_image, com.tencent.news.sports.R.drawable.night_list_photo_default_image);
      midImageProxy.setUrl(arrayOfString[1], ImageType.SMALL_IMAGE, com.tencent.news.sports.R.drawable.list_photo_default_image, com.tencent.news.sports.R.drawable.night_list_photo_default_image);
      rightImageProxy.setUrl(arrayOfString[2], ImageType.SMALL_IMAGE, com.tencent.news.sports.R.drawable.list_photo_default_image, com.tencent.news.sports.R.drawable.night_list_photo_default_image);
    }
  }
  
  protected void setImageSize(ImageView paramImageView, int paramInt1, int paramInt2)
  {
    // The cast requires each image's parent to be a LinearLayout; any other parent type throws
    // ClassCastException here.
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)paramImageView.getLayoutParams();
    localLayoutParams.width = paramInt1;
    localLayoutParams.height = paramInt2;
    // Setting the params again makes the view request a new layout with the changed size.
    paramImageView.setLayoutParams(localLayoutParams);
  }
  
  @Override
  public void applyTheme()
  {
    int i = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.black_primary);
    int j = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.list_abstract_color);
    int k = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.gray_primary);
    j = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.default_logo_bg_color);
    // Read items get gray_primary; unread items, and a row with no item bound yet, get
    // black_primary.
    if ((currentItem != null) && (DLPluginHelper.isNewsHadRead(currentItem.getId()))) {
      titleText.setTextColor(k);
    } else {
      titleText.setTextColor(i);
    }
    mCurLeftImageView.setBackgroundColor(j);
    mCurMidImageView.setBackgroundColor(j);
    mCurRightImageView.setBackgroundColor(j);
    // The row background is refreshed on every call so it follows the current theme's white_bg.
    convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.white_bg));
  }
}
