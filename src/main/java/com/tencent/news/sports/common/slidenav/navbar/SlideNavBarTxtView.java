/*
 * Builds a text-only tab that binds either an ISlideNavBarItem's text or a plain String, and
 * reports how wide the drawn text is.
 */
package com.tencent.news.sports.common.slidenav.navbar;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.news.sports.R;

public class SlideNavBarTxtView extends SlideNavBarItemView {

    private static final String TAG = "SlideNavBarTxtView";

    public SlideNavBarTxtView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SlideNavBarTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SlideNavBarTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come before findViewById, or mTxtView stays null and every state method in
     * the parent does nothing.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context);
        mTxtView = (TextView) findViewById(R.id.tab_txt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.slide_nav_bar_txt_layout;
    }

    @Override
    public int fillItemData(Object itemData) {
        if (itemData != null) {
            String txtName = null;
            // The item is kept even when its type yields no text, so getItemData still returns it.
            mDataItem = itemData;
            if (itemData instanceof SlideNavBar.ISlideNavBarItem) {
                txtName = ((SlideNavBar.ISlideNavBarItem) itemData).getSlideNavBarItemText();
            } else if (itemData instanceof String) {
                txtName = (String) itemData;
            }

            if (!TextUtils.isEmpty(txtName) && mTxtView != null) {
                int color = mTxtView.isSelected() ? mSelColor : mDefaultColor;
                // Zero is the field default before any colors are applied, so in that case the
                // layout's color is kept.
                if (color != 0) {
                    mTxtView.setTextColor(color);
                }
                mTxtView.setText(txtName);

                TextPaint paint = mTxtView.getPaint();
                if (paint != null) {
                    // Width is in pixels at the paint's current size, so a selected tab measures
                    // at its enlarged size. The method returns 0 when no text was set.
                    return (int) paint.measureText(txtName);
                }
            }
        }
        return 0;
    }

    @Override
    public Object getItemData() {
        return mDataItem;
    }
}
