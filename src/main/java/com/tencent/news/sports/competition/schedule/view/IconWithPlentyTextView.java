/*
 * Shows an icon loaded from a url on the left and a row of TextViews on the right, one per string,
 * held in itemContainer. fillData reuses existing children by index and inflates new ones only
 * when the list outgrows them. It gives each used item a weight of 1 and hides surplus children
 * with GONE, so it never removes children. applyTheme then recolors only visible TextView
 * children, which skips the rows hidden by the last fillData.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;

import java.util.List;

/**
 * Desc: 左边Icon, 右边是大量的文字Item(通过添加child(TextView)方式添加)
 */
public class IconWithPlentyTextView extends LinearLayout {

    protected ImageView iconIV;
    protected AsyncImageViewWrapper iconIvProxy;
    protected ViewGroup itemContainer;

    public IconWithPlentyTextView(Context context) {
        this(context, null);
    }

    public IconWithPlentyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconWithPlentyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(context, R.layout.icon_with_plenty_text_layout, this);
        iconIV = (ImageView) root.findViewById(R.id.icon_iv);
        iconIvProxy = new AsyncImageViewWrapper(iconIV);
        itemContainer = (ViewGroup) root.findViewById(R.id.item_container);
    }
    // 创建文字View
    private TextView createTxtItemView() {
        TextView itemView = null;
        // If the inflater service is unavailable, no view is made and null is returned; fillData
        // checks for null before using it.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflating against itemContainer without attaching gives the item layout params from
            // the container, and the item is then appended by hand. setLayoutWeight later casts
            // those params to LinearLayout.LayoutParams.
            itemView = (TextView) inflater.inflate(R.layout.plenty_text_item_layout, itemContainer, false);
            itemContainer.addView(itemView);
        }
        return itemView;
    }

    //设置每个Item 占比
    private void setLayoutWeight(View v, int weight) {
        if (null == v) {
            return;
        }
        // Weight 1 on every item makes the items share the container's spare space equally.
        LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.weight = weight;
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * 应用主题颜色 全部设置为一个颜色
     *
     * @param textColor
     */
    public void applyTheme(int textColor) {
        if (itemContainer != null) {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View childV = itemContainer.getChildAt(i);
                if (childV.getVisibility() == VISIBLE && childV instanceof TextView) {
                    ((TextView) childV).setTextColor(textColor);
                }
            }
        }
    }
    public void fillData(String iconUrl, List<String> txtList) {
        // The icon url is handed to the async wrapper together with default_app_small_img.
        iconIvProxy.setUrl(iconUrl, R.drawable.default_app_small_img);
        // A null list counts as empty, so every existing child ends up hidden by the second loop.
        int len = txtList == null ? 0 : txtList.size();
        TextView txtView = null;
        for (int i = 0; i < len; i++) {
            View childV = itemContainer.getChildAt(i);
            // Children are filled in index order, so when child i is missing the container holds
            // exactly i children and the new view is appended at index i.
            if (null == childV) {
                // 还未生成 TextView  , 需要生成
                txtView = createTxtItemView();
            } else if (childV instanceof TextView) {
                txtView = (TextView) childV;
            }
            setLayoutWeight(txtView, 1);
            if (null != txtView) {
                // 复用时之前被隐藏的Item需要重新显示
                txtView.setVisibility(View.VISIBLE);
                txtView.setText(txtList.get(i));
            }
        }

        int childCount = itemContainer.getChildCount();
        // Extra children are hidden rather than removed so a later, longer list can reuse them.
        // For example, 5 children and 3 strings hides indices 3 and 4.
        for (int i = len; i < childCount; i++) {
            View childV = itemContainer.getChildAt(i);
            childV.setVisibility(View.GONE);
        }
    }
}
