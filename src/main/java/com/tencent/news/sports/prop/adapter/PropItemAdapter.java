/*
 * A list adapter that shows prop items, each with an icon, a name and a price, plus an icon
 * marking the price as free or paid. Selection is shared with a PropItemProvider through its match
 * id, which holds the selected prop's id. getView reuses a view holder, binds the item, works out
 * whether the item is selected from the provider, and then applies the theme. Applying the theme
 * also paints the selected background. A click marks the row selected and reports the item id to
 * the provider. clearSelectionIfMatch lets a caller remove the highlight from a view whose item
 * matches a given id.
 */
package com.tencent.news.sports.prop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.prop.helper.PropItemProvider;
import com.tencent.news.sports.prop.pojo.PropItemInfo;

import java.util.List;

public class PropItemAdapter extends BaseAdapter {

    /**
     * The list may be null; getCount then returns 0.
     */
    private List<PropItemInfo> items;

    private Context context;
    /**
     * Its getMatchId value decides which row is drawn as selected, and clicks write the chosen
     * item id back through setMatchId.
     */
    private PropItemProvider selectionHelper = null;

    /**
     * These two drawables are loaded once per adapter and set on every row's price text.
     */
    private Drawable selectedIcon = Application.getDrawableFromRes(R.drawable.gift_kb);
    private Drawable freeIcon = Application.getDrawableFromRes(R.drawable.gift_ic_free);

    public PropItemAdapter(Context context, PropItemProvider selectionHelper) {
        this.context = context;
        this.selectionHelper = selectionHelper;

        int iconSize = SystemUtil.dpToPx(12);
        // Scales each icon to a 12dp height and keeps its aspect ratio through integer math. For
        // example, a 40x20 drawable with iconSize 24px gets bounds 40*24/20 = 48 wide and 24 high.
        selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth() * iconSize / selectedIcon.getIntrinsicHeight(), iconSize);
        freeIcon.setBounds(0, 0, freeIcon.getIntrinsicWidth() * iconSize / freeIcon.getIntrinsicHeight(), iconSize);
    }

    /**
     * No change notification is sent here, so the caller must tell the list to redraw.
     */
    public void setItems(List<PropItemInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public PropItemInfo getItemAt(int i) {
        // There is no null or bounds check, so the index must be below getCount and the list must
        // be non-null.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PropItemViewHolder holder;
        // The layout is chosen by the current orientation only when a view is inflated, so a
        // reused view keeps the layout it was built with. The click listener is attached once, at
        // inflation.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(getLayoutRes(), viewGroup, false);

            holder = new PropItemViewHolder();
            holder.container = view.findViewById(R.id.prop_item_container);
            holder.iconView = (DLImageView) view.findViewById(R.id.prop_icon);
            holder.iconProxy = new DLAsyncImageViewProxy(context, holder.iconView, ImageView.ScaleType.CENTER_INSIDE);
            holder.titleView = (TextView) view.findViewById(R.id.prop_title);
            holder.priceView = (TextView) view.findViewById(R.id.prop_price);
            view.setTag(holder);
            view.setOnClickListener(itemClickListener);
        } else {
            holder = (PropItemViewHolder) view.getTag();
        }

        PropItemInfo item = getItemAt(i);
        if (holder != null && item != null) {
            if (holder.iconProxy != null) {
                holder.iconProxy.setUrl(item.icon, ImageType.LARGE_IMAGE, R.drawable.transparent);
            }
            holder.titleView.setText(item.name);
            // A free item shows "x" plus its free-use count, and any other item shows its price
            // string. For example, 3 free uses shows "x3" next to the free icon.
            holder.priceView.setText(item.isFree() ? "x" + item.getFreeTimes() : item.price);
            holder.priceView.setCompoundDrawablePadding(SystemUtil.dpToPx(2));
            holder.priceView.setCompoundDrawables(item.isFree() ? freeIcon : selectedIcon, null, null, null);
            holder.item = item;
            if (selectionHelper != null) {
                String selectedId = selectionHelper.getMatchId();
                // A row is selected when the provider's id equals the item id; a null id leaves
                // every row unselected.
                holder.selected = selectedId != null && selectedId.equals(item.id);
            } else {
                holder.selected = false;
            }
        }

        // The theme is applied after the selected flag is set, so the background matches the
        // current selection.
        refreshTheme(view);

        return view;
    }

    /**
     * Assumes the holder's title and price views are non-null, as getView sets them from the
     * layout.
     */
    private void applyTheme(PropItemViewHolder holder) {
        if (holder != null) {
            holder.titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.gift_prop_item_name_color));
            holder.priceView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.gift_prop_item_price_color));
            setSelectedBackground(holder.container, holder.selected);
        }
    }

    /**
     * Views without a PropItemViewHolder tag are skipped, so callers can pass any view.
     */
    public void refreshTheme(View theView) {
        if (theView != null && theView.getTag() instanceof PropItemViewHolder) {
            PropItemViewHolder holder = (PropItemViewHolder) theView.getTag();
            applyTheme(holder);
        }
    }

    private int getLayoutRes() {
        return SystemUtil.isLandscapeOrientation() ? R.layout.prop_list_item_layout_fullscreen : R.layout.prop_list_item_layout;
    }

    private void setSelectedBackground(View theView, boolean selected) {
        if (theView != null) {
            if (selected) {
                theView.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(context, R.drawable.prop_list_item_selected_bg));
            } else {
                // A resource of 0 removes the background entirely.
                theView.setBackgroundResource(0);
            }
        }
    }

    /**
     * Removes the highlight only when the view's bound item has this id. The provider's stored id
     * is not changed here.
     */
    public void clearSelectionIfMatch(View theView, String propId) {
        if (theView != null && !TextUtils.isEmpty(propId)) {
            Object tag = theView.getTag();
            if(tag instanceof PropItemViewHolder) {
                PropItemViewHolder holder = (PropItemViewHolder)tag;
                if (holder.item != null && propId.equals(holder.item.id)) {
                    setSelectedBackground(holder.container, false);
                    holder.selected = false;
                }
            }
        }
    }

    private View.OnClickListener itemClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View view) {
            PropItemViewHolder holder = (PropItemViewHolder) view.getTag();
            // A click on a row that is already selected does nothing, so a row cannot be
            // deselected by clicking it again.
            if (!holder.selected) {
                holder.selected = true;
                setSelectedBackground(holder.container, holder.selected);
                // 通过外部接口来真正调整选择状态
                if (selectionHelper != null && holder.item != null) {
                    // holder.selected is true at this point, so the item id is always what gets
                    // passed.
                    selectionHelper.setMatchId(holder.selected ? holder.item.id : null);
                }
            }
        }
    };

    /**
     * Stored as each row view's tag, so getView, refreshTheme, clearSelectionIfMatch and the click
     * listener all reach the same state.
     */
    private static class PropItemViewHolder {

        public boolean selected;
        View container;
        DLImageView iconView;
        TextView titleView;
        TextView priceView;
        DLAsyncImageViewProxy iconProxy;

        /**
         * The item last bound to this view, read by the click listener and by
         * clearSelectionIfMatch.
         */
        PropItemInfo item;
    }
}
