/*
 * Keeps a horizontal LinearLayout in step with a list of data items, one child view per item,
 * reusing children across calls. setItems is the only entry point: it grows or shrinks the child
 * set to the list size and has the subclass fill each child. It then stores each item as its
 * view's tag for the shared click handler and rewrites each child's width, height and margins.
 * Subclasses supply createChild and bindChild, may override the spacing hooks, and theme changes
 * are passed on to children.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.util.List;

/**
 * @Desc 世界杯版块基类
 */

public abstract class BaseCellAdapter<T extends View, D> implements IThemeListener {

    /**
     * Receives the item bound to the tapped child, read back from that child's view tag, together
     * with the child itself.
     */
    public interface OnItemClickListener {

        void onItemClick(Object data, View clickView);
    }

    /**
     * Protected so subclasses can style the row itself, as TopCellAdapter does when a theme is
     * applied.
     */
    protected LinearLayout container;

    /**
     * Last non-empty list given to setItems; bindChildren and computeChildWidth both read it.
     */
    private List<D> items;

    /**
     * Read only inside bindChildren, so changing it takes effect at the next setItems call.
     */
    private boolean equalWidth = false;

    private OnItemClickListener clickListener;

    /**
     * One listener shared by every child; it finds the item through the view tag, so a child whose
     * tag is null reports nothing.
     */
    private View.OnClickListener clickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (clickListener != null && v != null) {
                Object tag = v.getTag();
                if (tag != null) {
                    clickListener.onItemClick(tag, v);
                }
            }
        }
    };

    /**
     * Fails fast on a null container and forces horizontal orientation, which the left/right
     * margin and width logic below depends on.
     */
    BaseCellAdapter(LinearLayout container) {
        this.container = container;
        if (this.container == null) {
            throw new IllegalArgumentException("Layout container must not be null!");
        }
        this.container.setOrientation(LinearLayout.HORIZONTAL);
    }

    protected Context getContext() {
        return container == null ? null : container.getContext();
    }

    /**
     * A list whose sizeOf is zero is ignored, so the previous children and bindings stay rather
     * than the row being cleared.
     */
    public final void setItems(List<D> items) {
        if (CollectionUtils.sizeOf(items) > 0) {
            this.items = items;
            bindChildren();
        }
    }

    /**
     * Called once per missing slot; the result is added with wrap-content width and match-parent
     * height, which bindChildren may then rewrite.
     */
    abstract T createChild();

    /**
     * Outside debug mode data can be null when the list holds a null entry, so implementations
     * check for it.
     */
    abstract void bindChild(D data, T childView);

    private void bindChildren() {
        int size = CollectionUtils.sizeOf(items);

        if (size > 0 && container != null) {
            // Existing children are reused and only the difference is created or removed, so
            // bindChild must fully reset a reused view.
            int childCount = container.getChildCount();
            if (childCount < size) {
                addChildViews(size - childCount);
            } else if (childCount > size) {
                removeChildViews(childCount - size);
            }
            // Re-read after resizing so both loops cover exactly one child per item.
            childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = container.getChildAt(i);
                D data = (i < items.size()) ? items.get(i) : null;
                if (data == null && SystemUtil.isDebugMode()) {
                    throw new IllegalStateException("Child count not match data size....");
                }
                bindChild(data, (T) view);

                // The tag is what clickHandler hands to the listener, so it must be set on every
                // bind.
                view.setTag(data);
                view.setClickable(true);
                view.setOnClickListener(clickHandler);
            }

            int childWidth = computeChildWidth();
            for (int i = 0; i < childCount; i++) {
                View view = container.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    boolean modifyed = false;
                    // Outside equal-width mode every child wraps its content.
                    int width = equalWidth ? childWidth : LinearLayout.LayoutParams.WRAP_CONTENT;
                    if (width != lp.width) {
                        lp.width = width;
                        modifyed = true;
                    }
                    if (LinearLayout.LayoutParams.MATCH_PARENT != lp.height) {
                        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        modifyed = true;
                    }
                    int margin = getItemSpacing();
                    int vertialMargin = getVerticalMargin();
                    // The first child's left and the last child's right get double spacing, so
                    // every gap, including the row ends, is twice the spacing; computeChildWidth
                    // assumes this.
                    int leftMargin = i == 0 ? margin * 2 : margin;
                    if (lp.leftMargin != leftMargin) {
                        lp.leftMargin = leftMargin;
                        modifyed = true;
                    }
                    int rightMargin = i == childCount - 1 ? margin * 2 : margin;
                    if (lp.rightMargin != rightMargin) {
                        lp.rightMargin = rightMargin;
                        modifyed = true;
                    }
                    if (lp.topMargin != vertialMargin) {
                        lp.topMargin = vertialMargin;
                        modifyed = true;
                    }
                    if (lp.bottomMargin != vertialMargin) {
                        lp.bottomMargin = vertialMargin;
                        modifyed = true;
                    }
                    // setLayoutParams is called only when some value actually changed, avoiding
                    // needless relayout on repeated binds.
                    if (modifyed) {
                        view.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    private int computeChildWidth() {
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int size = CollectionUtils.sizeOf(items);
        if (equalWidth && size > 0) {
            int margin = getItemSpacing() * 2;
            // Subtracts size + 1 gaps of 2 × spacing from the screen width, e.g. spacing 9 px,
            // screen 1080 px, 4 items: (1080 − 18 × 5) / 4 = 990 / 4 = 247 px after integer
            // division.
            width = (SystemUtil.getScreenWidthIntPx() - margin * (size + 1)) / CollectionUtils
                    .sizeOf(items);
        }
        return width;
    }

    private void addChildViews(int count) {
        if (count > 0 && container != null) {
            for (int i = 0; i < count; i++) {
                T view = createChild();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                container.addView(view, lp);
            }
        }
    }

    protected int getItemSpacing() {
        return SystemUtil.dpToPx(3);
    }

    protected int getVerticalMargin() {
        return SystemUtil.dpToPx(6);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void removeChildViews(int count) {
        // Removes from the front; the remaining children are then rebound to the new items in
        // order.
        if (count > 0 && container != null && container.getChildCount() > count) {
            container.removeViews(0, count);
        }
    }

    @Override
    public void applyTheme() {
        // Only children implementing IThemeListener are themed; the container itself is left to
        // subclasses.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof IThemeListener) {
                ((IThemeListener) child).applyTheme();
            }
        }
    }

    /**
     * Does not relayout on its own; call it before setItems.
     */
    public void setEqualWidth(boolean equalWidth) {
        this.equalWidth = equalWidth;
    }

    /**
     * Changes visibility only; children and items are kept for a later show.
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
