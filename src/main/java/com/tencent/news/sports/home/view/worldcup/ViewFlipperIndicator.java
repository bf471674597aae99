/*
 * Shows a row of small indicator views, one per page. setCount adds or removes children to match
 * the page count, and setSelected stretches the chosen child into a wide bar with the selected
 * background while the others become square dots. setCount must be called first, because mCount
 * starts at -1 and setSelected rejects every index until then.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

public class ViewFlipperIndicator extends LinearLayout {

  private static final int INDICATOR_SIZE = (int) SystemUtil.dpToPx(2.5f);
  private static final int INDICATOR_SELECTED_SIZE = (int) SystemUtil.dpToPx(11.5f);

  private int mCount = -1;

  public ViewFlipperIndicator(Context context) {
    super(context);
  }

  public ViewFlipperIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ViewFlipperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void adjustViews() {
    int actualCount = getChildCount();

    // Children are added at the end and removed from the front. Afterwards mCount is resynced to
    // the real child count, so setSelected also repairs children that were changed from outside.
    if (mCount > actualCount) {
      int diff = mCount - actualCount;
      for (int index = 0; index < diff; index++) {
        addView(obtainView());
      }
    } else if (mCount < actualCount) {
      int diff = actualCount - mCount;
      removeViews(0, diff);
    }

    // 更新当前指示器的数目
    mCount = getChildCount();
  }

  private View obtainView() {
    LayoutParams lp;
    View view = new View(getContext());
    lp = new LayoutParams(INDICATOR_SIZE, INDICATOR_SIZE);
    view.setLayoutParams(lp);
    // The margins are set after setLayoutParams but on the same params object, so they still
    // apply.
    lp.leftMargin = SystemUtil.dpToPx(2);
    lp.rightMargin = SystemUtil.dpToPx(2);
    return view;
  }

  private void setSelected(View view) {
    if (view == null) {
      return;
    }

    ViewUtils.setViewHeight(view, INDICATOR_SIZE);
    ViewUtils.setViewWidth(view, INDICATOR_SELECTED_SIZE);
    view.setBackgroundResource(R.drawable.world_cup_home_selected_indicator);
  }

  private void setUnselected(View view) {
    if (view == null) {
      return;
    }

    ViewUtils.setViewHeight(view, INDICATOR_SIZE);
    ViewUtils.setViewWidth(view, INDICATOR_SIZE);
    view.setBackgroundResource(R.drawable.world_cup_home_normal_indicator);
  }

  public void setCount(int count) {
    // Zero or negative counts are ignored, so the indicator keeps its previous children.
    if (count <= 0) {
      return;
    }
    mCount = count;
    adjustViews();
  }

  public void setSelected(int index) {
    if (index < 0 || index >= mCount) {
      return;
    }

    adjustViews();

    for (int position = 0; position < mCount; position++) {
      View child = getChildAt(position);
      if (child == null) {
        continue;
      }

      if (index == position) {
        setSelected(child);
      } else {
        setUnselected(child);
      }
    }
  }
}
