/*
 * Base for one tab: a subclass inflates its layout, sets tabTextView and returns its content width
 * from bindItemData. The bar then switches it between selected and normal, or sets a fraction
 * during swipes. A non-null argbEvaluator marks that the colour pair has been set. baseTextSize is
 * read once from tabTextView, and the selected look scales it by 1.0625.
 */
package com.tencent.news.sports.view.widget.navbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.utils.SportsLogger;

/**
 * 滑动频道项View,封装选中背景图片等操作
 *
 */
public abstract class SlideNavBarItemView extends RelativeLayout {

  protected int selectedColor;
  protected int defaultColor;
  protected float baseTextSize;
  private ArgbEvaluator argbEvaluator;
  protected TextView tabTextView;
  protected Object dataItem;
  private Context context;

  public SlideNavBarItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SlideNavBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SlideNavBarItemView(Context ctx) {
    super(ctx);
  }

  /**
   * 设置子VIEW宽度
   *
   * @param width
   */
  public void setLayoutWidth(int width) {
    ViewGroup.LayoutParams lp = getLayoutParams();
    // The tab lives in a LinearLayout, so its params are reused when they are LinearLayout ones;
    // otherwise new ones with MATCH_PARENT height replace them.
    if (lp != null && lp instanceof LinearLayout.LayoutParams) {
      lp.width = width;
    } else {
      lp = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
    }
    setLayoutParams(lp);
  }

  /**
   * 获取绑定的layout id，由子类实现
   *
   * @return
   */
  protected abstract int getLayoutResId();

  protected void inflateLayout(Context context) {
    this.context = context;
    // The subclass layout is inflated into this view, so getLayoutResId must be ready before the
    // subclass constructor calls this.
    LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mInflater.inflate(getLayoutResId(), this, true);
  }

  /**
   * 将channel数据传入slide nav bar item view, 由用户解析并填充相关UI
   *
   * @param dataItem 频道数据
   * @return the data width
   */
  public abstract int bindItemData(Object dataItem);

  public void setDataItem(Object data) {
    this.dataItem = data;
  }

  public Object getItemData() {
    return this.dataItem;
  }

  public CharSequence getTabTxtName() {
    if(null != tabTextView) {
      return tabTextView.getText();
    }
    return null;
  }

  /**
   * 根据选中比例动态调整当前频道文字颜色深度
   *
   * @param selectPercent
   */
  public void setSelectedPercent(float selectPercent) {
    if (tabTextView != null) {
      // Colours are blended only once a distinct pair is set; for example, 0.5 gives the midpoint
      // of the two colours.
      if (selectedColor != defaultColor && argbEvaluator != null) {
        int txtColor = (Integer) argbEvaluator.evaluate(selectPercent, defaultColor,
            selectedColor);
        SportsLogger.debug("SlideNavBarItemView", "the final txt color: " + txtColor + ", percent: " + selectPercent);
        tabTextView.setTextColor(txtColor);
      }

      if (baseTextSize > 0) {
        // Example: 0.5 gives 1.03125 times the base size, and 1 gives 1.0625, the same as
        // setSelectedState, so a finished swipe matches a tapped selection.
        float scale = 1 + 1 * (0.0625f) * selectPercent;  // 越大字体越大，要调大这个值,要注意会超出屏幕.
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
      }
    }
  }

  public void setColorRange(int dColor, int selColor) {
    if (tabTextView != null) {
      // A non-forced init, so the first colour pair wins; refreshColors is the way to replace it.
      initColors(false, dColor, selColor);
      cacheTextSize();
    }
  }

  public void refreshColors(int dColor, int selColor) {
    initColors(true, dColor, selColor);
    if (tabTextView != null) {
      // Reapplying the current state makes the new colours show at once.
      if (tabTextView.isSelected()) {
        setSelectedState();
      } else {
        this.setNormalState();
      }
    }
  }

  /**
   * 将该View设置为选中的状态
   */
  public void setSelectedState() {
    if (tabTextView != null) {
      tabTextView.setSelected(true);
      if (baseTextSize > 0) {
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * 1.0625f);
      }
      if (argbEvaluator != null && defaultColor != selectedColor) {
        tabTextView.setTextColor(selectedColor);
      }
    }
  }

  /**
   * 将该View设置为未选中的状态
   */
  public void setNormalState() {
    if (tabTextView != null) {
      tabTextView.setSelected(false);
      if (baseTextSize > 0) {
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
      }
      if (argbEvaluator != null && defaultColor != selectedColor) {
        tabTextView.setTextColor(defaultColor);
      }
    }
  }

  @Override
  public boolean isSelected(){
    return tabTextView != null && tabTextView.isSelected();
  }

  private void initColors(boolean canForce, int dColor, int selColor) {
    if (canForce || argbEvaluator == null) {
      defaultColor = dColor;
      selectedColor = selColor;
      argbEvaluator = new ArgbEvaluator();
      SportsLogger.debug("SlideNavBarItemView", "defaultColor: " + defaultColor + ", selColor: " + selectedColor);
    }
  }

  private void cacheTextSize() {
    // Read only while no size is cached, so the unscaled size is taken before any selection
    // enlarges the text.
    if (baseTextSize <= 0 && tabTextView != null) {
      baseTextSize = tabTextView.getTextSize();
    }
  }
}
