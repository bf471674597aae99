/*
 * Displays one button with a title and an icon loaded asynchronously through an
 * AsyncImageViewWrapper around the inflated ImageView. fillData stores the item, sets the title,
 * requests the icon URL with a theme-specific placeholder, then applies the theme text color;
 * applyTheme can also be called alone after a theme change.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.home.pojo.OlympicBtnPO;

/**
 * 奥运按钮
 */
public class SportOlympicBtnView extends FrameLayout {

    private boolean mIsLast = false;

    private TextView mTitleTextView;
    private ImageView mIconView;
    private OlympicBtnPO mBtnPo;
    private AsyncImageViewWrapper mIconProxy;

    public SportOlympicBtnView(Context context) {
        super(context);

        initView();
    }

    public SportOlympicBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SportOlympicBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.olympic_btn_view, this);

        mTitleTextView = (TextView) findViewById(R.id.title);
        mIconView = (ImageView) findViewById(R.id.icon);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The wrapper is created once here and reused by every fillData call to load the icon.
        mIconProxy = new AsyncImageViewWrapper(mIconView);

        // 已有数据时重新填充
        if (mBtnPo != null) {
            fillData(mBtnPo, mIsLast);
        }
    }

    public void applyTheme() {
        if (mTitleTextView != null) {
            // ThemeUtils maps the base color resource to the current theme's variant before it is
            // resolved to a color value.
            int color = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.fixbar_btn_text_color));
            mTitleTextView.setTextColor(color);
        }
    }

    /**
     * 填充按钮数据
     *
     * @param po 数据
     * @param isLastItem 是否为数组的最后一个
     */
    public void fillData(OlympicBtnPO po, boolean isLastItem) {
        // A null item leaves the previous title, icon and stored item unchanged.
        if (po == null) {
            return;
        }

        this.mBtnPo = po;
        this.mIsLast = isLastItem;

        //设置标题
        mTitleTextView.setText(mBtnPo.getName());

        // 设置图片
        mIconProxy.setUrl(mBtnPo.getIcon(), ThemeUtils.getThemeResourceID(getContext(), R.drawable.olympic_btn_default_round_place_holder));

        applyTheme();
    }
}
