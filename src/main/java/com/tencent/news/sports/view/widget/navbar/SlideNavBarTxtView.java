/*
 * Text-only tab: it inflates its text layout and finds the TextView. For ScheduleCustomItem or
 * String data it shows the name and returns the painted text width, or 0 otherwise.
 */
package com.tencent.news.sports.view.widget.navbar;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.data.ScheduleCustomData;

/**
 * 封装文字(类)频道项View封装
 *
 */
public class SlideNavBarTxtView extends SlideNavBarItemView {

  public SlideNavBarTxtView(Context context) {
    super(context);
    initViews(context, null, 0);
  }

  public SlideNavBarTxtView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs, 0);
  }

  public SlideNavBarTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs, defStyleAttr);
  }

  private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
    super.inflateLayout(context);
    tabTextView = (TextView) findViewById(R.id.tab_txt);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.slide_nav_bar_txt_layout;
  }

  @Override
  public Object getItemData(){
    return dataItem;
  }

  /**
   * 绑定频道数据
   * @param data 频道数据对象
   * @return 频道TEXT宽度
   */
  @Override
  public int bindItemData(Object data){
    int txtWidth = 0;
    String txtName = null;
    if(data != null) {
      // Data is stored only when non-null, so null leaves the earlier item and text in place.
      this.dataItem = data;
      if(this.dataItem instanceof ScheduleCustomData.ScheduleCustomItem) {
        txtName = ((ScheduleCustomData.ScheduleCustomItem) dataItem).getName();
      }else if(this.dataItem instanceof String){
          txtName = (String)dataItem;
      }
      if(!TextUtils.isEmpty(txtName) && tabTextView != null){
        // The colour follows the current selected state, so binding does not undo a selection.
        tabTextView.setTextColor(tabTextView.isSelected() ? selectedColor : defaultColor);
        tabTextView.setText(txtName);
        TextPaint tp = tabTextView.getPaint();
        if(tp != null){
          // This is the bare text width; SlideNavBar adds channelGap to get the tab width.
          txtWidth = (int)tp.measureText(txtName);
        }
      }
    }
    return txtWidth;
  }
}
