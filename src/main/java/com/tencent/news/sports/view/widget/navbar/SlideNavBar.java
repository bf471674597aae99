/*
 * A horizontally scrolling tab bar: tab views are built from a NavBarListener, each given the
 * width from bindItemData plus channelGap, and an ImageView indicator is placed under the selected
 * tab by setting its left margin and width. During page swipes scrollBySlide moves the indicator
 * between two neighbouring tabs and blends their text colour and size. onScrollSelectPage2 scrolls
 * the bar to keep a tab and its neighbours visible, and onScrollIdle2 snaps selection and
 * indicator back to currentIndex after a short delay. The needAdjustPos flag makes the next
 * measure optionally split the width evenly and the next layout center the tabs. Tabs are only
 * built by refresh2 while a listener is set.
 */
package com.tencent.news.sports.view.widget.navbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsAttr;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.widget.HorizontalScrollViewEx;

import java.util.Arrays;
import java.util.Collections;

/**
 * 顶部栏封装View(支持滑动指示器效果等)
 */

public class SlideNavBar extends RelativeLayout implements View.OnClickListener {
  private static final String LOG_TAG = SlideNavBar.class.getSimpleName();
  // 操作监听接口
  private NavBarListener listener;
  // 顶部频道滑动View
  private HorizontalScrollViewEx scrollView;
  // 频道View布局
  private LinearLayout channelListLayout;
  //底部投影线
  private View bottomDivider;

  // 滚动背景指示相关变量
  // 滚动背景指示类
  private ImageView channelBg;
  // 当前选中项数据
  private SlideNavBarItemView selectedItemView;
  // 当前选中背景x轴位置
  private float bgImgPos;
  // 当前选中背景Width
  private int bgImgWidth;
  // 左阴影
  private ImageView leftLine;
  // 右阴影
  private ImageView rightLine;
  // 每个item的左右间距
  private int channelGap = 40;
  // 背景上下左右的内间距
  private int lineMargin = 20;
  // 背景的底部margin
  private int bgBottomMargin;
  // 全部channel的宽度
  private int channelsWidth;
  // 是否需要调整Margin位置
  private boolean needAdjustPos = true;
  // 频道栏显示宽度
  private int channelBarWidth;
  //频道栏数据总数
  private int itemCount;
  // 是否需要展示底部分割线
  private boolean showDivider;
  // 是否需要均分宽度
  private boolean needBisectBar;
  /**
   * Reused by onScrollSelectPage2 for each request, so no Rect is allocated per scroll.
   */
  private Rect visibleRect;
  /**
   * Index of the selected tab. populateView2 resets it to 0 when out of range; clicks and
   * onScrollSelectPage2 update it; the idle runnable and the post-layout scroll read it.
   */
  private int currentIndex;
  protected Context context;

  public SlideNavBar(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public SlideNavBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Styleable entries are read by array index, with the same 40 and 20 px defaults as the
    // fields. The finally block recycles the TypedArray even if a read throws.
    TypedArray ta = context.obtainStyledAttributes(attrs, SportsAttr.StyleableIds.SlideNavBar);
    try {
      channelGap = ta.getDimensionPixelSize(0, 40);
      lineMargin = ta.getDimensionPixelSize(6, 20);
      currentIndex = ta.getInt(1, 0);
      showDivider = ta.getBoolean(8, true);
      bgBottomMargin = ta.getDimensionPixelSize(7, 0);
      needBisectBar = ta.getBoolean(4, false);
    } finally {
      ta.recycle();
    }
    // initView must run after the attributes are read, since showDivider and lineMargin decide the
    // divider and the side margins. The one-argument constructor leaves showDivider false, so it
    // never adds a divider.
    initView();
  }

  public void setListener(NavBarListener listener) {
    this.listener = listener;
  }

