/*
 * A horizontal LinearLayout that inflates a layout holding an icon ImageView and a TextView into
 * itself, then exposes both views to callers. The constructor chain ends in initViews, which calls
 * the overridable getLayoutId. A subclass can therefore swap the layout, but its override runs
 * before the subclass's own field initializers.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;

/**
 * Desc: 左边icon 右边TextView的绘图规则
 */
public class IconTextHorizontalView extends LinearLayout{

    protected ImageView iconIV;

    protected AsyncImageViewWrapper iconIvProxy;
    protected TextView textTv;

    public IconTextHorizontalView(Context context) {
        this(context, null);
    }

    public IconTextHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so the lookups search the inflated children.
        View root = inflate(context, getLayoutId(), this);
        if (root != null) {
            iconIV = (ImageView) root.findViewById(R.id.icon_iv);
            textTv = (TextView) root.findViewById(R.id.text_tv);
            // The image wrapper is built only when inflation yields a root. setIconIV and
            // setTextTvColor dereference the looked-up views without null checks.
            iconIvProxy = new AsyncImageViewWrapper(iconIV);
        }
    }

    protected int getLayoutId() {
        return R.layout.icon_with_text_layout;
    }

    public ImageView getIconIV() {
        return iconIV;
    }

    public TextView getTextTv() {
        return textTv;
    }

    /**
     * Sets a local drawable resource straight on the ImageView, bypassing iconIvProxy.
     */
    public void setIconIV(int drawableId){
        iconIV.setImageResource(drawableId);
    }

    public void setTextTvColor(int color) {
        textTv.setTextColor(color);
    }
}
