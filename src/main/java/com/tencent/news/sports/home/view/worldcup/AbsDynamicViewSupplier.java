/*
 * Keeps a horizontal LinearLayout holding one child view per item of a data list, creating
 * children through the subclass's obtainView and filling them through bindView. fillData stores
 * the list and runs fillViewsInternal. That method adds or removes children to match the list
 * size, binds each item and stores it as the child's tag with a shared click listener, then
 * rewrites each child's width, height and margins. A click reaches the registered
 * OnItemClickListener with the bound item as its argument. applyTheme passes theme changes on to
 * the children that implement IThemeListener.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.util.List;

/**
 * <b>关键类说明</b>：
 * 含子View的容器，动态维持子View的个数跟数据列表的长度相一致<br>
 * 子View绑定的数据类型决定了数据列表的类型<br>
 * 本容器只有绑定数据、点击数据项回调功能
 * <p/>
 * <b>注意</b>：
 * <p>
 * 子类需实现以下抽象方法：
 * <ol>
 * <li>{@link #obtainView()}</li>
 * <li>{@link #bindView(Object, View)}</li>
 * </ol>
 * </p>
 * <p/>
 */
public abstract class AbsDynamicViewSupplier<T extends View, D> implements IThemeListener {

  /**
   * The constructor rejects a null container and forces horizontal orientation. Every child in it
   * is treated as a T bound to the item at the same index.
   */
  protected LinearLayout mLinearContainer;
  private List<D> mDataList;

  /**
   * When true, fillViewsInternal gives every child an equal fixed width derived from the screen
   * width; otherwise children wrap their content. A change takes effect on the next fillData call.
   */
  private boolean mSplitScreenWidth = false;

  public interface OnItemClickListener {
    void onItemClick(Object data, View v);
  }

