/*
 * Fills one list row that shows two video items side by side, taken from a
 * MatchRelatedNewsGroup.ItemPair. inflateConvertView caches each half's layout, title, image, flag
 * and icon, and builds one image proxy per half. fillDataToView pulls out the left and right
 * items, binds a title, icon, thumbnail and click handler for each half, and records in leftRead,
 * rightRead and flag what applyTheme needs; it ends by calling applyTheme. A tap on either image
 * opens the Item stored in that image's tag through JumpUtil.
 */
package com.tencent.news.sports.match.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;

@SuppressLint({"ResourceAsColor"})
public class SpecialVideoNewsItemWrapper
  extends ListViewBaseWrapper
{
  // Title colors cached from the theme; both are looked up again on every applyTheme call.
  private int normalTextColor;
  private ImageView leftFlag;
  private RelativeLayout mLeftLayout;
  private TextView mTitleLeft;
  private DLAsyncImageViewProxy mLeftImageProxy;
  private DLImageView mLeftImage;
  private int readTextColor;
  private ImageView rightFlag;
  private RelativeLayout mRightLayout;
  private TextView mTitleRight;
  private DLAsyncImageViewProxy mRightImageProxy;
  private DLImageView mRightImage;
  private ImageView mTimeZhuanjiIconLeft;
  private ImageView mTimeZhuanjiIconRight;
  // Read state of each half, captured during binding so applyTheme does not query DLPluginHelper
  // again; false until an item is bound to that half.
  private boolean leftRead = false;
  private boolean rightRead = false;
  // True only while the current pair has a right item; applyTheme uses it to choose between giving
  // the right half its selector background and disabling it.
  private boolean flag = false;
  // One listener serves both images. The item to open comes from the clicked view's tag, so
  // rebinding a row only has to replace the tag.
  private View.OnClickListener onItemClick = new View.OnClickListener()
  {
    @Override
    public void onClick(View paramAnonymousView)
    {
      // A view whose tag is missing or is not an Item is ignored.
      if ((paramAnonymousView.getTag() != null) && ((paramAnonymousView.getTag() instanceof Item))) {
        JumpUtil.startNewsNextActivity(mContext, (Item)paramAnonymousView.getTag(), 0);
      }
    }
  };
  
  public SpecialVideoNewsItemWrapper(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public View inflateConvertView(LayoutInflater paramLayoutInflater, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, android.view.ViewGroup paramViewGroup)
  {
    convertView = paramLayoutInflater.inflate(com.tencent.news.sports.R.layout.special_video_news_item_layout, paramViewGroup, false);
    mLeftLayout = ((RelativeLayout)convertView.findViewById(com.tencent.news.sports.R.id.left_video_layout));
    mLeftImage = ((DLImageView)convertView.findViewById(com.tencent.news.sports.R.id.left_video_img));
    mLeftImageProxy = new DLAsyncImageViewProxy(mContext, mLeftImage, ImageView.ScaleType.CENTER_INSIDE);
    mTitleLeft = ((TextView)convertView.findViewById(com.tencent.news.sports.R.id.left_video_title));
    leftFlag = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.left_video_flag));
    mTimeZhuanjiIconLeft = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.left_video_zhuanji_icon));
    mRightLayout = ((RelativeLayout)convertView.findViewById(com.tencent.news.sports.R.id.right_video_layout));
    mRightImage = ((DLImageView)convertView.findViewById(com.tencent.news.sports.R.id.right_video_img));
    mRightImageProxy = new DLAsyncImageViewProxy(mContext, mRightImage, ImageView.ScaleType.CENTER_INSIDE);
    mTitleRight = ((TextView)convertView.findViewById(com.tencent.news.sports.R.id.right_video_title));
    rightFlag = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.right_video_flag));
    mTimeZhuanjiIconRight = ((ImageView)convertView.findViewById(com.tencent.news.sports.R.id.right_video_zhuanji_icon));
    return convertView;
  }
  
  @Override
  public void fillDataToView(Object paramObject1, Object paramObject2, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    // A payload that is not an ItemPair gives null for both halves. Nothing is then bound on the
    // left, which keeps its earlier content, and the right half is hidden.
    Item leftItem = (Item)getGroupItem(paramObject2, 0);
    Item rightItem = (Item)getGroupItem(paramObject2, 1);
    // Reset before binding, so a pair without a right item leaves flag false and applyTheme
    // disables the right half.
    flag = false;
    if (leftItem != null)
    {
      bindTitleAndFlag(leftItem, 0);
      loadThumbnail(mLeftImageProxy, leftItem, 0);
      bindClick(mLeftImage, leftItem, paramInt2, paramInt1);
    }
    if (rightItem != null)
    {
      flag = true;
      // Visibility and enabled state are restored because an earlier bind without a right item may
      // have hidden and disabled this half.
      mRightLayout.setVisibility(View.VISIBLE);
      mRightLayout.setEnabled(true);
      bindTitleAndFlag(rightItem, 1);
      loadThumbnail(mRightImageProxy, rightItem, 1);
      bindClick(mRightImage, rightItem, paramInt2, paramInt1);
    }
    else
    {
      // The right half is hidden but still keeps its space in the layout.
      mRightLayout.setVisibility(View.INVISIBLE);
    }
    applyTheme();
  }
  
  private void bindClick(View paramView, Item paramItem, int paramInt1, int paramInt2)
  {
    // The listener goes on the image, not on the whole half, so the item opens only from taps on
    // the image.
    paramView.setOnClickListener(onItemClick);
    paramView.setTag(paramItem);
  }
  
  private void bindTitleAndFlag(Item paramItem, int paramInt)
  {
    // paramInt selects the half: 0 is the left, 1 is the right, and any other value changes
    // nothing.
    if (paramInt == 0)
    {
      leftRead = DLPluginHelper.isNewsHadRead(paramItem.getId());
      if (paramItem.getTitle() != null) {
        mTitleLeft.setText(paramItem.getTitle());
      }
      if (mTimeZhuanjiIconLeft != null)
      {
        // The zhuanji icon shows only when the item flag is "11"; otherwise it is removed.
        if ("11".equals(paramItem.getFlag())) {
          mTimeZhuanjiIconLeft.setVisibility(View.VISIBLE);
        } else {
          mTimeZhuanjiIconLeft.setVisibility(View.GONE);
        }
      }
    }
    else if (paramInt == 1)
    {
      rightRead = DLPluginHelper.isNewsHadRead(paramItem.getId());
      if (paramItem.getTitle() != null) {
        // The right title goes through StringUtil.replaceBlank before it is shown, while the left
        // title is set as it is.
        mTitleRight.setText(StringUtil.replaceBlank(paramItem.getTitle()));
      }
      if (mTimeZhuanjiIconRight != null)
      {
        if ("11".equals(paramItem.getFlag())) {
          mTimeZhuanjiIconRight.setVisibility(View.VISIBLE);
        } else {
          mTimeZhuanjiIconRight.setVisibility(View.GONE);
        }
      }
    }
  }
  
  private void loadThumbnail(DLAsyncImageViewProxy paramDLAsyncImageViewProxy, Item paramItem, int paramInt)
  {
    if ((paramDLAsyncImageViewProxy != null) && (paramItem != null))
    {
      String str = "";
      // Only the first thumbnail is used; a null or empty array passes "" to the proxy.
      if ((paramItem.getThumbnails_qqnews() != null) && (paramItem.getThumbnails_qqnews().length > 0)) {
        str = paramItem.getThumbnails_qqnews()[0];
      }
      // Placeholders here are the default_small_logo drawables, not the photo placeholders used by
      // the other list rows.
      paramDLAsyncImageViewProxy.setUrl(str, ImageType.SMALL_IMAGE, com.tencent.news.sports.R.drawable.default_small_logo, com.tencent.news.sports.R.drawable.night_default_small_logo);
    }
  }
  
  private Object getGroupItem(Object paramObject, int paramInt)
  {
    // Index 0 returns leftItem and any other index returns rightItem. Either field may be null,
    // which fillDataToView treats as an empty half.
    if ((paramObject != null) && ((paramObject instanceof MatchRelatedNewsGroup.ItemPair)))
    {
      if (paramInt == 0) {
        return ((MatchRelatedNewsGroup.ItemPair)paramObject).leftItem;
      }
      return ((MatchRelatedNewsGroup.ItemPair)paramObject).rightItem;
    }
    return null;
  }
  
  @Override
  public void applyTheme()
  {
    normalTextColor = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.black_primary);
    readTextColor = themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.gray_primary);
    if (leftRead) {
      mTitleLeft.setTextColor(readTextColor);
    } else {
      mTitleLeft.setTextColor(normalTextColor);
    }
    if (rightRead) {
      mTitleRight.setTextColor(readTextColor);
    } else {
      mTitleRight.setTextColor(normalTextColor);
    }
    // The row background uses white_widget, while each half gets a selector drawable applied with
    // its padding kept.
    convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, com.tencent.news.sports.R.color.white_widget));
    ThemeUtils.setViewBackgroudKeepPadding(mContext, mLeftLayout, com.tencent.news.sports.R.drawable.news_item_top_bottom_bg_selector);
    // Without a right item, the right half does not get the selector; it keeps its earlier
    // background and is disabled.
    if (flag) {
      ThemeUtils.setViewBackgroudKeepPadding(mContext, mRightLayout, com.tencent.news.sports.R.drawable.news_item_top_bottom_bg_selector);
    } else {
      mRightLayout.setEnabled(false);
    }
  }
}
