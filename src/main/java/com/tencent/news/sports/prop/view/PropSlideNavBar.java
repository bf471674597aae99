/*
 * Builds a row of equal-width text items from a list of labels and keeps one of them marked as
 * selected. setItems reuses item views already in place, tags each with its index and then
 * reselects, which reports the selection to the listener. A click reads the tag and goes through
 * the same selection path. selectedIndex is the state that carries over to a new list, and
 * refreshTheme repaints the bar and every item.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.util.List;

/**
 * 礼物栏中切换购买的K币数量的分类选项
 */

public class PropSlideNavBar extends LinearLayout implements View.OnClickListener {
    private OnItemSelectedListener listener;
    /**
     * The index that setItems reapplies. It changes only when a listener is set at the time of
     * selection.
     */
    private int selectedIndex = 0;

    public PropSlideNavBar(Context context) {
        this(context, null);
    }

    public PropSlideNavBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropSlideNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    public void setPropSlideNavBarListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 将要显示的文字用集合的形式传入
     * @param infoList
     */
    public void setItems(List<String> infoList) {
        // A null or empty list leaves the items as they are; only the theme colors are refreshed.
        if (infoList != null && infoList.size() > 0) {
            int itemCnt = infoList.size();
            for (int i = 0; i < itemCnt; i++) {
                String itemInfo = infoList.get(i);
                View view = getChildAt(i);
                PropSlideNavItemView navItemView = null;
                if (view instanceof PropSlideNavItemView) {
                    // 如果视图本身已经存在，则直接使用
                    navItemView = (PropSlideNavItemView) view;
                } else {
                    // 如果原本没有这种视图，先移除现有的视图
                    if (view != null) {
                        removeView(view);
                    }
                    navItemView = createItemView();
                    // The new item is appended at the end of the row and gets its equal share from
                    // updateItemLayout.
                    addView(navItemView, new LinearLayout.LayoutParams(-1, -1));
                }
                // Every item except the last shows a divider.
                navItemView.setData(itemInfo, i < itemCnt - 1);
                // onClick reads the index stored in this tag to select the item.
                navItemView.setTag(i);
                navItemView.setOnClickListener(this);
                updateItemLayout(navItemView, i == itemCnt - 1);
            }

            // Re-applies the previous selection to the new items, or the first item if it no
            // longer exists, and notifies the listener again.
            selectItem(selectedIndex < itemCnt ? selectedIndex : 0);

            // 移除多余的视图
            for (int i = getChildCount() - 1; i >= infoList.size(); i--) {
                // Removal runs from the end, so the indices of views not yet checked stay valid.
                // Stale views that were still present during the selection above were simply
                // marked unselected.
                removeViewAt(i);
            }
        }
        refreshTheme();
    }

    private void updateItemLayout(PropSlideNavItemView itemView, boolean isLast) {
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) itemView.getLayoutParams());
        if (params != null) {
            params.height = LayoutParams.MATCH_PARENT;
            // Width 0 with weight 1 splits the bar evenly among the items, and every item except
            // the last gets a 1 dp gap on its right.
            params.width = 0;
            params.weight = 1;
            if (!isLast) {
                params.rightMargin = SystemUtil.dpToPx(1);
            }
        }
        itemView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        Object object = view.getTag();
        // Only item views carry an Integer tag, so clicks on anything else are ignored.
        if (object instanceof Integer) {
            selectItem((Integer) object);
        }
    }

    /**
     * Reports every selection, including the item that is already selected, and marks only the
     * child at index as selected.
     */
    private void selectItem(int index) {
        // 将所有item选中的字体样式都重置
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof PropSlideNavItemView) {
                PropSlideNavItemView view = (PropSlideNavItemView) childView;
                if (index == i) {
                    if (listener != null) {
                        listener.onItemSelected(childView, index);
                        selectedIndex = index;
                    }
                    // 选中当前的 index
                    view.setTextSelected(true);
                } else {
                    view.setTextSelected(false);
                }
            }
        }
    }

    private PropSlideNavItemView createItemView() {
        return new PropSlideNavItemView(getContext());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View itemView, int itemPos);
    }

    public void refreshTheme() {
        // The bar's background is themed, and each item then recomputes its text and divider
        // colors.
        setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.list_item_normal_color));
        for (int i=0; i< getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof PropSlideNavItemView) {
                ((PropSlideNavItemView) view).updateColors();
            }
        }
    }
}
