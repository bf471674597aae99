/*
 * Single item of the nav bar: a title, a divider line and a selected flag that picks the title's
 * themed color.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;

/**
 * 礼物栏切换K币数额的具体显示的每一个 item 的视图
 */

public class PropSlideNavItemView extends LinearLayout {
    private TextView titleView;
    private View dividerView; // 分割线
    private boolean selected;

    public PropSlideNavItemView(Context context) {
        this(context, null, 0);
    }

    public PropSlideNavItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropSlideNavItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated straight into this layout, so the title and divider become its children.
        View view = inflater.inflate(R.layout.prop_rank_nav_item_layout, PropSlideNavItemView.this);
        titleView = (TextView) view.findViewById(R.id.title_name);
        dividerView = view.findViewById(R.id.divider_line);
    }

    public void setData(String titleName, boolean showDivider) {
        // A null title keeps the previous text.
        if (titleName != null) {
            titleView.setText(titleName);
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the item's layout stays the
        // same.
        dividerView.setVisibility(showDivider ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    // 设置当前 item 选中
    public void setTextSelected(boolean isSelected) {
        selected = isSelected;
        updateColors();
    }

    /**
     * 设置选中之后的字体颜色
     */
    public void updateColors() {
        // Both the title color and the divider color are looked up through the theme helper on
        // every call, so they follow theme changes.
        int textColor = DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),
                selected ? R.color.prop_nav_text_selected_color : R.color.black_secondary);
        titleView.setTextColor(textColor);
        DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), dividerView, R.color.prop_rank_nav_bar_divider_color);
    }
}