  private OnItemClickListener mItemClickListener;
  /**
   * Shared by all children, it forwards the item stored in the clicked view's tag. It ignores the
   * click when no listener is set or the tag is null, which is the case when a null item was
   * bound.
   */
  private View.OnClickListener simpleClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mItemClickListener == null || v == null) {
        return;
      }

      Object tag = v.getTag();

      if (tag == null) {
        return;
      }

      mItemClickListener.onItemClick(tag, v);
    }
  };

  public AbsDynamicViewSupplier(LinearLayout container) {
    mLinearContainer = container;
    if (mLinearContainer == null) {
      throw new IllegalArgumentException("Layout container must not be null!");
    }
    // 横向排列子View
    mLinearContainer.setOrientation(LinearLayout.HORIZONTAL);
  }

  /**
   * 给绑定数据准备一个合适的View
   *
   * @return
   */
  public abstract T obtainView();

  /**
   * 给View绑定数据
   *
   * @param data
   * @param view
   */
  public abstract void bindView(D data, T view);

  @Override
  public void applyTheme() {
    int childCount = mLinearContainer.getChildCount();
    for (int index = 0; index < childCount; index++) {
      View child = mLinearContainer.getChildAt(index);
      if (child instanceof IThemeListener) {
        ((IThemeListener) child).applyTheme();
      }
    }
  }

  /**
   * A null or empty list returns early, so the previous children and their bound data stay on
   * screen; hiding them is left to hideContainer.
   */
  public final void fillData(List<D> dataList) {
    if (CollectionUtils.sizeOf(dataList) <= 0) {
      return;
    }
    mDataList = dataList;
    fillViewsInternal();
  }

  protected Context getContext() {
    return mLinearContainer == null ? null : mLinearContainer.getContext();
  }

  public void hideContainer() {
    if (mLinearContainer != null) {
      mLinearContainer.setVisibility(View.GONE);
    }
  }

  protected int getTopMargin() {
    return 0;
  }

  protected int getBottomMargin() {
    return 0;
  }

  protected int getHorizontalMargin() {
    return SystemUtil.dpToPx(3);
  }

  protected int getVerticalMargin() {
    return SystemUtil.dpToPx(6);
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.mItemClickListener = itemClickListener;
  }

  public void setSplitScreenWidth(boolean splitScreenWidth) {
    this.mSplitScreenWidth = splitScreenWidth;
  }

  public void showContainer() {
    if (mLinearContainer != null) {
      mLinearContainer.setVisibility(View.VISIBLE);
    }
  }

  private void addViews(int count) {
    if (count <= 0 || mLinearContainer == null) {
      return;
    }

    for (int index = 0; index < count; index++) {
      T chlildView = obtainView();
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      mLinearContainer.addView(chlildView, lp);
    }
  }

  private void fillViewsInternal() {
    int expectedCount = CollectionUtils.sizeOf(mDataList);

    if (expectedCount <= 0) {
      return;
    }

    if (mLinearContainer == null) {
      return;
    }

    // 增加或删除View
    int actualCount = mLinearContainer.getChildCount();

    // Surplus children are removed from the front, so the last ones are kept. Because
    // expectedCount is at least 1, this never empties the container.
    if (actualCount < expectedCount) {
      addViews(expectedCount - actualCount);
    } else if (actualCount > expectedCount) {
      removeViews(actualCount - expectedCount);
    }

    // 重新记录真实View数量
    actualCount = mLinearContainer.getChildCount();

    // 绑定数据
    for (int index = 0; index < actualCount; index++) {
      View view = mLinearContainer.getChildAt(index);

      D data = null;
      if (index < mDataList.size()) {
        data = mDataList.get(index);
      }

      // A null list element is fatal in debug builds. In release builds bindView receives null and
      // the tag stays null, so clicks on that child are ignored.
      if (data == null && SystemUtil.isDebugMode()) {
        throw new IllegalStateException("Child count not match data size....");
      }

      // This unchecked cast relies on every child being a T created by obtainView.
      bindView(data, (T) view);

      // 绑定数据后，设置View的点击回调信息
      view.setTag(data);
      view.setClickable(true);
      view.setOnClickListener(simpleClickListener);
    }

    // 根据模式决定是否需要均分屏幕宽度
    int splitViewWidth = obtainSplitViewWidth();

    for (int index = 0; index < actualCount; index++) {

      View view = mLinearContainer.getChildAt(index);

      LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();

      // 设置view的宽高
      if (lp != null) {

        boolean isLayoutParamsNeedReset = false;
        int expectedWidth = mSplitScreenWidth ? splitViewWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int expectedHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        if (expectedWidth != lp.width) {
          lp.width = expectedWidth;
          isLayoutParamsNeedReset = true;
        }

        if (expectedHeight != lp.height) {
          lp.height = expectedHeight;
          isLayoutParamsNeedReset = true;
        }

        int horizontalMargin = getHorizontalMargin();
        int verticalMargin = getVerticalMargin();

        // 左边距
        int leftMargin = index == 0 ? horizontalMargin * 2: horizontalMargin;
        if (lp.leftMargin != leftMargin) {
          lp.leftMargin = leftMargin;
          isLayoutParamsNeedReset = true;
        }

        // 右边距
        int rightMargin = index == (actualCount - 1) ? horizontalMargin * 2 : horizontalMargin;
        if (lp.rightMargin != rightMargin) {
          lp.rightMargin = rightMargin;
          isLayoutParamsNeedReset = true;
        }

        // 上边距
        int topMargin = getTopMargin() > 0 ? getTopMargin() : verticalMargin;

        if (lp.topMargin != topMargin) {
          lp.topMargin = topMargin;
          isLayoutParamsNeedReset = true;
        }

        // 下边距
        int bottomMargin = getBottomMargin() > 0 ? getBottomMargin() : verticalMargin;

        if (lp.bottomMargin != bottomMargin) {
          lp.bottomMargin = bottomMargin;
          isLayoutParamsNeedReset = true;
        }

        // setLayoutParams is called only when some value changed, avoiding a layout request on
        // every refill.
        if (isLayoutParamsNeedReset) {
          view.setLayoutParams(lp);
        }
      }
    }
  }

  private int obtainSplitViewWidth() {
    int splitViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    int viewCount = CollectionUtils.sizeOf(mDataList);

    if (mSplitScreenWidth && viewCount > 0) {
      // This subtracts exactly the horizontal margins laid out below: 2h for each child plus 2h
      // extra for the doubled outer edges. Example with h = 9 px, 3 items and a 1080 px screen:
      // margins = 9*2*4 = 72 and width = (1080 - 72) / 3 = 336 px. Integer division drops any
      // remainder.
      int margins = getHorizontalMargin() * 2 * (viewCount + 1);
      int availableWidth = SystemUtil.getScreenWidthIntPx() - margins;
      splitViewWidth = availableWidth / CollectionUtils.sizeOf(mDataList);
    }

    return splitViewWidth;
  }

  private void removeViews(int count) {
    if (count <= 0 || mLinearContainer == null || mLinearContainer.getChildCount() <= count) {
      return;
    }
    mLinearContainer.removeViews(0, count);
  }
}
