/*
 * A ViewHolder whose item view can be a container. setView places one given child into that
 * container, first detaching the child from any other parent. The work is skipped when the child
 * is already first.
 */
package com.tencent.news.pullrefreshrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义viewholder
 * 
 */
public class RecyclerViewHolderEx extends RecyclerView.ViewHolder {
    /**
     * Only the ViewGroup constructor sets this. A ViewGroup passed as a View selects the other
     * constructor, leaving this null so setView does nothing.
     */
    public ViewGroup convertView;

    public RecyclerViewHolderEx(View itemView) {
        super(itemView);
    }

    public RecyclerViewHolderEx(ViewGroup convertView) {
        super(convertView);
        this.convertView = convertView;
        // Makes the container itself clickable.
        convertView.setClickable(true);
    }

    public void setView(View item) {
        if (convertView != null && item != null) {
            // 避免ConvertView是复用的且是同一个子view，因此不需要重新设置
            if (convertView.getChildAt(0) != item) {
                if (item.getParent() != null) { // 有parent说明已经添加在别的viewGroup中，无论如何都需要清楚parent
                    ViewGroup parent = (ViewGroup) item.getParent();
                    parent.removeView(item);
                }
                // Clears any earlier child so the container holds only the new view.
                convertView.removeAllViews();
                ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
                // Full width and content height are used when the item has no layout params.
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                convertView.addView(item, layoutParams);
            }
        }
    }
}