  /**
   * 初始化view的设置
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void initView() {
    SportsLogger.debug(LOG_TAG, "---> in init()");
    LayoutInflater mInflater = LayoutInflater.from(context);
    // Inflating with attachToRoot true makes the layout's views children of this bar, so the
    // findViewById calls below can find them.
    mInflater.inflate(R.layout.slide_nav_bar_layout, this, true);
    scrollView = (HorizontalScrollViewEx) findViewById(R.id.hsv_channel_view);
    channelListLayout = (LinearLayout) findViewById(R.id.channel_list_layout);
    channelBg = (ImageView) findViewById(R.id.channel_bg);
    leftLine = (ImageView) findViewById(R.id.channel_left_line);
    rightLine = (ImageView) findViewById(R.id.channel_right_line);

    // The divider is built in code as a 1 dp line pinned to the parent bottom.
    if(showDivider){
      bottomDivider = new View(getContext());
      bottomDivider.setBackgroundColor(DLThemeSettingsHelper.getInstance(). getThemeColor(context, R.color.gray_div));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dpToPx(1));
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      addView(bottomDivider,params);
    }

    if (scrollView != null) {
      scrollView.setOnScrollChangedListener(scrollChangedListener);
    }

    channelBg.setImageDrawable(DLThemeSettingsHelper.getInstance().getThemeDrawable(context, R.drawable.slide_nav_bar_bot_img_indicator_drawable));
    // 左右两边编剧总体左右留白间距
    setViewLeftMargin(scrollView, lineMargin);
    setViewLeftMargin(leftLine, lineMargin);
    setViewLeftMargin(rightLine, lineMargin);
    SportsLogger.debug(LOG_TAG, "---> out init()");
  }

  /**
   * 填充各个频道View项
   *
   */
  private void populateView2() {
    // Appends tab views without clearing old ones; refresh2 calls removeAllViews first. Example
    // with gap 40 and margin 20: texts 60 and 80 px wide give tab widths 100 and 120 and
    // channelsWidth 220. If currentIndex is 1, the indicator goes to x 110 with width 100.
    SportsLogger.debug(LOG_TAG, "---> in populateView()");
    if (listener != null) {
      channelsWidth = 0;
      itemCount = listener.getItemCount();
      // Clamping happens before the loop, so the loop always finds a tab to select when itemCount
      // > 0.
      if (currentIndex < 0 || currentIndex >= itemCount) {
        currentIndex = 0;
      }

      if (itemCount > 0) {
        // Widths are kept for bisectChannelBarWidth, which may overwrite them with an even split.
        itemWidths = new Integer[itemCount];
        SlideNavBarItemView slideNavBarItemView = null;
        int defaultColor = DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.channel_bar_txt_color);
        int selectedColor = DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.channel_bar_txt_color_selected);
        for (int i = 0; i < itemCount; i++) {
          Object dataItem = listener.getItemData(i);

          // 加入外部可自定义SlideItemView的接口
          slideNavBarItemView = createItemView(i, defaultColor, selectedColor);
          slideNavBarItemView.setDataItem(dataItem);
          int dataWidth = slideNavBarItemView.bindItemData(dataItem) + channelGap;
          itemWidths[i] = dataWidth;
          slideNavBarItemView.setLayoutWidth(dataWidth);
          // The position is kept as an Integer tag and cast back in onClick and
          // validateImageBgPosition2.
          slideNavBarItemView.setTag(i);
          slideNavBarItemView.setOnClickListener(this);
          // 选中当前索引对应的频道
          if (i == currentIndex) {
            // channelsWidth still holds the summed widths of the earlier tabs, so it is this tab's
            // left edge. The indicator can be placed before any layout pass.
            setSelectedViewRect2(channelsWidth, dataWidth);
            slideNavBarItemView.setSelectedState();
            selectedItemView = slideNavBarItemView;
          } else {
            slideNavBarItemView.setNormalState();
          }

          channelListLayout.addView(slideNavBarItemView);
          channelsWidth += dataWidth;
        }

        // The indicator is only made visible when there is at least one tab; an empty list does
        // not hide it here.
        channelBg.setVisibility(VISIBLE);
      }
      // Forces the next measure and layout to redo the even split, centering and scroll-to-current
      // for the new tabs.
      needAdjustPos = true;
    }
    SportsLogger.debug(LOG_TAG, "---> out populateView(), mChannelsWidth: " + channelsWidth
        + ", mCurrentIndex: " + currentIndex);
  }

  /**
   * 获取各个slide nav bar item view, 优先使用listener提供的view.
   * @param position 位置
   * @param dftColor 默认颜色
   * @param selColor 选中颜色
   * @return item view
   */
  private SlideNavBarItemView createItemView(int position, int dftColor, int selColor) {
    SlideNavBarItemView slideNavBarItemView = null;
    // A listener-supplied view takes precedence; otherwise a plain SlideNavBarTxtView is made.
    if (listener != null) {
      slideNavBarItemView = listener.getSlideItemView(position);
    }

    if (slideNavBarItemView == null) {
      slideNavBarItemView = new SlideNavBarTxtView(context);
    }

    // The colours only take effect when the tab has a tabTextView. The same call also caches the
    // base text size.
    slideNavBarItemView.setColorRange(dftColor, selColor);
    // Width starts as WRAP_CONTENT; populateView2 replaces it right away through setLayoutWidth.
    slideNavBarItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    return slideNavBarItemView;
  }

  /**
   * 应用夜间模式
   */
  public void applyTheme(){
    // Re-reads every themed resource. Tabs get refreshColors, which forces the new colours and
    // reapplies each tab's current selected or normal look.
    setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.global_list_item_background_color));
    if(bottomDivider!=null)
      bottomDivider.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.gray_div));
    if(channelBg != null) {
      channelBg.setImageDrawable(DLThemeSettingsHelper.getInstance().getThemeDrawable(context, R.drawable.slide_nav_bar_bot_img_indicator_drawable));
    }
    if(channelListLayout != null) {
      int childCnt = channelListLayout.getChildCount();
      int defaultColor = DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.channel_bar_txt_color);
      int selectedColor = DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.channel_bar_txt_color_selected);
      for(int i=0;i<childCnt;i++) {
        View item = channelListLayout.getChildAt(i);
        if (item instanceof SlideNavBarItemView) {
          ((SlideNavBarItemView) item).refreshColors(defaultColor, selectedColor);
        }
      }
      SportsLogger.info(LOG_TAG, "applyTheme, childCnt: " + childCnt);
    }
  }

  /**
   * 设置选中项
   *
   * @param selView 选中项
   */
  private void setSelectedState(View selView) {
    SportsLogger.debug(LOG_TAG, "--->setSelectedState(View v)");
    // Re-selecting the current view does nothing. Otherwise the old tab is set normal first, and
    // the new view becomes selected only if it is a SlideNavBarItemView.
    if (selectedItemView != selView) {
      if (selectedItemView != null) {
        selectedItemView.setNormalState();
      }
      if (selView != null && selView instanceof SlideNavBarItemView) {
        selectedItemView = (SlideNavBarItemView) selView;
        selectedItemView.setSelectedState();
      }
    }
  }

  /**
   * 设置选中项View(根据设定的Index索引)
   *
   * @param nIndex 索引
   */
  private void setSelectedState(int nIndex) {
    SportsLogger.debug(LOG_TAG, "--->setSelectedState(int nIndex=" + nIndex + ")");
    // Indexes outside 0..itemCount-1 are ignored.
    if (nIndex >= 0 && nIndex < itemCount && channelListLayout != null) {
      View targetView = channelListLayout.getChildAt(nIndex);
      setSelectedState(targetView);
    }
  }

  /**
   *  滑动ViewPager时，标签栏跟随滑动
   * @param itemIndex
   * @param rate
   */
  public void scrollBySlide(int itemIndex, float rate) {
    // Both itemIndex and itemIndex + 1 must exist, so the last tab is never a start point. Example
    // (gap 40, margin 20): tabs at left 0 width 100 and left 100 width 120 give start 10/80 and
    // end 110/100. At rate 0.5 the indicator sits at x 60 with width 90.
    if (itemIndex >= 0 && channelListLayout != null && (itemIndex + 1) < itemCount
        && (itemIndex + 1) < channelListLayout.getChildCount()) {
      SportsLogger.debug(LOG_TAG, "scrollBySlide, itemIndex: " + itemIndex + ", rate: " + rate);
      View preView = channelListLayout.getChildAt(itemIndex);
      View nextView = channelListLayout.getChildAt(itemIndex + 1);
      if (preView != null && nextView != null) {
        int bgStartPos = getBgStartPos(preView);
        int bgEndPos = getBgStartPos(nextView);
        int bgStartWidth = getBgWidth(preView);
        int bgEndWidth = getBgWidth(nextView);
        SportsLogger.debug(LOG_TAG, "bgStartPos: " + bgStartPos + ", bgStartWidth: " + bgStartWidth + ", bgEndPos: " + bgEndPos
            + ", bgEndWidth: " + bgEndWidth);
        int currentBgPos = (int) (bgStartPos + (bgEndPos - bgStartPos) * rate);
        int bgWdith = (int) (bgStartWidth + (bgEndWidth - bgStartWidth) * rate);
        adjustChannelBgViewPos2(currentBgPos, bgWdith);
        if (preView instanceof SlideNavBarItemView && nextView instanceof SlideNavBarItemView) {
          SlideNavBarItemView startView = (SlideNavBarItemView) preView;
          SlideNavBarItemView endView = (SlideNavBarItemView) nextView;
          // The two percentages always add up to 1, so one tab fades out as the other fades in.
          startView.setSelectedPercent(1.0f - rate); // 从sel -> normal
          endView.setSelectedPercent(rate); // 从normal -> sel
        }
      }
    }
  }

  /**
   * 选中特定频道页项时，滚动频道栏使该项及其相邻项可见
   *
   * @param nIndex 待展示频道页位置
   *
   */
  public void onScrollSelectPage2(int nIndex) {
    SportsLogger.debug(LOG_TAG, "--->  onScrollSelectPage(int nIndex=" + nIndex + ")");
    // The rectangle runs from the previous tab's left edge to the next tab's right edge, in
    // channelListLayout coordinates, so both neighbours are scrolled into view. Passing false lets
    // the scroll view animate instead of jumping.
    if (nIndex >= 0 && nIndex < itemCount && channelListLayout != null && scrollView != null) {
      int left = 0;
      int right = 0;
      if (visibleRect == null) {
        visibleRect = new Rect();
      }
      View preView = null;
      if (nIndex > 0) {
        preView = channelListLayout.getChildAt(nIndex - 1);
      }
      View targetView = channelListLayout.getChildAt(nIndex);
      View nextView = null;
      if (nIndex < (channelListLayout.getChildCount() - 1)) {
        nextView = channelListLayout.getChildAt(nIndex + 1);
      }

      if (targetView != null) {
        if (preView != null) {
          left = preView.getLeft();
        } else {
          left = targetView.getLeft();
        }

        if (nextView != null) {
          right = nextView.getRight();
        } else {
          right = targetView.getRight();
        }
        SportsLogger.debug(LOG_TAG, "left: " + left + ", right: " + right);
        visibleRect.set(left, targetView.getTop(), right, targetView.getBottom());
      }
      scrollView.requestChildRectangleOnScreen(channelListLayout, visibleRect, false);
      // Only the index is recorded here; selection state and the indicator are applied later, when
      // onScrollIdle2's runnable runs.
      currentIndex = nIndex;
    }
  }

  /**
   * 防御式代码
   */
  private Runnable scrollIdleRunnable;
  /**
   * 滑动结束后纠正bar位置(补丁指令)
   */
  public void onScrollIdle2() {
    SportsLogger.debug(LOG_TAG, "---> onScrollIdle(), mCurrentIdx: " + currentIndex);
    // A single runnable is created and reused so removeRunnable can cancel a pending run. Each
    // call restarts the 18 ms delay, so a burst of calls ends in one snap to currentIndex.
    if(scrollIdleRunnable == null) {
      scrollIdleRunnable = new Runnable() {
        @Override
        public void run() {
          SportsLogger.debug(LOG_TAG, "onscroll idle realy trigger ...., mCurrentIndex: " + currentIndex);
          setSelectedState(currentIndex);
          validateImageBgPosition2();
        }
      };
    }
    UiThreadUtil.removeRunnable(scrollIdleRunnable);
    UiThreadUtil.postDelay(scrollIdleRunnable, 18);
  }


  /**
   * 根據選中試圖的位置，校正背景位置
   */
  private void validateImageBgPosition2() {
    SportsLogger.debug(LOG_TAG, "---> in validateImageBgPosition(), viewSelected: " + selectedItemView);
    if (selectedItemView != null && channelListLayout != null) {
      // The tag set in populateView2 gives the selected tab's position. It is checked against
      // itemCount and the child count before use.
      int idx = (Integer) selectedItemView.getTag();
      SportsLogger.debug(LOG_TAG, "selected item idx: " + idx);
      if(idx >= 0 && idx < itemCount && idx < channelListLayout.getChildCount()) {
        View itemView = channelListLayout.getChildAt(idx);
        if(itemView != null){
          bgImgWidth = getBgWidth(itemView);
          bgImgPos = getBgStartPos(itemView);           // 位置进一步缩进
          SportsLogger.debug(LOG_TAG, "bg startPos: " + bgImgPos + ", width: " + bgImgWidth);
          adjustChannelBgViewPos2((int) bgImgPos, bgImgWidth);
        }
      }
    }
    SportsLogger.debug(LOG_TAG, "---> out validateImageBgPosition() ");
  }

  //获取背景距离左边的scroll view左边起始位置.
  private int getBgStartPos(View itemView) {
    // The indicator is inset by half of (channelGap - lineMargin); with 40 and 20 that is 10 px
    // from the tab's left edge. It must match the formula in setSelectedViewRect2.
    return itemView.getLeft() + (channelGap - lineMargin) / 2;
  }

  // 获取背景指示宽度
  private int getBgWidth(View itemView) {
    ViewGroup.LayoutParams lp;
    int width = itemView.getWidth();
    // Before the first layout getWidth is 0, so the width set through setLayoutWidth is used
    // instead. Example: 120 - 40 + 20 gives a 100 px indicator.
    if (width <= 0) {
      lp = itemView.getLayoutParams();
      if (null != lp) {
        width = lp.width;
      }
    }
    return width - channelGap + lineMargin;
  }

  /**
   * 调整选中背景指示View指定到xPos指定位置
   * @param xPos 位置
   * @param width 背景宽度
   */
  private void adjustChannelBgViewPos2(int xPos, int width) {
    SportsLogger.debug(LOG_TAG, "--->adjustChannelBgViewPos(int xPos=" + xPos + ",int width=" + width + ")");
    // channelBg's layout params must be FrameLayout params for this cast. bottomMargin is set
    // again on every move so the attribute value always applies.
    FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) channelBg.getLayoutParams();
    if (bgLayoutParams != null) {
      bgLayoutParams.leftMargin = xPos;
      bgLayoutParams.bottomMargin = bgBottomMargin;
      bgLayoutParams.width = width;
      channelBg.setLayoutParams(bgLayoutParams);
    }
  }

  /**
   * 获取第index个slide item
   *
   * @param idx 索引
   * @return slide item view
   */
  public SlideNavBarItemView getItemView(int idx) {
    SlideNavBarItemView slideNavBarItemView = null;
    // Returns null when idx is past the last child or the child is not a SlideNavBarItemView.
    if (channelListLayout != null && channelListLayout.getChildCount() > idx) {
      View itemView = channelListLayout.getChildAt(idx);
      if(itemView instanceof SlideNavBarItemView){
        slideNavBarItemView = (SlideNavBarItemView) itemView;
      }
    }
    return slideNavBarItemView;
  }

  /**
   * 重置顶部滑动列表
   * @param curIdx 默认的选中页
   */
  public void refresh2(int curIdx) {
    SportsLogger.debug(LOG_TAG, "--->refresh(), defaultIdx: " + curIdx);
    if (channelListLayout != null) {
      needAdjustPos = true;
      // A negative index means keeping the tab whose data matches the current selection in the new
      // data. populateView2 may still clamp the result to 0.
      if (curIdx >= 0) {
        currentIndex = curIdx;
      } else {
        currentIndex = getDefaultIdxAfterChange();
      }
      channelListLayout.removeAllViews();
      populateView2();
      if (listener != null) {
        // The listener gets the index after population, so any clamping is included.
        listener.onDataSetRefresh(currentIndex);
      }
    }
  }

  /**
   * TAB数据变更等操作调用,根据业务需求调用
   *
   */
  public void refreshToDefault() {
    refresh2(-1);
  }

  /**
   * 平分频道topbar宽度(总宽度小于屏幕宽度)
   *
   */
  private void bisectChannelBarWidth() {
    // Runs only when all tabs fit. The even split is used only if the widest tab, repeated for
    // every tab, still leaves over 10 px on each side. Example: bar 400, widths 100 and 120 leaves
    // (400 - 240) / 2 = 80, so each tab becomes 200 wide.
    if (scrollView != null) {
      channelBarWidth = scrollView.getMeasuredWidth();
      SportsLogger.debug(LOG_TAG, "bisectChannelBarWidth, mChannelBarWidth: " + channelBarWidth + ", orig mChannelsWdith: " + channelsWidth);
      if (channelsWidth < channelBarWidth && itemWidths != null && itemWidths.length > 0) {
        int maxWidth = Collections.max(Arrays.asList(itemWidths));
        int paddingLeft = (channelBarWidth - maxWidth * itemWidths.length) / 2;
        if (paddingLeft > 10 && itemCount > 0) {
          channelsWidth = 0;
          // Integer division can leave a few pixels unused, so channelsWidth may end slightly
          // below the bar width. adjustItemPos2 then centers the remainder.
          int dataWidth = channelBarWidth / itemCount;
          SlideNavBarItemView slideNavBarItemView; // 频道项
          for (int i = 0; i < itemCount; i++) {
            slideNavBarItemView = getItemView(i); // 频道项
            itemWidths[i] = dataWidth;
            if (slideNavBarItemView != null) {
              slideNavBarItemView.setLayoutWidth(dataWidth);
            } else {
              SportsLogger.error(LOG_TAG, "getSlideNavItemView returns NULL!");
            }
            channelsWidth += dataWidth;
          }
          // All tabs now share one width, so the selected tab's left edge is simply currentIndex *
          // dataWidth.
          setSelectedViewRect2(currentIndex * dataWidth, dataWidth);
        }
        SportsLogger.debug(LOG_TAG, "bisectChannelBarWidth, mChannelsWidth: " + channelsWidth + ", paddingLeft: " + paddingLeft);
      }
    }
  }
  /**
   * 频道数据列表宽度列表
   */
  private Integer[] itemWidths = null;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    SportsLogger.debug(LOG_TAG, "onMeasure, needAdjustPos: " + needAdjustPos + ", mNeedBisetBar: " + needBisectBar);
    // Runs after super.onMeasure so the scroll view's measured width is known. onLayout clears
    // needAdjustPos, so the split only happens on measures before the next layout.
    if (needBisectBar && needAdjustPos) {
      bisectChannelBarWidth();
    }
  }

  /**
   * 从新手动设置或者调用接口修改了ViewPager页，导致本地Selected选中页位置的变化，需要重新来计算
   *
   * @return 需要预设选中的选中项
   */
  private int getDefaultIdxAfterChange() {
    SportsLogger.debug(LOG_TAG, "---> in getDefaultIdxAfterChange()");
    int idx = 0;
    Object selectedData;
    // Finds the first new data item equal to the selected tab's data. It falls back to 0 when
    // nothing was selected, there is no listener or there is no match.
    if (selectedItemView != null && listener != null) {
      selectedData = selectedItemView.getItemData();
      SportsLogger.debug(LOG_TAG, "now selected item: " + selectedData);
      int count = listener.getItemCount();
      if (selectedData != null && count > 0) {
        Object checkData;
        for (int i = 0; i < count; i++) {
          checkData = listener.getItemData(i);
          SportsLogger.debug(LOG_TAG, "idx: " + i + ", data: " + checkData);
          if (checkData != null && checkData.equals(selectedData)) {
            idx = i;
            break;
          }
        }
      }
    }
    SportsLogger.debug(LOG_TAG, "---> out getDefaultIdxAfterChange()---- result:" + idx);
    return idx;
  }

  /**
   * 将选中背景图片View的位置设置到选中Tab处
   *
   * @param itemLeft 位置
   * @param itemWidth 宽度
   */
  protected void setSelectedViewRect2(int itemLeft, int itemWidth) {
    // Same inset and width formula as getBgStartPos and getBgWidth, but from computed offsets, so
    // it works before the tabs are laid out. It also stores the result in bgImgPos and bgImgWidth.
    bgImgPos = itemLeft + (channelGap - lineMargin) / 2;
    bgImgWidth = itemWidth - channelGap + lineMargin;
    SportsLogger.debug(LOG_TAG, "--->  setSelectedViewRect(int itemLeft=" + itemLeft + ", int itemWidth=" + itemWidth + ")"
        + ", mBgImgPos: " + bgImgPos + ", mBgImgWidth: " + bgImgWidth);
    adjustChannelBgViewPos2((int) bgImgPos, bgImgWidth);
  }

  /**
   * Only logs scroll changes; it holds no state.
   */
  private HorizontalScrollViewEx.OnScrollChangedListener scrollChangedListener = new HorizontalScrollViewEx.OnScrollChangedListener() {

    @Override
    public void onScrollChanged2(int l, int t, int oldl, int oldt) {
      SportsLogger.debug(LOG_TAG, "-------->mOnScrollChangedListener-----onScrollChanged(int l=" + l
          + ", int t=" + t + ", int oldl=" + oldl + ", int oldt=" + oldt + ")");
    }};

  /**
   * 布局,需处理Padding参数值调整等
   */

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    SportsLogger.debug(LOG_TAG, "---> in onLayout(boolean changed=" + changed + ", int left=" + l
        + ", int top=" + t + ", int right" + r + ",int bottom=" + b + ")--needAdjustPos=" + needAdjustPos);
    // Centering padding is set before super.onLayout lays out the children. The scroll to
    // currentIndex is posted 80 ms later so it uses laid-out positions. Clearing the flag limits
    // this to once per refresh or configuration change.
    if(needAdjustPos){
      adjustItemPos2();
      UiThreadUtil.postDelay(new Runnable() {
        @Override
        public void run() {
          onScrollSelectPage2(currentIndex);
        }
      }, 80);
      needAdjustPos = false;
    }
    super.onLayout(changed, l, t, r, b);
    SportsLogger.debug(LOG_TAG, "---> out onLayout(boolean changed=" + changed + ", int left=" + l
        + ", int top=" + t + ", int right" + r + ",int bottom=" + b + ")");
  }

  // 调整频道滑动bar的位置(修改padding)
  private void adjustItemPos2() {
    if (scrollView != null) {
      channelBarWidth = scrollView.getMeasuredWidth();
      SportsLogger.debug(LOG_TAG, "---> in adjustItemPos(), mChannelBarWidth=" + channelBarWidth + ", mChannelsWidth: " + channelsWidth);
      // When the tabs are wider than the bar, both side paddings are zeroed so every tab can be
      // scrolled to. Otherwise left padding centers them; for example, bar 400 and tabs 220 give
      // 90. Right padding is left as it was.
      if (channelBarWidth < channelsWidth) {
        scrollView.setPadding(0, scrollView.getPaddingTop(), 0, scrollView.getPaddingBottom());
      } else {
        int paddingLeft = (channelBarWidth - channelsWidth) / 2;
        scrollView.setPadding(paddingLeft, scrollView.getPaddingTop(),
            scrollView.getPaddingRight(), scrollView.getPaddingBottom());
      }
      SportsLogger.debug(LOG_TAG, "---> out adjustItemPos");
    }
  }

  private static void setViewLeftMargin(View view, int leftMargin) {
    if (view != null) {
      // The view's layout params must be MarginLayoutParams. Left and right margins get the same
      // value.
      MarginLayoutParams lytParams = (MarginLayoutParams) view.getLayoutParams();
      lytParams.leftMargin = leftMargin;
      lytParams.rightMargin = leftMargin;
      view.setLayoutParams(lytParams);
    }
  }

  @Override
  public void onClick(View v) {
    SportsLogger.debug(LOG_TAG, "---> in onClick(), view: " + v);
    // Tapping the selected tab reports onSingleTap and changes nothing.
    if(selectedItemView != null && selectedItemView == v){
      if(listener != null){
        listener.onSingleTap(currentIndex);
      }
    }else {
        // The highlight changes even without a listener. currentIndex, the indicator and
        // onSelectItem are only updated when a listener is set.
        this.setSelectedState(v);
        if (listener != null && this.selectedItemView != null) {
          currentIndex = (Integer) selectedItemView.getTag();
          this.validateImageBgPosition2();
          listener.onSelectItem(currentIndex);
        }
    }
    SportsLogger.debug(LOG_TAG, "---> out onClick()");
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // A new configuration can change the bar's width, so the next measure and layout redo the
    // split, centering and scroll.
    needAdjustPos = true;
  }

  /**
   * 设置每个item的间距
   * @param channelGap
   */
  public void setChannelGapPx(int channelGap) {
    // Only used in width and indicator calculations made after this call. Tabs already built keep
    // their widths until the next refresh2.
    this.channelGap = channelGap;
  }

  /**
   * Supplies the tab data and receives selection events. The boolean results of onSelectItem,
   * onDataSetRefresh and onSingleTap are never read by the bar.
   */
  public interface NavBarListener {
    /**
     *频道operation实现
     *@param index 选中项的position
     */
    boolean onSelectItem(int index);

    //获取频道列表数据项Count
    int getItemCount();

    //获取频道列表第idx个频道数据项
    Object getItemData(int idx);

    //获取第idx个频道自定义View, 未设置则使用默认View
    SlideNavBarItemView getSlideItemView(int idx);

    //刷新数据完成后会调用到
    boolean onDataSetRefresh(int nSelectedPos);
    //选中频道后，点击选中项时需要有操作，则实现此此函数，否则忽略
    boolean onSingleTap(int index);
  }

}
